/*
 * Language picker that offers three rows: 0 for simplified Chinese, 1 for traditional Chinese and
 * 2 for English. On create it focuses and marks the saved language. The row listeners keep a
 * single selection in mLanguage. Confirm sends that choice through LanguageViewModel, and the
 * callback applies it only if the request succeeds. It then saves the language, switches the app
 * locale, clears the activity stack and reopens MainActivity.
 */
package com.zalraren.ktv.activity

import android.os.Bundle
import android.view.View
import com.zalraren.ktv.MainActivity
import com.zalraren.ktv.R
import com.zalraren.ktv.databinding.ActivityLangulationSetUpBinding
import com.zalraren.ktv.ui.viewmodel.language.LanguageViewModel
import com.zalraren.ktv.view.BorderTextView
import com.dorrenor.base.ActivityStackManager
import com.dorrenor.base.BaseActivity
import com.dorrenor.base.BaseConstant
import com.dorrenor.interfaces.HttpCallBack
import com.dorrenor.provider.UserProvider
import com.dorrenor.utils.LanguageUtils
import com.dorrenor.utils.ToastUtils
import java.util.Locale
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * des;语言设置页面
 */
class LanguageSetUpActivity : BaseActivity<ActivityLangulationSetUpBinding>() {

    private val mLanguageViewModel: LanguageViewModel by viewModel()

    override fun getLayoutId(): Int = R.layout.activity_langulation_set_up

    override fun isShouldRegisterEventBus(): Boolean = true

    override fun translucentStatusBar(): Boolean = true

    override fun initActivity(savedInstanceState: Bundle?) {
        val binding = mBinding
        // Any saved value other than 1 or 2 selects the simplified Chinese row and leaves
        // mLanguage at 0.
        when (UserProvider.getInstance().language) {
            1 -> {
                binding.llTraditional.requestFocus()
                binding.rbTraditional.setFocus(true)
                mLanguage = 1
            }
            2 -> {
                binding.llEnglish.requestFocus()
                binding.rbEnglish.setFocus(true)
                mLanguage = 2
            }
            else -> {
                binding.llChina.requestFocus()
                binding.rbChina.setFocus(true)
            }
        }
        // Each row marks its own radio and clears the other two, so only one choice shows as
        // selected; mLanguage follows the 0/1/2 mapping.
        binding.llChina.setOnClickListener {
            binding.rbChina.setFocus(true)
            binding.rbEnglish.setFocus(false)
            binding.rbTraditional.setFocus(false)
            mLanguage = 0
        }
        binding.llEnglish.setOnClickListener {
            binding.rbEnglish.setFocus(true)
            binding.rbChina.setFocus(false)
            binding.rbTraditional.setFocus(false)
            mLanguage = 2
        }
        binding.llTraditional.setOnClickListener {
            binding.rbTraditional.setFocus(true)
            binding.rbEnglish.setFocus(false)
            binding.rbChina.setFocus(false)
            mLanguage = 1
        }
        binding.tvConfig.setOnViewClickListener(object : BorderTextView.OnViewClickListener {
            override fun onViewClick(view: View) {
                // Quick repeated taps are dropped, so only one request is in flight for each
                // confirm.
                if (BaseConstant.isFastDoubleClick()) {
                    return
                }
                // The loading dialog is dismissed at the top of the callback on both success and
                // failure.
                showHttpDialog()
                // The code is sent as text; choosing English sends "2".
                mLanguageViewModel.language(mLanguage.toString(),mLanguageCallBack)
            }

        })

        binding.tvExit.setOnViewClickListener(object : BorderTextView.OnViewClickListener {
            override fun onViewClick(view: View) {
                // Exit closes the screen without saving or applying the highlighted choice.
                finish()
            }

        })

    }

    /**
     * Starts at 0, is set from the saved language on create, and is changed by the row click listeners.
     */
    var mLanguage = 0

    /**
     * Handles the reply to the request made on confirm, and reads mLanguage at the time the reply
     * arrives.
     */
    private var mLanguageCallBack: HttpCallBack<String> = object : HttpCallBack<String> {
        override fun callBack(data: String?, msg: String?, isSuccess: Boolean) {
            dismissHttpDialog()
            // On failure the server message is shown and nothing is saved or switched.
            if (!isSuccess) {
                ToastUtils.showToast(msg)
                return
            }

            // The choice is stored locally only after the server has accepted it.
            UserProvider.getInstance().setLanguage(mLanguage)

            var locale: Locale? = null
            // The saved code picks the locale: 1 gives TRADITIONAL_CHINESE, 2 gives US, and any
            // other value gives SIMPLIFIED_CHINESE.
            when (mLanguage) {
                1 -> {
                    locale = Locale.TRADITIONAL_CHINESE
                }
                2 -> {
                    locale = Locale.US
                }
                else -> {
                    locale = Locale.SIMPLIFIED_CHINESE
                }
            }
            LanguageUtils.applyAppApplication()
            LanguageUtils.updateLanguage(this@LanguageSetUpActivity, locale)
            // The locale is updated before every open activity is finished and MainActivity is
            // started, so the new screens are built under the new language.
            ActivityStackManager.finishAllActivity()
            MainActivity.startActivity(this@LanguageSetUpActivity)
        }

    }

}
