package com.zalraren.ktv.ui.view.home

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.zalraren.ktv.activity.ShopDetailHandlerActivity
import com.zalraren.ktv.activity.SongListActivity
import com.zalraren.ktv.activity.VarietyDetailActivity
import com.zalraren.ktv.activity.VarietyHotMoreActivity
import com.zalraren.ktv.activity.VarietySingerMoreActivity
import com.zalraren.ktv.activity.VideoDetailHandlerActivity
import com.zalraren.ktv.ui.view.adapter.DynamicHorizontalAdapter
import com.zalraren.ktv.ui.viewmodel.home.entity.HomeBodyAreaEntity
import com.zalraren.ktv.ui.viewmodel.home.entity.HomeBodyAreaListDetailEntity
import com.zalraren.ktv.view.LabelTopTextView
import com.zalraren.ktv.view.ScaleRecyclerView
import com.zalraren.ktv.view.SpaceItemDecoration
import com.zalraren.ktv.view.SpaceItemDecorationGridView
import com.zalraren.ktv.view.TVRecyclerView
import com.zalraren.ktv.view.base.BaseLinearLayout
import com.dorrenor.base.BaseConstant
import com.dorrenor.utils.StringUtils

/**
 * des：主页
 */
class HomeDynamicRecyclerView : BaseLinearLayout {

    /**
     * Both constructors end in initView, so the vertical orientation is set whichever one is used;
     * the context is required, since context!! throws if it is null.
     */
    constructor(context: Context?) : super(context!!) {
        initView()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs) {
        initView()
    }

    /**
     * These column counts serve as GridLayoutManager span counts and as item-count thresholds in
     * isNeedLodeMore.
     */
    companion object {
        //2个格子
        const val TWO_GRID_COUNT = 2

        //3个格子
        const val THREE_GRID_COUNT = 3

        //4个格子
        const val FOUR_GRID_COUNT = 4

        //6个格子
        const val SIX_GRID_COUNT = 6
    }

    /**
     * Rows are stacked top to bottom: an optional label first, then one recycler view per area, in
     * list order.
     */
    private fun initView() {
        orientation = VERTICAL
    }

    /**
     * des：设置数据
     */
    fun setData(
        tempDataList: List<HomeBodyAreaEntity>?, labelTitle: String?,
        isNeedHiddenLabel: Boolean = false
    ) {
        // Every call rebuilds the whole layout from scratch, so calling setData again replaces the
        // rows instead of appending to them.
        removeAllViews()
        // The label is added only when isNeedHiddenLabel is false. A null labelTitle goes through
        // StringUtils.getNotNullParam before being shown.
        if (!isNeedHiddenLabel) {
            LabelTopTextView(context).apply {
                setText(StringUtils.getNotNullParam(labelTitle))
            }.run {
                val params = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ).also {
                    // Margins are design pixels scaled by the screen ratios from the base class
                    // and truncated by toInt. For example, a widthRadio of 1.5 turns 13 into 19.5
                    // and then 19.
                    it.leftMargin = (13 * mScreenManager.widthRadio).toInt()
                    it.bottomMargin = (10 * mScreenManager.heightRadio).toInt()
                }
                layoutParams = params
                this@HomeDynamicRecyclerView.addView(this)
            }
        }

