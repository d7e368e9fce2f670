/*
 * Runs user-account network calls (login, registration, captcha send and check, phone and username
 * checks, open-id binding, profile refresh, avatar upload, ranking, VIP card and contact lookup)
 * on a BaseAsyncTask. A caller builds a request and passes it to execute with an action code. The
 * inner task's switch picks the matching do method, which turns the request into JSON, posts it
 * through NetworkHelper and keeps parts of the reply in fields. When the task ends, the listener
 * gets only the action code and reads results through the getters. The current user and the
 * ranking are static, so every instance shares them, while the other results belong to one
 * controller.
 */
package com.alvatia.witkey.controller;

import com.alvatia.witkey.AsyncTaskPayload;
import com.alvatia.witkey.BaseActivity;
import com.alvatia.witkey.BaseAsyncTask;
import com.alvatia.net.BaseRequest;
import com.alvatia.net.BaseResponse;
import com.alvatia.net.ErrorResponse;
import com.alvatia.utils.JSONHelper;
import com.alvatia.witkey.common.NetworkHelper;
import com.alvatia.witkey.model.mainuser.MainUserRequest;
import com.alvatia.witkey.model.ranking.RankingRequest;
import com.alvatia.witkey.model.ranking.RankingResponse;
import com.alvatia.witkey.model.register.CaptchaRequest;
import com.alvatia.witkey.model.register.CaptchaResponse;
import com.alvatia.witkey.model.register.CertMobileRequest;
import com.alvatia.witkey.model.register.CheckCaptchaRequest;
import com.alvatia.witkey.model.register.CheckCaptchaResponse;
import com.alvatia.witkey.model.register.IsExistPhoneRequest;
import com.alvatia.witkey.model.register.IsExistPhoneResponse;
import com.alvatia.witkey.model.register.IsExistUserNameRequest;
import com.alvatia.witkey.model.register.IsExistUserNameResponse;
import com.alvatia.witkey.model.register.UserRegisterRequest;
import com.alvatia.witkey.model.register.UserRegisterResponse;
import com.alvatia.witkey.model.society.BindOpenIdUserRequest;
import com.alvatia.witkey.model.society.IsBindOpenIdRequest;
import com.alvatia.witkey.model.society.IsBindOpenIdResponse;
import com.alvatia.witkey.model.task.TaskOwner;
import com.alvatia.witkey.model.updateface.UpdateFaceRequest;
import com.alvatia.witkey.model.updateface.UpdateFaceResponse;
import com.alvatia.witkey.model.user.LoginRequest;
import com.alvatia.witkey.model.user.UserInfo;
import com.alvatia.witkey.model.user.VIPCardRequest;
import com.alvatia.witkey.model.user.VIPCardResponse;

import java.io.File;

public class UserController {
	private static final String TAG = UserController.class.getSimpleName();
	/**
	 * Shared by every instance. It is set by login, by open-id bind, by a bind check that finds a
	 * link, or by setUser. The profile, basic-info and avatar calls change it in place, so it must
	 * be set before those actions run.
	 */
	private static UserInfo mUser;
	/**
	 * Written only by the ranking action and read through getRanking, so the last ranking fetched
	 * by any controller wins.
	 */
	private static RankingResponse mRanking;
	private BaseActivity.OnResultListener mListener;
	private BaseActivity mActivity;
	/**
	 * Holds the data field of the phone-existence reply; no other call writes it.
	 */
	private String mData;
	/**
	 * Bind flag from the open-id check; "0" leaves the shared user untouched.
	 */
	private String mBind;
	private String mToken;
	/**
	 * Written by both captcha-sending calls, so it holds the vid of whichever ran last.
	 */
	private String mVid;
	private String mUserId;
	private TaskOwner mTaskOwner;
	private VIPCardResponse mContactInfo;

	public UserController(BaseActivity act, BaseActivity.OnResultListener l) {
		mActivity = act;
		mListener = l;
	}

	/**
	 * Holds whatever the last VIP card action on this instance stored, and stays null until one
	 * runs.
	 */
	public VIPCardResponse getVipCard() {
		return mContactInfo;
	}

	public String getmData() {
		return mData;
	}

	public String getmVid() {
		return mVid;
	}

	public String getmUserId() {
		return mUserId;
	}

