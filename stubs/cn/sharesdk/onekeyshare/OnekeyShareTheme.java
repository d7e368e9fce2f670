// Stand-in for ShareSDK OnekeyShare (cn.sharesdk.onekeyshare.OnekeyShareTheme): the share UI theme.
package cn.sharesdk.onekeyshare;

public enum OnekeyShareTheme {
    CLASSIC
}
