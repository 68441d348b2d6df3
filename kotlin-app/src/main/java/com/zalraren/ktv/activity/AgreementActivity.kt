/*
 * Shows the user agreement and the privacy policy in a WebView, switching pages as D-pad focus
 * moves between the two tabs. Focusing tvUser or tvPrivacy records the choice in mSelectType,
 * highlights that tab and loads its page from DOCS_URL. The WebView's key hook sends left and
 * right presses back to the tabs, and sends up to the current tab once the page is scrolled to the
 * top.
 */
package com.zalraren.ktv.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View.OnFocusChangeListener
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import com.zalraren.ktv.R
import com.zalraren.ktv.databinding.ActivityAgreementBinding
import com.dorrenor.base.BaseActivity

class AgreementActivity : BaseActivity<ActivityAgreementBinding>() {

    companion object {

        //用户协议
        const val USER_AGREEMENT = 1

        //隐私政策
        const val PRIVACY_AGREEMENT = 2

        // The agreement pages' host; the setting ktv.docs.url points it elsewhere.
        private val DOCS_URL = System.getProperty("ktv.docs.url", "http://docs.example")

        fun startActivity(context: Context?) {
            val intent = Intent(context, AgreementActivity::class.java)
            context?.startActivity(intent)
        }
    }

    /**
     * Which page is showing, set only by the tab focus listeners; the up-key handling reads it to
     * pick which tab gets focus back.
     */
    private var mSelectType = USER_AGREEMENT

    override fun initActivity(savedInstanceState: Bundle?) {
        initWebView()
        mBinding.apply {
            // Focus, not clicking, switches pages: the focused tab gets the selected background,
            // the other is cleared, and the page URL is DOCS_URL plus a fixed path.
            tvUser.onFocusChangeListener = OnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    mSelectType = USER_AGREEMENT
                    tvUser.setBackgroundResource(R.drawable.agreement_select_ground)
                    tvPrivacy.setBackgroundResource(R.drawable.transparent_radios)
                    viewWeb.loadUrl(DOCS_URL + "/agreement.jsp")
                }
            }
            tvPrivacy.onFocusChangeListener = OnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    mSelectType = PRIVACY_AGREEMENT
                    tvPrivacy.setBackgroundResource(R.drawable.agreement_select_ground)
                    tvUser.setBackgroundResource(R.drawable.transparent_radios)
                    viewWeb.loadUrl(DOCS_URL + "/privacy.jsp")
                }
            }
            tvUser.setOnClickListener {

            }

            tvPrivacy.setOnClickListener {

            }
        }
        // If tvUser gains focus here, its listener runs, so the first tab starts highlighted and
        // the user agreement is requested again.
        mBinding.tvUser.requestFocus()
    }


    private fun initWebView() {
        val webSettings: WebSettings? = mBinding.viewWeb.settings
        webSettings?.setSupportZoom(false)
        webSettings?.useWideViewPort = true
        webSettings?.loadWithOverviewMode = true
        webSettings?.defaultTextEncodingName = "utf-8"
        webSettings?.loadsImagesAutomatically = true
        webSettings?.javaScriptEnabled = true
        mBinding.viewWeb.webViewClient = object : WebViewClient() {
            // Every followed link is loaded into this same WebView, and returning true tells the
            // WebView not to load the URL itself.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                mBinding.viewWeb.loadUrl(url)
                return true
            }

            // Returning true consumes the key; left and right consume it only when the target tab
            // lacks focus, otherwise the key goes to default handling.
            override fun shouldOverrideKeyEvent(view: WebView?, event: KeyEvent?): Boolean {
                when (event?.keyCode) {
                    KeyEvent.KEYCODE_DPAD_LEFT -> {
                       //左键
                        if (!mBinding.tvUser.hasFocus()) {
                            mBinding.tvUser.requestFocus()
                            return true
                        }
                    }
                    KeyEvent.KEYCODE_DPAD_RIGHT -> {
                        //右键
                        if (!mBinding.tvPrivacy.hasFocus()) {
                            mBinding.tvPrivacy.requestFocus()
                            return true
                        }
                    }
                    KeyEvent.KEYCODE_DPAD_UP -> {
                       //上键
                        if (mBinding.viewWeb.scrollY == 0) {
                            if (mSelectType == USER_AGREEMENT) {
                                if (!mBinding.tvUser.hasFocus()) {
                                    mBinding.tvUser.requestFocus()
                                    return true
                                }
                            } else {
                                if (!mBinding.tvPrivacy.hasFocus()) {
                                    mBinding.tvPrivacy.requestFocus()
                                    return true
                                }
                            }
                        }
                    }
                }
                return super.shouldOverrideKeyEvent(view, event)
            }
        }
        mBinding.viewWeb.loadUrl(DOCS_URL + "/agreement.jsp")
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_agreement
    }


}
