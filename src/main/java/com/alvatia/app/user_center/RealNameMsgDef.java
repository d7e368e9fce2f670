/*
 * Message codes for the real-name submission flow: eventType values go to the host page as event
 * arrays, while SuccessMsg (negative) and FailedMsg (positive) values are the first element of the
 * result arrays that RealNameTask.handleResult dispatches on.
 */
package com.alvatia.app.user_center;

public interface RealNameMsgDef {

	public interface eventType {
		public static final int eventStart = 1; // 开始提交
		public static final int eventVerifyFailed = 2;// 智能验证阶段失败
		public static final int eventFailed = 3; // 最终失败
		public static final int eventFinish = 4;// 最终成功

	}

	/**
	 * Success and failure codes have opposite signs, so they never collide in a single switch.
	 */
	public interface SuccessMsg {
		public static final int frontSuccessMsg	= -2; // 正面
		public static final int backSuccessMsg = -3;// 反面
		public static final int frontVerifySuccessMsg	= -4; // 验证
		public static final int allSubmitSuccessMsg	= -5; // 资料
	}

	public interface FailedMsg {
		public static final int frontFailedMsg	= 1; // 正面上传
		public static final int backFailedMsg = 2;// 反面上传
		public static final int frontVerifyFailedMsg	= 3; // 正面验证
		public static final int allSubmitFailedMsg	= 4; // 验证或资料提交
	}		
	
	public static final int beginSubmintMsg = -1; //开始提交
	
}
