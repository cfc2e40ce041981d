package cn.sylato.mv.entity;

/**
 * Entity of the MVVM demo list.
 */
public class DemoEntity {
	/**
	 * One entry of the demo list.
	 */
	public class ItemsEntity {
	}
}
