/*
 * Shows a payment dialog with QR codes for the order passed to setData. initViews finds the two
 * PayDialogView panels, sets both to the same title, and calls initPayTypeData. That method reads
 * the pay type and the order's qrurls entries to decide which panel shows which code and which
 * panel is hidden. setData only stores values, so it has to run before the views are built,
 * because initViews reads the stored fields once. No refresh follows a later call.
 */
package com.zalraren.ktv.dialog

import android.view.View
import android.widget.RelativeLayout
import androidx.fragment.app.FragmentManager
import com.zalraren.ktv.R
import com.zalraren.ktv.extension.hasGone
import com.zalraren.ktv.ui.view.pay.PayDialogView
import com.zalraren.ktv.ui.viewmodel.vip.entity.PayOrderEntity
import com.zalraren.ktv.utils.QrCodeUtils
import com.dorrenor.base.BaseDialog
import com.dorrenor.manager.ScreenManager
import com.dorrenor.utils.StringUtils
import com.dorrenor.view.PxRelativeLayout
import org.koin.java.KoinJavaComponent

/**
 * 支付二维码弹窗
 */
class PayCameraDialog : BaseDialog() {
    //屏幕管理器
    private val mScreenManager: ScreenManager by KoinJavaComponent.inject(ScreenManager::class.java)

    //微信控制器
    private var mViewPayWeChat: PayDialogView? = null

    //支付宝控制器
    private var mViewPayAliPay: PayDialogView? = null

    //支付数据
    private var mData: PayOrderEntity? = null

    //支付标题
    private var mPayTitle: String? = null

    //支付金额
    private var mPayMoney = 0

    //支付方式
    private var mPayType = 0
    override fun getLayoutId(): Int {
        return R.layout.dialog_all_pay
    }

    override fun initViews(v: View) {
        mViewPayWeChat = v.findViewById(R.id.view_pay_left)
        mViewPayAliPay = v.findViewById(R.id.view_pay_right)
        // getNotNullParam guards both panels against a null title, which stays null if setData was
        // never called.
        mViewPayWeChat?.setPayDesc(StringUtils.getNotNullParam(mPayTitle))
        mViewPayAliPay?.setPayDesc(StringUtils.getNotNullParam(mPayTitle))
        initPayTypeData()
    }

