/*
 * Builds a home-screen top bar from the view_stand_top layout and wires its controls. The Wi-Fi
 * tile opens the system Wi-Fi settings. The sort, people, avatar, VIP and search controls each
 * start their own activity, and the camera tile passes its click to a listener set from outside.
 * Construction only inflates and binds; the host must call setUserData, setAlreadySum and
 * initWifiStatus to copy state from UserProvider and NetUtil into the views. Every view field is
 * nullable and filled in initView, so each update uses safe calls and does nothing for a view the
 * layout lacks.
 */
package com.zalraren.ktv.ui.view.home.stand

import android.content.Context
import android.content.Intent
import android.provider.Settings
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat

import com.zalraren.ktv.R
import com.zalraren.ktv.activity.AlreadyOrderedActivity
import com.zalraren.ktv.activity.SearchSongActivity
import com.zalraren.ktv.activity.UserInfoActivity
import com.zalraren.ktv.activity.VipUserAccountActivity
import com.zalraren.ktv.extension.hasGone
import com.zalraren.ktv.extension.hasVisibility
import com.zalraren.ktv.utils.GlideUtils
import com.zalraren.ktv.utils.NetUtil
import com.zalraren.ktv.view.BorderImageView
import com.zalraren.ktv.view.BorderScanRcRelativeLayout
import com.zalraren.ktv.view.BorderScanRoundView
import com.zalraren.ktv.view.ImageAndTextRadioView
import com.zalraren.ktv.view.MarqueeFocusTextView
import com.zalraren.ktv.view.base.BaseImageAndTextLinearLayout
import com.zalraren.ktv.view.base.BaseLinearLayout
import com.dorrenor.base.BaseConstant
import com.dorrenor.provider.UserProvider
import com.dorrenor.utils.StringUtils
import com.dorrenor.view.PxRelativeLayout

/**
 * Both constructors end in initView, so every field below is bound before any public method can
 * run.
 */
class StandTopView : BaseLinearLayout {

    private var mSortScanRoundView: BorderScanRoundView? = null
    private var mCameraScanRoundView: BorderScanRoundView? = null
    private var mPeopleScanRoundView: BorderScanRoundView? = null
    private var mWifiScanRoundView: BorderScanRoundView? = null
    private var mRlWifi: PxRelativeLayout? = null
    private var mSearchView: ImageAndTextRadioView? = null
    private var mIvHomeAvatar: AppCompatImageView? = null
    private var mTvContent: MarqueeFocusTextView? = null
    private var mTvAlreadySum: TextView? = null
    private var mIvVip: ImageView? = null
    private var mRLVip: BorderScanRcRelativeLayout? = null
    private var mRlLogin: PxRelativeLayout? = null
    private var mIvAvatar: BorderImageView? = null

