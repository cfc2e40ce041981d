/*
 * Reply tree listing devices with their services: items holds one ItemsBean per device, whose
 * ServicesBean has birdDetection, animalDetection, ucloud and alexa blocks. Each block reports an
 * int status plus start and end strings; the detection and ucloud blocks add a service_ident and
 * an auto_subscribe list. Every class declares Serializable. Any block missing from the reply
 * stays null, so callers walk the tree with null checks.
 */
package cn.sylato.bean.json;

import java.io.Serializable;
import java.util.List;

/**
 * Body and reply (nested) of ApiClient.getDeviceServices.
 */
public class DeviceServiceNewJsonBean implements Serializable {
	List<ItemsBean> items;
	public List<ItemsBean> getItems() {
		return items;
	}
	public class ItemsBean implements Serializable {
		ItemsBean.ServicesBean services;
		String uid;
		String name;
		/**
		 * has_trial appears both here for the device and inside UcloudBean; the two are parsed
		 * separately and may differ.
		 */
		boolean has_trial;
		public ItemsBean.ServicesBean getServices() {
			return services;
		}
		public String getUid() {
			return uid;
		}
		public String getName() {
			return name;
		}
		/**
		 * The only setter in the tree, so name is the one value callers can change after parsing.
		 */
		public void setName(String name) {
			this.name = name;
		}
		public boolean isHas_trial() {
			return has_trial;
		}
		public class ServicesBean implements Serializable {
			ItemsBean.ServicesBean.BirdDetectionBean birdDetection;
			ItemsBean.ServicesBean.AnimalDetectionBean animalDetection;
			ItemsBean.ServicesBean.UcloudBean ucloud;
			ItemsBean.ServicesBean.AlexaBean alexa;
			public ItemsBean.ServicesBean.BirdDetectionBean getBirdDetection() {
				return birdDetection;
			}
			public ItemsBean.ServicesBean.AnimalDetectionBean getAnimalDetection() {
				return animalDetection;
			}
			public ItemsBean.ServicesBean.UcloudBean getUcloud() {
				return ucloud;
			}
			public ItemsBean.ServicesBean.AlexaBean getAlexa() {
				return alexa;
			}
			public class UcloudBean implements Serializable {
				/**
				 * An int here, unlike the String status in DeviceServiceJsonBean.
				 */
				int status;
				String service_start;
				String service_end;
				/**
				 * Typed as AutoSubscribeBeanXX, which alone carries cycle_month, pay_id and
				 * channel besides state.
				 */
				List<ItemsBean.ServicesBean.UcloudBean.AutoSubscribeBeanXX> auto_subscribe;
				boolean has_trial;
				String service_ident;
				public int getStatus() {
					return status;
				}
				public String getService_start() {
					return service_start;
				}
				public String getService_end() {
					return service_end;
				}
				public List<ItemsBean.ServicesBean.UcloudBean.AutoSubscribeBeanXX> getAuto_subscribe() {
					return auto_subscribe;
				}
				public boolean isHas_trial() {
					return has_trial;
				}
				public String getService_ident() {
					return service_ident;
				}
				/**
				 * Three distinct subscription classes exist (AutoSubscribeBeanXX here,
				 * AutoSubscribeBeanX under bird, AutoSubscribeBean under animal), so an instance
				 * of one cannot go into another's list.
				 */
				public class AutoSubscribeBeanXX implements Serializable {
					String state;
					/**
					 * cycle_month is an int, 0 when absent.
					 */
					int cycle_month;
					String pay_id;
					String channel;
					public String getState() {
						return state;
					}
					public int getCycle_month() {
						return cycle_month;
					}
					public String getPay_id() {
						return pay_id;
					}
					public String getChannel() {
						return channel;
					}
				}
			}
			public class BirdDetectionBean implements Serializable {
				List<ItemsBean.ServicesBean.BirdDetectionBean.AutoSubscribeBeanX> auto_subscribe;
				String service_ident;
				int status;
				String service_start;
				String service_end;
				/**
				 * Both flags default to false when the reply omits them; AnimalDetectionBean has
				 * the same pair, including is_lifetime_free_bird.
				 */
				boolean is_prepaid;
				boolean is_lifetime_free_bird;
				public List<ItemsBean.ServicesBean.BirdDetectionBean.AutoSubscribeBeanX> getAuto_subscribe() {
					return auto_subscribe;
				}
				public String getService_ident() {
					return service_ident;
				}
				public int getStatus() {
					return status;
				}
				public String getService_start() {
					return service_start;
				}
				public String getService_end() {
					return service_end;
				}
				public boolean isIs_prepaid() {
					return is_prepaid;
				}
				public boolean isIs_lifetime_free_bird() {
					return is_lifetime_free_bird;
				}
				public class AutoSubscribeBeanX implements Serializable {
					String state;
					public String getState() {
						return state;
					}
				}
			}
			/**
			 * Unlike the other blocks, AlexaBean has no service_ident or auto_subscribe list.
			 */
			public class AlexaBean implements Serializable {
				int status;
				String service_start;
				String service_end;
				public int getStatus() {
					return status;
				}
				public String getService_start() {
					return service_start;
				}
				public String getService_end() {
					return service_end;
				}
			}
			public class AnimalDetectionBean implements Serializable {
				String service_ident;
				int status;
				String service_start;
				String service_end;
				/**
				 * Same fields as BirdDetectionBean, but typed with its own AutoSubscribeBean, so
				 * the two beans cannot be passed interchangeably.
				 */
				List<ItemsBean.ServicesBean.AnimalDetectionBean.AutoSubscribeBean> auto_subscribe;
				boolean is_prepaid;
				boolean is_lifetime_free_bird;
				public String getService_ident() {
					return service_ident;
				}
				public int getStatus() {
					return status;
				}
				public String getService_start() {
					return service_start;
				}
				public String getService_end() {
					return service_end;
				}
				public List<ItemsBean.ServicesBean.AnimalDetectionBean.AutoSubscribeBean> getAuto_subscribe() {
					return auto_subscribe;
				}
				public boolean isIs_prepaid() {
					return is_prepaid;
				}
				public boolean isIs_lifetime_free_bird() {
					return is_lifetime_free_bird;
				}
				public class AutoSubscribeBean implements Serializable {
					/**
					 * state is the only field, so this class and AutoSubscribeBeanX hold identical
					 * data under different types.
					 */
					String state;
					public String getState() {
						return state;
					}
				}
			}
		}
	}
}