        // A null list adds nothing beyond the label. Null entries and entries whose
        // topics_list_details is null are skipped and produce no row.
        tempDataList?.forEach {
            it?.let {
                it.topics_list_details?.let { tempData ->
                    (if (isNeedSortRecyclerView(it.type)) ScaleRecyclerView(context) else TVRecyclerView(
                        context
                    )).run {
                        // Turning off clipChildren lets item views draw beyond this list's bounds.
                        setClipChildren(false)
                        var adapter: DynamicHorizontalAdapter? = null

                        // The layout is chosen from the area type. An integer type that isHaveMore
                        // accepts gives a horizontal list with a possible "more" tile. Any other
                        // integer type gives a grid whose column count comes from getNoMoreSum. An
                        // empty or non-integer type falls back to a four-column grid.
                        if (!StringUtils.isEmpty(it.type) && StringUtils.isInteger(it.type)) {
                            //判断是否需要显示查看更多
                            val type = it.type?.toInt() ?: -1
                            if (isHaveMore(type)) {
                                //判断是否需要添加查看更多数据
                                if (isNeedLodeMore(tempData!!.size, type)) {
                                    // The blank entry is the slot the adapter renders as the
                                    // load-more item when setLodeMore(true) is set. It is appended
                                    // to the caller's own list, so it is still there after this
                                    // call returns.
                                    tempData!!.add(
                                        HomeBodyAreaListDetailEntity(
                                            "", "", "",
                                            "", "", "", "", "", ""
                                        )
                                    )
                                    adapter = DynamicHorizontalAdapter(
                                        context,
                                        1
                                    ).also {
                                        it.setLodeMore(true)
                                    }
                                } else {
                                    adapter = DynamicHorizontalAdapter(
                                        context,
                                        1
                                    ).also {
                                        it.setLodeMore(false)
                                    }
                                }
                                // The view type passed to the adapter is the area type itself. The
                                // 0 fallback is not reached here, because the type has already
                                // been checked to be an integer.
                                adapter!!.setViewType(it.type?.toInt() ?: 0)
                                layoutManager =
                                    LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                                // The item count given to the decoration is read after the
                                // optional placeholder was added, so it includes the "more" tile.
                                addItemDecoration(
                                    SpaceItemDecoration(
                                        0,
                                        (14 * mScreenManager.widthRadio).toInt(),
                                        tempData!!.size,
                                        1
                                    )
                                )
                            } else {
                                // The type is already known to be an integer here. The number of
                                // grid columns, and so the span count, follows getNoMoreSum. For
                                // example, a two-column type gives 2 columns.
                                var noMoreSum = getNoMoreSum(it.type?.toInt() ?: 4)
                                adapter =
                                    DynamicHorizontalAdapter(
                                        context,
                                        1
                                    ).also {
                                        it.setLodeMore(false)
                                    }
                                adapter!!.setViewType(it.type?.toInt() ?: 5)
                                layoutManager = GridLayoutManager(context, noMoreSum)

                                // The grid decoration gets the same spacing, item count and column
                                // count as the layout manager, so the two have to stay in step.
                                addItemDecoration(
                                    SpaceItemDecorationGridView(
                                        (14 * mScreenManager.heightRadio).toInt(),
                                        tempData!!.size,
                                        noMoreSum
                                    )
                                )
                                // Focus tracking is wired only when the type is
                                // TWO_COLUMN_NO_HAVE_MORE_VIEW and the view created earlier is in
                                // fact a ScaleRecyclerView. The two tests come from different
                                // helpers, so both must hold.
                                if (isNeedSortRecyclerView(it.type?.toInt() ?: 5) && this is ScaleRecyclerView) {
                                    adapter!!.setOnFocusChangeListener(object :
                                        DynamicHorizontalAdapter.OnFocusChangeListener {
                                        override fun onFocus(focus: Boolean, position: Int) {
                                            if (focus) {
                                                // Only focus gained is forwarded, passing the
                                                // focused adapter position to the ScaleRecyclerView.
                                                // Focus loss is ignored.
                                                setSelectPosition(position)
                                            }

                                        }
                                    })
                                }
                            }
                        } else {
                            adapter = DynamicHorizontalAdapter(
                                context,
                                1
                            ).also {
                                it.setLodeMore(false)
                            }
                            // Areas with an empty or non-integer type always render as a
                            // four-column grid with no "more" tile.
                            layoutManager = GridLayoutManager(context, FOUR_GRID_COUNT)
                            adapter.setViewType(DynamicHorizontalAdapter.FOUR_COLUMN_NO_HAVE_MORE_VIEW)
                            addItemDecoration(
                                SpaceItemDecorationGridView(
                                    (14 * mScreenManager.heightRadio).toInt(),
                                    tempData!!.size,
                                    FOUR_GRID_COUNT
                                )
                            )
                        }

                        // The adapter is attached before its click listener and data are set. The
                        // listener and refreshAdapter below then act on the adapter already in
                        // use.
                        setAdapter(adapter)
                        ///点击监听
                        adapter?.setOnViewItemClickListener(object :
                            DynamicHorizontalAdapter.OnViewItemClickListener {

                            // Each item click is forwarded to jumpPage with the item's own fields.
                            // The position is not used.
                            override fun onViewItemClick(
                                postion: Int,
                                type: String?,
                                songCode: String?,
                                songName: String?,
                                treeTopicsCode: String?,
                                treeTopicsId: String?,
                                treeTopicsType: String?,
                                link: String?
                            ) {
                                jumpPage(
                                    type,
                                    songCode,
                                    songName,
                                    treeTopicsCode,
                                    treeTopicsId,
                                    treeTopicsType,
                                    link
                                )
                            }

                            // Here `it` is the area entity from the enclosing let, so "more" opens
                            // a page using that area's category, content and type.
                            override fun onLoadMoreClick() {
                                jumpLoadMore(
                                    it.category,
                                    it.content,
                                    it.type
                                )
                            }
                        })
                        //加载数据
                        adapter?.refreshAdapter(tempData!!)
                        //params配置
                        val params = LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        ).also {
                            // Every row gets the same scaled bottom gap. Only rows whose type
                            // passes isHaveMoreType also get a left margin, matching the label's
                            // indent.
                            it.bottomMargin = (14 * mScreenManager.heightRadio).toInt()
                        }
                        //判断是否有查看更多类型
                        if (isHaveMoreType(it.type)) {
                            params.leftMargin = (13 * mScreenManager.widthRadio).toInt()
                        }
                        layoutParams = params
                        //将整个视图添加
                        this@HomeDynamicRecyclerView.addView(this)
                    }
                }

            }
        }
    }

    /**
     * des : 跳转解析
     */
    fun jumpPage(
        type: String?, songCode: String?, songName: String?,
        treeTopicsCode: String?, treeTopicsId: String?, treeTopicsType: String?, link: String?
    ) {
        // A fast repeated click is dropped before anything else is checked, so no page opens twice
        // from one double tap.
        if (BaseConstant.isFastDoubleClick()) {
            return
        }
        // The item type picks the target. For "0", treeTopicsType "5" opens the variety detail and
        // anything else opens the song list with mode 3. "1" opens the video page with the song
        // code and name, "2" opens the singer list by treeTopicsId, and "4" opens the product page
        // by link. "3", other values and an empty type do nothing.
        if (!StringUtils.isEmpty(type)) {
            //歌曲跳转
            if (type.equals("0", false)) {
                if (!StringUtils.isEmpty(treeTopicsType)
                    && treeTopicsType.equals("5", false)
                ) {//判断是否为综艺
                    VarietyDetailActivity.startActivity(context, treeTopicsCode)
                } else {
                    SongListActivity.startActivity(context, 3, treeTopicsCode, null, "", "")
                }

            }
            //MV跳转
            else if (type.equals("1", false)) {
                VideoDetailHandlerActivity.startActivity(context, songCode, songName, "")
            }
            //跳转视频歌手
            else if (type.equals("2", false)) {
                VarietySingerMoreActivity.startActivity(context, treeTopicsId)
            }
            //类型3不做处理
            else if (type.equals("3", false)) {

            }
            //跳转商品
            else if (type.equals("4", false)) {
                //跳转到商品详情
                ShopDetailHandlerActivity.startActivity(context, link)
            }
        }
    }

    /**
     * des： 跳转更多
     */
    fun jumpLoadMore(category: String?, content: String?, type: String?) {
        // The area must have an integer have-more type and a category other than "0". Category "1"
        // then opens the singer list and "2" the hot list, both keyed by content. Any other
        // category does nothing.
        if (!StringUtils.isEmpty(type) && StringUtils.isInteger(type) && isHaveMore(
                type?.toInt() ?: 0
            ) && !category.equals("0", false)
        ) {
            if (category.equals("1", false)) {//跳转歌手
                VarietySingerMoreActivity.startActivity(context, content)
            } else if (category.equals("2", false)) {//跳转热播
                VarietyHotMoreActivity.startActivity(context, content)
            }
        }
    }

    /**
     * des：判断是否需要显示查看更多的View
     */
    private fun isHaveMoreType(type: String?): Boolean {
        // An empty or non-integer string maps to false without parsing. Otherwise the parsed value
        // is checked with isHaveMore.
        return (!StringUtils.isEmpty(type) && StringUtils.isInteger(type) && isHaveMore(
            type?.toInt() ?: -1
        )
                )
    }

    /**
     * des：判断是否需要SortRecyclerView
     */
    private fun isNeedSortRecyclerView(type: String?): Boolean {
        // This string check picks ScaleRecyclerView only when the type parses to the integer 0. An
        // empty or non-integer type gives false.
        return (!StringUtils.isEmpty(type) && StringUtils.isInteger(type) && type?.toInt() == 0)
    }

    /**
     * des：判断是否需要SortRecyclerView
     */
    private fun isNeedSortRecyclerView(type: Int): Boolean {
        // The Int overload compares against the adapter's TWO_COLUMN_NO_HAVE_MORE_VIEW constant
        // instead of the literal 0.
        return (type == DynamicHorizontalAdapter.TWO_COLUMN_NO_HAVE_MORE_VIEW)
    }

    /**
     * des：获取没有更多数据类型的列数
     */
    private fun getNoMoreSum(type: Int): Int {
        // Any type not listed in the branches below keeps four columns.
        var noMoreSum: Int = FOUR_GRID_COUNT
        if (type == DynamicHorizontalAdapter.TWO_COLUMN_NO_HAVE_MORE_VIEW) {
            noMoreSum = TWO_GRID_COUNT
        } else if (type == DynamicHorizontalAdapter.THREE_COLUMN_NO_HAVE_MORE_VIEW || type == DynamicHorizontalAdapter.THREE_COLUMN_NO_HAVE_MORE_TEXT_VIEW || type == DynamicHorizontalAdapter.SHOP_COLUMN_NO_HAVE_VIEW) {
            noMoreSum = THREE_GRID_COUNT
        } else if (type == DynamicHorizontalAdapter.FOUR_COLUMN_NO_HAVE_MORE_TEXT_VIEW || type == DynamicHorizontalAdapter.FOUR_COLUMN_HAVE_MORE_VIEW || type == DynamicHorizontalAdapter.FOUR_COLUMN_NO_HAVE_MORE_VIEW || type == DynamicHorizontalAdapter.FOUR_COLUMN_HAVE_MORE_TEXT_VIEW) {
            noMoreSum = FOUR_GRID_COUNT
        } else if (type == DynamicHorizontalAdapter.SIX_COLUMN_NO_HAVE_MORE_TEXT_VIEW || type == DynamicHorizontalAdapter.SIX_COLUMN_HAVE_TEXT_VIEW || type == DynamicHorizontalAdapter.SIX_COLUMN_HAVE_MORE_VIEW || type == DynamicHorizontalAdapter.SIX_COLUMN_HAVE_MORE_TEXT_VIEW || type == DynamicHorizontalAdapter.SIX_COLUMN_NO_HAVE_MORE_ANIMAL_VIEW) {
            noMoreSum = SIX_GRID_COUNT
        }
        return noMoreSum
    }

    /**
     * des：判断是否需要查看更多的View
     */
    private fun isHaveMore(type: Int): Boolean {
        // Only the four-column and six-column have-more types, with or without text, give true.
        // All other types go to the grid branch of setData.
        return (type == DynamicHorizontalAdapter.FOUR_COLUMN_HAVE_MORE_VIEW || type == DynamicHorizontalAdapter.FOUR_COLUMN_HAVE_MORE_TEXT_VIEW
                || type == DynamicHorizontalAdapter.SIX_COLUMN_HAVE_MORE_VIEW || type == DynamicHorizontalAdapter.SIX_COLUMN_HAVE_MORE_TEXT_VIEW)
    }

    /**
     * Types other than the four have-more ones return false, so no placeholder is added for them.
     */
    private fun isNeedLodeMore(size: Int, type: Int): Boolean {
        if (type == DynamicHorizontalAdapter.FOUR_COLUMN_HAVE_MORE_VIEW || type == DynamicHorizontalAdapter.FOUR_COLUMN_HAVE_MORE_TEXT_VIEW) {
            return size >= FOUR_GRID_COUNT
        } else if (type == DynamicHorizontalAdapter.SIX_COLUMN_HAVE_MORE_VIEW || type == DynamicHorizontalAdapter.SIX_COLUMN_HAVE_MORE_TEXT_VIEW) {
            return size >= SIX_GRID_COUNT
        }
        return false
    }
}
