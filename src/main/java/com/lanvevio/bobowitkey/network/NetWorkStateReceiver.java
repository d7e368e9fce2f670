/*
 * Listens for the connectivity-change broadcast, asks ConnectivityManager for the active network,
 * and records whether it is connected in the StaticNetWorkStateCache singleton. When a connected
 * network is reported, getRongConnectState checks the cached value and may ask ZBJImEvent to
 * reconnect the IM link, reporting the outcome with toasts. The later type checks only log whether
 * the link is Wi-Fi or mobile.
 */
package com.lanvevio.bobowitkey.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.alvatia.bundle.im.ZBJImEvent;
import com.alvatia.bundle.im.listener.ConnectRongCloudStatusListener;

import io.rong.imlib.RongIMClient;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 接收网络状态变化的广播
 */

public class NetWorkStateReceiver extends BroadcastReceiver {

    private String TAG1 = "bobobo";


    @Override
    public void onReceive(Context context, Intent intent) {
        // Intents with any other action are ignored.
        if(ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            //如果相等的话就说明网络状态发生了变化

            ConnectivityManager manager = (ConnectivityManager)
                    context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = manager.getActiveNetworkInfo();

            // A null active network means no network at all; a network that exists but is not
            // connected is stored the same way in the cache and only logged differently.
            if(activeNetwork != null ){
                if (activeNetwork.isConnected()) {
                    // This runs before the cache is set to true, so the check inside sees the
                    // value stored by an earlier broadcast, and a reconnect is tried only when the
                    // state goes from disconnected to connected.
                    getRongConnectState(context);
                    StaticNetWorkStateCache.getInstance().setConnected(true);
                    if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
                        Log.e(TAG1, "当前WiFi连接可用 ");
                    } else if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE) {
                        Log.e(TAG1, "当前移动网络连接可用 ");
                    }
                } else {
                    StaticNetWorkStateCache.getInstance().setConnected(false);
                    Log.e(TAG1, "连接了网络，但无法连接到互联网 ");
                }
            }else{
                StaticNetWorkStateCache.getInstance().setConnected(false);
                Log.e(TAG1, "当前没有网络连接，请确保你已经打开网络 ");
            }
        }
    }

    private void getRongConnectState(final Context context) {
        // Repeated connected broadcasts while the cache already says connected start no further
        // connect attempt.
        if (!StaticNetWorkStateCache.getInstance().isConnected()){
            ZBJImEvent.getInstance().doConnect(new ConnectRongCloudStatusListener() {
                @Override
                public void onSuccess(@NotNull String rongCloudId) {
                    Toast.makeText(context, "IM重连成功" ,Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onTokenIncorrect(@Nullable String info) {
                    // Null or empty info shows no toast, and errors passed to onError are dropped.
                    if (!TextUtils.isEmpty(info)) {
                        Toast.makeText(context, info, Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onError(@Nullable RongIMClient.ErrorCode errorCode) {

                }
            });
        }
    }
}
