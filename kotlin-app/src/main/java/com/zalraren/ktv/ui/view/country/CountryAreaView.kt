/*
 * Shows country and area entries in a RecyclerView grid and hides its loading indicator once data
 * arrives. initView runs from both constructors and sets the layout manager, the spacing and the
 * lazily built adapter. It then hooks the adapter: a title click goes to the inherited
 * onViewSelectListeners, and a focus change scrolls the grid to that cell. Data enters only
 * through setData.
 */
package com.zalraren.ktv.ui.view.country

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.zalraren.ktv.R
import com.zalraren.ktv.ui.view.adapter.CountryAreaBoardAdapter
import com.zalraren.ktv.ui.viewmodel.login.entity.CountryAreaEntity
import com.zalraren.ktv.view.LoadingView
import com.zalraren.ktv.view.SpaceItemDecorationGridView
import com.zalraren.ktv.view.base.BaseKeyBoardView
import com.zalraren.ktv.view.manager.CenterGridManager

import kotlin.collections.listOf

class CountryAreaView : BaseKeyBoardView{
    companion object {
        const val TITLE_AREA_CODE = 0                   //区号标题
        const val TITLE_COUNTRY_AREA = 1                //国家地区标题

        /**
         * Given to both CenterGridManager and SpaceItemDecorationGridView, so the two stay in
         * step.
         */
        const val GRID_COUNT = 4
    }

    constructor(context: Context):super(context){
        initView()
    }

    constructor(context: Context,attributeSet: AttributeSet):super(context,attributeSet){
        initView()
    }

    /**
     * Built on first access, which is the setHasStableIds call in initView.
     */
    private val mCountryAreaBoardAdapter: CountryAreaBoardAdapter by lazy { CountryAreaBoardAdapter(context,TITLE_COUNTRY_AREA) }
    private val mTitleList: List<String> = listOf("中国 (+86)","马来西亚 (+61)","日本 (+81)","韩国 (+82)","新加坡 (+65)","加拿大 (+1)","澳大利亚 (+61)","意大利 (+39)","台湾 (+886)","澳门 (+853)","香港 (+852)","其它")
    private val mTitlePositionList: List<String> = listOf("+86","+61","+81","+82","+65","+1","+61","+39","+886","+853","+852","0")
    private var mRecyclerView: RecyclerView? = null
    private var mList: MutableList<CountryAreaEntity>? = null
    private var mViewLoading: LoadingView? = null
    private var mReturnType = 0

    fun setReturnType(type: Int){
        this.mReturnType = type
    }

    private fun initView(){
        LayoutInflater.from(getContext()).inflate(R.layout.view_country_area,this,true)
        mRecyclerView = findViewById(R.id.recycler_view)
        mViewLoading = findViewById(R.id.view_loading)
        val mCenterGridManager = CenterGridManager(context, GRID_COUNT)
        mRecyclerView?.layoutManager = mCenterGridManager
        // Spacing is 11 times the screen width ratio, truncated: a ratio of 1.5 gives 16.
        mRecyclerView?.addItemDecoration(
            SpaceItemDecorationGridView(
                (11 * mScreenManager.getWidthRadio()).toInt(),
                GRID_COUNT
            )
        )
        mRecyclerView?.itemAnimator = null
        // Stable ids require the adapter's getItemId to give each entry a distinct id.
        mCountryAreaBoardAdapter.setHasStableIds(true)
        mRecyclerView?.adapter = mCountryAreaBoardAdapter
        mCountryAreaBoardAdapter.onTitleClickListener = object : CountryAreaBoardAdapter.OnTitleClickListener{
            override fun onTitleClick(position: Int, content: String) {
                if (onViewSelectListeners!=null){
                    onViewSelectListeners?.onViewSelect(position,content,false)
                }
            }
        }

        //焦点监听
        mCountryAreaBoardAdapter.onFocusChangeListener = object : CountryAreaBoardAdapter.OnFocusChangeListener{
            override fun onFocus(focus: Boolean, position: Int) {
                // Runs for focus gained and lost alike, with a fresh RecyclerView.State on each
                // call.
                mCenterGridManager.smoothScrollToPosition(mRecyclerView, RecyclerView.State(), position)
            }
        }
    }

    /**
     * 绑定数据
     * @param data  数据源
     */
    fun setData(data: List<CountryAreaEntity>?){
        // The loading view is hidden on every call, even when data is null.
        mViewLoading?.visibility = View.GONE
        if (mList == null){
            mList = mutableListOf()
        }
        mList?.clear()
        // Null data leaves mList empty, which clears the grid; otherwise the entries are copied,
        // so later changes to the caller's list do not reach the adapter.
        if (data!=null){
            mList?.addAll(data)
        }
        mCountryAreaBoardAdapter.refreshAdapter(mList)
    }

}
