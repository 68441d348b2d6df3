/*
 * Shows a quit prompt with up to three recommended entries and two buttons: one closes the prompt,
 * one quits. Each entry is an image with an optional caption, taken from the first three items of
 * a list. show creates the dialog. setData stores the list and binds it into the views, and
 * initViews binds it again through initData, so the entries appear whether the data or the views
 * come first. Tapping an image passes that entry's fields to jumpPage, which opens a screen chosen
 * by type. The quit button notifies the Callback, resets two UserProvider values, dismisses the
 * dialog and calls ActivityStackManager.finishAll.
 */
package com.zalraren.ktv.dialog

import android.view.View
import android.widget.TextView

import androidx.fragment.app.FragmentManager

import com.zalraren.ktv.R
import com.zalraren.ktv.activity.ShopDetailHandlerActivity
import com.zalraren.ktv.activity.SongListActivity
import com.zalraren.ktv.activity.VarietyDetailActivity
import com.zalraren.ktv.activity.VarietySingerMoreActivity
import com.zalraren.ktv.activity.VideoDetailHandlerActivity
import com.zalraren.ktv.extension.hasGone
import com.zalraren.ktv.extension.hasVisibility
import com.zalraren.ktv.ui.viewmodel.home.entity.HomeBodyAreaListDetailEntity
import com.zalraren.ktv.utils.GlideUtils
import com.zalraren.ktv.view.BorderImageView
import com.zalraren.ktv.view.BorderTextView
import com.dorrenor.base.ActivityStackManager
import com.dorrenor.base.BaseConstant
import com.dorrenor.base.BaseDialog
import com.dorrenor.provider.UserProvider
import com.dorrenor.utils.StringUtils

/**
 * 退出应用提示弹窗.
 */
class ExitAppNoticeDialog : BaseDialog() {
    companion object {
        private val TAG = ExitAppNoticeDialog::class.java.simpleName

        /**
         * Always returns the new dialog, even when fm is null and nothing is shown, so callers can
         * chain setData and setCallback on it.
         */
        fun show(fm: FragmentManager?) :ExitAppNoticeDialog{
            val playMusicDialog = ExitAppNoticeDialog()
            if (fm != null) {
                playMusicDialog.show(fm, TAG)
            }
            return playMusicDialog
        }
    }

    /**
     * Slots one to three show list entries 0, 1 and 2; any entries past index 2 are never shown or
     * clickable.
     */
    private var mBivOne: BorderImageView? = null
    private var mBivTwo: BorderImageView? = null
    private var mBivThree: BorderImageView? = null
    private var mTvOne: TextView? = null
    private var mTvTwo: TextView? = null
    private var mTvThree: TextView? = null
    /**
     * Button that only dismisses the dialog; it receives focus by default.
     */
    private var mBtvGo: BorderTextView? = null

    /**
     * 数据源.
     */
    private var mBackExitDataList: List<HomeBodyAreaListDetailEntity?>? = null

    /**
     * Only the quit button calls this, and only if one has been set.
     */
    private var mCallback: Callback? = null

    interface Callback {
        fun onConfigClick()
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_exit_page
    }

