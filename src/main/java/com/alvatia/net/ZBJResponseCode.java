/*
 * Shared result codes and Chinese error messages for the network layer. It holds a success code,
 * nested groups for step results, business errors and network failures, and a helper that decides
 * which failure codes call for uploading a log.
 */
package com.alvatia.net;

/**
 * 网络错误码
 */
public class ZBJResponseCode {

	/**
	 * 网络成功
	 */
	public static final int RESULT_OK = 0;

	/**
	 * 网络错误（webError），
	 */
	public static final String SERVER_ERROR = "服务器不小心跑到火星上了，请稍后重试";

	/**
	 * 网络错误（Exception错误）
	 */
	public static final String NET_ERROR = "网络出问题了，请检查网络";

	/**
	 * 数据错误
	 */
	public static final String DATA_ERROR = "数据出问题了，请稍后重试";

	/**
	 * 数据解密失败
	 */
	public static final String DECRYPT_ERROR = "数据解密失败";

	/**
	 * 密钥过期
	 */
	public static final String SIGN_ERROR = "密钥过期";

	/**
	 * 判断是否上传日志
	 * @param code {
	 *             {@link ZBJResponseCode.NetWorkErrCode#RESULT_NET_ERROR},
	 *             {@link ZBJResponseCode.NetWorkErrCode#RESULT_SERVER_ERROR},
	 *             {@link ZBJResponseCode.NetWorkErrCode#RESULT_DATA_ERROR}
	 *             }
	 * @return 是否上传
	 */
	public static boolean isUploadLog(int code) {
		// True only for codes 1, 2 and 3 (net, server and data errors). Success 0, business error
		// 4, decrypt failure 5 and expired key 6 all return false.
		return (code == NetWorkErrCode.RESULT_NET_ERROR
				|| code == NetWorkErrCode.RESULT_SERVER_ERROR
				|| code == NetWorkErrCode.RESULT_DATA_ERROR);
	}

	/**
	 * 接口返回码
	 */
	public interface StepResponseCode {
		/**
		 * These step codes reuse the values 0 to 3, which overlap the network error codes, so a
		 * code must be read together with the group it came from.
		 */
		final static int SUCCESS = 0;//全成功
		final static int STEP_SUCCESS = 1;//部分成功
		final static int STEP_FAILED = 2;//部分失败
		final static int FAILED = 3;//全部失败
	}

	/**
	 * 业务异常返回码
	 */
	public interface DataErrCode {
		/**
		 * 业务异常
		 */
		public static final int RESULT_BS_ERROR = 4;
	}

	/**
	 * 网络访问错误返回码
	 */
	public interface NetWorkErrCode {
		/**
		 * 网络错误
		 */
		public static final int RESULT_NET_ERROR = 1;
		/**
		 * 服务器错误
		 */
		public static final int RESULT_SERVER_ERROR = 2;
		/**
		 * 数据错误
		 */
		public static final int RESULT_DATA_ERROR = 3;
		/**
		 * 数据解密失败
		 */
		public static final int RESULT_DECRYPT_ERROR = 5;

		/**
		 * 密钥过期
		 */
		public static final int RESULT_SIGN_ERROR = 6;

	}
}
