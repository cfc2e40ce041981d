/*
 * Builds a write-only body reporting a device's changed settings. The outer object names the
 * device uid and holds an AdvancedSettingBean, whose string settings and nested SD-card info are
 * filled only through setters. Nothing reads them back here, so the values leave the class only
 * through its package-private fields.
 */
package cn.sylato.bean.json;

/**
 * Body and reply (nested) of ApiClient.notifyInfoChanged.
 */
public class InfoChangedBean {
	String device_uid;
	AdvancedSettingBean advanced_setting;
	public void setDevice_uid(String device_uid) {
		this.device_uid = device_uid;
	}
	public void setAdvanced_setting(AdvancedSettingBean advanced_setting) {
		this.advanced_setting = advanced_setting;
	}
	/**
	 * Static nested, as is SdCardInfoBean, so both can be made with a plain new without any
	 * InfoChangedBean instance.
	 */
	public static class AdvancedSettingBean {
		/**
		 * Every setting is held as a String, so callers pass text even for values like retry_time
		 * or delay_time.
		 */
		String alarm;
		String image_flip;
		String power_frequency;
		String led_indicator;
		String retry_time;
		String scene_mode;
		String record_duration;
		String record_time;
		String delay_time;
		String pir_detection;
		String cloud_storage;
		AdvancedSettingBean.SdCardInfoBean sd_card_info;
		public void setAlarm(String alarm) {
			this.alarm = alarm;
		}
		public void setImage_flip(String image_flip) {
			this.image_flip = image_flip;
		}
		public void setPower_frequency(String power_frequency) {
			this.power_frequency = power_frequency;
		}
		public void setLed_indicator(String led_indicator) {
			this.led_indicator = led_indicator;
		}
		public void setRetry_time(String retry_time) {
			this.retry_time = retry_time;
		}
		public void setScene_mode(String scene_mode) {
			this.scene_mode = scene_mode;
		}
		public void setRecord_duration(String record_duration) {
			this.record_duration = record_duration;
		}
		public void setRecord_time(String record_time) {
			this.record_time = record_time;
		}
		public void setDelay_time(String delay_time) {
			this.delay_time = delay_time;
		}
		public void setPir_detection(String pir_detection) {
			this.pir_detection = pir_detection;
		}
		public void setCloud_storage(String cloud_storage) {
			this.cloud_storage = cloud_storage;
		}
		public void setSd_card_info(AdvancedSettingBean.SdCardInfoBean sd_card_info) {
			this.sd_card_info = sd_card_info;
		}
		public static class SdCardInfoBean {
			/**
			 * Storage figures are Strings too, and any one left unset stays null.
			 */
			String storage_free;
			String storage_capacity;
			String storage;
			public void setStorage_free(String storage_free) {
				this.storage_free = storage_free;
			}
			public void setStorage_capacity(String storage_capacity) {
				this.storage_capacity = storage_capacity;
			}
			public void setStorage(String storage) {
				this.storage = storage;
			}
		}
	}
}