    /**
     * Looks up every view, then binds the stored list and wires one click handler per image and
     * button.
     */
    override fun initViews(v: View) {
        mBivOne = v.findViewById(R.id.biv_one)
        mBivTwo = v.findViewById(R.id.biv_two)
        mBivThree = v.findViewById(R.id.biv_three)
        mTvOne = v.findViewById(R.id.tv_one)
        mTvTwo = v.findViewById(R.id.tv_two)
        mTvThree = v.findViewById(R.id.tv_three)
        val btvExit = v.findViewById<BorderTextView>(R.id.btv_exit)
        mBtvGo = v.findViewById(R.id.btv_go)
        // Default focus goes to the button that just closes the prompt, not the quit button;
        // onResume requests it again.
        mBtvGo?.requestFocus()
        // Runs after all view fields are assigned, since it writes into them. It covers a list
        // that setData stored while these fields were still null.
        initData()
        mBivOne?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // A null list counts as size 0, so the tap does nothing. The same index check on
                // the other slots means that with a two-item list, tapping the third image does
                // nothing.
                if ((mBackExitDataList?.size ?: 0) > 0) {
                    jumpPage(
                        mBackExitDataList?.get(0)?.type, //0-歌曲  1-视频  2-歌手  3-榜单   4-促销
                        mBackExitDataList?.get(0)?.song_code,
                        mBackExitDataList?.get(0)?.name,
                        mBackExitDataList?.get(0)?.treeTopics_code,
                        mBackExitDataList?.get(0)?.treeTopics_type,
                        mBackExitDataList?.get(0)?.topicsIndex_id,
                        mBackExitDataList?.get(0)?.link
                    )
                }
            }
        })

        mBivTwo?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if ((mBackExitDataList?.size ?: 0) > 1) {
                    jumpPage(
                        mBackExitDataList?.get(1)?.type, //0-歌曲  1-视频  2-歌手  3-榜单   4-促销
                        mBackExitDataList?.get(1)?.song_code,
                        mBackExitDataList?.get(1)?.name,
                        mBackExitDataList?.get(1)?.treeTopics_code,
                        mBackExitDataList?.get(1)?.treeTopics_type,
                        mBackExitDataList?.get(1)?.topicsIndex_id,
                        mBackExitDataList?.get(1)?.link
                    )
                }
            }
        })

        mBivThree?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if ((mBackExitDataList?.size ?: 0) > 2) {
                    jumpPage(
                        mBackExitDataList?.get(2)?.type, //0-歌曲  1-视频  2-歌手  3-榜单   4-促销
                        mBackExitDataList?.get(2)?.song_code,
                        mBackExitDataList?.get(2)?.name,
                        mBackExitDataList?.get(2)?.treeTopics_code,
                        mBackExitDataList?.get(2)?.treeTopics_type,
                        mBackExitDataList?.get(2)?.topicsIndex_id,
                        mBackExitDataList?.get(2)?.link
                    )
                }
            }
        })
        // Order matters here: the callback runs while the activities still exist, and the
        // UserProvider values are reset before ActivityStackManager.finishAll is called.
        btvExit?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (mCallback != null) {
                    mCallback?.onConfigClick()
                }
                // Sets the current video picture value to -1 and clears the already-playing flag
                // before quitting.
                UserProvider.getInstance().setCurrentVideoPictureSet(-1)
                UserProvider.getInstance().setIsCurrentPlayAlreadySong(false)
                dismiss()
                ActivityStackManager.finishAll()
            }
        })
        mBtvGo?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dismiss()
            }
        })
    }


    /**
     * Focus is requested again on resume, so returning to the dialog puts focus back on the close
     * button.
     */
    override fun onResume() {
        super.onResume()
        mBtvGo?.requestFocus()
    }

    /**
     * Binds the same way as setData. A slot whose index is past the end of the list keeps its
     * layout defaults.
     */
    private fun initData() {
        if (mBackExitDataList != null) {
            if ((mBackExitDataList?.size ?: 0) > 0) {
                // A null or empty name hides the caption, but the image below still loads. An
                // entry with no name therefore shows an image only.
                if (StringUtils.isEmpty(mBackExitDataList?.get(0)?.name)) {
                    mTvOne.hasGone()
                } else {
                    mTvOne?.text = mBackExitDataList?.get(0)?.name
                    mTvOne.hasVisibility()
                }
                GlideUtils.displayImage(
                    mBivOne, mBackExitDataList?.get(0)?.detailImg
                )
            }
            if ((mBackExitDataList?.size ?: 0) > 1) {
                if (StringUtils.isEmpty(mBackExitDataList?.get(1)?.name)) {
                    mTvTwo.hasGone()
                } else {
                    mTvTwo?.text = mBackExitDataList?.get(1)?.name
                    mTvTwo.hasVisibility()
                }
                GlideUtils.displayImage(
                    mBivTwo, mBackExitDataList?.get(1)?.detailImg
                )
            }
            if ((mBackExitDataList?.size ?: 0) > 2) {
                if (StringUtils.isEmpty(mBackExitDataList?.get(2)?.name)) {
                    mTvThree.hasGone()
                } else {
                    mTvThree?.text = mBackExitDataList?.get(2)?.name
                    mTvThree.hasVisibility()
                }
                GlideUtils.displayImage(
                    mBivThree, mBackExitDataList?.get(2)?.detailImg
                )
            }
        }
    }

    /**
     * 界面跳转.
     *
     * @param type              0-歌曲  1-视频  2-歌手  3-榜单   4-促销
     * @param songCode          歌曲条形码
     * @param songName          歌曲名字
     * @param treeTopics_code
     * @param treeTopics_type
     * @param treeTopics_id
     * @param link              促销地址
     */
    fun jumpPage(
        type: String?,
        songCode: String?,
        songName: String?,
        treeTopics_code: String?,
        treeTopics_type: String?,
        treeTopics_id: String?,
        link: String?
    ) {
        // A rapid repeat tap returns before any screen is opened.
        if (BaseConstant.isFastDoubleClick()) return
        if (!StringUtils.isEmpty(type)) {
            // Types other than "0", "1", "2" and "4" do nothing, and so does "3", whose branch is
            // empty.
            when (type) {
                "0" -> {//歌曲
                    // Example: type "0" with treeTopics_type "5" opens VarietyDetailActivity with
                    // treeTopics_code. Type "0" with any other value, or none, opens
                    // SongListActivity with 3 and treeTopics_code.
                    if (!StringUtils.isEmpty(treeTopics_type) && treeTopics_type == "5") {
                        VarietyDetailActivity.startActivity(
                            context, treeTopics_code //条形码
                        )
                    } else {
                        SongListActivity.startActivity(
                            context,
                            3,
                            treeTopics_code, //分类id
                            null,
                            "", ""
                        )
                    }
                }
                "1" -> {//视频/MV
                    // Passes the entry's song_code and name, plus an empty extra field.
                    VideoDetailHandlerActivity.startActivity(
                        context, songCode, songName, "" //额外扩展字段
                    )
                }
                "2" -> {//明星
                    // treeTopics_id holds the entry's topicsIndex_id, passed in by the image click
                    // handlers.
                    VarietySingerMoreActivity.startActivity(
                        context,
                        treeTopics_id //明星id
                    )
                }
                "3" -> {//榜单

                }
                "4" -> {//促销
                    // Opens the entry's link field.
                    ShopDetailHandlerActivity.startActivity(
                        context,
                        link
                    )
                }
            }
        }
    }

    /**
     * Stores the list, then binds it straight away. DialogFragment.show only queues the fragment
     * transaction, so the view fields may still be null when this runs right after show. initData
     * binds the list again once the views exist.
     */
    fun setData(backExitDataList: List<HomeBodyAreaListDetailEntity?>?): ExitAppNoticeDialog {
        mBackExitDataList = backExitDataList
        if (mBackExitDataList != null) {
            if ((mBackExitDataList?.size ?: 0) > 0) {
                if (StringUtils.isEmpty(mBackExitDataList?.get(0)?.name)) {
                    mTvOne.hasGone()
                } else {
                    mTvOne?.text = mBackExitDataList?.get(0)?.name
                    mTvOne.hasVisibility()
                }
                GlideUtils.displayImage(
                    mBivOne, mBackExitDataList?.get(0)?.detailImg
                )
            }
            if ((mBackExitDataList?.size ?: 0) > 1) {
                if (StringUtils.isEmpty(mBackExitDataList?.get(1)?.name)) {
                    mTvTwo.hasGone()
                } else {
                    mTvTwo?.text = mBackExitDataList?.get(1)?.name
                    mTvTwo.hasVisibility()
                }
                GlideUtils.displayImage(
                    mBivTwo, mBackExitDataList?.get(1)?.detailImg
                )
            }
            if ((mBackExitDataList?.size ?: 0) > 2) {
                if (StringUtils.isEmpty(mBackExitDataList?.get(2)?.name)) {
                    mTvThree.hasGone()
                } else {
                    mTvThree?.text = mBackExitDataList?.get(2)?.name
                    mTvThree.hasVisibility()
                }
                GlideUtils.displayImage(
                    mBivThree, mBackExitDataList?.get(2)?.detailImg
                )
            }
        }
        // Returns this so the call can be chained after show.
        return this
    }

    /**
     * Replaces any earlier callback; passing null means the quit button only resets the values,
     * dismisses and finishes the activities.
     */
    fun setCallback(cb: Callback?) {
        mCallback = cb
    }
}
