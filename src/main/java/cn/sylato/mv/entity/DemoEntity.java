package cn.sylato.mv.entity;

public class DemoEntity {
	public class ItemsEntity {
	}
}
