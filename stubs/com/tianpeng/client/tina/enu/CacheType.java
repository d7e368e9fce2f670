// Stand-in for the Tina HTTP client's CacheType: HOLDER keeps the last answer in memory for the running process.
package com.tianpeng.client.tina.enu;

public enum CacheType {
    HOLDER
}