	public String getmToken() {
		return mToken;
	}

	public String getBind() {
		return mBind;
	}

	/**
	 * Built only by action 25 on this instance; null before that.
	 */
	public TaskOwner getTaskOwner() {
		return mTaskOwner;
	}

	public static UserInfo getUser() {
		return mUser;
	}

	public static void setUser(UserInfo u) {
		mUser = u;
	}

	public static RankingResponse getRanking() {
		return mRanking;
	}

	/**
	 * Wraps the request as the only element of the payload data, which runOnDoInExecution casts
	 * back to the type its action code expects. A request of the wrong type throws inside the task
	 * and is caught, so no response is set. The request's dialog flag is passed as the task's show
	 * setting.
	 */
	public void execute(int actionType, BaseRequest request) {
		AsyncTaskPayload payLoad = new AsyncTaskPayload(actionType,
				new Object[] { request });
		InnerAsyncTask task = new InnerAsyncTask(mActivity,
				request.getHasProcessDialog());
		task.execute(payLoad);
	}

	private BaseResponse doRegister(UserRegisterRequest request) {
		BaseResponse response = null;
		try {
			String jsonStr = JSONHelper.objToJson(request);
			response = NetworkHelper.doPost(
					"user/register",
					jsonStr, UserRegisterResponse.class);
			// If doPost returns something that is not the expected class, this cast throws after
			// response was assigned. The catch then returns that object unchanged, and the token
			// and user id keep their earlier values. The other do methods that cast the reply
			// behave the same way.
			mToken = ((UserRegisterResponse) response).getToken();
			mUserId = ((UserRegisterResponse) response).getUser_id();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}

	private BaseResponse doLogin(LoginRequest request) {
		BaseResponse response = null;
		try {
			String jsonStr = JSONHelper.objToJson(request);
			response = NetworkHelper.doPost("user/login",
					jsonStr, UserInfo.class);
			// Replaces the shared user for every controller, not only this one.
			mUser = (UserInfo) response;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}

	private BaseResponse doSociety(IsBindOpenIdRequest request) {
		BaseResponse response = null;
		try {
			String jsonStr = JSONHelper.objToJson(request);
			response = NetworkHelper.doSNSPost("https://social.api.example/main/isbindbyopenid",
					jsonStr, IsBindOpenIdResponse.class);
			mBind = ((IsBindOpenIdResponse) response).getIsbind();
			// Any bind value other than "0" means the open id is linked, so the user in the reply
			// becomes the shared user.
			if (!mBind.equals("0")) {
				mUser = ((IsBindOpenIdResponse) response).getData();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}

	private BaseResponse doIsExistPhone(IsExistPhoneRequest request) {
		BaseResponse response = null;
		try {
			String jsonStr = JSONHelper.objToJson(request);
			response = NetworkHelper.doPost("user/isexistmobile",
					jsonStr, IsExistPhoneResponse.class);
			mData = ((IsExistPhoneResponse) response).getData();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}

	/**
	 * Unlike the phone check, keeps nothing from the reply in a field.
	 */
	private BaseResponse doIsExistUser(IsExistUserNameRequest request) {
		BaseResponse response = null;
		try {
			String jsonStr = JSONHelper.objToJson(request);
			response = NetworkHelper.doPost("user/isexistusername",
					jsonStr, IsExistUserNameResponse.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}

	private BaseResponse doCaptcha(CaptchaRequest request) {
		BaseResponse response = null;
		try {
			String jsonStr = JSONHelper.objToJson(request);
			response = NetworkHelper.doPost("user/getcaptcha",
					jsonStr, CaptchaResponse.class);
			mVid = ((CaptchaResponse) response).getVid();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}

	/**
	 * Same steps as doCaptcha but posts to the user-captcha endpoint; both overwrite mVid.
	 */
	private BaseResponse doCaptchaBind(CaptchaRequest request) {
		BaseResponse response = null;
		try {
			String jsonStr = JSONHelper.objToJson(request);
			response = NetworkHelper.doPost("user/getusercaptcha",
					jsonStr, CaptchaResponse.class);
			mVid = ((CaptchaResponse) response).getVid();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}
	
	private BaseResponse doCheckCaptcha(CheckCaptchaRequest request) {
		BaseResponse response = null;
		try {
			String jsonStr = JSONHelper.objToJson(request);
			response = NetworkHelper.doPost("user/checkcaptcha",
					jsonStr, CheckCaptchaResponse.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}
	
	private BaseResponse doBindPhone(CertMobileRequest request) {
		BaseResponse response = null;
		try {
			String jsonStr = JSONHelper.objToJson(request);
			response = NetworkHelper.doPost("user/certmobile",
					jsonStr, CheckCaptchaResponse.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}

	private BaseResponse doVipCard(VIPCardRequest request) {
		BaseResponse response = null;
		try {
			String jsonStr = JSONHelper.objToJson(request);
			response = NetworkHelper.doPost("handle/uservipcard",
					jsonStr, VIPCardResponse.class);
			mContactInfo = (VIPCardResponse) response;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}

	private BaseResponse doBind(BindOpenIdUserRequest request) {
		BaseResponse response = null;
		try {
			String jsonStr = JSONHelper.objToJson(request);
			response = NetworkHelper.doSNSPost("https://social.api.example/main/bindopeniduser",
					jsonStr, UserInfo.class);
			mUser = (UserInfo) response;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}

	/**
	 * Keeps the reply only in the static mRanking, which getRanking exposes to every instance.
	 */
	private BaseResponse doRanking(RankingRequest request) {
		BaseResponse response = null;
		try {
			String jsonStr = JSONHelper.objToJson(request);
			mRanking = (RankingResponse) NetworkHelper.doPost("user/userphb",
					jsonStr, RankingResponse.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}

	/**
	 * Refreshes only the snatch counts, gold flag and user mobile on the existing shared user,
	 * which must already be set. If the server gives back no user, an ErrorResponse with a fixed
	 * message is returned in its place.
	 */
	private BaseResponse doBasicUser(MainUserRequest request) {
		BaseResponse response = null;
		try {
			String jsonStr = JSONHelper.objToJson(request);
			response = NetworkHelper.doPost("user",
					jsonStr, UserInfo.class);
			UserInfo u = (UserInfo) response;
			if (u != null) {
				mUser.setSnatchnum(u.getSnatchnum());
				mUser.setAll_snatchnum(u.getAll_snatchnum());
				mUser.setIsgold(u.getIsgold());
				mUser.setUsermobile(u.getUsermobile());
			} else {
				response = new ErrorResponse("数据异常");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}

	/**
	 * Copies a fixed list of profile and monthly-figure fields onto the existing shared user
	 * instead of replacing it. Any field not listed here keeps the value it got at login or
	 * binding.
	 */
	private BaseResponse doMainUser(MainUserRequest request) {
		BaseResponse response = null;
		try {
			String jsonStr = JSONHelper.objToJson(request);
			response = NetworkHelper.doPost("user",
					jsonStr, UserInfo.class);
			UserInfo u = (UserInfo) response;
			if (u != null) {
				mUser.setUsermobile(u.getUsermobile());
				mUser.setMobile(u.getMobile());
				mUser.setAbility(u.getAbility());
				mUser.setAbility_num(u.getAbility_num());
				mUser.setAddress(u.getAddress());
				mUser.setFace(u.getFace());
				mUser.setLastestIncome(u.getLastestIncome());
				mUser.setNickname(u.getNickname());
				mUser.setIsgold(u.getIsgold());
				mUser.setAbility_score(u.getAbility_score());
				mUser.setThreeamountrank(u.getThreeamountrank());
				mUser.setBalance(u.getBalance());
				mUser.setMonth_amount_all(u.getMonth_amount_all());
				mUser.setMonth_amount_employ(u.getMonth_amount_employ());
				mUser.setMonth_amount_pai(u.getMonth_amount_pai());
				mUser.setMonth_amount_sub(u.getMonth_amount_sub());
				mUser.setMonth_bid_num(u.getMonth_bid_num());
				mUser.setMonth_sub_num(u.getMonth_sub_num());
				mUser.setAbility_diff(u.getAbility_diff());
				mUser.setUsername(u.getUsername());
			} else {
				response = new ErrorResponse("数据异常");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}

	private BaseResponse doUpdateFace(UpdateFaceRequest request, File file) {
		BaseResponse response = null;
		try {
			String jsonStr = JSONHelper.objToJson(request);
			response = NetworkHelper.doPostWithFiles(
					"user/setface", jsonStr,
					UpdateFaceResponse.class, file);
			// Only a reply that is not an error is cast. The face value the server returns then
			// replaces the local path the request carried.
			if (!(response instanceof ErrorResponse)) {
				String face = ((UpdateFaceResponse) response).getFace();
				mUser.setFace(face);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}

	/**
	 * Calls the same user endpoint as the profile refresh, but builds a new TaskOwner with only
	 * the two mobile fields and the qq field. The shared user is left untouched.
	 */
	private BaseResponse doGetContact(MainUserRequest request) {
		BaseResponse response = null;
		try {
			String jsonStr = JSONHelper.objToJson(request);
			UserInfo u = (UserInfo) NetworkHelper.doPost("user",
					jsonStr, UserInfo.class);
			mTaskOwner = new TaskOwner();
			mTaskOwner.setMobile(u.getMobile());
			mTaskOwner.setUsermobile(u.getUsermobile());
			mTaskOwner.setQq(u.getQq());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}

	/**
	 * As a non-static inner class it calls the outer instance's do methods, so results land in the
	 * fields of the controller that started it.
	 */
	private class InnerAsyncTask extends BaseAsyncTask {

		public InnerAsyncTask(BaseActivity activity, String isShow) {
			super(activity, isShow);
		}

		@Override
		protected void runOnPreExecution() {

		}

		/**
		 * Dispatches on the payload's action code. Codes 14 and 19 both run the username check. A
		 * code with no case returns the payload with no response set. Any exception is printed,
		 * and the payload is still returned.
		 */
		@Override
		protected AsyncTaskPayload runOnDoInExecution(
				AsyncTaskPayload payload) {
			try {
				switch (payload.getTaskType()) {

				case 1:
					payload.setResponse(doLogin((LoginRequest) payload
							.getData()[0]));
					break;
				case 15:
					payload.setResponse(doRegister((UserRegisterRequest) payload
							.getData()[0]));
					break;
					
				case 18:
					payload.setResponse(doCheckCaptcha((CheckCaptchaRequest) payload
							.getData()[0]));
					break;
					
				case 23:
					payload.setResponse(doBindPhone((CertMobileRequest) payload
							.getData()[0]));
					break;

				case 13:
					payload.setResponse(doSociety((IsBindOpenIdRequest) payload
							.getData()[0]));
					break;
				case 16:
					payload
							.setResponse(doIsExistPhone((IsExistPhoneRequest) payload
									.getData()[0]));
					break;
				case 14:
					payload
							.setResponse(doIsExistUser((IsExistUserNameRequest) payload
									.getData()[0]));
					break;
				case 19:
					payload.setResponse(doIsExistUser((IsExistUserNameRequest) payload
							.getData()[0]));
					break;
				case 17:
					payload.setResponse(doCaptcha((CaptchaRequest) payload
							.getData()[0]));
					break;
					
				case 22:
					payload.setResponse(doCaptchaBind((CaptchaRequest) payload
							.getData()[0]));
					break;
					
				case 24:
					payload.setResponse(doBind((BindOpenIdUserRequest) payload
							.getData()[0]));
					break;
				case 2:
					payload.setResponse(doRanking((RankingRequest) payload
							.getData()[0]));
					break;
				case 21:
					payload.setResponse(doVipCard((VIPCardRequest) payload
							.getData()[0]));
					break;
				case 3:
					payload.setResponse(doMainUser((MainUserRequest) payload
							.getData()[0]));
					break;
				case 12:
					// the request's face field holds the local path of the image to upload
					UpdateFaceRequest request = (UpdateFaceRequest) payload
							.getData()[0];
					payload.setResponse(doUpdateFace(request, new File(request
							.getFace())));
					break;
				case 20:
					payload.setResponse(doBasicUser((MainUserRequest) payload
							.getData()[0]));
					break;
				case 25:
					payload.setResponse(doGetContact((MainUserRequest) payload
							.getData()[0]));
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return payload;
		}

		/**
		 * The listener receives only the action code, whatever happened to the request, so it has
		 * to read results from the getters or static fields. An exception thrown by the listener
		 * is printed and not passed on.
		 */
		@Override
		protected void runOnPostExecution(AsyncTaskPayload payload) {
			try {
				mListener.onSuccess(payload.getTaskType());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
