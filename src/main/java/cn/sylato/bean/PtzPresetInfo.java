package cn.sylato.bean;

import android.graphics.Bitmap;

/**
 * Holder of PtzPresetResp, one PTZ preset with its snapshot.
 */
public class PtzPresetInfo {
	public class PtzPresetResp {
		int index;
		int isValid;
		// The snapshot is shown, never stored: the preset list goes to the PTZ panel as JSON.
		transient Bitmap bitmap;
		String name;
		// -1: not on the cruise route
		int cruiseIndex = -1;
		public int getIndex() {
			return index;
		}
		public void setIndex(int index) {
			this.index = index;
		}
		public int getIsValid() {
			return isValid;
		}
		public void setIsValid(int isValid) {
			this.isValid = isValid;
		}
		public Bitmap getBitmap() {
			return bitmap;
		}
		public void setBitmap(Bitmap bitmap) {
			this.bitmap = bitmap;
		}
		public String getName() {
			return name;
		}
		public void setName(String name) {
			this.name = name;
		}
		public int getCruiseIndex() {
			return cruiseIndex;
		}
		public void setCruiseIndex(int cruiseIndex) {
			this.cruiseIndex = cruiseIndex;
		}
	}
}
