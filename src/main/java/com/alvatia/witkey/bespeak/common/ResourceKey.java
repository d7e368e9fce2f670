/*
 * One display link for a field, whose key must be read according to its resourceType.
 */
package com.alvatia.witkey.bespeak.common;

import java.io.Serializable;

public class ResourceKey implements Serializable {

	public Integer resourceType; // 0：h5地址 1：vr地址 2：视频地址 3：微信小程序地址
	public String resourceKey; // 资源key，h5或者微信请解析字符串里的httpurl或者weixin_app_id，视频会跳转视频播放界面

}
