// Stand-in for the Baidu map SDK (com.baidu.mapapi.MKGeneralListener): the key and network state listener BMapManager.init takes.
package com.baidu.mapapi;

/**
 * Empty here, whereas the SDK's interface declares onGetNetworkState and onGetPermissionState.
 */
public interface MKGeneralListener {
}
