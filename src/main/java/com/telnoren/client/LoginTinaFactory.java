/*
 * Builds Tina objects configured with "LoginSdk", either for app id 10009 or for a given one.
 */
package com.telnoren.client;

import com.tianpeng.client.tina.Tina;

public class LoginTinaFactory {

	public static Tina createDefaultTina()
	{
		return Tina.build(10009).config("LoginSdk");

	}
	public static Tina createTina(int appId)
	{
		return Tina.build(appId).config("LoginSdk");
	}
}
