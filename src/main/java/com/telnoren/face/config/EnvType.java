/*
 * Build environments, from local and dev through test and prerelease to release and an older
 * release.
 */
package com.telnoren.face.config;

public enum EnvType {
    ENV_LOCAL,
    ENV_DEV,
    ENV_TEST,
    ENV_PRERELEASE,
    ENV_RELEASE,
    ENV_OLD_RELEASE
}
