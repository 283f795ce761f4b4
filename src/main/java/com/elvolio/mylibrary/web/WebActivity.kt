/*
 * Opens a web page from the url and title extras that start puts in the intent, under a title bar.
 * When the title extra is empty or missing, the page's own title fills the bar once the web view
 * reports it. Back steps through the page history before it closes the screen, and the web view is
 * destroyed with the activity.
 */
package com.elvolio.mylibrary.web

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import com.bytedance.sdk.commonsdk.biz.proguard.titlebar.TitleBarListener
import com.elvolio.mylibrary.views.titltbar.TitleBar
import com.elvolio.xianying.R

/** Shows a web page under a title bar: the given title, or the page's own when none is given. */
class WebActivity : AppCompatActivity() {
    private lateinit var webView: WebView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web)
        val titleBar = findViewById<TitleBar>(R.id.web_title_bar)!!
        val title = intent.getStringExtra(KEY_TITLE)
        titleBar.setTitle(title)
        titleBar.setOnTitleBarListener(object : TitleBarListener {
            override fun onBackClick(titleBar: TitleBar?) {
                onBackPressed()
            }
        })
        webView = findViewById<WebView>(R.id.web_view)!!
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.webViewClient = WebViewClient()
        webView.webChromeClient = object : WebChromeClient() {
            override fun onReceivedTitle(view: WebView?, pageTitle: String?) {
                // Checks the title read in onCreate, so a given title is never replaced; an empty
                // string counts as none, which is start's default.
                if (TextUtils.isEmpty(title)) titleBar.setTitle(pageTitle)
            }
        }
        // A null url loads nothing and leaves the page blank.
        intent.getStringExtra(KEY_URL)?.let { webView.loadUrl(it) }
    }

    /**
     * Both the title bar's back button and the system back come here.
     */
    override fun onBackPressed() {
        if (webView.canGoBack()) webView.goBack() else super.onBackPressed()
    }

    override fun onDestroy() {
        webView.destroy()
        super.onDestroy()
    }

    companion object {
        const val KEY_URL = "url"
        const val KEY_TITLE = "title"

        fun start(context: Context, url: String?, title: String? = "") {
            context.startActivity(Intent(context, WebActivity::class.java)
                .putExtra(KEY_URL, url)
                .putExtra(KEY_TITLE, title))
        }
    }
}
