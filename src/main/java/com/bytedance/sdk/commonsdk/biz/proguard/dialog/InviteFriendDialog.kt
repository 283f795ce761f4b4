/*
 * Builds a centered dialog, four fifths of the screen width, that shows invited friends in a
 * four-column grid with the user's red packet amount, friend contribution and friend count. The
 * companion fetchAndShow fetches the friend list behind a loading dialog and then builds and shows
 * this dialog. The init block inflates the binding before setupViews runs, because setupViews and
 * populateFriendList both read it. The buttons either navigate to the friend list route, open the
 * pocket money or poster flows, or request share info and pass it to WXManager while a loader is
 * shown.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.dialog

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.bytedance.sdk.commonsdk.biz.proguard.challenge2.ChallengeApi
import com.bytedance.sdk.commonsdk.biz.proguard.challenge2.WithdrawRequester
import com.bytedance.sdk.commonsdk.biz.proguard.contextutil.ScreenUtils
import com.bytedance.sdk.commonsdk.biz.proguard.session.UserManager
import com.bytedance.sdk.commonsdk.biz.proguard.wechat.ShareCallback
import com.bytedance.sdk.commonsdk.biz.proguard.wechat.WXManager
import com.bytedance.sdk.commonsdk.biz.proguard.router.Router
import com.bytedance.sdk.commonsdk.biz.proguard.span.SpanTextBuilder
import com.bytedance.sdk.commonsdk.biz.proguard.base.BaseDialog
import com.elvolio.xianying.bean.FriendItemBean
import com.elvolio.xianying.databinding.DialogInviteFriendBinding
import com.elvolio.xianying.dialog.adapter.FriendGridListAdapter

/**
 * mContext is kept as a property because the share flow later casts it to Activity, and the
 * dialogs it opens also need it.
 */
class InviteFriendDialog(val mContext: Context,  val dataList: List<FriendItemBean>) : BaseDialog(mContext){
    lateinit var binding: DialogInviteFriendBinding
    init {
        // The binding has to be assigned here, before setupViews, or the lateinit access inside
        // setupViews would throw.
        binding = DialogInviteFriendBinding.inflate(LayoutInflater.from(context))
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        setupViews()
        window?.let {
            val attributes = it.attributes
            // The multiplication happens before the integer division, so a 1080 px screen gives
            // 1080 * 4 / 5 = 864 px.
            attributes.width = ScreenUtils.getScreenWidth(context) * 4/5
            window?.attributes = attributes
            window?.setGravity(Gravity.CENTER)
            window?.setBackgroundDrawableResource(android.R.color.transparent)
        }

    }

    /**
     * This is assigned only when dataList is non-empty, so reading it after an empty list throws
     * UninitializedPropertyAccessException.
     */
    lateinit var adapter: FriendGridListAdapter

    private fun onCloseClick(view:View) {
        dismiss()
    }

    private fun onFriendListClick(view: View) {
        Router.navigation("/elvolio/friend/list")
    }

    private fun onRedPacketClick(view: View) {
        PocketMoneyDialog.requestList(mContext);
    }

    private fun onInviteClick(view: View) {
        SharePosterDialog.Companion.fetchAndShow(mContext)
    }

    override fun dismiss() {
        super.dismiss()
    }

    fun setupViews() {
        setContentView(binding.root)
        setCanceledOnTouchOutside(true)
        binding.btnClose.setOnClickListener(::onCloseClick)
        binding.btnFriendList.setOnClickListener(::onFriendListClick)
        binding.btnRedPacket.setOnClickListener(::onRedPacketClick)
        binding.btnShare.setOnClickListener {
            // Each click creates its own loader, and every branch below dismisses it: share
            // success, share failure, null share info, or a context that is not an Activity.
            var httpDialog :NetLoadDialog = NetLoadDialog(mContext)
            httpDialog.show()
            WithdrawRequester.getShareInfo {
                dataBean ->
                val activity = mContext as? Activity
                if(dataBean != null && activity != null){
                    WXManager.getInstance().shareWebpage(
                        activity,
                        0,
                        dataBean.title,  // 分享标题
                        dataBean.desc,
                        dataBean.image,
                        dataBean.url,
                        object : ShareCallback {
                            override fun onSuccess() {
                                httpDialog.dismiss()
                            }

                            override fun onFailure() {
                                httpDialog.dismiss()
                            }
                        }
                    )
                }else{
                    httpDialog.dismiss()
                };
            };
        }
        binding.btnPoster.setOnClickListener(::onInviteClick)

        populateFriendList()
    }

    fun populateFriendList() {
        // Four columns, so ten friends fill three rows: 4, 4 and 2.
        val layoutManager = GridLayoutManager(context, 4)
        binding.rvFriends.layoutManager = layoutManager;
        var count: Int = 0;
        for(bean: FriendItemBean in dataList){
            count += bean.contribute_income
        }
        var countPeople:Int = dataList.size;
        // An empty list hides the grid and the friend-list button and shows emptyView instead.
        if(dataList.isNotEmpty()){
            adapter = FriendGridListAdapter(dataList)
            binding.rvFriends.adapter = adapter;
            binding.rvFriends.visibility = View.VISIBLE
            binding.btnFriendList.visibility = View.VISIBLE
            binding.emptyView.visibility = View.GONE;
        }else{
            binding.rvFriends.visibility = View.GONE
            binding.btnFriendList.visibility = View.GONE
            binding.emptyView.visibility = View.VISIBLE;
        }
        // Each stat line is a label, then the value in the highlight color, then a unit. A null
        // user or a null field shows 0.
        binding.tvRedPacket.text =  SpanTextBuilder.create().append("红包：").append("${UserManager.user?.amount?:0}").color(Color.parseColor("#FFEB3A")).append("元").build();
        binding.tvFriendIncome.text =  SpanTextBuilder.create().append("好友贡献：").append("${UserManager.user?.friend_rmb_income?:0}").color(Color.parseColor("#FFEB3A")).append("元").build();
        // The friend count is dataList.size, the number of items loaded into this dialog, not a
        // server-side total.
        binding.tvFriendCount.text = SpanTextBuilder.create().append("好友：").append("${countPeople}").color(Color.parseColor("#FFEB3A")).append("位").build();
    }

    companion object {
        /**
         * The loader is dismissed before the result is checked. A null result shows nothing, and a
         * null list becomes an empty list, which leads to the empty view.
         */
        fun fetchAndShow(context: Context){
            val loadDialog = NetLoadDialog(context)
            loadDialog.show()
            ChallengeApi.getFriendList(1,10){
                loadDialog.dismiss()
                it?.let{
                    InviteFriendDialog(context,(it.list?: emptyList()).toMutableList()).show()
                }
            }
        }
    }


    override fun show() {
        super.show()
    }
}
