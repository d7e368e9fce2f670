/*
 * Holder pairing a task id with an Android View reference, both public.
 */
package com.alvatia.witkey.model.graborder;

import android.view.View;

/**
 * 手机关联的数据
 */
public class PhoneExtViewData {

	public long lTaskId;
	public View viewParent;
}
