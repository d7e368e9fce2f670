/*
 * Callback contract for delivering results: two ChatData lists, an IMPeopleData list with
 * IMPeopleFace data, an IMOnLine record, an error message with a cancel flag, a state string and a
 * head-icon event; every method also receives an IMSocketUtils instance as its last argument.
 */
package com.alvatia.im.utils;

import com.alvatia.im.im_jsonarray.IMOnLine;
import com.alvatia.im.im_people.IMPeopleData;
import com.alvatia.im.im_people.IMPeopleFace;

import java.util.ArrayList;

public interface IMSocketUtils {

	public void onDataSuccess(ArrayList<ChatData> orderData, ArrayList<ChatData> data, IMSocketUtils socketUtils);

	public void onPeopleListSuccess(ArrayList<IMPeopleData> data, ArrayList<IMPeopleFace> faceData, IMSocketUtils socketUtils);

	public void onOnLineSuccess(IMOnLine data, IMSocketUtils socketUtils);

	public void onError(String msg, boolean cancel, IMSocketUtils socketUtils);

	public void onCreateState(String state, IMSocketUtils socketUtils);

	public void onHeadIconSuccess(IMSocketUtils socketUtils);
}