    private fun initPayTypeData() {
        // Pay types other than 0 and 1 fall through, so the panels keep only their descriptions.
        when (mPayType) {
            //微信和支付宝支付
            0 -> {
                if (null != mData?.qrurls) {
                    // With exactly one entry, its codetype picks the one panel to fill and the
                    // other is hidden. An unknown or null codetype hides nothing and fills
                    // nothing.
                    if (1 == mData?.qrurls?.size) {
                        val data = mData?.qrurls?.get(0)
                        if (null != data?.codetype) {
                            if (1 == data.codetype) {
                                mViewPayAliPay?.hasGone()
                                // The QR side is 164 scaled by the screen manager's width ratio
                                // and truncated. A ratio of 1.5 gives 246.
                                val qrcodeBitmap =
                                    QrCodeUtils.createQRCode(
                                        mData?.qrurls?.get(0)?.code_url,
                                        (164 * mScreenManager.getWidthRadio()).toInt()
                                    )
                                // The price is shown as its integer text, so 30 becomes "30".
                                mViewPayWeChat?.setPayMoney(mPayMoney.toString())
                                mViewPayWeChat?.setPayCameraImage(qrcodeBitmap)
                            } else if (2 == data.codetype) {
                                mViewPayWeChat?.hasGone()
                                mViewPayAliPay?.setPayMoney(mPayMoney.toString())
                                // Codetype 2 goes to a web view by URL instead of a generated
                                // bitmap.
                                mViewPayAliPay?.setPayCameraWebView(
                                    mData?.qrurls?.get(
                                        0
                                    )?.code_url
                                )
                            }
                        }
                    } else {
                        // Zero entries also end up here: the loop does nothing and both panels
                        // stay visible but empty. With several entries of one codetype, the last
                        // entry overwrites the earlier ones.
                        mData?.qrurls!!.forEach {
                            when (it?.codetype) {
                                1 -> {
                                    val qrcodeBitmap =
                                        QrCodeUtils.createQRCode(
                                            it?.code_url,
                                            (164 * mScreenManager.getWidthRadio()).toInt()
                                        )
                                    mViewPayWeChat?.setPayMoney(mPayMoney.toString())
                                    mViewPayWeChat?.setPayCameraImage(qrcodeBitmap)
                                }
                                2 -> {
                                    mViewPayAliPay?.setPayMoney(mPayMoney.toString())
                                    mViewPayAliPay?.setPayCameraWebView(it?.code_url)
                                }
                            }
                        }
                    }
                }
            }
            //单支付paypal
            1 -> {
                // PayPal uses only the left panel. It is switched to its PayPal view and centred
                // in the parent.
                mViewPayAliPay?.hasGone()
                mViewPayWeChat?.showPayPalView()
                val layLayoutParams =
                    mViewPayWeChat?.layoutParams as PxRelativeLayout.LayoutParams
                layLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT)
                mViewPayWeChat?.layoutParams = layLayoutParams
                if (null != mData?.qrurls) {
                    if (1 == mData?.qrurls?.size) {
                        val data = mData?.qrurls?.get(0)
                        if (null != data?.codetype) {
                            // Only codetype 3 is drawn here. Any other single entry leaves the
                            // centred panel without a code.
                            if (3 == data.codetype) {
                                val qrcodeBitmap =
                                    QrCodeUtils.createQRCode(
                                        mData?.qrurls?.get(0)?.code_url,
                                        (164 * mScreenManager.getWidthRadio()).toInt()
                                    )
                                // Label and icon are replaced with PayPal ones, and the price gets
                                // the single-payment suffix string.
                                mViewPayWeChat?.setPayTextAndIcon(
                                    getString(R.string.vip_pay_pal_money),
                                    R.drawable.ic_pay_pal
                                )
                                mViewPayWeChat?.setPayMoney(
                                    mPayMoney.toString(),
                                    getString(R.string.vip_pay_single)
                                )
                                mViewPayWeChat?.setPayCameraImage(qrcodeBitmap)
                            }
                        }
                    } else {
                        // Entries of codetypes other than 3 are skipped. A later codetype 3 entry
                        // overwrites an earlier one.
                        mData?.qrurls!!.forEach {
                            when (it?.codetype) {
                                3 -> {
                                    val qrcodeBitmap =
                                        QrCodeUtils.createQRCode(
                                            it?.code_url,
                                            (164 * mScreenManager.getWidthRadio()).toInt()
                                        )
                                    mViewPayWeChat?.setPayTextAndIcon(
                                        getString(R.string.vip_pay_pal_money),
                                        R.drawable.ic_pay_pal
                                    )
                                    mViewPayWeChat?.setPayMoney(
                                        mPayMoney.toString(),
                                        getString(R.string.vip_pay_single)
                                    )
                                    mViewPayWeChat?.setPayCameraImage(qrcodeBitmap)
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 设置数据
     *
     * @param data 数据实体类
     */
    fun setData(
        payTitle: String?,
        price: Int,
        payType: Int,
        data: PayOrderEntity?
    ): PayCameraDialog {
        mData = data
        mPayTitle = payTitle
        mPayMoney = price
        mPayType = payType
        // Returns this so the call can be chained after show.
        return this
    }

    companion object {
        private val TAG = PayCameraDialog::class.java.simpleName

        //支付方式-微信
        const val PAY_WE_CHAT = 1

        //支付方式-支付宝
        const val PAY_ALI_PAY = 2

        //支付方式-paypal
        const val PAY_PAY_PAL = 3

        /**
         * 显示二维码弹窗
         *
         * @param fm 管理器
         */
        fun show(fm: FragmentManager?): PayCameraDialog {
            val dia = PayCameraDialog()
            // With a null manager the dialog is created but never shown, and it is still returned.
            if (null != fm) {
                dia.show(fm, TAG)
            }
            return dia
        }
    }
}
