// Stand-in for devin apply_permission's ApplyPermission: asks for one runtime permission through a headless fragment and reports granted or denied.
package com.devin.apply_permission;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.os.Build;

public class ApplyPermission {
    private static final String FRAGMENT_TAG = "com.devin.apply_permission";
    private static final int REQUEST_CODE = 0x4150;

    public interface CallBack {
        void onGranted();

        void onDenied();
    }

    private final CallBack mCallBack;

    private ApplyPermission(CallBack callBack) {
        mCallBack = callBack;
    }

    public static ApplyPermission get(CallBack callBack) {
        return new ApplyPermission(callBack);
    }

    /**
     * Grants at once when the permission is held. Otherwise asks the user through the activity
     * the context belongs to; without an activity it is denied. showTip is not used: every
     * caller passes false.
     */
    public void apply(Context context, String permission, boolean showTip) {
        if (Build.VERSION.SDK_INT < 23
                || context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
            mCallBack.onGranted();
            return;
        }
        Activity activity = activityOf(context);
        if (activity == null || activity.isFinishing()) {
            mCallBack.onDenied();
            return;
        }
        FragmentManager manager = activity.getFragmentManager();
        RequestFragment fragment = new RequestFragment();
        fragment.mPermission = permission;
        fragment.mCallBack = mCallBack;
        manager.beginTransaction().add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
    }

    private static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public static class RequestFragment extends Fragment {
        String mPermission;
        CallBack mCallBack;
        private boolean mAsked;

        @Override
        public void onStart() {
            super.onStart();
            if (mPermission != null && !mAsked) {
                mAsked = true;
                requestPermissions(new String[]{mPermission}, REQUEST_CODE);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (requestCode != REQUEST_CODE || mCallBack == null) {
                return;
            }
            CallBack callBack = mCallBack;
            mCallBack = null;
            mPermission = null;
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                callBack.onGranted();
            } else {
                callBack.onDenied();
            }
        }
    }
}
