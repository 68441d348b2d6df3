/*
 * Reads a catalogue code from the launch intent, requests that catalogue through
 * VarietyMoreViewModel and draws the single returned area with the base class's setViewData. A
 * loading dialog is shown before the request and dismissed in the callback, whatever the outcome.
 * addViewFront puts a SongTopView and a thin divider line into the root container, and the top
 * view's count is refreshed on each resume.
 */
package com.zalraren.ktv.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.zalraren.ktv.R
import com.zalraren.ktv.base.BaseDynamicActivity
import com.zalraren.ktv.databinding.ActivityVarietyMoreBinding
import com.zalraren.ktv.ui.view.song.SongTopView
import com.zalraren.ktv.ui.viewmodel.home.entity.HomeBodyDataAreaEntity
import com.zalraren.ktv.ui.viewmodel.variety.VarietyMoreCallBack
import com.zalraren.ktv.ui.viewmodel.variety.VarietyMoreViewModel
import com.dorrenor.utils.ToastUtils
import org.koin.androidx.viewmodel.ext.android.getViewModel

class VarietyHotMoreActivity : BaseDynamicActivity<ActivityVarietyMoreBinding>() {

    /**
     * Set from the "code" extra in initActivity; if the extra is absent it stays null and is
     * passed to the view model as null.
     */
    private var mCode : String ?= null

    private val mViewModel: VarietyMoreViewModel by lazy(LazyThreadSafetyMode.NONE) { getViewModel<VarietyMoreViewModel>() }

    private var mViewSongTop : SongTopView ? = null

    /**
     * On failure only the message is toasted; on success with null data nothing is drawn.
     */
    private var mVarietyMoreCallBack  : VarietyMoreCallBack = object : VarietyMoreCallBack{
        override fun catalogueListMoreCallBack(data: HomeBodyDataAreaEntity?, msg: String?, isSuccess: Boolean) {
            dismissHttpDialog()
            if (!isSuccess){
                ToastUtils.showToast(msg)
            }else{
                if (data != null){
                    // Wraps the one returned area in a list because setViewData takes a list.
                    var list : ArrayList<HomeBodyDataAreaEntity> = ArrayList()
                    list.add(data)
                    setViewData(list)
                    // isSuccess is always true on this branch.
                    addBackButton(isSuccess)
                }
            }
        }
    }


    companion object {
        /**
         * The extra key "code" must match the one read in initActivity; with a null context
         * nothing is started.
         */
        fun startActivity(context: Context ?, songCode: String?) {
            val intent: Intent = Intent(
                context,
                VarietyHotMoreActivity::class.java
            )
            intent.putExtra("code", songCode)
            context?.startActivity(intent)
        }
    }


    override fun initActivity(savedInstanceState: Bundle?) {
        mViewRoot = mBinding.viewRoot
        mCode = intent.getStringExtra("code")
        showHttpDialog()
        mViewModel.catalogueTopicsList(mCode,mVarietyMoreCallBack)
    }

    override fun onResume() {
        super.onResume()
        // Uses ?. because mViewSongTop stays null until addViewFront creates it.
        mViewSongTop?.setAlreadySum()
    }

    override fun addViewFront() {
        mViewSongTop = SongTopView(this)
        var params : LinearLayout.LayoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT)
        // Margins scale design values by screen ratios; for example, a width ratio of 1.5 gives
        // side margins of 34 * 1.5 = 51 px.
        params.topMargin = (16 * mScreenManager.getHeightRadio()).toInt()
        params.leftMargin = (34 * mScreenManager.getWidthRadio()).toInt()
        params.rightMargin = (34 * mScreenManager.getWidthRadio()).toInt()
        mViewSongTop?.clipChildren = false
        mViewSongTop?.layoutParams = params
        mViewRoot?.addView(mViewSongTop)

        //底部分割线
        var viewLine : View = View(this)
        var lineParams : LinearLayout.LayoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            (1 * mScreenManager.getHeightRadio()).toInt())
        // An alpha of 153 out of 255 makes the light grey line about 60% opaque.
        viewLine.setBackgroundColor(Color.argb(153, 240, 240, 240))
        lineParams.topMargin = (20 * mScreenManager.getHeightRadio()).toInt()
        viewLine?.layoutParams = lineParams
        mViewRoot?.addView(viewLine)
    }

    override fun getLayoutId(): Int {
       return R.layout.activity_variety_more
    }

    override fun isNeedHiddenLabel(): Boolean {
        return true
    }

    override fun isNeedFirstHiddenLabel(): Boolean {
        return true
    }

    override fun translucentStatusBar(): Boolean {
       return true
    }

}
