/*
 * Turns raw network replies into ZBJResponseData with a result code: 2 when the reply array is
 * missing or short, the transport code when it is nonzero, 3 when the body fits neither agreed
 * JSON shape or its payload cannot be converted, 4 for a well-formed body with a nonzero business
 * code, and 0 for success. A body must carry either errCode/errMsg with an optional data field, or
 * result/msg with the whole body mapped to the target type. The private helpers pass their results
 * back as Object arrays whose first slot is an error flag.
 */
package com.alvatia.net.response;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.alvatia.net.Mgr.ZBJRequestTask;
import com.alvatia.utils.JSONHelper;

/**
 * 数据包解码器
 * 
 */
public class ZBJResponseDecode {
	/**
	 * The target type comes from the callback's generic type, so requestTask and its callback must
	 * be non-null.
	 */
	public ZBJResponseData decode(Object[] responseObj, ZBJRequestTask requestTask) {
		return decode(responseObj, requestTask.callback.getGenericType());
	}
	
	/**
	 * responseObj is expected as [Integer code, String body]; other element types fail the casts
	 * below with ClassCastException.
	 */
	public ZBJResponseData decode(Object[] responseObj, Class objType) {
		ZBJResponseData responseData = new ZBJResponseData();
		
		// 正常数据判断
		if ((responseObj == null) || (responseObj.length < 2)) {
			responseData.setResultCode(2);
			responseData.setResponseBSData(null);
			responseData.setErrMsg("服务器不小心跑到火星上了，请稍后重试");
			return responseData;
		}
		
		int resultCode = (Integer)responseObj[0];
		String responseStream = (String)responseObj[1];
		// Only transport code 0 leads to body parsing; for any other code the second element is
		// taken as the error message itself.
		if (resultCode == 0) {
			responseData = decode(responseStream, objType);
		} else {
			responseData.setResultCode(resultCode);
			responseData.setResponseBSData(null);
			responseData.setErrMsg(responseStream);
		}
		
		return responseData;
	}
	
	public ZBJResponseData decode(String responseStream, Class objType) {
		ZBJResponseData responseData = new ZBJResponseData();
		
		// 报文解码
		boolean isDataErr = false;
		int errCode = 0;
		String errMsg = null;
		ZBJResponseParams responseParams = null;
		// InnerDecodeRet returns either {false, errCode, errMsg, dataType} or just {true}, so
		// slots 1 to 3 may only be read after the flag is checked.
		Object[] tmpRet = InnerDecodeRet(responseStream);
		isDataErr = (Boolean)tmpRet[0];
		if (false == isDataErr) {
			errCode = (Integer)tmpRet[1];
			errMsg = (String)tmpRet[2];
			Object[] tmpData = InnerDecodeData((Integer)tmpRet[3], responseStream, objType);
			isDataErr = (Boolean)tmpData[0];
			if (false == isDataErr)
				responseParams = (ZBJResponseParams)tmpData[1];
		}
		
		// 封装ZBJResponseBSData
		ZBJResponseBSData responseBSData = new ZBJResponseBSData();
		// The flag is set either because no header pair was found (errCode stays 0) or because the
		// payload could not be converted (errCode keeps the parsed value); in both cases the raw
		// body is kept as the message.
		if (isDataErr) {
			// 报文不是接口约定的数据
			responseBSData.setErrCode(errCode);
			responseBSData.setErrMsg(responseStream);
			responseBSData.setData(null);
			responseData.setResultCode(3);
			responseData.setResponseBSData(responseBSData);
			responseData.setErrMsg("数据出问题了，请稍后重试");
		} else {
			// 正常解析拿到数据
			responseBSData.setErrCode(errCode);
			responseBSData.setErrMsg(errMsg);
			responseBSData.setData(responseParams);
			// For example, {"errCode":5,"errMsg":"x","data":{}} gives result code 4 with the
			// parsed data still attached.
			if (responseBSData.getErrCode() != 0) {
				// 业务逻辑错误
				responseData.setResultCode(4);
				responseData.setResponseBSData(responseBSData);
				responseData.setErrMsg(null);
			} else {
				// 业务逻辑正常
				responseData.setResultCode(0);
				responseData.setResponseBSData(responseBSData);
				responseData.setErrMsg(null);
			}
		}
		
		return responseData;
	}
	
