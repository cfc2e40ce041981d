/*
 * Reply giving the selectable issue types and device light states, each an id with display text,
 * plus an int array of LED states.
 */
package cn.sylato.bean.result;

import java.util.List;

/**
 * Body and reply (nested) of ApiClient.getIssueLightState.
 */
public class ResultTypeAndDevLightState {
	List<IssueTypesBean> issue_types;
	List<DevLightStatesBean> dev_light_states;
	int[] led_state;
	public List<IssueTypesBean> getIssue_types() {
		return issue_types;
	}
	public List<DevLightStatesBean> getDev_light_states() {
		return dev_light_states;
	}
	public int[] getLed_state() {
		return led_state;
	}
	/**
	 * The only setter in this class, so callers can replace the array after the reply is read. The
	 * array is stored as given, not copied.
	 */
	public void setLed_state(int[] led_state) {
		this.led_state = led_state;
	}
	public class IssueTypesBean {
		String type_id;
		String text_content;
		public String getType_id() {
			return type_id;
		}
		public String getText_content() {
			return text_content;
		}
	}
	public class DevLightStatesBean {
		String state_id;
		String text_content;
		public String getState_id() {
			return state_id;
		}
		public String getText_content() {
			return text_content;
		}
	}
}
