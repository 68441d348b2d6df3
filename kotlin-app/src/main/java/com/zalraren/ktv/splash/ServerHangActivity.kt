/*
 * Shows a full-screen notice whose title and description arrive as intent extras under
 * SERVICE_TITLE and SERVICE_DESC. The companion startActivity packs the two strings, and
 * initActivity reads them back into the bound text views. When Constant.isMLXYPrivate() holds, the
 * logo image is replaced with app_logo.
 */
package com.zalraren.ktv.splash

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.zalraren.ktv.R
import com.zalraren.ktv.base.Constant
import com.zalraren.ktv.databinding.ActivityServerHangBinding
import com.dorrenor.base.BaseActivity
import com.dorrenor.utils.StringUtils

class ServerHangActivity : BaseActivity<ActivityServerHangBinding>() {

    companion object {
        const val SERVICE_TITLE = "SERVICE_TITLE"
        const val SERVICE_DESC = "SERVICE_DESC"

        fun startActivity(context: Context?, title: String?, desc: String?) {
            val intent = Intent(context, ServerHangActivity::class.java)
            intent.putExtra(SERVICE_TITLE, title)
            intent.putExtra(SERVICE_DESC, desc)
            // A null context makes this a no-op: the intent is built but never started.
            context?.startActivity(intent)
        }
    }

    private var mTitle: String? = null
    private var mDesc: String? = null

    override fun getLayoutId(): Int = R.layout.activity_server_hang

    override fun initActivity(savedInstanceState: Bundle?) {
        mTitle = intent.getStringExtra(SERVICE_TITLE)
        mDesc = intent.getStringExtra(SERVICE_DESC)

        mBinding.run {
            tvTitle.text = StringUtils.getNotNullParam(mTitle)
            tvTitleDesc.text = StringUtils.getNotNullParam(mDesc)
            if (Constant.isMLXYPrivate()) {
                ivLogo.setImageResource(R.mipmap.app_logo)
            }
        }
    }
}
