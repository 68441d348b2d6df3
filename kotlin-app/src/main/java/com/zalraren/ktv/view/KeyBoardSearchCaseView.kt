/*
 * Draws a round directional keypad of four 90-degree quadrants (left, top, right, bottom) around a
 * middle circle, puts up to four characters in the quadrants and an optional number in the centre,
 * and highlights one of the five slots. setData splits the given string into one entry per
 * character in mCharContentList and stores the centre number; the first call with non-empty
 * content also picks the starting slot through setSelectStatus. setSelectStatus passes each move
 * through setCenterStatus, which may turn a move across the keypad into a move to the centre or
 * refuse a move onto an empty slot, then turns mStatus into the start angle that onDraw
 * highlights. onDraw computes the bounds, offsets and radius that drawText then reuses, so text
 * drawing depends on running after them. charText and isOtherViewRecoverFocus let callers read the
 * selected value and decide whether focus should leave the view.
 */
package com.zalraren.ktv.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Typeface
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import com.zalraren.ktv.R
import com.dorrenor.manager.ScreenManager
import com.dorrenor.provider.UserProvider
import java.util.ArrayList
import kotlin.math.roundToInt
import org.koin.java.KoinJavaComponent

/**
 * Sizes from XML, the text size and the line width are multiplied by the width ratio from
 * ScreenManager, and the text baselines are shifted by multiples of the height ratio, so all
 * design values are in scaled units rather than pixels.
 */
class KeyBoardSearchCaseView : View {
    /**
     * Diameter in pixels of the drawn circle once init has scaled it. A value of 0 makes onDraw
     * take the measured width instead, and the field then keeps that width for later draws.
     */
    private var mViewWidth = 0

    /**
     * Alpha (0-255) of the diagonals and the circle outline; the default 18 leaves them faint over
     * the quadrants.
     */
    private var mLineAlpha = 0

    /**
     * Text size in design units; init multiplies it by the width ratio for both text paints.
     * Example: 11 at a ratio of 1.5 gives 16.5 px.
     */
    private var mTextSize = 0

    /**
     * Colour of the highlighted quadrant, of the filled middle circle in centre state, and of the
     * line paint.
     */
    private var mSelectColor = 0
    /**
     * Start angle in degrees of the highlighted quadrant as drawArc measures it (0 at three
     * o'clock, growing clockwise). It stays -1 until setSelectStatus reaches a known status, and
     * onDraw draws nothing while it is negative; 0 stands for the centre.
     */
    private var mSelectRadios = -1
    /**
     * Each quadrant spans 90 degrees, so each start angle in setSelectStatus covers start to start
     * + 90.
     */
    private val mSweepAngle = 90
    /**
     * Fill for the highlighted quadrant and, in centre state, for the middle circle.
     */
    private var mPaintSelect: Paint? = null
    /**
     * Fill for the unhighlighted part of the ring, in mDefaultColor.
     */
    private var mPaintUnSelect: Paint? = null
    /**
     * Stroke for the two diagonals and the middle circle's outline.
     */
    private var mPaintLine: Paint? = null
    /**
     * Fill for the middle circle when the centre is not selected.
     */
    private var mPaintCircle: Paint? = null
    /**
     * Dark text paint for the character in the selected slot.
     */
    private var mPaintSelectText: Paint? = null
    /**
     * Light text paint for the characters in all other slots.
     */
    private var mPaintUnSelectText: Paint? = null
    /**
     * Colour of the unselected ring and of the middle circle when the centre is not selected.
     */
    private var mDefaultColor: Int
    /**
     * Koin resolves this lazily on first access, which happens inside init during construction, so
     * ScreenManager has to be resolvable by the time the view is created.
     */
    private val mScreenManager: ScreenManager by KoinJavaComponent.inject(ScreenManager::class.java)

    //软键盘的位置状态
    private var mStatus = 0

    /**
     * One of the KEYBOARD_ constants, or 0 before any slot has been chosen.
     */
    val status: Int
        get() = mStatus

    //软键盘中间位置的数字，-1表示没有，其他表示实际的值
    private var mCenterNumber = -1
    /**
     * Set from ksTextBold; it gives the bold typeface only to the highlighted-quadrant paint, not
     * to the two text paints.
     */
    private var mIsTextSizeBold: Boolean

    //处理之后的内容数据
    private val mCharContentList: MutableList<String> = ArrayList()
    /**
     * True until setData first receives non-empty content. While it is true, setCenterStatus does
     * not refuse empty slots; setData clears it and then picks the starting slot.
     */
    private var mIsFirst = true

