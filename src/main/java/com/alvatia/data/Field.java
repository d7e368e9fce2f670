/*
 * Describes a table column by its cursor index, type text and name, and an enum's built-in name()
 * supplies the name. Status holds integer flag values.
 */
package com.alvatia.data;

public interface Field {
	public int index();

	public String type();

	public String name();

	/**
	 * Values repeat across groups, so compare a flag only with constants from its own group.
	 */
	public static class Status {
		/**
		 * 隐藏
		 */
		public static final int HIDDEN_YES = 1;
		/**
		 * 不隐藏
		 */
		public static final int HIDDEN_NO = 0;
		/**
		 * 删除
		 */
		public static final int DELETED_YES = 1;
		/**
		 * 不删除
		 */
		public static final int DELETED_NO = 0;
		/**
		 * 提醒
		 */
		public static final int Remind_ON = 1;
		/**
		 * 不提醒
		 */
		public static final int Remind_OFF = 0;
		/**
		 * 一代默认项
		 */
		public static final int DEFAULT_NATIVE = 1;
		/**
		 * 自定义
		 */
		public static final int CUSTOM_TYPE = 1;
		/**
		 * 系统
		 */
		public static final int SYSTEM_TYPE = 0;

	}
}