	/**
	 * Unlike decode, the transport code in element 0 is copied through unchanged even when
	 * nonzero, and a non-Bitmap second element still yields a wrapper whose image is null.
	 */
	public ZBJResponseData decodeImage(Object[] responseObj) {
		ZBJResponseData responseData = new ZBJResponseData();
		
		// 正常数据判断
		if ((responseObj == null) || (responseObj.length < 2) || (responseObj[1] == null)) {
			responseData.setResultCode(2);
			responseData.setResponseBSData(null);
			responseData.setErrMsg("服务器不小心跑到火星上了，请稍后重试");
			return responseData;
		}
		
		// 解析图片提取正确数据
		ZBJResponseImageParams responseImageParams = new ZBJResponseImageParams();
		if (responseObj[1] instanceof Bitmap)
			responseImageParams.setResponseImage((Bitmap)responseObj[1]);
		
		// 封装ZBJResponseBSData
		ZBJResponseBSData responseParams = new ZBJResponseBSData();
		responseParams.setErrCode(0);
		responseParams.setErrMsg(null);
		responseParams.setData(responseImageParams);
		
		// 封装ZBJResponseData
		int resultCode = (Integer)responseObj[0];
		responseData.setResultCode(resultCode);
		responseData.setResponseBSData(responseParams);
		responseData.setErrMsg(null);
		
		return responseData;
	}
	
	/**
	 * With dataType 0, a missing "data" field becomes "{}", so objType is built with default
	 * values; a field that is present but null leaves data null, and the method returns {false,
	 * null}.
	 */
	private Object[] InnerDecodeData(int dataType, String responseStream, Class objType) {
		boolean isDataErr = false;
		
		String data = null;
		ZBJResponseParams responseParams = null;
		
		if (dataType == 0) {
			// errCode/errMsg格式，取data字段
			Object[] tmpRet = JSONHelper.getString(responseStream, "data");
			if ((Integer)tmpRet[0] == 0) {
				// 没有data时默认赋值{}
				data = "{}";
			} else {
				if (tmpRet[1] != null)
					data = (String)tmpRet[1];
			}
		}
		
		if (false == isDataErr) {
			if (dataType == 0) {
				// Empty or null data yields no params object but is not counted as an error.
				if (!TextUtils.isEmpty(data)) {
					// data格式转换为具体类型
					responseParams = (ZBJResponseParams)JSONHelper.jsonToObject(data, objType);
					if (null == responseParams)
						isDataErr = true;
				}
			} else {
				// result/msg格式，整个报文转换为具体类型
				responseParams = (ZBJResponseParams)JSONHelper.jsonToObject(responseStream, objType);
				if (null == responseParams)
					isDataErr = true;
			}
		}
		
		return new Object[] {isDataErr, responseParams};
	}
	
	/**
	 * Both errCode and errMsg must be present to use dataType 0; if either is missing, the method
	 * retries with result and msg as dataType 1. A present but null message becomes an empty
	 * string.
	 */
	private Object[] InnerDecodeRet(String responseStream) {
		boolean isDataErr = false;
		int errCode = 0;
		String errMsg = null;
		
		// 解析errCode
		Object[] tmpRet = JSONHelper.getInt(responseStream, "errCode");
		if ((Integer)tmpRet[0] == 0) {
			isDataErr = true;
		} else {
			errCode = (Integer)tmpRet[1];
		}
		
		// 解析errMsg
		if (false == isDataErr) {
			tmpRet = JSONHelper.getString(responseStream, "errMsg");
			if ((Integer)tmpRet[0] == 0) {
				isDataErr = true;
			} else {
				if (tmpRet[1] != null)
					errMsg = (String)tmpRet[1];
				else
					errMsg = "";
			}
		}
		
		int dataType = 0;
		if (false == isDataErr) {
			return new Object[] {isDataErr, errCode, errMsg, dataType};
		} else {
			// 没有errCode/errMsg时，尝试解析result和msg
			isDataErr = false;
			tmpRet = JSONHelper.getInt(responseStream, "result");
			if ((Integer)tmpRet[0] == 0) {
				isDataErr = true;
			} else {
				errCode = (Integer)tmpRet[1];
			}
			if (false == isDataErr) {
				tmpRet = JSONHelper.getString(responseStream, "msg");
				if ((Integer)tmpRet[0] == 0) {
					isDataErr = true;
				} else {
					if (tmpRet[1] != null)
						errMsg = (String)tmpRet[1];
					else
						errMsg = "";
				}
			}
			
			if (false == isDataErr) {
				dataType = 1;
				return new Object[] {isDataErr, errCode, errMsg, dataType};
			}
			
			// Only the flag is returned here, so callers must not read further slots.
			return new Object[] {isDataErr};
		}
	}

}
