/*
 * Turns a qualification response into the rows of a certification list, one CertificationItem per
 * condition the user has not yet met. A single shared instance holds no state, so getList can be
 * called any number of times. Each row carries a fixed title, introduction, icon and button text,
 * plus a click listener. The listener logs the click and then either starts a native screen for
 * phone binding or real-name checks, or opens a web page in BridgeWebActivity through goToWeb.
 * goToWeb passes that page a query string holding the device key and the login token.
 */
package com.alvatia.app.QualificationCertification;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alvatia.app.user_center.BindPhoneActivity;
import com.alvatia.app.user_center.RealNameActivity;
import com.alvatia.data_report.ZbjClickElement;
import com.alvatia.data_report.ZbjClickManager;
import com.alvatia.model.base.BaseRequest;
import com.alvatia.model.qualification.QualificationConditions;
import com.alvatia.model.qualification.QualificationResponse;
import com.alvatia.widget.BridgeWebActivity;

import io.rong.imkit.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import unnamed.UserManager;

public class CertificationData {
	
	/**
	 * Single shared instance. getInstence creates it on first use and it is never reset.
	 */
	private static CertificationData mCertificationData = null;
	

	/**
	 * Returns the shared instance and creates it on the first call. Every later call gets the same
	 * object.
	 */
	public static CertificationData getInstence() {
		if (mCertificationData == null) {
			mCertificationData = new CertificationData();
		}
		return mCertificationData;
	}
	
	/**
	 * Opens codeUrl in BridgeWebActivity under the given title. The input_str extra carries the
	 * request's device key and the logged-in user's token, both URL-encoded.
	 */
	final void goToWeb(Context context, String title, String codeUrl){
		BaseRequest request = new BaseRequest();
		// The raw values are kept as fallbacks. If an encode call below throws, any value not yet
		// encoded is sent unencoded.
		String dk = request.getDk();
		String token = UserManager.getInstance().getUserInfo().getToken();
		try {
			dk = URLEncoder.encode(request.getDk(), "utf-8");
			token = URLEncoder.encode(UserManager.getInstance().getUserInfo().getToken(), "utf-8");
		} catch (Exception e) {
		}
		// Example: a dk of "a b" and a token of "t" give "&dk=a+b&token=t", because URLEncoder
		// turns spaces into plus signs.
		String inputstr = "&dk=" + dk + "&token=" + token;
		Intent intent = new Intent(context, BridgeWebActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("input_str", inputstr);
        bundle.putString("title", title);
        bundle.putString("url", codeUrl);
        intent.putExtras(bundle);
        context.startActivity(intent);
	}
	
	
	/**
	 * 转化为data
	 * 
	 * @param res
	 */
	public ArrayList<CertificationItem> getList(QualificationResponse res, final Context context) {
		// Stays null when the response or its condition list is null, so callers get null rather
		// than an empty list.
		ArrayList<CertificationItem> list = null;
		
		if (res != null && res.getConditions() != null) {
			list = new ArrayList<CertificationItem>(0);
			list.clear();
			
			for (QualificationConditions conData: res.getConditions()) {
				// Conditions that are already met produce no row; only unmet ones are listed.
				if (conData.isMeet()) {
					continue;
				}
				
				// Codes without a case here, such as 5, leave the switch without adding anything.
				switch (conData.getConditionCode()) {
				case 1: {
					CertificationItem data = new CertificationItem();
					data.setVisibility(View.VISIBLE);
					data.setTitle("手机认证");
					data.setIntroduction("绑定手机，及时获得交易动态");
					data.setBtnStr("立即认证");
					data.setBitmapResId(R.drawable.shoujirenzheng);
					
					data.setListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							ZbjClickManager.getInstance().insertNormalLog(new ZbjClickElement("button","「立即手机认证」"));

							Intent intent = new Intent(context,BindPhoneActivity.class);
							context.startActivity(intent);
						}
					});
					
					list.add(data);
				}
					break;
				case 2: {
					CertificationItem data = new CertificationItem();
					data.setVisibility(View.VISIBLE);
					data.setTitle("实名认证");
					data.setIntroduction("90%的雇主选择同进行实名认证的服务商交易");
					data.setBtnStr("立即认证");
					data.setBitmapResId(R.drawable.shimingrenzheng);
					data.setListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							ZbjClickManager.getInstance().insertNormalLog(new ZbjClickElement("button","「立即实名认证」"));

							Intent intent = new Intent(context,
									RealNameActivity.class);
							context.startActivity(intent);
						}
					});
					
