/*
 * Collects a problem report: the user moves focus over six option rows, and the row that last
 * gained focus sets mQuestionType to one of the QUESTION_TYPE codes. Submitting builds a signed
 * request with device hardware fields, adds the chosen code, and hands it to
 * QuestionFeedBackViewModel together with mHttpCallBack, which closes the progress dialog, shows
 * the server message and finishes only on success. Focus, not a click, picks the option, so the
 * last row focused before moving to the submit button decides what is reported.
 */
package com.zalraren.ktv.activity

import android.os.Bundle
import android.view.View
import com.zalraren.ktv.R
import com.zalraren.ktv.databinding.ActivityQuestionFeedBackBinding
import com.zalraren.ktv.ui.viewmodel.user.QuestionFeedBackViewModel
import com.zalraren.ktv.view.BorderTextView
import com.zalraren.ktv.view.LeftRightRadioButtonView
import com.dorrenor.base.BaseActivity
import com.dorrenor.base.BaseConstant
import com.dorrenor.interfaces.HttpCallBack
import com.dorrenor.utils.ParameterUtils
import com.dorrenor.utils.ToastUtils
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * @Description 问题反馈
 */

class QuestionFeedBackActivity : BaseActivity<ActivityQuestionFeedBackBinding>() {
    /**
     * Starts at QUESTION_TYPE_BLACK, matching the first row that gets focus at startup, so
     * submitting without moving sends 1.
     */
    private var mQuestionType = 1

    companion object{
        const val QUESTION_TYPE_BLACK = 1
        const val QUESTION_TYPE_RADIO = 2
        const val QUESTION_TYPE_NO_SONG = 3
        const val QUESTION_TYPE_APP_EXIT = 4
        const val QUESTION_TYPE_NO_MEMORY = 5
        const val QUESTION_TYPE_NO_FRAME = 6
    }

    private val mQuestionFeedBackViewModel: QuestionFeedBackViewModel by viewModel()

    override fun initActivity(savedInstanceState: Bundle?) {
        val binding = mBinding
        binding.viewRbOne.requestViewFocus()

        // Losing focus never clears the type, so moving from row three to the submit button keeps
        // QUESTION_TYPE_NO_SONG (3).
        binding.viewRbOne.setOnFocusChangeListener(object :LeftRightRadioButtonView.OnFocusChangeListener{
            override fun onFocus(focus: Boolean) {
                if (focus){
                    mQuestionType = QUESTION_TYPE_BLACK
                }
            }
        })

        binding.viewRbTwo.setOnFocusChangeListener(object :LeftRightRadioButtonView.OnFocusChangeListener{
            override fun onFocus(focus: Boolean) {
                if (focus){
                    mQuestionType = QUESTION_TYPE_RADIO
                }
            }
        })

        binding.viewRbThree.setOnFocusChangeListener(object :LeftRightRadioButtonView.OnFocusChangeListener{
            override fun onFocus(focus: Boolean) {
                if (focus){
                    mQuestionType = QUESTION_TYPE_NO_SONG
                }
            }
        })

        binding.viewRbFour.setOnFocusChangeListener(object :LeftRightRadioButtonView.OnFocusChangeListener{
            override fun onFocus(focus: Boolean) {
                if (focus){
                    mQuestionType = QUESTION_TYPE_APP_EXIT
                }
            }
        })

        binding.viewRbFive.setOnFocusChangeListener(object :LeftRightRadioButtonView.OnFocusChangeListener{
            override fun onFocus(focus: Boolean) {
                if (focus){
                    mQuestionType = QUESTION_TYPE_NO_MEMORY
                }
            }
        })

        binding.viewRbSix.setOnFocusChangeListener(object :LeftRightRadioButtonView.OnFocusChangeListener{
            override fun onFocus(focus: Boolean) {
                if (focus){
                    mQuestionType = QUESTION_TYPE_NO_FRAME
                }
            }
        })

        // While the submit button holds focus, the row of the current type is drawn as selected,
        // and it is cleared when focus leaves; with type 5, focusing submit calls
        // viewRbFive.setFocus(true).
        binding.tvSubmit.setOnFocusChangeListener(object :BorderTextView.OnFocusChangeListener{
            override fun onFocus(focus: Boolean) {
                when (mQuestionType) {
                    QUESTION_TYPE_BLACK -> binding.viewRbOne.setFocus(focus)
                    QUESTION_TYPE_RADIO -> binding.viewRbTwo.setFocus(focus)
                    QUESTION_TYPE_NO_SONG -> binding.viewRbThree.setFocus(focus)
                    QUESTION_TYPE_APP_EXIT -> binding.viewRbFour.setFocus(focus)
                    QUESTION_TYPE_NO_MEMORY -> binding.viewRbFive.setFocus(focus)
                    QUESTION_TYPE_NO_FRAME -> binding.viewRbSix.setFocus(focus)
                }
            }
        })

        binding.tvSubmit.setOnViewClickListener(object :BorderTextView.OnViewClickListener{
            override fun onViewClick(v: View) {
                // Rapid repeat presses are dropped, so one press sends one request while the
                // progress dialog is shown.
                if (BaseConstant.isFastDoubleClick()){
                    return
                }
                showHttpDialog()
                // Each step takes the previous map as input: common fields, then the signature
                // step, then hardware fields, and the two question fields are added to that last
                // map.
                val parameter = ParameterUtils.getCommonParameter()
                val signatureParameter = ParameterUtils.getSignatureAllParameter(parameter)
                val systemHardwareParameter = ParameterUtils.getSystemHardwareCommonParameter(signatureParameter)
                // The type is sent as its decimal string, for example "4" for
                // QUESTION_TYPE_APP_EXIT.
                systemHardwareParameter["quectionchoice"] = mQuestionType.toString()
                systemHardwareParameter["occurevent"] = "1"
                mQuestionFeedBackViewModel.questionFeedBack(systemHardwareParameter,mHttpCallBack)
            }
        })
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_question_feed_back
    }

    override fun translucentStatusBar(): Boolean {
        return true
    }

    /**
     * As a property initializer this object exists once the activity is constructed, so it is
     * ready when initActivity passes it to the view model.
     */
    private val mHttpCallBack = object : HttpCallBack<String>{
        override fun callBack(info: String?, msg: String?, isSuccess: Boolean) {
            // The dialog is dismissed and the message shown on both success and failure.
            dismissHttpDialog()
            ToastUtils.showToast(msg)
            // On failure the screen stays open with the chosen type kept, so the user can submit
            // again.
            if (isSuccess){
                finish()
            }
        }
    }




}