    //是否处理处于空状态时，首次的状态为处于中间显示的
    private var mIsEmptySelect = true
    /**
     * Reused bounds for drawArc, refilled on every onDraw.
     */
    private var mRectF: RectF = RectF()
    /**
     * Left offset of the circle's square bounds inside the view, written by onDraw and read by
     * drawText to place every character.
     */
    private var mDistanceX = 0f
    /**
     * Top offset of the circle's square bounds, computed the same way from the measured height.
     */
    private var mDistanceY = 0f
    /**
     * Last content given to setData, with any '|' removed. It may be null or empty, and in that
     * case the list keeps its earlier entries.
     */
    private var mContent: String? = null

    /**
     * All three constructors set the same defaults before init. init replaces them from XML only
     * when attributes are given.
     */
    constructor(context: Context) : super(context) {
        mSelectColor = Color.WHITE
        mDefaultColor = Color.parseColor("#0F2740")
        mLineAlpha = 18
        mTextSize = 11
        mIsTextSizeBold = false
        init(null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        mSelectColor = Color.WHITE
        mDefaultColor = Color.parseColor("#0F2740")
        mLineAlpha = 18
        mTextSize = 11
        mIsTextSizeBold = false
        init(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    ) {
        mSelectColor = Color.WHITE
        mDefaultColor = Color.parseColor("#0F2740")
        mLineAlpha = 18
        mTextSize = 11
        mIsTextSizeBold = false
        init(attrs)
    }

    /**
     * 初始化参数
     */
    private fun init(attrs: AttributeSet?) {
        val array =
            if (attrs == null) null else context.obtainStyledAttributes(attrs, R.styleable.KeyBoardSearchCaseView)
        // Once attrs are present, every attribute missing from the XML falls back to 0 (or white for
        // the select colour) and overrides the constructor defaults. A missing line alpha gives
        // invisible lines, and a missing text size gives 0.
        if (array != null) {
            mViewWidth = array.getInteger(R.styleable.KeyBoardSearchCaseView_ksViewWidth, 0)
            mLineAlpha = array.getInteger(R.styleable.KeyBoardSearchCaseView_ksLineAlpha, 0)
            mTextSize = array.getInteger(R.styleable.KeyBoardSearchCaseView_ksTextSize, 0)
            mSelectColor = array.getColor(R.styleable.KeyBoardSearchCaseView_ksSelectColor, Color.WHITE)
            mIsTextSizeBold = array.getBoolean(R.styleable.KeyBoardSearchCaseView_ksTextBold, false)
            mDefaultColor = array.getColor(
                R.styleable.KeyBoardSearchCaseView_ksDefaultColor,
                Color.parseColor("#0F2740")
            )
        }
        // Scales the diameter even when it is 0, so a view built without attributes keeps 0 and
        // onDraw falls back to the measured width. Example: 200 at a ratio of 1.5 gives 300.
        mViewWidth = (mScreenManager.getWidthRadio() * mViewWidth).toInt()
        mPaintSelect = Paint()
        if (mPaintSelect != null) {
            mPaintSelect!!.style = Paint.Style.FILL
        }
        if (mPaintSelect != null) {
            mPaintSelect!!.color = mSelectColor
        }
        if (mPaintSelect != null) {
            mPaintSelect!!.isAntiAlias = true
        }
        if (mIsTextSizeBold && mPaintSelect != null) {
            mPaintSelect!!.typeface = Typeface.DEFAULT_BOLD
        }
        mPaintUnSelect = Paint()
        if (mPaintUnSelect != null) {
            mPaintUnSelect!!.style = Paint.Style.FILL
        }
        if (mPaintUnSelect != null) {
            mPaintUnSelect!!.color = mDefaultColor
        }
        if (mPaintUnSelect != null) {
            mPaintUnSelect!!.isAntiAlias = true
        }
        mPaintLine = Paint()
        if (mPaintLine != null) {
            mPaintLine!!.style = Paint.Style.STROKE
        }
        if (mPaintLine != null) {
            mPaintLine!!.color = mSelectColor
        }
        if (mPaintLine != null) {
            mPaintLine!!.isAntiAlias = true
        }
        // Alpha is set after the colour because Paint's setColor also sets alpha from the colour.
        // In the other order, the colour's full alpha would replace mLineAlpha.
        if (mPaintLine != null) {
            mPaintLine!!.alpha = mLineAlpha
        }
        if (mPaintLine != null) {
            // Line width is one design unit scaled by the width ratio.
            mPaintLine!!.strokeWidth =
                1 * mScreenManager.getWidthRadio().toFloat()
        }
        mPaintCircle = Paint()
        if (mPaintCircle != null) {
            mPaintCircle!!.style = Paint.Style.FILL_AND_STROKE
        }
        if (mPaintCircle != null) {
            mPaintCircle!!.color = mDefaultColor
        }
        if (mPaintCircle != null) {
            mPaintCircle!!.isAntiAlias = true
        }
        mPaintSelectText = Paint()
        if (mPaintSelectText != null) {
            mPaintSelectText!!.style = Paint.Style.FILL
        }
        if (mPaintSelectText != null) {
            // Selected text is dark (#333333), and it is drawn over the mSelectColor quadrant or
            // the centre.
            mPaintSelectText!!.color = Color.parseColor("#333333")
        }
        if (mPaintSelectText != null) {
            mPaintSelectText!!.isAntiAlias = true
        }
        if (mPaintSelectText != null) {
            mPaintSelectText!!.textSize =
                (mScreenManager.getWidthRadio() * mTextSize).toFloat()
        }
        if (mPaintSelectText != null) {
            // Centre alignment makes each x passed to drawText the horizontal middle of the text,
            // so the slot positions in drawText are centre points.
            mPaintSelectText!!.textAlign = Paint.Align.CENTER
        }
        mPaintUnSelectText = Paint()
        if (mPaintUnSelectText != null) {
            mPaintUnSelectText!!.style = Paint.Style.FILL
        }
        if (mPaintUnSelectText != null) {
            mPaintUnSelectText!!.isAntiAlias = true
        }
        if (mPaintUnSelectText != null) {
            mPaintUnSelectText!!.color = Color.parseColor("#F0F0F0")
        }
        if (mPaintUnSelectText != null) {
            mPaintUnSelectText!!.textSize =
                (mScreenManager.getWidthRadio() * mTextSize).toFloat()
        }
        if (mPaintUnSelectText != null) {
            mPaintUnSelectText!!.textAlign = Paint.Align.CENTER
        }
        // Arms the first-data step, so the next non-empty setData chooses the starting slot.
        mIsFirst = true
    }

    /**
     * 设置当前软键盘选中的位置状态
     *
     * @param status
     */
    fun setSelectStatus(status: Int) {
        // mStatus may end up different from status: a move across the keypad can land on the
        // centre, and a move onto an empty slot is refused.
        setCenterStatus(status)
        // The angle follows mStatus, not the request. Each start angle centres its 90-degree arc
        // on its side: left 135-225 around 180, top 225-315 around 270, right 315-45 around 0,
        // bottom 45-135 around 90. If mStatus holds any other value, the angle keeps its previous
        // value.
        when (mStatus) {
            KeyBoardSearchCaseView.KEYBOARD_LEFT -> mSelectRadios = 135
            KeyBoardSearchCaseView.KEYBOARD_TOP -> mSelectRadios = 225
            KeyBoardSearchCaseView.KEYBOARD_RIGHT -> mSelectRadios = 315
            KeyBoardSearchCaseView.KEYBOARD_BOTTOM -> mSelectRadios = 45
            KeyBoardSearchCaseView.KEYBOARD_CENTER -> mSelectRadios = 0
        }
        // Redraws even when the status did not change.
        invalidate()
    }

    /**
     * Affects the starting slot only if it is set before the first non-empty setData. While it is
     * true (the default), no slot counts as empty, so no move is refused and
     * isOtherViewRecoverFocus always returns false.
     */
    fun setEmptySelect(isEmptySelect: Boolean) {
        this.mIsEmptySelect = isEmptySelect
    }

    /**
     * 设置中间键盘的状态，即去除了可能的状态，中间为空的现象
     *
     * @param status
     */
    private fun setCenterStatus(status: Int) {
        // Moving to the opposite side goes through the centre when the centre has a value. Any
        // move onto an empty slot, across or not, keeps the current status, but only after the
        // first data has arrived.
        val target = if (isWillCrossCenter(status)) isCrossKeyBoardCenter(status) else status
        // Example with empty-select off: mStatus LEFT, request BOTTOM, content "abc". BOTTOM reads
        // "" and is empty, so mStatus stays LEFT.
        mStatus = if (isEmptySelectStatus(target) && !mIsFirst) {
            //跳过空的状态
            mStatus
        } else {
            target
        }
    }

    /**
     * 处于键盘中心点两侧，即上下和左右
     *
     * @param status 当前状态
     * @return boolean
     */
    private fun isWillCrossCenter(status: Int): Boolean {
        // Compares the request with the current mStatus, so it only has meaning before
        // setCenterStatus assigns mStatus. Requests for the same or a neighbouring side, and any
        // move from or to the centre, give false.
        return status == KeyBoardSearchCaseView.KEYBOARD_LEFT && mStatus == KeyBoardSearchCaseView.KEYBOARD_RIGHT || status == KeyBoardSearchCaseView.KEYBOARD_TOP && mStatus == KeyBoardSearchCaseView.KEYBOARD_BOTTOM || status == KeyBoardSearchCaseView.KEYBOARD_RIGHT && mStatus == KeyBoardSearchCaseView.KEYBOARD_LEFT || status == KeyBoardSearchCaseView.KEYBOARD_BOTTOM && mStatus == KeyBoardSearchCaseView.KEYBOARD_TOP
    }

    /**
     * 处于键盘中心点两侧，即上下和左右，如果中间处于不为空的状态，返回中心点的状态
     *
     * @param status 目前新设置的状态
     * @return int
     */
    private fun isCrossKeyBoardCenter(status: Int): Int {
        // If the centre is empty, this gives the requested side, whether or not that side has a
        // value; setCenterStatus then refuses an empty one.
        return if (!isEmptySelectStatus(KeyBoardSearchCaseView.KEYBOARD_CENTER)) {
            // Centre emptiness depends only on mCenterNumber being -1, so a 0 or 1 kept by setData
            // still counts as present here.
            KeyBoardSearchCaseView.KEYBOARD_CENTER
        } else {
            status
        }
    }

    /**
     * 其他View是否回复焦点，true是可以恢复，false则不恢复
     *
     * @param status 目前键盘移动的状态
     * @return boolean
     */
    fun isOtherViewRecoverFocus(status: Int): Boolean {
        // Example: mStatus LEFT, request RIGHT, centre 3. This is a crossing with a number, so the
        // result is false. The same move with centre -1 falls through to the test on RIGHT, which
        // is neither TOP nor BOTTOM, so the result is also false.
        val isTwo = isWillCrossCenter(status)
        // This uses mCenterNumber > 0, not the -1 test used by isCrossKeyBoardCenter, so a centre
        // of 0 does not keep focus here.
        if (isTwo && mCenterNumber > 0) {
            //跨过中心且中间存在数字，焦点还在键盘上
            return false
        }
        // Only an empty top or bottom slot returns true, and empty left or right slots never do.
        // Example with empty-select off and content "ab": TOP has no entry, so a request for TOP
        // gives true.
        return isEmptySelectStatus(status) && (status == KeyBoardSearchCaseView.KEYBOARD_TOP || status == KeyBoardSearchCaseView.KEYBOARD_BOTTOM)
    }

    /**
     * 当前部位为空的状态，不处理UI，默认a-z都为有值
     *
     * @param status
     * @return
     */
    private fun isEmptySelectStatus(status: Int): Boolean {
        // A slot is empty when getCharText gives "" (no entry for the current list size) or "-1"
        // (centre with no number). When mIsEmptySelect is true, every slot counts as filled.
        return !mIsEmptySelect && (TextUtils.isEmpty(getCharText(status))
                || getCharText(status) == "-1")
    }

    /**
     * Draw order matters: the unselected ring first, the highlighted arc over it, the diagonals,
     * the filled middle circle, its outline, and the text last so characters lie above all shapes.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Nothing is drawn until setSelectStatus has set an angle, which happens on the first
        // non-empty setData.
        if (mSelectRadios < 0) {
            return
        }
        // Assigns the field, so the measured width also stays the diameter for later draws.
        if (mViewWidth == 0) {
            mViewWidth = measuredWidth
        }
        // Integer division happens before the conversion, so an odd leftover drops half a pixel.
        // Example: width 400 and diameter 300 give an offset of 50, and the bounds run from 50 to
        // 350.
        mDistanceX = ((measuredWidth - mViewWidth) / 2).toFloat()
        mDistanceY = ((measuredHeight - mViewWidth) / 2).toFloat()
        mRectF.top = mDistanceY
        mRectF.left = mDistanceX
        mRectF.right = mDistanceX + mViewWidth
        mRectF.bottom = mDistanceY + mViewWidth
        // Radius; a diameter of 300 gives r = 150.
        val r = (mViewWidth / 2).toFloat()
        // The diagonal endpoints lie on the circle at 45 degrees, centre ± r/√2 on each axis, and
        // they form the borders between quadrants. Example: a 400x400 view with r 150 gives r/√2 ≈
        // 106.07, a start of round(93.93) = 94 and an end of round(306.07) = 306.
        val distanceSX =
            (measuredWidth / 2 - r / Math.sqrt(2.0)).roundToInt()
        val distanceSY =
            (measuredHeight / 2 - r / Math.sqrt(2.0)).roundToInt()
        val distanceEX =
            (measuredWidth / 2 + r / Math.sqrt(2.0)).roundToInt()
        val distanceEY =
            (measuredHeight / 2 + r / Math.sqrt(2.0)).roundToInt()
        // In centre state the whole ring is painted unselected. Otherwise, 270 degrees are painted
        // starting where the highlighted arc ends. Example: top starts at 225, so the unselected
        // part runs from 315 through 270 degrees back to 225.
        if (mSelectRadios == 0) {
            canvas.drawArc(mRectF, mSelectRadios.toFloat(), 360f, true, mPaintUnSelect!!)
        } else {
            canvas.drawArc(mRectF, (mSelectRadios + mSweepAngle).toFloat(), 270f, true, mPaintUnSelect!!)
        }
        // mSweepAngle is fixed at 90, so this depends only on the angle being above 0, that is,
        // not the centre.
        if (mSelectRadios > 0 && mSweepAngle > 0) {
            //设置选中区域
            canvas.drawArc(mRectF, mSelectRadios.toFloat(), mSweepAngle.toFloat(), true, mPaintSelect!!)
        }
        // The first diagonal runs from top-left to bottom-right, and the second runs from
        // top-right to bottom-left.
        canvas.drawLine(
            distanceSX.toFloat(),
            distanceSY.toFloat(),
            distanceEX.toFloat(),
            distanceEY.toFloat(),
            mPaintLine!!
        )
        canvas.drawLine(
            distanceEX.toFloat(),
            distanceSY.toFloat(),
            distanceSX.toFloat(),
            distanceEY.toFloat(),
            mPaintLine!!
        )
        // The middle circle's radius is one sixth of the diameter, a third of r (50 for a 300 px
        // circle). It is filled with the select colour only in centre state.
        if (mSelectRadios == 0) {
            canvas.drawCircle(
                (measuredWidth / 2).toFloat(),
                (measuredHeight / 2).toFloat(),
                (mViewWidth / 6).toFloat(),
                mPaintSelect!!
            )
        } else {
            canvas.drawCircle(
                (measuredWidth / 2).toFloat(),
                (measuredHeight / 2).toFloat(),
                (mViewWidth / 6).toFloat(),
                mPaintCircle!!
            )
        }
        // The faint line paint outlines the middle circle over either fill.
        canvas.drawCircle(
            (measuredWidth / 2).toFloat(),
            (measuredHeight / 2).toFloat(),
            (mViewWidth / 6).toFloat(),
            mPaintLine!!
        )
        // drawText relies on mDistanceX, mDistanceY and r, which were computed above.
        drawText(canvas, r)
    }

    /**
     * Content gives the side characters in order, and any '|' is dropped. centerNumber fills the
     * centre slot.
     */
    fun setData(content: String?, centerNumber: Int) {
        mContent = content
        // Null or empty content returns before the centre number or the list change, so the
        // previous characters stay shown, although mContent is already replaced.
        if (TextUtils.isEmpty(mContent)) {
            return
        }
        mCenterNumber = centerNumber
        // Values of 1 or less become -1 (no centre number) unless UserProvider reports
        // isLanguageTW, in which case 0 or 1 is kept. Example: 1 without TW becomes -1, so the
        // centre shows nothing and counts as empty.
        if (centerNumber <= 1) {
            val user = UserProvider.getInstance()
            if (!user.isLanguageTW()) {
                mCenterNumber = -1
            }
        }
        mCharContentList.clear()
        // Example: "a|b|c" becomes "abc", which gives the entries a, b and c. Content made only of
        // '|' leaves the list empty, so drawText draws nothing.
        if (mContent!!.contains("|")) {
            mContent = mContent!!.replace("|", "")
        }
        // Each Char becomes one entry; getCharText reads at most the first four.
        mContent?.let {
            val data = it
            if (data.isNotEmpty()) {
                for (ch in data) {
                    mCharContentList.add(ch.toString())
                }
            }
        }
        // Only the first non-empty content picks a slot. Later calls keep mStatus and just redraw,
        // even if the new content has no character for that slot.
        if (mIsFirst) {
            mIsFirst = false
            // LEFT is chosen when there is no centre number and empty slots are honoured. With
            // empty-select on, CENTER is chosen even without a number. mIsFirst is already false
            // here, so with content of only '|' and empty-select off, LEFT is refused, mStatus
            // stays 0 and nothing is drawn.
            if (mCenterNumber == -1 && !mIsEmptySelect) {
                setSelectStatus(KeyBoardSearchCaseView.KEYBOARD_LEFT)
            } else {
                setSelectStatus(KeyBoardSearchCaseView.KEYBOARD_CENTER)
            }
        } else {
            invalidate()
        }
    }

    /**
     * 获取当前的值
     *
     * @return String
     */
    val charText: String
        get() = getCharText(mStatus)

    /**
     * Maps a slot to its character by list size: 1 entry fills left; 2 fill left and right; 3 fill
     * left, top and right; 4 fill all four sides. With 5 or more entries, right and bottom give
     * "". A slot without an entry gives "".
     */
    private fun getCharText(status: Int): String {

        var str: String? = ""
        when (status) {
            KeyBoardSearchCaseView.KEYBOARD_LEFT -> if (mCharContentList!!.size >= 1) {
                str = mCharContentList!![0]
            }

            KeyBoardSearchCaseView.KEYBOARD_TOP -> {
                if (mCharContentList!!.size >= 3) {
                    str = mCharContentList!![1]
                }
            }

            KeyBoardSearchCaseView.KEYBOARD_RIGHT -> {
                if (mCharContentList?.size == 2) {
                    str = mCharContentList[1]
                } else if (mCharContentList?.size == 3) {
                    str = mCharContentList[2]
                } else if (mCharContentList?.size == 4) {
                    str = mCharContentList[2]
                }
            }

            KeyBoardSearchCaseView.KEYBOARD_BOTTOM -> {
                if (mCharContentList?.size == 4) {
                    str = mCharContentList[3]
                }
            }

            // The centre returns the number as text, so "no number" reads "-1", which
            // isEmptySelectStatus treats as empty.
            KeyBoardSearchCaseView.KEYBOARD_CENTER -> str = mCenterNumber.toString()
        }
        // Any status outside 1-5 gives "".
        return str.toString()
    }

    /**
     * Every state draws all slots; the branches differ only in which slot uses the dark selected
     * paint. With dx and dy as the bound offsets and h and w as the height and width ratios, the
     * positions are: left (dx + r/3, dy + r + 4h), top (dx + r, dy + r/2), right (dx + 5r/3, dy +
     * r + 4h), bottom (dx + r, dy + 5r/3 + 4h), centre number (dx + r - 0.5w, dy + r + 5h).
     */
    private fun drawText(canvas: Canvas, r: Float) {
        // An empty list draws no text, not even the centre number.
        if (mCharContentList!!.size == 0) {
            return
        }
        // A status other than 1-5 draws no text.
        when (mStatus) {
            // Example with dx = dy = 50, r = 150 and both ratios 1: left at (100, 204), top at
            // (200, 125), right at (300, 204), bottom at (200, 304), centre number at (199.5,
            // 205).
            KeyBoardSearchCaseView.KEYBOARD_LEFT -> {
                canvas.drawText(
                    mCharContentList!![0],
                    mDistanceX + r / 3,
                    mDistanceY + r + 4 * mScreenManager.getHeightRadio().toFloat(),
                    mPaintSelectText!!
                )
                // Top gets entry 1 only when there are three or more entries; with two, entry 1
                // goes to the right slot instead.
                if (mCharContentList!!.size >= 3) {
                    canvas.drawText(
                        mCharContentList!![1], mDistanceX + r, mDistanceY + r / 2, mPaintUnSelectText!!
                    )
                }
                if (mCharContentList!!.size >= 3) {
                    canvas.drawText(
                        mCharContentList!![2],
                        mDistanceX + 2 * r - r / 3,
                        mDistanceY + r + 4 * mScreenManager.getHeightRadio().toFloat(),
                        mPaintUnSelectText!!
                    )
                } else if (mCharContentList!!.size == 2) {
                    // With two entries, the second one shows on the right, matching
                    // getCharText(KEYBOARD_RIGHT).
                    canvas.drawText(
                        mCharContentList!![1],
                        mDistanceX + 2 * r - r / 3,
                        mDistanceY + r + 4 * mScreenManager.getHeightRadio().toFloat(),
                        mPaintUnSelectText!!
                    )
                }
                if (mCharContentList!!.size >= 4) {
                    canvas.drawText(
                        mCharContentList!![3],
                        mDistanceX + r,
                        mDistanceY + r + 2 * r / 3
                                + 4 * mScreenManager.getHeightRadio().toFloat(),
                        mPaintUnSelectText!!
                    )
                }
                // The centre number is drawn only when it is above 0, so a 0 kept for TW shows
                // nothing and -1 never shows.
                if (mCenterNumber > 0) {
                    canvas.drawText(
                        mCenterNumber.toString(),
                        mDistanceX + r - 0.5f * mScreenManager.getWidthRadio()
                                .toFloat(),
                        mDistanceY + r + 5f * mScreenManager.getHeightRadio()
                            .toFloat(),
                        mPaintUnSelectText!!
                    )
                }
            }
            // Same layout as the left branch, with the top character in the selected paint.
            KeyBoardSearchCaseView.KEYBOARD_TOP -> {
                canvas.drawText(
                    mCharContentList!![0],
                    mDistanceX + r / 3,
                    mDistanceY + r + 4 * mScreenManager.getHeightRadio().toFloat(),
                    mPaintUnSelectText!!
                )
                if (mCharContentList!!.size >= 3) {
                    canvas.drawText(
                        mCharContentList!![1], mDistanceX + r, mDistanceY + r / 2, mPaintSelectText!!
                    )
                }
                if (mCharContentList!!.size >= 3) {
                    canvas.drawText(
                        mCharContentList!![2],
                        mDistanceX + 2 * r - r / 3,
                        mDistanceY + r + 4 * mScreenManager.getHeightRadio().toFloat(),
                        mPaintUnSelectText!!
                    )
                } else if (mCharContentList!!.size == 2) {
                    canvas.drawText(
                        mCharContentList!![1],
                        mDistanceX + 2 * r - r / 3,
                        mDistanceY + r + 4 * mScreenManager.getHeightRadio().toFloat(),
                        mPaintUnSelectText!!
                    )
                }
                if (mCharContentList!!.size >= 4) {
                    canvas.drawText(
                        mCharContentList!![3],
                        mDistanceX + r,
                        mDistanceY + r + 2 * r / 3
                                + 4 * mScreenManager.getHeightRadio().toFloat(),
                        mPaintUnSelectText!!
                    )
                }
                if (mCenterNumber > 0) {
                    canvas.drawText(
                        mCenterNumber.toString(),
                        mDistanceX + r - 0.5f * mScreenManager.getWidthRadio().toFloat(),
                        mDistanceY + r + 5f * mScreenManager.getHeightRadio()
                            .toFloat(),
                        mPaintUnSelectText!!
                    )
                }
            }
            // Right selected: whichever entry sits on the right (index 2, or index 1 with two
            // entries) uses the selected paint.
            KeyBoardSearchCaseView.KEYBOARD_RIGHT -> {
                canvas.drawText(
                    mCharContentList!![0],
                    mDistanceX + r / 3,
                    mDistanceY + r + 4 * mScreenManager.getHeightRadio().toFloat(),
                    mPaintUnSelectText!!
                )
                if (mCharContentList!!.size >= 3) {
                    canvas.drawText(
                        mCharContentList!![1], mDistanceX + r, mDistanceY + r / 2, mPaintUnSelectText!!
                    )
                }
                if (mCharContentList!!.size >= 3) {
                    canvas.drawText(
                        mCharContentList!![2],
                        mDistanceX + 2 * r - r / 3,
                        mDistanceY + r + 4 * mScreenManager.getHeightRadio().toFloat(),
                        mPaintSelectText!!
                    )
                } else if (mCharContentList!!.size == 2) {
                    canvas.drawText(
                        mCharContentList!![1],
                        mDistanceX + 2 * r - r / 3,
                        mDistanceY + r + 4 * mScreenManager.getHeightRadio().toFloat(),
                        mPaintSelectText!!
                    )
                }
                if (mCharContentList!!.size >= 4) {
                    canvas.drawText(
                        mCharContentList!![3],
                        mDistanceX + r,
                        mDistanceY + r + 4 * mScreenManager.getHeightRadio().toFloat()
                                + 2 * r / 3,
                        mPaintUnSelectText!!
                    )
                }
                if (mCenterNumber > 0) {
                    canvas.drawText(
                        mCenterNumber.toString(),
                        mDistanceX + r - 0.5f * mScreenManager.getWidthRadio().toFloat(),
                        mDistanceY + r + 5f * mScreenManager.getHeightRadio()
                            .toFloat(),
                        mPaintUnSelectText!!
                    )
                }
            }
            // Bottom selected: entry 3 uses the selected paint. With fewer than four entries, the
            // highlighted quadrant has no text.
            KeyBoardSearchCaseView.KEYBOARD_BOTTOM -> {
                canvas.drawText(
                    mCharContentList!![0],
                    mDistanceX + r / 3,
                    mDistanceY + r + 4 * mScreenManager.getHeightRadio().toFloat(),
                    mPaintUnSelectText!!
                )
                if (mCharContentList!!.size >= 3) {
                    canvas.drawText(
                        mCharContentList!![1],
                        mDistanceX + r,
                        mDistanceY + r / 2,
                        mPaintUnSelectText!!
                    )
                }
                if (mCharContentList!!.size >= 3) {
                    canvas.drawText(
                        mCharContentList!![2], mDistanceX + 2 * r - r / 3,
                        4 * mScreenManager.getHeightRadio().toFloat() + mDistanceY + r,
                        mPaintUnSelectText!!
                    )
                } else if (mCharContentList!!.size == 2) {
                    canvas.drawText(
                        mCharContentList!![1], mDistanceX + 2 * r - r / 3,
                        4 * mScreenManager.getHeightRadio().toFloat() + mDistanceY + r,
                        mPaintUnSelectText!!
                    )
                }
                if (mCharContentList!!.size >= 4) {
                    canvas.drawText(
                        mCharContentList!![3],
                        mDistanceX + r,
                        mDistanceY + r + 2 * r / 3
                                + 4 * mScreenManager.getHeightRadio().toFloat(),
                        mPaintSelectText!!
                    )
                }
                if (mCenterNumber > 0) {
                    canvas.drawText(
                        mCenterNumber.toString(),
                        mDistanceX + r - 0.5f * mScreenManager.getWidthRadio().toFloat(),
                        mDistanceY + r + 5 * mScreenManager.getHeightRadio()
                            .toFloat(),
                        mPaintUnSelectText!!
                    )
                }
            }
            // Centre selected: all side characters use the light paint, and the number uses the
            // dark one.
            KeyBoardSearchCaseView.KEYBOARD_CENTER -> {
                canvas.drawText(
                    mCharContentList!![0],
                    mDistanceX + r / 3,
                    mDistanceY + r + 4 * mScreenManager.getHeightRadio().toFloat(),
                    mPaintUnSelectText!!
                )
                if (mCharContentList!!.size >= 3) {
                    canvas.drawText(
                        mCharContentList!![1], mDistanceX + r, mDistanceY + r / 2, mPaintUnSelectText!!
                    )
                }
                if (mCharContentList!!.size >= 3) {
                    canvas.drawText(
                        mCharContentList!![2],
                        mDistanceX + 2 * r - r / 3,
                        mDistanceY + r + 4 * mScreenManager.getHeightRadio().toFloat(),
                        mPaintUnSelectText!!
                    )
                } else if (mCharContentList!!.size == 2) {
                    canvas.drawText(
                        mCharContentList!![1],
                        mDistanceX + 2 * r - r / 3,
                        mDistanceY + r + 4 * mScreenManager.getHeightRadio().toFloat(),
                        mPaintUnSelectText!!
                    )
                }
                if (mCharContentList!!.size >= 4) {
                    canvas.drawText(
                        mCharContentList!![3],
                        mDistanceX + r,
                        mDistanceY + r + 4 * mScreenManager.getHeightRadio().toFloat()
                                + 2 * r / 3,
                        mPaintUnSelectText!!
                    )
                }
                if (mCenterNumber > 0) {
                    // Drawn only above 0, so a selected centre holding 0 or -1 shows the highlight
                    // with no text. The baseline offset here is 5.2 height units, not 5.
                    canvas.drawText(
                        mCenterNumber.toString(),
                        mDistanceX + r - 0.5f * mScreenManager.getWidthRadio().toFloat(),
                        mDistanceY + r + 5.2f * mScreenManager.getHeightRadio()
                            .toFloat(),
                        mPaintSelectText!!
                    )
                }
            }
        }
    }

    /**
     * Slot codes stored in mStatus and passed to setSelectStatus and isOtherViewRecoverFocus. 0 is
     * not among them and means no slot has been chosen yet.
     */
    companion object {
        const val KEYBOARD_LEFT = 1
        const val KEYBOARD_TOP = 2
        const val KEYBOARD_RIGHT = 3
        const val KEYBOARD_BOTTOM = 4
        const val KEYBOARD_CENTER = 5
    }
}
