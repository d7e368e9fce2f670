/*
 * Common support-library fragment base that the wallet fragments extend; it adds no members.
 */
package com.telnoren.finance.wallet.activity.fragment;

import android.support.v4.app.Fragment;

public class BaseFragment extends Fragment {
}