    // 网络信号监听
    private var mIvNetStatus: ImageView? = null
    // wifi连接失败图片
    private var mIvWifiConnectFail: ImageView? = null

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView()
    }

    /**
     * Inflates with attachToRoot true, so the layout's views become children of this view and
     * findViewById on this view can find them.
     */
    private fun initView() {
        LayoutInflater.from(context).inflate(R.layout.view_stand_top, this, true)
        mSortScanRoundView = findViewById(R.id.view_sort)
        mCameraScanRoundView = findViewById(R.id.view_camera)
        mPeopleScanRoundView = findViewById(R.id.view_people)
        mWifiScanRoundView = findViewById(R.id.view_wifi)
        mRlWifi = findViewById(R.id.rl_wifi)
        mSearchView = findViewById(R.id.view_search)
        mIvHomeAvatar = findViewById(R.id.iv_home_avatar)
        mTvContent = findViewById(R.id.tv_content)
        mTvAlreadySum = findViewById(R.id.tv_already_sum)
        mIvVip = findViewById(R.id.iv_home_vip)
        mRLVip = findViewById(R.id.rl_vip)
        // 头像
        mRlLogin = findViewById(R.id.rl_login)
        mIvAvatar = findViewById(R.id.iv_avatar)
        // 网络信号监听
        mIvWifiConnectFail = findViewById(R.id.iv_delete)
        mIvNetStatus = findViewById(R.id.iv_net_status)

        // Most handlers below return early when BaseConstant.isFastDoubleClick() reports true.
        // This keeps a quick repeat press from launching the same screen twice.
        mWifiScanRoundView?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                if (BaseConstant.isFastDoubleClick()) {
                    return
                }
                // Any exception from launching the settings screen is printed and swallowed, so a
                // failed launch cannot crash the click handler.
                try {
                    val intent = Intent(Settings.ACTION_WIFI_SETTINGS)
                    context.startActivity(intent)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })
        mSortScanRoundView?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                if (BaseConstant.isFastDoubleClick()) {
                    return
                }
                // 已点列表
                AlreadyOrderedActivity.startActivity(context)
            }
        })
        mCameraScanRoundView?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                if (BaseConstant.isFastDoubleClick()) {
                    return
                }
                // 开启摄像头（视频）
                if (onViewClickListener != null) {
                    onViewClickListener?.onCameraSingClick(view)
                }
            }
        })

        mPeopleScanRoundView?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                if (BaseConstant.isFastDoubleClick()) {
                    return
                }
                // 用户信息
                UserInfoActivity.startActivity(context, false)
            }
        })
        // 头像
        mIvAvatar?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (BaseConstant.isFastDoubleClick()) {
                    return
                }
                // 用户信息
                UserInfoActivity.startActivity(context, false)
            }
        })

        // vip
        mRLVip?.setOnFocusChangeListener(object : BorderScanRcRelativeLayout.OnFocusChangeListener {
            override fun onFocus(focus: Boolean) {
                mTvContent?.setTextMarqueeFocus(focus)
                if (focus) {
                    mTvContent?.setTextColor(ContextCompat.getColor(context, R.color.vip_select_button_text))
                } else {
                    mTvContent?.setTextColor(ContextCompat.getColor(context, R.color.home_vip))
                }
            }
        })

        // Unlike the other handlers, this one has no fast-double-click check, so every click
        // starts VipUserAccountActivity.
        mRLVip?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // 进入VIP
                VipUserAccountActivity.startActivity(context)
            }
        })
        // 搜索
        mSearchView?.setOnViewCLickListener(object : BaseImageAndTextLinearLayout.OnViewCLickListener {
            override fun onViewClick(view: View) {
                if (BaseConstant.isFastDoubleClick()) {
                    return
                }
                // 搜索
                SearchSongActivity.startActivity(context)
            }
        })
    }

    // 确认wifi
    fun initWifiStatus() {
        // Makes the Wi-Fi container visible before choosing its icon. The host does not need to
        // show it separately.
        mRlWifi?.hasVisibility()
        // 判断 网络有没有连上
        val netWorkState = NetUtil.getNetWorkState(context);
        // 判断自己的网络状态
        when (netWorkState) {
            -1 -> setHaveNet(false, false)
            0 -> setHaveNet(true, false)
            1 -> setHaveNet(false, true)
            2 -> setHaveNet(true, false)
        }
    }

    // 网络信号监听
    fun setHaveNet(isNetLine: Boolean, isWifiConnect: Boolean) {
        if (isNetLine) {
            // 有线连接
            mIvWifiConnectFail?.hasGone()
            // 网络连接
            mIvNetStatus?.setImageResource(R.drawable.ic_is_internet_line)
        } else {
            // wifi连接
            setWifiConnect(isWifiConnect)
        }
    }

    /**
     * Always sets the Wi-Fi icon first, then toggles only the failure image. So after this call
     * the icon is Wi-Fi whatever the flag.
     */
    private fun setWifiConnect(isWifiConnect: Boolean) {
        // wifi连接
        mIvNetStatus?.setImageResource(R.drawable.ic_application_wifi)
        if (isWifiConnect) {
            // wifi连接
            mIvWifiConnectFail?.hasGone()
        } else {
            mIvWifiConnectFail?.hasVisibility()
        }
    }

    /**
     * Callback through which the host handles the camera tile, since this view does not open the
     * camera itself.
     */
    interface OnViewClickListener {
        fun onCameraSingClick(view: View)
    }

    /**
     * Holds at most one listener; setting a new one, or null, replaces the previous one.
     */
    private var onViewClickListener: OnViewClickListener? = null

    fun setOnViewClickListener(onViewClickListener: OnViewClickListener?) {
        this.onViewClickListener = onViewClickListener
    }

    /**
     * Builds the VIP line as the status-specific description, then the spacing string, then the
     * channel VIP message passed through getNotNullParam. Status 0 uses vip_home_desc_three, 1
     * uses four, 2 uses one and 3 uses two. Any other status leaves the previous text in place.
     */
    private fun updateVipTitleDescStatus() {
        val vipStatus = UserProvider.getInstance().getVipStatus()
        when (vipStatus) {
            0 -> {
                mTvContent?.apply {
                    val stringBuilder = StringUtils.getStringBuilder()
                    stringBuilder.append(context.getString(R.string.vip_home_desc_three))
                    stringBuilder.append(context.getString(R.string.content_space))
                    stringBuilder.append(StringUtils.getNotNullParam(UserProvider.getInstance().getChannelVipMessage()))
                    text = stringBuilder
                }
            }

            1 -> {
                mTvContent?.apply {
                    val stringBuilder = StringUtils.getStringBuilder()
                    stringBuilder.append(context.getString(R.string.vip_home_desc_four))
                    stringBuilder.append(context.getString(R.string.content_space))
                    stringBuilder.append(StringUtils.getNotNullParam(UserProvider.getInstance().getChannelVipMessage()))
                    text = stringBuilder
                }
            }

            2 -> {
                mTvContent?.apply {
                    val stringBuilder = StringUtils.getStringBuilder()
                    stringBuilder.append(context.getString(R.string.vip_home_desc_one))
                    stringBuilder.append(context.getString(R.string.content_space))
                    stringBuilder.append(StringUtils.getNotNullParam(UserProvider.getInstance().getChannelVipMessage()))
                    text = stringBuilder
                }
            }

            3 -> {
                mTvContent?.apply {
                    val stringBuilder = StringUtils.getStringBuilder()
                    stringBuilder.append(context.getString(R.string.vip_home_desc_two))
                    stringBuilder.append(context.getString(R.string.content_space))
                    stringBuilder.append(StringUtils.getNotNullParam(UserProvider.getInstance().getChannelVipMessage()))
                    text = stringBuilder
                }
            }
        }
    }

    /**
     * Logged in: the avatar image is shown and loaded through GlideUtils, with
     * ic_default_user_avatar as the fallback, and the login layout is hidden. Logged out: the
     * avatar is hidden, the login layout is shown and the home avatar icon is reset.
     */
    fun resetLoginStatus() {
        if (UserProvider.getInstance().isLogin()) {
            mIvAvatar?.hasVisibility()
            mRlLogin?.hasGone()
            GlideUtils.displayAvatar(
                    mIvAvatar,
                    UserProvider.getInstance().getUserAvatar(), R.drawable.ic_default_user_avatar
            )
        } else {
            mIvAvatar?.hasGone()
            mRlLogin?.hasVisibility()
            mIvHomeAvatar?.setImageResource(R.drawable.ic_home_people)
        }
    }

    /**
     * The count label is visible only for a non-empty value other than "0". For example, "3" shows
     * "3", while "" or "0" hides the label and stores "0" as its text.
     */
    fun setAlreadySum() {
        val alreadySum = UserProvider.getInstance().getAlreadySongSum()
        if (StringUtils.isEmpty(alreadySum)) {
            mTvAlreadySum?.hasGone()
            mTvAlreadySum?.text = "0"
        } else {
            if (alreadySum == "0") {
                mTvAlreadySum?.hasGone()
                mTvAlreadySum?.text = "0"
            } else {
                mTvAlreadySum?.hasVisibility()
                mTvAlreadySum?.text = alreadySum
            }
        }
    }

    /**
     * Refreshes, in order, the VIP description, the login and avatar state, and the VIP badge. The
     * badge shows the renew image for VIP users and the open image for everyone else.
     */
    fun setUserData() {
        updateVipTitleDescStatus()
        resetLoginStatus()
        if (UserProvider.getInstance().isVipUser()) {
            // 续费
            mIvVip?.setImageResource(R.mipmap.vip_renew)
        } else {
            // 开通
            mIvVip?.setImageResource(R.mipmap.vip_start)
        }
    }

    /**
     * Returns true if any of the six focusable controls has focus. The search view answers through
     * its own hasViewFocus; the avatar image is not checked.
     */
    fun hasViewFocus(): Boolean {
        return mSortScanRoundView?.hasFocus() == true ||
                mCameraScanRoundView?.hasFocus() == true ||
                mPeopleScanRoundView?.hasFocus() == true ||
                mSearchView?.hasViewFocus() == true ||
                mWifiScanRoundView?.hasFocus() == true ||
                mRLVip?.hasFocus() == true
    }
}
