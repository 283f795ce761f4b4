/*
 * Renders each playback speed as a row labelled with the speed and an X, such as 1.5X. The row at
 * selectedPosition gets the primary background with accent text, and every other row gets a
 * transparent background with white text.
 */
package com.elvolio.xianying.dialog.adapter

import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.elvolio.mylibrary.baseView.QkConstraintLayout
import com.elvolio.mylibrary.baseView.QkTextView
import com.elvolio.xianying.R
import com.elvolio.xianying.bean.PlayerSpeedBean

/**
 * Assigning selectedPosition only changes rows that are bound afterwards, because this class never
 * asks for a redraw itself.
 */
class PlayerSpeedAdapter(data: MutableList<PlayerSpeedBean>, var selectedPosition: Int) : BaseQuickAdapter<PlayerSpeedBean, BaseViewHolder>(R.layout.item_player_speed, data) {

    override fun convert(helper: BaseViewHolder, item: PlayerSpeedBean) {
        val rootLayout = helper.getView<QkConstraintLayout>(R.id.root_layout)
        val tvSpeed = helper.getView<QkTextView>(R.id.tv_speed)
        tvSpeed.text = "${item.speed}X"
        // Highlight the selected speed
        if (selectedPosition == helper.adapterPosition) {
            // Both branches set the background and the text colour, so a recycled row never keeps
            // the highlight of the row it last showed.
            rootLayout.helper.setBackgroundColor(ContextCompat.getColor(context, R.color.primary_color)).build()
            tvSpeed.setTextColor(ContextCompat.getColor(context, R.color.C00CDC8))
        } else {
            rootLayout.helper.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent)).build()
            tvSpeed.setTextColor(ContextCompat.getColor(context, R.color.white))
        }
    }
}
