package cn.sylato.bean;

/**
 * One corner of a detection area, in view coordinates.
 */
public class RangeInfo {
	public int x;
	public int y;

	public RangeInfo(int x, int y) {
		this.x = x;
		this.y = y;
	}
}
