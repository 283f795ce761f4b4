/*
 * Shows a full-width bottom sheet that lists eight playback speeds, from 3.0x down to 0.5x, and
 * remembers the chosen row as a list position under "key_speed_player_index". The adapter is built
 * from the shared speedOptions list, so the saved position and getCurrentSpeed index the same
 * list. A tap saves the position, refreshes the highlight, passes the speed to the callback and
 * closes the dialog, then applies the speed globally through DJXSdk.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.bytedance.sdk.commonsdk.biz.proguard.contextutil.ScreenUtils
import com.bytedance.sdk.commonsdk.biz.proguard.storage.SpHelper
import com.bytedance.sdk.djx.DJXSdk
import com.chad.library.adapter.base.BaseQuickAdapter
import com.elvolio.xianying.R
import com.elvolio.xianying.bean.PlayerSpeedBean
import com.elvolio.xianying.databinding.DialogPlayerSpeedBinding
import com.elvolio.xianying.dialog.adapter.PlayerSpeedAdapter

class PlayerSpeedDialog(
    private val mContext: Context,
    private val callback: (Float) -> Unit
) : Dialog(mContext, R.style.BaseBottomDialog) {
    private val binding: DialogPlayerSpeedBinding =
        DialogPlayerSpeedBinding.inflate(LayoutInflater.from(context))

    private var adapter: PlayerSpeedAdapter? = null
    private var selectedIndex = 0

    companion object PlayerSpeedDialogCompanion {
        /**
         * Order matters: the saved value is a position in this list, not the id in each
         * PlayerSpeedBean; for example, 1.0f sits at position 5 but has id 6. Reordering or
         * inserting entries changes what stored positions mean.
         */
        val speedOptions: MutableList<PlayerSpeedBean> = mutableListOf(
            PlayerSpeedBean(0, 3.0f),
            PlayerSpeedBean(1, 2.0f),
            PlayerSpeedBean(2, 1.75f),
            PlayerSpeedBean(3, 1.5f),
            PlayerSpeedBean(4, 1.25f),
            PlayerSpeedBean(6, 1.0f),
            PlayerSpeedBean(7, 0.75f),
            PlayerSpeedBean(8, 0.5f)
        )

        fun getCurrentSpeed(): Float {
            // A value of -1 means nothing has been saved, which gives 1.0f; a stored 3 gives 1.5f.
            val savedIndex = SpHelper.getInt("key_speed_player_index", -1)
            if (savedIndex != -1) {
                return speedOptions[savedIndex].speed
            }
            return 1.0f
        }
    }

    init {
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        initView()
        val window2 = window
        if (window2 != null) {
            val attributes = window2.attributes
            attributes.width = ScreenUtils.getScreenWidth(context)
            // With full screen width the dialog sits as a sheet along the bottom edge.
            window2.setGravity(Gravity.BOTTOM)
            window?.setAttributes(attributes)
        }
    }

    override fun dismiss() {
        super.dismiss()
    }

    override fun show() {
        super.show()
    }

    private fun initView() {
        setContentView(this.binding.root)
        this.setCanceledOnTouchOutside(true)
        initAdapter()
    }

    private fun initAdapter() {
        // These guards let a repeated call reuse the existing layout manager and adapter; only the
        // click listener is set again.
        if (this.binding.recyclerView.layoutManager == null) {
            this.binding.recyclerView.layoutManager =
                LinearLayoutManager(this.mContext, LinearLayoutManager.VERTICAL, false)
        }
        if (this.adapter == null) {
            val savedIndex = SpHelper.getInt("key_speed_player_index", -1)
            if (savedIndex == -1) {
                // No saved choice yet: preselect normal speed
                this.selectedIndex = speedOptions.indexOf(speedOptions.firstOrNull { it.speed == 1.0f })
            } else {
                this.selectedIndex = savedIndex
            }
            this.adapter = PlayerSpeedAdapter(speedOptions, this.selectedIndex)
            this.binding.recyclerView.adapter = this.adapter
        }
        this.adapter?.setOnItemClickListener { adapter, view, position ->
            onItemClick(adapter, view, position)
        }
    }

    /**
     * Tapping the fourth row gives position 3, which is saved, highlighted and resolved to 1.5f
     * from the adapter's data; the 1.0f fallback applies only when the adapter or the row is
     * missing.
     */
    private fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        this.selectedIndex = position
        this.adapter?.selectedPosition = position
        SpHelper.putInt("key_speed_player_index", position)
        this.adapter?.notifyDataSetChanged()
        val speed = this.adapter?.data?.get(position)?.speed ?: 1.0f
        callback(speed)
        dismiss()
        DJXSdk.service().setGlobalSpeedPlay(speed)
    }
}
