/*
 * Shows no content of its own and only routes. The network callback runs off the main thread, so
 * each outcome returns through runOnUiThread before it shows UI or finishes. Each of these ends
 * the activity: a bad URL, a network failure, or a reply without status 200.
 */
package com.zalraren.ktv.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.google.gson.Gson
import com.zalraren.ktv.R
import com.zalraren.ktv.base.BaseTranslucentActivity
import com.zalraren.ktv.databinding.ActivityHandlerShopDetailBinding
import com.zalraren.ktv.ui.view.shop.entity.ShopResultEntity
import com.dorrenor.utils.ToastUtils
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.IOException

/** Fetches a shop tile's link (a ShopResultEntity reply), then opens ShopDetailActivity and closes. */
class ShopDetailHandlerActivity : BaseTranslucentActivity<ActivityHandlerShopDetailBinding>() {

    companion object {
        const val SHOP_LINK: String = "SHOP_LINK"

        /**
         * A null context does nothing. A null link still starts the activity, which then closes at
         * once.
         */
        fun startActivity(context: Context?, link: String?) {
            val intent = Intent(context, ShopDetailHandlerActivity::class.java)
            intent.putExtra(SHOP_LINK, link)
            context?.startActivity(intent)
        }
    }

    override fun initActivity(savedInstanceState: Bundle?) {
        val link = intent.getStringExtra(SHOP_LINK)
        // A null link becomes an empty URL. OkHttp rejects empty or malformed URLs with
        // IllegalArgumentException, which turns into null here so the activity finishes without a
        // request.
        val request = try { Request.Builder().url(link ?: "").build() } catch (e: IllegalArgumentException) { null }
        if (request == null) {
            finish()
            return
        }
        OkHttpClient().newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                runOnUiThread { finish() }
            }

            override fun onResponse(call: Call, response: Response) {
                // A body that can't be read or parsed becomes a null entity instead of throwing on
                // the network thread, and it then falls into the toast branch.
                val entity = runCatching { Gson().fromJson(response.body()?.string(), ShopResultEntity::class.java) }.getOrNull()
                runOnUiThread {
                    if (entity?.status_code == "200") {
                        ShopDetailActivity.startActivity(this@ShopDetailHandlerActivity, entity.data)
                    } else {
                        // When there is no entity or no message, showToast shows nothing because
                        // it skips empty text, so the activity just closes.
                        ToastUtils.showToast(entity?.msg)
                    }
                    finish()
                }
            }
        })
    }

    override fun getLayoutId(): Int = R.layout.activity_handler_shop_detail
}
