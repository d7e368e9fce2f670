/*
 * Supplies a fixed version code; getVersionCode returns 0 whatever the build.
 */
package com.telnoren.finance.wallet.common;

public class Defaults {

    public static int getVersionCode() {
        return 0;
    }
}
