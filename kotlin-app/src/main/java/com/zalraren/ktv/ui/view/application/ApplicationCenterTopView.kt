/*
 * Builds an application screen's top bar from a layout resource. The Wi-Fi and settings buttons
 * open the system settings screens themselves, while the delete button only forwards to a
 * caller-supplied OnTopClickListener. initView runs from both constructors, finds the child views
 * and sets the network indicator once from NetUtil.getNetWorkState. Later changes must come
 * through setHaveNet, which drives the status image and a failure overlay.
 */
package com.zalraren.ktv.ui.view.application

import android.content.Context
import android.content.Intent
import android.provider.Settings
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView

import com.zalraren.ktv.R
import com.zalraren.ktv.extension.hasGone
import com.zalraren.ktv.extension.hasVisibility
import com.zalraren.ktv.utils.NetUtil
import com.zalraren.ktv.view.BorderScanRoundView
import com.zalraren.ktv.view.ImageAndTextRadioView
import com.zalraren.ktv.view.base.BaseImageAndTextLinearLayout
import com.zalraren.ktv.view.base.BaseLinearLayout
import com.dorrenor.base.BaseConstant

class ApplicationCenterTopView : BaseLinearLayout{
    constructor(context: Context):super(context){
        // Property initializers run before a secondary constructor body, so the null defaults
        // below never overwrite the views found here.
        initView()
    }

    constructor(context: Context,attributeSet: AttributeSet):super(context,attributeSet){
        initView()
    }

    private var mWifiScanRoundView: BorderScanRoundView? = null
    private var mSetUpScanRoundView: BorderScanRoundView? = null
    private var mDeleteScanRoundView: ImageAndTextRadioView? = null
    private var mIvWifiConnectFail: ImageView? = null
    private var mIvNetStatus: ImageView? = null
    private var onTopClickListener: OnTopClickListener? = null

    private fun initView(){
        LayoutInflater.from(getContext()).inflate(R.layout.view_application_center_top, this, true)
        mWifiScanRoundView = findViewById(R.id.view_wifi)
        mSetUpScanRoundView = findViewById(R.id.view_setup)
        mDeleteScanRoundView = findViewById(R.id.view_delete)
        mIvWifiConnectFail = findViewById(R.id.iv_delete)
        mIvNetStatus = findViewById(R.id.iv_net_status)

        //无线网络
        mWifiScanRoundView?.setOnClickListener(object : OnClickListener{
            override fun onClick(v: View?) {
                // A rapid repeat press reported by isFastDoubleClick is dropped, so the settings
                // screen is not started twice.
                if(BaseConstant.isFastDoubleClick()){
                    return
                }
                try {
                    var intent = Intent(Settings.ACTION_WIFI_SETTINGS)      //进入无线网络配置界面
                    // startActivity throws if no activity handles the action; the catch only logs
                    // the error, so the click then has no visible effect.
                    context.startActivity(intent)
                }catch (e: Exception){
                    e.printStackTrace()
                }
            }

        })

        //设置
        mSetUpScanRoundView?.setOnClickListener(object : OnClickListener{
            override fun onClick(v: View?) {
                if (BaseConstant.isFastDoubleClick()){
                    return
                }
                try {
                    var intent =Intent(Settings.ACTION_SETTINGS)            //进入设置界面
                    context.startActivity(intent)
                }catch (e: Exception){
                    e.printStackTrace()
                }
            }

        })

        //删除应用
        mDeleteScanRoundView?.setOnViewCLickListener(object : BaseImageAndTextLinearLayout.OnViewCLickListener{
            override fun onViewClick(view: View) {
                if (BaseConstant.isFastDoubleClick()){
                    return
                }
                // With no listener set, a delete click does nothing further.
                if(onTopClickListener!=null){
                   onTopClickListener?.onDeleteClick()
                }
            }
        })

        // Codes 0 and 2 show ic_is_internet_line, 1 shows the Wi-Fi icon without the overlay, and
        // -1 shows the Wi-Fi icon with the overlay; any other code matches no branch and leaves
        // the layout's images as they are.
        when(NetUtil.getNetWorkState(getContext())){
            0->{
                setHaveNet(true,false)              //有网络连接
            }
            1->{
                setHaveNet(false,true)              //无网络互联
            }
            2->{
                setHaveNet(true,false)              //有网络连接
            }
            -1->{
                setHaveNet(false,false)             //无有线连接、无无线连接
            }
        }
    }

    //设置无网络互联
    private fun setWifiConnect(isWifiConnect: Boolean){
        // The Wi-Fi icon is set in both cases; only the overlay depends on the flag.
        mIvNetStatus?.setImageResource(R.drawable.ic_application_wifi)
        if (isWifiConnect){
            hasGone(mIvWifiConnectFail)
        }else{
            hasVisibility(mIvWifiConnectFail)
        }
    }

    /**
     * 设置是否有网
     * @param isNetLine  是否有网络连接
     * @param isWifiConnect   是否有wifi链接
     */
    fun setHaveNet(isNetLine: Boolean,isWifiConnect: Boolean){
        //判断有网状态
        if (isNetLine){
            // isWifiConnect is ignored here, so setHaveNet(true, true) and setHaveNet(true, false)
            // give the same result.
            hasGone(mIvWifiConnectFail)
            //有网络连接
            mIvNetStatus?.setImageResource(R.drawable.ic_is_internet_line)
        }else{
            setWifiConnect(isWifiConnect)
        }
    }

    /**
     * Replaces both the label and the icon of the delete control; idDrawable must be a drawable
     * resource id.
     */
    fun setViewDeleteData(content:String,idDrawable: Int){
        mDeleteScanRoundView?.setImageText(content)
        mDeleteScanRoundView?.setImageResource(idDrawable)
    }


    fun setOnTopClickListener(onTopClickListener: OnTopClickListener){
        this.onTopClickListener = onTopClickListener
    }

    //点击删除按钮监听
    interface OnTopClickListener{
        fun onDeleteClick()
    }
}
