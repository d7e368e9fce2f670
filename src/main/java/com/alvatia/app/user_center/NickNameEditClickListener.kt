package com.alvatia.app.user_center

import android.view.View
import com.alvatia.widget.RemarkDialog
import kotlinx.android.synthetic.main.view_comm_info_header.view.*

/**
 * Opens the remark dialog with the current nick name; a saved change is shown in the header.
 */
class NickNameEditClickListener(private val headerView: CommInfoHeaderView) : View.OnClickListener {
    override fun onClick(view: View) {
        val dialog = RemarkDialog(headerView.context, headerView.nickName)
        dialog.setOnDismissListener {
            if (dialog.isChangeSuccess) {
                headerView.nickName = dialog.changeName
                headerView.mShopNickName.text = dialog.changeName
            }
        }
        dialog.show()
    }
}
