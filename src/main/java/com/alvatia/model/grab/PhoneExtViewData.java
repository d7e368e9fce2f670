/*
 * Pairs a long task id with an Android parent View in public fields.
 */
package com.alvatia.model.grab;

import android.view.View;

public class PhoneExtViewData {
public long lTaskId;
public View viewParent;
}
