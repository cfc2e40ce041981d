package cn.sylato.bean.result;

public class ResultTypeAndDevLightState {
	String issue_types;
	String dev_light_states;
	int[] led_state;
	public String getIssue_types() {
		return issue_types;
	}
	public String getDev_light_states() {
		return dev_light_states;
	}
	public int[] getLed_state() {
		return led_state;
	}
	public void setLed_state(int[] led_state) {
		this.led_state = led_state;
	}
}
