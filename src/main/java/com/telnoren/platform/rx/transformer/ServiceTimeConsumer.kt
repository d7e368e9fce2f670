/*
 * Writes both values to Config in one call. Their difference is the clock offset: for example,
 * server 1000 read at local 400 gives 600 ms.
 */
package com.telnoren.platform.rx.transformer

import com.telnoren.platform.config.Config
import io.reactivex.functions.Consumer

/**
 * Keeps the server time with the local time it was read at, so requests can be signed with the
 * server's clock.
 */
class ServiceTimeConsumer : Consumer<Long> {

    override fun accept(time: Long) {
        Config.javaSystime = time
        Config.javaLocaltime = System.currentTimeMillis()
    }
}
