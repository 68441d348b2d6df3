/*
 * Shows a four-column number pad with twelve fixed labels and forwards each tapped label and its
 * position to onViewSelectListeners. Every constructor ends in initView, which sets the view type
 * and inflates the layout. It then sets up the grid, its spacing and the adapter. When XML
 * attributes are present, the styleable value replaces the type that was passed in. Positions 8
 * and 11 hold the clear and delete labels named by the companion constants.
 */
package com.zalraren.ktv.ui.view.keyboard

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zalraren.ktv.R
import com.zalraren.ktv.ui.view.adapter.NumberKeyboardAdapter
import com.zalraren.ktv.view.SpaceItemDecorationGridView
import com.zalraren.ktv.view.base.BaseKeyBoardView

class NumberBordView : BaseKeyBoardView {

    constructor(context: Context) : super(context) {

        // Secondary-constructor bodies run after all property initializers, so mTitleList and the
        // default mViewType are already set when initView runs.
        initView(null, NumberKeyboardAdapter.NUMBER_KEYBOARD_YELLOW)
    }

    constructor(context: Context, mViewType: Int) : super(context) {
        initView(null, mViewType)
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(
        context,
        attributeSet
    ) {
        initView(attributeSet, NumberKeyboardAdapter.NUMBER_KEYBOARD_YELLOW)
    }

    private var mViewType = NumberKeyboardAdapter.NUMBER_KEYBOARD_YELLOW


    private fun initView(attributeSet: AttributeSet?, viewType: Int) {

        setViewType(viewType)

        if (attributeSet != null) {
            val obtainStyledAttributes = context.obtainStyledAttributes(
                attributeSet, R.styleable
                    .NumberBordView
            )

            // Reads index 0 of the NumberBordView styleable, with 1 as the default, and replaces
            // the type that setViewType just stored.
            mViewType = obtainStyledAttributes.getInteger(0, 1)

            obtainStyledAttributes.recycle()
        }



        LayoutInflater.from(context).inflate(R.layout.view_number_key_board, this, true)

        mRecyclerView = findViewById(R.id.recycler_view)

        val layoutManager = GridLayoutManager(context, GRID_COUNT)

        mRecyclerView?.layoutManager = layoutManager

        // Spacing is 6 scaled units, and twelve labels over GRID_COUNT 4 columns give three rows.
        mRecyclerView?.addItemDecoration(
            SpaceItemDecorationGridView(
                (6 * mScreenManager.widthRadio).toInt(),
                mTitleList.size, GRID_COUNT
            )
        )

        // The lazy adapter is created here on first access, with 1 as its second argument.
        mRecyclerView?.adapter = mNumberKeyboardAdapter

        // The adapter receives the type only here, once; later setViewType calls only change the
        // field.
        mNumberKeyboardAdapter.setViewType(mViewType)
        mNumberKeyboardAdapter.refreshAdapter(mTitleList)

        mNumberKeyboardAdapter.setOnTitleClickListener(object : NumberKeyboardAdapter.OnTitleClickListener {
            override fun onTitleClick(position: Int, content: String?) {

                // Position and label come straight from the adapter, and the third argument is
                // always false.
                onViewSelectListeners?.onViewSelect(position, content, false)

            }
        })

    }


    /* 数字键盘的Adapter */
    private val mNumberKeyboardAdapter: NumberKeyboardAdapter by lazy {
        NumberKeyboardAdapter(context, 1)
    }


    /* 数字键盘标题内容 */
    private val mTitleList = listOf(
        "1", "2", "3", "4", "5", "6", "7",
        "8", "清空", "9", "0", "回删"
    )

    private var mRecyclerView: RecyclerView? = null

    fun setViewType(viewType: Int
    ) {
        this.mViewType = viewType


    }


    /**
     * KEYBOARD_CLEAR and KEYBOARD_DELETE are indexes into mTitleList for the two action labels.
     */
    companion object {
        /**
         * 列数
         */
        const val GRID_COUNT = 4


        /**
         * 清空按键的位置
         */
        const val KEYBOARD_CLEAR = 8

        /**
         * 回删按键的位置
         */
        const val KEYBOARD_DELETE = 11
    }


}
