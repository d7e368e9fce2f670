/*
 * Global settings read by each CloudStorage constructor; set all three before constructing.
 */
package com.telnoren.android.cloud_storage

class CloudStorageConfig {
    companion object {
        @JvmField
        var host: HostEnvironment? = null
        @JvmField
        var domain: String? = null
        @JvmField
        var system: String? = null
    }
}