					list.add(data);
				}
					break;
				case 3: {
					// this item is built but not added to the list
					CertificationItem data = new CertificationItem();
					data.setVisibility(View.VISIBLE);
					data.setTitle("入驻专场");
					data.setBitmapResId(R.drawable.ruzhuleimu);
					data.setIntroduction("您还没有入驻XXX专场，请移步网站操作");
				}
					break;
				case 4: {
					CertificationItem data = new CertificationItem();
					data.setVisibility(View.VISIBLE);
					data.setTitle("入驻类目");
					data.setIntroduction(conData.getDescription());
					data.setBtnStr("立即入驻");
					data.setBitmapResId(R.drawable.ruzhuleimu);
					
					data.setListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							ZbjClickManager.getInstance().insertNormalLog(new ZbjClickElement("button","「立即入驻」"));

							// Unlike goToWeb, this takes the token from the request object, not
							// from the logged-in user's info.
							BaseRequest request = new BaseRequest();
							String inputstr = "";
							// If encoding fails, inputstr keeps whatever was built before the
							// failure, which may be the empty string.
							try {
								inputstr = "&dk=" + URLEncoder.encode(request.getDk(),"utf-8");
								inputstr = inputstr + "&token="+ URLEncoder.encode(request.getToken(), "utf-8");
							} catch (UnsupportedEncodingException e) {
							}

							Intent intent = new Intent(context,	BridgeWebActivity.class);
							Bundle bundle = new Bundle();
							bundle.putString("url","category1.html");
							bundle.putString("input_str",inputstr);
							bundle.putString("title","技能管理");
							intent.putExtras(bundle);
				            context.startActivity(intent);
						}
					});
					
					list.add(data);
				}
					break;
				case 6: {
					CertificationItem data = new CertificationItem();
					data.setVisibility(View.VISIBLE);
					data.setTitle("服务商等级");
					data.setIntroduction(conData.getDescription());
					data.setBitmapResId(R.drawable.ruzhuleimu);
					// The button label is empty and no listener is set, so this row only shows the
					// description sent by the server.
					data.setBtnStr("");
					
					list.add(data);
				}
					break;
				case 50001: {
					
					CertificationItem data = new CertificationItem();
					data.setVisibility(View.VISIBLE);
					data.setTitle("加入雇主保障：保证完成");
					data.setIntroduction("保证按时按质完成工作，并修改到满意为止");
					data.setBtnStr("立即加入");
					data.setBitmapResId(R.drawable.baozhengwancheng);
					data.setListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							ZbjClickManager.getInstance().insertNormalLog(new ZbjClickElement("button","「加入保证完成」"));

							// goToWeb builds the dk and token query string. The page name picks
							// which guarantee page opens.
							goToWeb(context,"加入雇主保障", "finish-promise.html");
						}
					});
					
					list.add(data);
				}
					break;
				case 50002: {
					
					CertificationItem data = new CertificationItem();
					data.setVisibility(View.VISIBLE);
					data.setTitle("加入雇主保障：保证原创");
					data.setIntroduction("保证向雇主提供原创作品");
					data.setBtnStr("立即加入");
					data.setBitmapResId(R.drawable.baozhengyuanchuang);
					data.setListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							ZbjClickManager.getInstance().insertNormalLog(new ZbjClickElement("button","「加入保证原创」"));
							goToWeb(context,"加入雇主保障", "original-promise.html");
						}
					});
					
					list.add(data);
				}
					break;
				case 50003: {
					
					CertificationItem data = new CertificationItem();
					data.setVisibility(View.VISIBLE);
					data.setTitle("加入雇主保障：三个月维护");
					data.setIntroduction("保证向雇主提供免费3个月维护");
					data.setBtnStr("立即加入");
					data.setBitmapResId(R.drawable.baozhengweihu);
					data.setListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							ZbjClickManager.getInstance().insertNormalLog(new ZbjClickElement("button","「加入保证维护」"));
							goToWeb(context,"加入雇主保障", "safeguard-promise.html");
						}
					});
					
					list.add(data);
				}
					break;
				case 50004: {
					
					CertificationItem data = new CertificationItem();
					data.setVisibility(View.VISIBLE);
					data.setTitle("加入雇主保障：保证提供源码");
					data.setIntroduction("保证提供可供二次开发使用的完整程序源码");
					data.setBtnStr("立即加入");
					data.setBitmapResId(R.drawable.baozhengtigongyuanma);
					data.setListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							// This click only records the log event; no screen or page is opened.
							ZbjClickManager.getInstance().insertNormalLog(new ZbjClickElement("button","「加入保证源码」"));
						}
					});
					
					list.add(data);
				}
					break;
				case 50005:{
					
					CertificationItem data = new CertificationItem();
					data.setVisibility(View.VISIBLE);
					data.setTitle("加入雇主保障：保证推广效果");
					data.setIntroduction("保证提供符合约定的真实推广效果");
					data.setBtnStr("立即加入");
					data.setBitmapResId(R.drawable.baozhengxiaoguo);
					data.setListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							// As with the source-code row, the click is only logged and nothing is
							// opened.
							ZbjClickManager.getInstance().insertNormalLog(new ZbjClickElement("button","「加入保证推广」"));
						}
					});
					
					list.add(data);
				}
				break;
				}
			}
		}

		// Example: conditions with codes 1 (met), 2 (unmet) and 7 (unmet) give a one-item list
		// holding the real-name row.
		return list;
	}
}
