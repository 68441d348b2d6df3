/*
 * Forwards a pay order to the DangBei payment screen and then closes itself. The companion's
 * startActivity packs a PayOrderEntity as a Serializable extra under DANGBEI_PAY. initActivity
 * reads that extra back, turns the order fields into the string extras DangBeiPayActivity reads,
 * and launches that activity for a result. The activity finishes itself on any pause, or when a
 * WebSocket event named "pay_success" arrives on the main thread.
 */
package com.zalraren.ktv.activity

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import com.zalraren.ktv.R
import com.zalraren.ktv.databinding.ActivityHandlerDangbeiPayBinding
import com.zalraren.ktv.ui.viewmodel.vip.entity.PayOrderEntity
import com.dangbei.dangbeipaysdknew.DangBeiPayActivity
import com.dorrenor.base.BaseActivity
import com.dorrenor.event.WebSocketDataEvent
import com.dorrenor.provider.UserProvider
import com.dorrenor.utils.StringUtils
import java.io.Serializable
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class DangBeiPayHandlerActivity : BaseActivity<ActivityHandlerDangbeiPayBinding>() {

    /**
     * The order read from the launch intent; it is only used while building the payment intent in
     * initActivity.
     */
    private var mData: PayOrderEntity? = null

    override fun getLayoutId(): Int = R.layout.activity_handler_dangbei_pay

    override fun isShouldRegisterEventBus(): Boolean = true

    override fun onCreateViewFront() {
        // 低于8.0时设为横屏
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            // Landscape is forced only below API 26; newer versions keep the orientation they
            // already have.
            this.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        }
    }

    override fun translucentStatusBar(): Boolean = true

    override fun initActivity(savedInstanceState: Bundle?) {
        if (intent == null) {
            finish()
            return
        }

        // A missing extra gives null and closes the screen at once, while an extra of some other
        // type would make this cast throw.
        mData = intent.getSerializableExtra(DANGBEI_PAY) as PayOrderEntity?
        if (mData == null) {
            finish()
            return
        }


        //构建意图 以activityforResult 的方式跳转
        val intent = Intent()
        intent.setClass(this@DangBeiPayHandlerActivity, DangBeiPayActivity::class.java)

        //产品id
        intent.putExtra("PID", StringUtils.getNotNullParam(mData?.ordersinfo?.packageid))
        //产品名称
        intent.putExtra("Pname", StringUtils.getNotNullParam(mData?.ordersinfo?.productname))
        //产品价格
        intent.putExtra("Pprice", StringUtils.getNotNullParam(((mData?.ordersinfo?.ordersprice ?: 0.0) / 100.0).toString()))
        //产品描述
        intent.putExtra("Pdesc", StringUtils.getNotNullParam(mData?.ordersinfo?.ordersdesc))
        //订单号
        intent.putExtra("order", StringUtils.getNotNullParam(mData?.ordersinfo?.orderscode))
        //渠道号
        intent.putExtra("Pchannel", UserProvider.getInstance().userChannel)
        // isauto is turned into a string through the template, so the extra is always a String
        // whatever type isauto has.
        val isContract =   mData?.ordersinfo?.isauto
        intent.putExtra("isContract", "${StringUtils.getNotNullParam(isContract)}") //是否包月签约

        //启动activity
        startActivityForResult(intent, 0)
    }

    /**
     * Any pause finishes this screen, including the pause caused by opening the payment activity,
     * so it does not stay in the back stack.
     */
    override fun onPause() {
        super.onPause()
        finish()
    }

    /**
     * webSocket 返回回调消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(webSocketDataEvent: WebSocketDataEvent?) {
        webSocketDataEvent?.let {
            // Only the "pay_success" event closes the screen; every other event and a null event
            // are ignored.
            if (it.event.equals("pay_success")) {
                finish()
            }
        }
    }

    companion object {

        const val DANGBEI_PAY = "DANGBEI_PAY"

        /**
         * A null context starts nothing, and a null entity reaches initActivity as a missing
         * extra, which finishes the screen.
         */
        fun startActivity(context: Context?, payOrderEntity: PayOrderEntity?) {
            val intent = Intent(context, DangBeiPayHandlerActivity::class.java)
            intent.putExtra(DANGBEI_PAY, payOrderEntity as Serializable?)
            context?.startActivity(intent)
        }
    }
}
