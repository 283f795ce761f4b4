/*
 * Binds each challenge row: title, HTML description, a two-colour daily progress count and a
 * button whose fill depends on status. Only when status is 30 does convert rebuild a grid of
 * invite avatars inside the row's ScrollView. The grid has seven per row, with placeholders padded
 * up to invite_num. The ScrollView's height is capped at three rows. Its touch listener calls
 * disallowParentIntercept so the inner list can scroll without the enclosing view taking the
 * gesture.
 */
package com.elvolio.xianying.main.adapter

import android.text.Html
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.bytedance.sdk.commonsdk.biz.proguard.appinit.AppInitManager
import com.bytedance.sdk.commonsdk.biz.proguard.config.AdConfig
import com.bytedance.sdk.commonsdk.biz.proguard.contextutil.ImageLoader
import com.bytedance.sdk.commonsdk.biz.proguard.contextutil.ScreenUtils
import com.bytedance.sdk.commonsdk.biz.proguard.span.SpanTextBuilder
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.elvolio.mylibrary.baseView.QkTextView
import com.elvolio.xianying.R
import com.elvolio.xianying.bean.Invite
import com.elvolio.xianying.bean.UserChallenge

/**
 * A null list becomes a null data list; a non-null list is copied into a new mutable list.
 */
class ChallengeListAdapter internal constructor(list: List<UserChallenge>?) :
    BaseQuickAdapter<UserChallenge, BaseViewHolder>(R.layout.item_challenge, list?.toMutableList()) {

    /**
     * A getter alias for the adapter's context, read again on each access.
     */
    private val mContext get() = context

    /**
     * Every branch resets visibility and content, so a recycled holder keeps nothing from the item
     * it showed before.
     */
    public override fun convert(helper: BaseViewHolder, item: UserChallenge) {
        val tvDiv = helper.getView<View>(R.id.tv_div)
        val llContainer1 = helper.getView<LinearLayout>(R.id.ll_container1)
        val scrollView = helper.getView<ScrollView>(R.id.scrollView)
        if (item.status == 30) {
            // Clears rows built by an earlier bind of this recycled holder; without this, avatars
            // would pile up on each rebind.
            llContainer1.removeAllViews()

            val list = ArrayList<Invite>()

            // If invite_num is not above the listed invites, the padding range below is empty and
            // the list is left as is, not trimmed.
            val total = item.invite_num
            if (item.invite_list != null) {
                for (invite in item.invite_list!!) {
                    list.add(invite)
                }
            }

            //填充list
            for (i in list.size + 1..total) {
                // Each placeholder has an empty avatar, so it later loads the default head image;
                // e.g. invite_num 10 with 3 listed adds 7.
                list.add(Invite("", "", 0))
            }

            // Ceiling division by seven: 14 entries give 2 lines, 15 give 3.
            val lineCount = if (list.size % 7 == 0) list.size / 7 else list.size / 7 + 1
            var line = 0
            var container2: LinearLayout? = null
            for ((index, invite) in list.withIndex()) {
                val size = ScreenUtils.dpToPx(mContext, 33f)
                // Every seventh avatar starts a new horizontal row, so the same container2
                // collects seven avatars.
                if (index % 7 == 0) {
                    line++
                    container2 = LinearLayout(mContext)
                    container2.gravity = Gravity.CENTER
                    val lp1 = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    // Rows get a 6dp gap below them, except the last row, so the total height
                    // matches the formula further down.
                    if (line != lineCount) {
                        lp1.bottomMargin = ScreenUtils.dpToPx(mContext, 6f)
                    }
                    container2.layoutParams = lp1
                }

                val ivHead = ImageView(mContext)
                val lp = LinearLayout.LayoutParams(size, size)
                lp.marginEnd = ScreenUtils.dpToPx(mContext, 10f)
                ivHead.layoutParams = lp

                if (TextUtils.isEmpty(invite.avatar)) {
                    ImageLoader.getInstance().loadPlaceholder(ivHead, R.drawable.default_head)
                } else {
                    ImageLoader.getInstance().load(ivHead, AdConfig.getIMAGE_BASE_URL() + invite.avatar)
                }

                container2?.addView(ivHead)

                // A row is attached to llContainer1 once, when its first avatar is added; later
                // avatars see a parent and skip this.
                if (container2?.parent == null) {
                    llContainer1.addView(container2)
                }
            }

            //设置高度（固定三行）
            val height = if (lineCount >= 3) {
                // 111dp equals three 33dp rows plus two 6dp gaps; more rows scroll inside this
                // height. Two lines give 33*2+6 = 72dp.
                111f
            } else {
                (33f * lineCount + 6f * (lineCount - 1))
            }

            val layoutParams = scrollView.layoutParams
            if (layoutParams != null) {
                layoutParams.height = ScreenUtils.dpToPx(mContext, height)
                scrollView.layoutParams = layoutParams
            }

            tvDiv.visibility = View.VISIBLE
            scrollView.visibility = View.VISIBLE
            // The listener returns false, so the ScrollView still handles the event itself after
            // the parent is told not to intercept.
            scrollView.setOnTouchListener { view, motionEvent -> disallowParentIntercept(view, motionEvent) }

        } else {
            tvDiv.visibility = View.GONE
            scrollView.visibility = View.GONE
        }

        //btn bg
        val tvBtn = helper.getView<QkTextView>(R.id.tv_btn)
        // Status 40 or 50 gets a flat colour; every other status gets a two-colour gradient.
        if (item.status == 50 || item.status == 40) {
            tvBtn.helper.setSolidColor(ContextCompat.getColor(mContext, R.color.color_btn_solid))
        } else {
            tvBtn.helper.setGradient(ContextCompat.getColor(mContext, R.color.color_FF6375_E80F47),
                ContextCompat.getColor(mContext, R.color.color_FF6455))
                .apply()
        }

        helper.setText(R.id.tv_title, item.activity_name)
        val text: CharSequence = Html.fromHtml(item.activity_desc)
        helper.setText(R.id.text_tip, text)
        val tipView = helper.getView<TextView>(R.id.text_tip)
        // Length is measured after HTML parsing, so tags do not count; a 12-character tip uses
        // 11dp unless total_days is 1, which always keeps 14dp.
        val textSizeDp = if (text.length > 8 && item.total_days != 1) 11f else 14f
        tipView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.dpToPx(AppInitManager.getInstance().application, textSizeDp).toFloat())
        // Produces text such as "2/5", with the count and the slash tinted by the colour calls.
        val builder = SpanTextBuilder.create()
            .append(item.daily_num.toString())
            .color(ContextCompat.getColor(mContext, R.color.color_3888FE))
            .append("/")
            .color(ContextCompat.getColor(mContext, R.color.color_B2B2B2))
            .append(item.daily_total.toString())
        helper.setText(R.id.tv_num, builder.build())
        helper.setText(R.id.tv_btn, item.button_text)
    }

    companion object {
        /**
         * On down and move, it asks the parent not to intercept touches, and on up it allows it
         * again. Other actions change nothing.
         */
        private fun disallowParentIntercept(v: View, event: MotionEvent): Boolean {
            when (event.action) {
                MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                    v.parent.requestDisallowInterceptTouchEvent(true)
                }
                MotionEvent.ACTION_UP -> {
                    v.parent.requestDisallowInterceptTouchEvent(false)
                }
            }
            return false
        }
    }

}
