/*
 * Process-wide holder of the last known network state, kept in one eagerly created instance.
 * Writers call setConnected and readers poll isConnected.
 */
package com.lanvevio.bobowitkey.network;

/**
 * 最近一次网络状态（NetWorkStateReceiver 写入），断网后恢复时据此重连融云
 */
public class StaticNetWorkStateCache {

    private static final StaticNetWorkStateCache instance = new StaticNetWorkStateCache();

    /**
     * Starts true, so the state reads as connected until something reports otherwise.
     */
    private boolean connected = true;

    public static StaticNetWorkStateCache getInstance() {
        return instance;
    }

    public boolean isConnected() {
        return connected;
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
    }
}
