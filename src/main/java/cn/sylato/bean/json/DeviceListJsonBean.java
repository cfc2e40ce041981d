/*
 * Beans whose field names serve as Gson keys, with one key remapped through SerializedName. The
 * outer class holds clear_cloud, token and uid. DeviceList nests page, token and type, and inside
 * it a Result envelope of code and msg whose DData carries a Count block, a list of DList entries
 * and a list of FirmwareVer entries. Each level is a non-static inner class of the one above, so
 * building one by hand takes a chain like new DeviceListJsonBean().new DeviceList().new Result().
 * Only DList.getModel_num and DList.getStatus change what they return, substituting "0" when
 * StringUtils.isEmpty is true; FirmwareVer starts its model_num at the same "0".
 */
package cn.sylato.bean.json;

import cn.sylato.bean.GeoInfo;
import cn.sylato.util.StringUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Does not implement Serializable, unlike DList nested deep inside it. The three fields default to
 * 0, null and null.
 */
public class DeviceListJsonBean {
	int clear_cloud;
	String token;
	String uid;
	public int getClear_cloud() {
		return clear_cloud;
	}
	public String getToken() {
		return token;
	}
	public String getUid() {
		return uid;
	}
	public void setClear_cloud(int clear_cloud) {
		this.clear_cloud = clear_cloud;
	}
	public void setToken(String token) {
		this.token = token;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	/**
	 * Inner class of DeviceListJsonBean. It declares its own token field, separate from the outer
	 * token, and setting one leaves the other unchanged.
	 */
	public class DeviceList {
		int page;
		String token;
		int type;
		public int getPage() {
			return page;
		}
		public String getToken() {
			return token;
		}
		public int getType() {
			return type;
		}
		public void setPage(int page) {
			this.page = page;
		}
		public void setToken(String token) {
			this.token = token;
		}
		public void setType(int type) {
			this.type = type;
		}
		/**
		 * Envelope with an integer code, a msg string and a DData payload. The payload is null
		 * until setData is called.
		 */
		public class Result {
			int code;
			String msg;
			DData data;
			public int getCode() {
				return code;
			}
			public DData getData() {
				return data;
			}
			public String getMsg() {
				return msg;
			}
			public void setCode(int code) {
				this.code = code;
			}
			public void setData(DData data) {
				this.data = data;
			}
			public void setMsg(String msg) {
				this.msg = msg;
			}
			/**
			 * Groups the paging block with two lists. Both list getters return the stored List
			 * itself, so callers share it, and each is null until set.
			 */
			public class DData {
				Count count;
				List<DList> list;
				List<FirmwareVer> firmware_ver;
				public Count getCount() {
					return count;
				}
				public List<DList> getList() {
					return list;
				}
				public List<FirmwareVer> getﬁrmware_ver() {
					return firmware_ver;
				}
				public void setCount(Count count) {
					this.count = count;
				}
				public void setList(List<DList> list) {
					this.list = list;
				}
				public void setﬁrmware_ver(List<FirmwareVer> firmware_ver) {
					this.firmware_ver = firmware_ver;
				}
				/**
				 * One device entry and the only Serializable type in this file. The String fields
				 * with "" initializers start empty rather than null, but their setters still
				 * accept null.
				 */
				public class DList implements Serializable{
					int active_utc;
					long add_time;
					int free_service;
					int alexa_status;
					private int model_dev_type;
					int battery;
					boolean battery_flag;
					private List<String> capabilities;
					int cloud;
					/**
					 * The empty-string defaults cover device_uid, name, role_name, belong, icc_id,
					 * cam_pwd and cam_user only. location, model_num, permissions, status and the
					 * other Strings start as null.
					 */
					String device_uid = "";
					String name = "";
					String role_name = "";
					String belong = "";
					long dev_func;
					private List<Integer> dev_func_ex;
					int enable_dst;
					int expire_utc;
					int family;
					int zone_id;
					private GeoInfo geo_info;
					String icc_id = "";
					int id;
					private boolean isLeftTimePlan;
					private boolean isLock;
					/**
					 * "import" is a Java keyword and cannot name a field, so this annotation makes
					 * Gson read and write the "import" key into isimport.
					 */
					@SerializedName("import")
					boolean isimport;
					String location;
					String model_num;
					int notice;
					int our_sim;
					int owner;
					String permissions;
					int product_id;
					int signal;
					String sim_disable_reason;
					String status;
					int ticket_service;
					int time_diff;
					String traffic_end;
					String traffic_remain;
					int type;
					String work_mode_cur;
					String work_mode_new;
					boolean policy_suggest_sync_traffic;
					private boolean policy_hint_use_ubia;
					String cam_pwd = "";
					String cam_user = "";
					/**
					 * Boxed Boolean, so it can be null as well as true or false, unlike the
					 * primitive flags around it.
					 */
					Boolean is_freq_pir;
					
					public String getCam_pwd() {
						return cam_pwd;
					}
					public String getCam_user() {
						return cam_user;
					}
					public void setCam_pwd(String cam_pwd) {
						this.cam_pwd = cam_pwd;
					}
					public void setCam_user(String cam_user) {
						this.cam_user = cam_user;
					}
					public boolean isLeftTimePlan() {
						return isLeftTimePlan;
					}
					public void setLeftTimePlan(boolean isLeftTimePlan) {
						this.isLeftTimePlan = isLeftTimePlan;
					}
					public GeoInfo getGeo_info() {
						return geo_info;
					}
					public void setGeo_info(GeoInfo geo_info) {
						this.geo_info = geo_info;
					}
					public int getOur_sim() {
						return our_sim;
					}
					public void setOur_sim(int our_sim) {
						this.our_sim = our_sim;
					}
					public String getTraffic_end() {
						return traffic_end;
					}
					public String getTraffic_remain() {
						return traffic_remain;
					}
					public void setTraffic_end(String traffic_end) {
						this.traffic_end = traffic_end;
					}
					public void setTraffic_remain(String traffic_remain) {
						this.traffic_remain = traffic_remain;
					}
					public int getFree_service() {
						return free_service;
					}
					public void setFree_service(int free_service) {
						this.free_service = free_service;
					}
					public int getTicket_service() {
						return ticket_service;
					}
					public void setTicket_service(int ticket_service) {
						this.ticket_service = ticket_service;
					}
					/**
					 * Uses a get prefix even though the type is boolean; there is no
					 * isBattery_flag.
					 */
					public boolean getBattery_flag() {
						return battery_flag;
					}
					public void setBattery_flag(boolean battery_flag) {
						this.battery_flag = battery_flag;
					}
					public String getWork_mode_cur() {
						return work_mode_cur;
					}
					public String getWork_mode_new() {
						return work_mode_new;
					}
					public void setWork_mode_cur(String work_mode_cur) {
						this.work_mode_cur = work_mode_cur;
					}
					public void setWork_mode_new(String work_mode_new) {
						this.work_mode_new = work_mode_new;
					}
					public int getActive_utc() {
						return active_utc;
					}
					public long getAdd_time() {
						return add_time;
					}
					public int getAlexa_status() {
						return alexa_status;
					}
					public int getModel_dev_type() {
						return model_dev_type;
					}
					public int getBattery() {
						return battery;
					}
					/**
					 * Returns the stored list itself, or null when capabilities were never set.
					 */
					public List<String> getCapabilities() {
						return capabilities;
					}
					public int getCloud() {
						return cloud;
					}
					public String getDevice_uid() {
						return device_uid;
					}
					public String getName() {
						return name;
					}
					public String getRole_name() {
						return role_name;
					}
					public String getBelong() {
						return belong;
					}
					public long getDev_func() {
						return dev_func;
					}
					public List<Integer> getDev_func_ex() {
						return dev_func_ex;
					}
					public int getEnable_dst() {
						return enable_dst;
					}
					public int getExpire_utc() {
						return expire_utc;
					}
					public int getFamily() {
						return family;
					}
					public int getZone_id() {
						return zone_id;
					}
					public String getIcc_id() {
						return icc_id;
					}
					public int getId() {
						return id;
					}
					public boolean isIsimport() {
						return isimport;
					}
					public String getLocation() {
						return location;
					}
					/**
					 * When StringUtils.isEmpty(model_num) is true the getter returns "0" in place
					 * of the stored value. Because setModel_num stores its argument unchanged, the
					 * field and the getter can disagree.
					 */
					public String getModel_num() {
						return StringUtils.isEmpty(model_num) ? "0" : model_num;
					}
					public int getNotice() {
						return notice;
					}
					public int getOwner() {
						return owner;
					}
					public String getPermissions() {
						return permissions;
					}
					public int getProduct_id() {
						return product_id;
					}
					public int getSignal() {
						return signal;
					}
					public String getSim_disable_reason() {
						return sim_disable_reason;
					}
					/**
					 * Same substitution as getModel_num: "0" is returned whenever
					 * StringUtils.isEmpty(status) is true. Otherwise the stored text is returned
					 * as is.
					 */
					public String getStatus() {
						return StringUtils.isEmpty(status) ? "0" : status;
					}
					public int getTime_diff() {
						return time_diff;
					}
					public int getType() {
						return type;
					}
					public void setActive_utc(int active_utc) {
						this.active_utc = active_utc;
					}
					public void setAdd_time(long add_time) {
						this.add_time = add_time;
					}
					public void setAlexa_status(int alexa_status) {
						this.alexa_status = alexa_status;
					}
					public void setModel_dev_type(int model_dev_type) {
						this.model_dev_type = model_dev_type;
					}
					public void setBattery(int battery) {
						this.battery = battery;
					}
					public void setCapabilities(List<String> capabilities) {
						this.capabilities = capabilities;
					}
					public void setCloud(int cloud) {
						this.cloud = cloud;
					}
					public void setDevice_uid(String device_uid) {
						this.device_uid = device_uid;
					}
					public void setName(String name) {
						this.name = name;
					}
					public void setRole_name(String role_name) {
						this.role_name = role_name;
					}
					public void setBelong(String belong) {
						this.belong = belong;
					}
					public void setDev_func(long dev_func) {
						this.dev_func = dev_func;
					}
					public void setDev_func_ex(List<Integer> dev_func_ex) {
						this.dev_func_ex = dev_func_ex;
					}
					public void setEnable_dst(int enable_dst) {
						this.enable_dst = enable_dst;
					}
					public void setExpire_utc(int expire_utc) {
						this.expire_utc = expire_utc;
					}
					public void setFamily(int family) {
						this.family = family;
					}
					public void setZone_id(int zone_id) {
						this.zone_id = zone_id;
					}
					public void setIcc_id(String icc_id) {
						this.icc_id = icc_id;
					}
					public void setId(int id) {
						this.id = id;
					}
					public void setIsimport(boolean isimport) {
						this.isimport = isimport;
					}
					public void setLocation(String location) {
						this.location = location;
					}
					public void setModel_num(String model_num) {
						this.model_num = model_num;
					}
					public void setNotice(int notice) {
						this.notice = notice;
					}
					public void setOwner(int owner) {
						this.owner = owner;
					}
					public void setPermissions(String permissions) {
						this.permissions = permissions;
					}
					public void setProduct_id(int product_id) {
						this.product_id = product_id;
					}
					public void setSignal(int signal) {
						this.signal = signal;
					}
					public void setSim_disable_reason(String sim_disable_reason) {
						this.sim_disable_reason = sim_disable_reason;
					}
					/**
					 * Stores the raw value, so an empty status can still be held even though
					 * getStatus reports "0" for it.
					 */
					public void setStatus(String status) {
						this.status = status;
					}
					public void setTime_diff(int time_diff) {
						this.time_diff = time_diff;
					}
					public void setType(int type) {
						this.type = type;
					}
					public boolean isLock() {
						return isLock;
					}
					public void setLock(boolean isLock) {
						this.isLock = isLock;
					}
					public boolean isPolicy_suggest_sync_traffic() {
						return policy_suggest_sync_traffic;
					}
					public void setPolicy_suggest_sync_traffic(
							boolean policy_suggest_sync_traffic) {
						this.policy_suggest_sync_traffic = policy_suggest_sync_traffic;
					}
					public boolean isPolicy_hint_use_ubia() {
						return policy_hint_use_ubia;
					}
					public void setPolicy_hint_use_ubia(boolean policy_hint_use_ubia) {
						this.policy_hint_use_ubia = policy_hint_use_ubia;
					}
					/**
					 * May return null; assigning the result to a primitive boolean unboxes it and
					 * throws NullPointerException in that case.
					 */
					public Boolean getIs_freq_pir() {
						return is_freq_pir;
					}
					public void setIs_freq_pir(Boolean is_freq_pir) {
						this.is_freq_pir = is_freq_pir;
					}
				}
				/**
				 * Four integer counters that stay 0 until set. Nothing here checks them against
				 * the size of the DList list.
				 */
				public class Count {
					int page;
					int page_num;
					int pages;
					int total;
					public int getPage() {
						return page;
					}
					public int getPage_num() {
						return page_num;
					}
					public int getPages() {
						return pages;
					}
					public int getTotal() {
						return total;
					}
					public void setPage(int page) {
						this.page = page;
					}
					public void setPage_num(int page_num) {
						this.page_num = page_num;
					}
					public void setPages(int pages) {
						this.pages = pages;
					}
					public void setTotal(int total) {
						this.total = total;
					}
				}
				/**
				 * Holds a version string next to a model number. version starts as null.
				 */
				public class FirmwareVer {
					String version;
					/**
					 * Starts at "0", the same value DList.getModel_num returns for an empty model
					 * number. The setter can still replace it with null or an empty string.
					 */
					String model_num = "0";
					public String getModel_num() {
						return model_num;
					}
					public String getVersion() {
						return version;
					}
					public void setModel_num(String model_num) {
						this.model_num = model_num;
					}
					public void setVersion(String version) {
						this.version = version;
					}
				}
			}
		}
	}
}
