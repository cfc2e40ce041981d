/*
 * Holds two request shapes for cloud records. CloudList sends device ids, timestamps and a page
 * number and reads back a page of DataList entries with a total count; DeleteCloud sends id and
 * uuid arrays. Both are inner classes, so code builds them through an existing
 * CloudSaveListJsonBean instance. Each entry nests an AI result and a user tag block, either of
 * which can be absent.
 */
package cn.sylato.bean.json;

import java.util.List;

/**
 * Body and reply (nested) of ApiClient.deleteCloud, ApiClient.getCloudSaveList.
 */
public class CloudSaveListJsonBean {
	public class CloudList {
		String token;
		/**
		 * Arrays are stored as passed, not copied, so changing the caller's array after calling
		 * the setter changes what is sent.
		 */
		String[] device_uid;
		int[] timestamp;
		/**
		 * page is an int that stays 0 when never set; the two booleans likewise stay false.
		 */
		int page;
		boolean time_revised;
		boolean summer_time;
		int time_diff;
		public void setToken(String token) {
			this.token = token;
		}
		public void setDevice_uid(String[] device_uid) {
			this.device_uid = device_uid;
		}
		public void setTimestamp(int[] timestamp) {
			this.timestamp = timestamp;
		}
		public void setPage(int page) {
			this.page = page;
		}
		public void setTime_revised(boolean time_revised) {
			this.time_revised = time_revised;
		}
		public void setSummer_time(boolean summer_time) {
			this.summer_time = summer_time;
		}
		public void setTime_diff(int time_diff) {
			this.time_diff = time_diff;
		}
		public class Result {
			CloudList.Result.Data data;
			public CloudList.Result.Data getData() {
				return data;
			}
			public class Data {
				CloudList.Result.Data.CountBean count;
				/**
				 * cloud is an int both here and on each DataList entry; the two are separate
				 * values.
				 */
				int cloud;
				boolean service;
				/**
				 * Null, not an empty list, when the reply lacks dataList, so a null check must
				 * come before iterating.
				 */
				List<CloudList.Result.Data.DataList> dataList;
				public CloudList.Result.Data.CountBean getCount() {
					return count;
				}
				public int getCloud() {
					return cloud;
				}
				public boolean isService() {
					return service;
				}
				public List<CloudList.Result.Data.DataList> getDataList() {
					return dataList;
				}
				public class DataList {
					CloudList.Result.Data.DataList.AiResultBean ai_result;
					CloudList.Result.Data.DataList.UserTagBean user_tag;
					String img;
					String ai_flag_string;
					int cp;
					String bucket_name;
					String end_point;
					int status;
					String device_uid;
					String type;
					String cloud_image_url;
					int id;
					String uuid;
					int cloud;
					String realname;
					/**
					 * event_time is a long, while the request's timestamp array is int[], so
					 * values beyond int range fit here but not there.
					 */
					long event_time;
					public CloudList.Result.Data.DataList.AiResultBean getAi_result() {
						return ai_result;
					}
					public CloudList.Result.Data.DataList.UserTagBean getUser_tag() {
						return user_tag;
					}
					public String getImg() {
						return img;
					}
					public String getAi_flag_string() {
						return ai_flag_string;
					}
					public int getCp() {
						return cp;
					}
					public String getBucket_name() {
						return bucket_name;
					}
					public String getEnd_point() {
						return end_point;
					}
					public int getStatus() {
						return status;
					}
					public String getDevice_uid() {
						return device_uid;
					}
					public String getType() {
						return type;
					}
					public String getCloud_image_url() {
						return cloud_image_url;
					}
					public int getId() {
						return id;
					}
					public String getUuid() {
						return uuid;
					}
					public int getCloud() {
						return cloud;
					}
					public String getRealname() {
						return realname;
					}
					public long getEvent_time() {
						return event_time;
					}
					public class AiResultBean {
						/**
						 * bird_type is a single object while animals is a list; either may be
						 * null.
						 */
						CloudList.Result.Data.DataList.AiResultBean.BirdTypeBean bird_type;
						List<CloudList.Result.Data.DataList.AiResultBean.AnimalsBean> animals;
						public CloudList.Result.Data.DataList.AiResultBean.BirdTypeBean getBird_type() {
							return bird_type;
						}
						public List<CloudList.Result.Data.DataList.AiResultBean.AnimalsBean> getAnimals() {
							return animals;
						}
						public class AnimalsBean {
							String name;
							String wiki_url;
							/**
							 * Both AnimalsBean and BirdTypeBean carry an int confidence and a
							 * String confidence_level; neither is computed from the other here.
							 */
							String confidence_level;
							int confidence;
							public String getName() {
								return name;
							}
							public String getWiki_url() {
								return wiki_url;
							}
							public String getConfidence_level() {
								return confidence_level;
							}
							public int getConfidence() {
								return confidence;
							}
						}
						public class BirdTypeBean {
							int confidence;
							String confidence_level;
							String wiki_url;
							String name;
							public int getConfidence() {
								return confidence;
							}
							public String getConfidence_level() {
								return confidence_level;
							}
							public String getWiki_url() {
								return wiki_url;
							}
							public String getName() {
								return name;
							}
						}
					}
					public class UserTagBean {
						/**
						 * User tags are a list of objects, each holding one content string.
						 */
						List<CloudList.Result.Data.DataList.UserTagBean.BirdTagsBean> bird_tags;
						public List<CloudList.Result.Data.DataList.UserTagBean.BirdTagsBean> getBird_tags() {
							return bird_tags;
						}
						public class BirdTagsBean {
							String content;
							public String getContent() {
								return content;
							}
						}
					}
				}
				public class CountBean {
					/**
					 * total is held apart from dataList's size, and this type does not relate the
					 * two.
					 */
					int total;
					public int getTotal() {
						return total;
					}
				}
			}
		}
	}
	/**
	 * Built as outer.new DeleteCloud(); id and uuid are set independently, and either stays null
	 * if its setter is never called.
	 */
	public class DeleteCloud {
		String token;
		/**
		 * type is an int, 0 if never set.
		 */
		int type;
		int[] id;
		String[] uuid;
		String device_uid;
		public void setToken(String token) {
			this.token = token;
		}
		public void setType(int type) {
			this.type = type;
		}
		public void setId(int[] id) {
			this.id = id;
		}
		public void setUuid(String[] uuid) {
			this.uuid = uuid;
		}
		public void setDevice_uid(String device_uid) {
			this.device_uid = device_uid;
		}
	}
}
