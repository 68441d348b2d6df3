/*
 * Shows one shop item's detail screen from a ShopDetailEntity passed in the launching Intent. The
 * companion startActivity packs the entity as a Serializable extra, and initActivity reads it back
 * before filling the views. It sets the title, the current and struck-through original prices, and
 * a QR code image, then hands the item's image list to a vertical RecyclerView adapter.
 */
package com.zalraren.ktv.activity

import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalraren.ktv.R
import com.zalraren.ktv.base.Constant
import com.zalraren.ktv.databinding.ActivityShopDetailBinding
import com.zalraren.ktv.ui.view.adapter.ShopDetailAdapter
import com.zalraren.ktv.ui.view.shop.entity.ShopDetailEntity
import com.zalraren.ktv.utils.QrCodeUtils
import com.dorrenor.base.BaseActivity
import com.dorrenor.manager.ScreenManager
import com.dorrenor.utils.StringUtils
import org.koin.java.KoinJavaComponent
import java.io.Serializable
import java.math.BigDecimal

class ShopDetailActivity : BaseActivity<ActivityShopDetailBinding>() {
    companion object{
        const val SHOP_DETAIL_DATA: String = "SHOP_DETAIL_DATA"
        /**
         * If context is null, no activity is started; the entity must be Serializable or the cast
         * fails.
         */
        fun startActivity(context: Context?, data: ShopDetailEntity?){
            val intent = Intent(context, ShopDetailActivity::class.java)
            intent.putExtra(SHOP_DETAIL_DATA, data as Serializable?)
            context?.startActivity(intent)
        }
    }
    private var mShopDetailEntity: ShopDetailEntity? = null
    private val mShopDetailAdapter: ShopDetailAdapter by lazy { ShopDetailAdapter(this, 1) }
    /**
     * The screen size helper comes from Koin and is resolved on first use, which is when the QR
     * code size is computed.
     */
    private val mScreenManager: ScreenManager by KoinJavaComponent.inject(ScreenManager::class.java)

    override fun initActivity(savedInstanceState: Bundle?) {
        // This is null when the extra is missing. Every later field read then falls back to an
        // empty text or a zero price instead of failing.
        mShopDetailEntity = intent.getSerializableExtra(SHOP_DETAIL_DATA) as ShopDetailEntity?
        val layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        mBinding.apply {
            // The camera description is replaced only when that build check returns true;
            // otherwise the layout's text stays.
            if (Constant.isMLXYPrivate()) tvCameraDesc.text = StringUtils.getNotNullParam(getString(R.string.we_chat_camera_mlxy_go))
            tvOriginalPrice.apply {
                // Gives the original price a strike-through line across its text.
                paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
            }
            tvTitle.text = StringUtils.getNotNullParam(mShopDetailEntity?.name)
            // Prices are converted from cents with the decimal point moved two places, so 1999
            // shows as "19.99" and 2000 as "20"; a null price shows "0".
            tvNowPrice.text = StringUtils.getNotNullParam(BigDecimal(mShopDetailEntity?.price?.toInt() ?: 0).movePointLeft(2).stripTrailingZeros().toPlainString())
            tvOriginalPrice.text = StringUtils.getStringBuilder().append("原价:")
                .append(StringUtils.getNotNullParam(BigDecimal(mShopDetailEntity?.originalprice?.toInt() ?: 0).movePointLeft(2).stripTrailingZeros().toPlainString()).toString())
                .toString()

            // The QR code's side is 124 scaled by the screen width ratio, so a ratio of 1.5 gives
            // 186. If no bitmap is returned, the ImageView keeps its layout content.
            QrCodeUtils.createQRCode(mShopDetailEntity?.qrcode, (mScreenManager.getWidthRadio() * 124).toInt())?.let { bitmap ->
                ivQrCode.setImageBitmap(bitmap)
            }
            recyclerView.layoutManager = layoutManager
            recyclerView.adapter = mShopDetailAdapter

            // The adapter is attached first, then given the image list, which may be null.
            mShopDetailAdapter.refreshAdapter(mShopDetailEntity?.images)
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_shop_detail

    override fun translucentStatusBar(): Boolean = true

}
