/*
 * Cruise setup with an overall ucEnable and a list of per-preset entries, each with its own
 * ucEnable. PtzCruisePresetInfo is an inner class, so an entry is created as info.new
 * PtzCruisePresetInfo(). ucDelaySec has a setter but no getter.
 */
package cn.sylato.bean;

import java.util.List;

/**
 * Cruise settings: the presets visited and their dwell times.
 */
public class PtzCruiseInfo {
	List<PtzCruisePresetInfo> ptzCruisePresetInfo;
	int ucEnable;
	public List<PtzCruisePresetInfo> getPtzCruisePresetInfo() {
		return ptzCruisePresetInfo;
	}
	public void setPtzCruisePresetInfo(List<PtzCruisePresetInfo> ptzCruisePresetInfo) {
		this.ptzCruisePresetInfo = ptzCruisePresetInfo;
	}
	public int getUcEnable() {
		return ucEnable;
	}
	public void setUcEnable(int ucEnable) {
		this.ucEnable = ucEnable;
	}
	public class PtzCruisePresetInfo {
		int ucPreset;
		int ucEnable;
		int ucDelaySec;
		public int getUcPreset() {
			return ucPreset;
		}
		public void setUcPreset(int ucPreset) {
			this.ucPreset = ucPreset;
		}
		public int getUcEnable() {
			return ucEnable;
		}
		public void setUcEnable(int ucEnable) {
			this.ucEnable = ucEnable;
		}
		public void setUcDelaySec(int ucDelaySec) {
			this.ucDelaySec = ucDelaySec;
		}
	}
}
