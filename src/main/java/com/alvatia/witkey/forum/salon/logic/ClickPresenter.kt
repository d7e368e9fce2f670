/*
 * Logs a click event, then opens the salon detail screen for the tapped activity, passing its sId
 * under the "salonId" extra.
 */
package com.alvatia.witkey.forum.salon.logic

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.telnoren.platform.config.ClickElement
import com.alvatia.data_report.ZbjClickManager
import com.alvatia.witkey.circle.circle.ListActivityAppResDTO
import com.alvatia.witkey.forum.salon.SalonDetailActivity

@Deprecated("")
class ClickPresenter(private val context: Context) {
    fun onItemClick(bean: ListActivityAppResDTO) {
        // Logging runs before navigation, so the click is recorded even if starting the activity
        // fails.
        ZbjClickManager.getInstance().insertNormalLog(ClickElement("newactivities", ""))
        context.startActivity(Intent(context, SalonDetailActivity::class.java)
                .putExtras(Bundle().apply {
                    putInt("salonId", bean.sId)
                }))
    }
}
