package com.elvolio.xianying.main

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import com.alibaba.android.arouter.facade.annotation.Route
import com.bytedance.sdk.commonsdk.biz.proguard.challenge.i
import com.bytedance.sdk.commonsdk.biz.proguard.session.h0
import com.bytedance.sdk.commonsdk.biz.proguard.session.i0
import com.bytedance.sdk.commonsdk.biz.proguard.ib.b
import com.bytedance.sdk.commonsdk.biz.proguard.ib.c
import com.bytedance.sdk.commonsdk.biz.proguard.oc.e
import com.bytedance.sdk.commonsdk.biz.proguard.contextutil.n
import com.bytedance.sdk.commonsdk.biz.proguard.contextutil.u
import com.bytedance.sdk.commonsdk.biz.proguard.mainnav.r
import com.bytedance.sdk.djx.DJXSdk
import com.elvolio.xianying.databinding.ActivityMainBinding
import com.umeng.message.PushAgent

@Route(path = "/elvolio/main")
class MainActivity : AppCompatActivity(), b {

    companion object {
        private fun logPushAliasResult(ok: Boolean, message: String?) {
            com.bytedance.sdk.commonsdk.biz.proguard.hb.b.b("MainActivity", "setPushAlias isSuccess=$ok,message=$message")
        }

        fun setPushAlias() {
            val user = h0.a.a()
            val userId = user?.user_id ?: 0
            // A missing user maps to user_id 0, so the alias is set only for positive ids.
            if (userId > 0) {
                PushAgent.getInstance(com.bytedance.sdk.commonsdk.biz.proguard.jc.a.d().c())
                    .setAlias(userId.toString(), "elvolio") { isOk, message ->
                        logPushAliasResult(isOk, message)
                    }
            }
        }
    }

    private var lastBackPressMillis: Long = 0
    lateinit var binding: ActivityMainBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        r.j()
            .l(this, binding.bottomNavigation, binding.container)
        PushAgent.getInstance(this).onAppStart()

        n.c()
        c.a.e(this)
        if (com.bytedance.sdk.commonsdk.biz.proguard.lc.a.a_5.N()) {
            com.bytedance.sdk.commonsdk.biz.proguard.vc.c.a.l()
        }
        // The event is posted only for a non-null info. The flow chosen depends on whether
        // h0.a.a() currently returns a user.
        i0.a.f { info ->
            if (info != null) {
                com.bytedance.sdk.commonsdk.biz.proguard.nc.a.e().j(e())
            }
            if (h0.a.a() != null) {
                i.a_5.c(this, HomeFlow(this))
            } else {
                i.a_5.e(this, LoginFlow(this))
            }
        }
        com.bytedance.sdk.commonsdk.biz.proguard.fd.c.a_5.b()
        // Same user check as above, but with no user the login event is posted instead of opening
        // LoginFlow.
        i.a_5.d(this) {
            if (h0.a.a() != null) {
                i.a_5.c(
                    this,
                    HomeFlowCallback(this)
                )
            } else {
                triggerLoginEvent(this)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with c.a.e(this) in onCreate.
        c.a.f(this)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
            // The first back press only records the time and shows a toast. A second press within
            // 2000 ms kills the process. Returning true consumes every back key-down, so the
            // default back handling never runs.
            if (System.currentTimeMillis() - lastBackPressMillis > 2000) {
                lastBackPressMillis = System.currentTimeMillis()
                u.h(baseContext, "再按一次退出程序")
            } else {
                finish()
                System.exit(0) // 退出当前进程
            }
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        val navPage = intent?.getStringExtra("navPage")
        // A null or empty navPage leaves the current page unchanged.
        if (!TextUtils.isEmpty(navPage)) {
            r.j().h(navPage)
        }
    }

    override fun onResume() {
        super.onResume()
    }

    override fun n() {
        com.bytedance.sdk.commonsdk.biz.proguard.qc.b.a_5.f()
        setPushAlias()
        i.a_5.b(this) {
            triggerLoginEvent(this)
        }
    }

    private fun triggerLoginEvent(activity: MainActivity) {
        activity.postLoginEvent()
    }

    fun postLoginEvent() {
        com.bytedance.sdk.commonsdk.biz.proguard.nc.a.e().j(com.bytedance.sdk.commonsdk.biz.proguard.oc.b())
    }

    override fun m() {
        com.bytedance.sdk.commonsdk.biz.proguard.qc.b.a_5.f()
        h0.a.h()
        // logout is skipped when DJXSdk did not start, so only the local h0.a.h() step runs.
        if (DJXSdk.isStartSuccess()) {
            DJXSdk.service().logout(LogoutCallback())
        }
    }
}
