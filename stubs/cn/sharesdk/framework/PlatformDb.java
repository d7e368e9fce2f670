// Stand-in for ShareSDK (cn.sharesdk.framework.PlatformDb): the stored account of a platform, empty as none is ever authorized.
package cn.sharesdk.framework;

public class PlatformDb {

    private String userId = "";

    private String token = "";

    public String getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }

    void removeAccount() {
        userId = "";
        token = "";
    }
}
