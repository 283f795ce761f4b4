package com.bytedance.sdk.commonsdk.biz.proguard.login

import android.text.TextUtils
import com.bytedance.sdk.commonsdk.biz.proguard.popup.DialogHelper
import com.bytedance.sdk.commonsdk.biz.proguard.session.UserManager
import com.bytedance.sdk.commonsdk.biz.proguard.storage.SpHelper
import com.elvolio.xianying.bean.User

/**
 * The login state: the user's token, kept in storage, and the user through [UserManager]. A login
 * or logout is told to every registered [LoginListener].
 */
class LoginManager private constructor() {

    /** Told when the user logs in or out (MainActivity, the task and "my" tabs). */
    interface LoginListener {
        fun onLogin()
        fun onLogout()
    }

    private val listeners = mutableListOf<LoginListener>()

    fun getToken(): String? = SpHelper.getString(SP_KEY_TOKEN, "").ifEmpty { null }

    fun isLogin(): Boolean = !TextUtils.isEmpty(getToken())

    fun isLoggedIn(): Boolean = isLogin()

    val login: Boolean get() = isLogin()

    /** Saves the token and user the server gave at login, closes the login dialogs and tells the listeners. */
    fun login(token: String, user: User?) {
        SpHelper.putString(SP_KEY_TOKEN, token)
        UserManager.saveUser(user)
        DialogHelper.closeAll()
        listeners.toList().forEach { it.onLogin() }
    }

    fun logout() {
        SpHelper.remove(SP_KEY_TOKEN)
        UserManager.clearCache()
        listeners.toList().forEach { it.onLogout() }
    }

    fun addLoginListener(listener: LoginListener) {
        if (!listeners.contains(listener)) listeners.add(listener)
    }

    fun removeLoginListener(listener: LoginListener) {
        listeners.remove(listener)
    }

    companion object {
        private const val SP_KEY_TOKEN = "sp_key_token"
        private val instance = LoginManager()

        @JvmStatic
        fun getInstance(): LoginManager = instance

        @JvmStatic
        fun get(): LoginManager = instance
    }
}
