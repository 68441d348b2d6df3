/*
 * Shows how much cache the app holds and clears it on request. On start, a loading dialog appears
 * and CacheViewModel is asked for the size. mCallBack closes the dialog and splits the returned
 * size text into a number and a unit for two text views. The clear button wipes the client cache
 * and the app music folder, then shows 0 without asking for the size again.
 */
package com.zalraren.ktv.activity

import android.os.Bundle
import com.zalraren.ktv.R
import com.zalraren.ktv.databinding.ActivityClearCacheBinding
import com.zalraren.ktv.ui.viewmodel.cache.CacheViewModel
import com.dorrenor.base.BaseActivity
import com.dorrenor.base.BaseConstant
import com.dorrenor.interfaces.CallBack
import com.dorrenor.utils.ClientUtils
import com.dorrenor.utils.FileUtils
import com.dorrenor.utils.StringUtils
import com.dorrenor.utils.ToastUtils
import org.koin.androidx.viewmodel.ext.android.viewModel

/*清请缓存*/
class ClearCacheActivity : BaseActivity<ActivityClearCacheBinding>() {

    private val mCacheViewModel by viewModel<CacheViewModel>()

    override fun initActivity(savedInstanceState: Bundle?) {
        mBinding.apply {
            // The loading dialog is dismissed as the first step of mCallBack, so the view model
            // must always call back.
            showHttpDialog()
            mCacheViewModel.cacheSize(mCallBack)
            // Gives the clear button initial focus.
            viewClear.requestFocus()
            viewClear.setOnClickListener {
                if (BaseConstant.isFastDoubleClick()) return@setOnClickListener
                 ClientUtils.clearAllCache(this@ClearCacheActivity)
                FileUtils.deleteFolderFile(FileUtils.APP_MUSIC_PATH)
                ToastUtils.showToast(getString(R.string.clear_catch_success))
                // Only the number is reset; tvMemoryDesc keeps the unit from the last size result.
                tvMemory.text = StringUtils.getNotNullParam("0")
            }
            viewExit.setOnClickListener {
                if (BaseConstant.isFastDoubleClick()) return@setOnClickListener
                finish()
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_clear_cache
    }

    override fun translucentStatusBar(): Boolean {
        return true
    }

    /**
     * Splits at the first unit letter, checking T, G, M, K, B in that order, into the number
     * before it and the unit from it onward. For example, "12.5MB" has no T or G, and M is at
     * index 4, so it gives "12.5" and "MB". Because G is tested before B, "1.2GB" gives "1.2" and
     * "GB" rather than splitting at B.
     */
    private var mCallBack = object : CallBack<String> {
        override fun callBack(data: String?) {
            dismissHttpDialog()
            val list = mutableListOf<String>()
            data?.let{
                if(!StringUtils.isEmpty(it)) {
                    if (it.contains("T")) {
                        val indexT = it.indexOf("T")
                        val size1 = it.substring(0, indexT)
                        list.add(size1)
                        // Recomputes the same index as indexT, so the unit part starts exactly
                        // where the number part ended.
                        val size2 = it.substring(it.indexOf("T"))
                        list.add(size2)
                    } else if (it.contains("G")) {
                        val indexT = it.indexOf("G")
                        val size1 = it.substring(0, indexT)
                        list.add(size1)
                        val size2 = it.substring(it.indexOf("G"))
                        list.add(size2)
                    } else if (it.contains("M")) {
                        val indexT = it.indexOf("M")
                        val size1 = it.substring(0, indexT)
                        list.add(size1)
                        val size2 = it.substring(it.indexOf("M"))
                        list.add(size2)
                    } else if (it.contains("K")) {
                        val indexT = it.indexOf("K")
                        val size1 = it.substring(0, indexT)
                        list.add(size1)
                        val size2 = it.substring(it.indexOf("K"))
                        list.add(size2)
                    } else if (it.contains("B")) {
                        val indexT = it.indexOf("B")
                        val size1 = it.substring(0, indexT)
                        list.add(size1)
                        val size2 = it.substring(it.indexOf("B"))
                        list.add(size2)
                    }
                }
            }
            // Two entries exist only when a unit letter was found. Otherwise the raw text is shown
            // as is, or "0" when it is null or empty, and the unit view is left unchanged.
            if(list.size > 1){
                mBinding.tvMemory.text = list[0]
                mBinding.tvMemoryDesc.text = list[1]
            } else {
                mBinding.tvMemory.text = StringUtils.getNotNullParam(data, "0")
            }
        }
    }

}
