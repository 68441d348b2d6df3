/*
 * Draws a round five-key pad: a circle split into left, top, right and bottom quarters by two
 * diagonal lines, with a small circle in the middle and one character or number on each key.
 * setData splits a string into the side characters, stores the center number and picks the first
 * selected key. setSelectStatus moves the selection through setCenterStatus, which can send a move
 * to the opposite side into the center, or refuse a key that has no text. The selection lives in
 * mStatus and is turned into a start angle in mSelectRadios. onDraw and drawText read both and
 * paint the chosen quarter or center white, with its text in a dark colour.
 */
package com.zalraren.ktv.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import com.dorrenor.manager.ScreenManager
import org.koin.java.KoinJavaComponent
import kotlin.math.sqrt

class KeyBoardSearchView : View {
    private var mPaintCircle: Paint? = null
    private var mPaintSelect: Paint? = null
    private var mPaintSelectText: Paint? = null
    private var mPaintUnSelect: Paint? = null
    private var mPaintUnSelectText: Paint? = null
    private var mRectF: RectF? = null
    /**
     * Holds one of the KEYBOARD_ codes; it stays 0 until a status is first applied.
     */
    private var mStatus = 0
    /**
     * Keeps the last string given to setData, with every "|" removed once it is not empty.
     */
    private var mContent: String? = null
    private var mPaintLine: Paint? = null
    /**
     * Start angle in degrees of the white quarter, 0 when the center is selected and -1 until a
     * status is set; onDraw draws nothing while it is negative.
     */
    private var mSelectRadios = -1
    private val mSweepAngle = 90
    /**
     * Koin supplies this on first use; its widthRadio and heightRadio scale the stroke width, the
     * text size and the text offsets.
     */
    private val screenManager: ScreenManager by KoinJavaComponent.inject(ScreenManager::class.java)
    /**
     * A value of -1 means there is no center number; setData stores any value of 1 or less as -1.
     */
    private var mCenterNumber = -1
    /**
     * Holds one single-character string per key, in the order left, top, right, bottom;
     * getCharText and drawText index into it by list size.
     */
    private val mCharContentList: MutableList<String> = ArrayList()
    /**
     * Stays true until the first non-empty setData; while it is true, setCenterStatus accepts a
     * key even if it has no text.
     */
    private var mIsFirst = true
    /**
     * When true, keys without text can still be selected; when false, isEmptySelectStatus marks
     * such keys as unselectable.
     */
    private var mIsEmptySelect = true

    constructor(context: Context?) : super(context) {
        init()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init()
    }

    /**
     * Builds every paint once. Selected sectors are white and unselected ones dark, and text is
     * centred horizontally, so each x passed to drawText is the middle of the glyph.
     */
    private fun init() {
        mRectF = RectF()
        mPaintSelect = Paint()
        mPaintSelect!!.style = Paint.Style.FILL
        mPaintSelect!!.color = Color.parseColor("#FFFFFF")
        mPaintSelect!!.isAntiAlias = true
        mPaintUnSelect = Paint()
        mPaintUnSelect!!.style = Paint.Style.FILL
        mPaintUnSelect!!.color = Color.parseColor("#0F2740")
        mPaintUnSelect!!.isAntiAlias = true
        mPaintLine = Paint()
        mPaintLine!!.style = Paint.Style.STROKE
        mPaintLine!!.color = Color.parseColor("#FFFFFF")
        mPaintLine!!.isAntiAlias = true
        // Alpha 18 of 255 makes the separator lines and the outline faint.
        mPaintLine!!.alpha = 18
        mPaintLine!!.strokeWidth = (1.toDouble() * screenManager.widthRadio).toFloat()

        mPaintCircle = Paint()
        mPaintCircle!!.style = Paint.Style.FILL_AND_STROKE
        mPaintCircle!!.color = Color.parseColor("#0F2740")
        mPaintCircle!!.isAntiAlias = true

        mPaintSelectText = Paint()
        mPaintSelectText!!.style = Paint.Style.FILL
        mPaintSelectText!!.color = Color.parseColor("#333333")
        mPaintSelectText!!.isAntiAlias = true
        mPaintSelectText!!.textSize = (11.toDouble() * screenManager.widthRadio).toFloat()
        mPaintSelectText!!.textAlign = Paint.Align.CENTER

        mPaintUnSelectText = Paint()
        mPaintUnSelectText!!.style = Paint.Style.FILL
        mPaintUnSelectText!!.isAntiAlias = true
        mPaintUnSelectText!!.color = Color.parseColor("#F0F0F0")
        mPaintUnSelectText!!.textSize = (11.toDouble() * screenManager.widthRadio).toFloat()
        mPaintUnSelectText!!.textAlign = Paint.Align.CENTER
        mIsFirst = true
    }

    /**
     * The angle comes from the resulting mStatus, not from the argument, because setCenterStatus
     * may replace or refuse it; an unknown code leaves the angle as it was. Example: TOP gives
     * 225, so the white quarter spans 225 to 315 degrees, which is the top, since Canvas angles
     * run clockwise from 3 o'clock.
     */
    fun setSelectStatus(status: Int) {
        setCenterStatus(status)
        // Start angle of the highlighted quarter; 0 means the center key is selected
        when (mStatus) {
            KEYBOARD_LEFT -> mSelectRadios = 135
            KEYBOARD_TOP -> mSelectRadios = 225
            KEYBOARD_RIGHT -> mSelectRadios = 315
            KEYBOARD_BOTTOM -> mSelectRadios = 45
            KEYBOARD_CENTER -> mSelectRadios = 0
            else -> {}
        }
        invalidate()
    }

    /**
     * Only stores the flag, with no redraw; it affects later moves and the first selection made by
     * setData.
     */
    fun setEmptySelect(isEmptySelect: Boolean) {
        mIsEmptySelect = isEmptySelect
    }


    fun getStatus(): Int {
        return mStatus
    }

    /**
     * Example: mStatus is RIGHT, LEFT is requested and the center number is 3, so the move crosses
     * and becomes CENTER. With no center number and mIsEmptySelect false, the center is empty,
     * LEFT stays the target, and it is then checked on its own.
     */
    private fun setCenterStatus(status: Int) {
        var status = status
        if (isWillCrossCenter(status)) {
            status = isCrossKeyBoardCenter(status)
        }
        // A target without text is refused by keeping the current status, except before the first
        // setData.
        if (isEmptySelectStatus(status) && !mIsFirst) {
            status = mStatus
        }
        mStatus = status
    }

    // Moving to the opposite side passes over the center key
    private fun isWillCrossCenter(status: Int): Boolean {
        // A current status of 0 or CENTER never counts as a crossing.
        return (status == KEYBOARD_LEFT && mStatus == KEYBOARD_RIGHT ||
                status == KEYBOARD_TOP && mStatus == KEYBOARD_BOTTOM ||
                status == KEYBOARD_RIGHT && mStatus == KEYBOARD_LEFT ||
                status == KEYBOARD_BOTTOM && mStatus == KEYBOARD_TOP)
    }

    /**
     * When the center cannot be selected, the opposite key is returned unchanged, and
     * setCenterStatus may still refuse it.
     */
    private fun isCrossKeyBoardCenter(status: Int): Int {
        return if (!isEmptySelectStatus(KEYBOARD_CENTER)) {
            KEYBOARD_CENTER
        } else status
    }

    /**
     * Uses the status held at call time, so the answer concerns a move from the current key. It
     * returns false when the move would cross to a numbered center. Otherwise it returns true only
     * for a TOP or BOTTOM target that is unselectable and empty.
     */
    fun isOtherViewRecoverFocus(status: Int): Boolean {
        return if (isWillCrossCenter(status) && mCenterNumber > 0) {
            false
        } else isEmptySelectStatus(status) && (status == KEYBOARD_TOP || status == KEYBOARD_BOTTOM)
    }

    /**
     * "-1" is the text getCharText returns for the center when no number is set, so a missing
     * center number counts as empty.
     */
    private fun isEmptySelectStatus(status: Int): Boolean {
        return (!mIsEmptySelect
                && (TextUtils.isEmpty(getCharText(status)) || getCharText(status) == "-1"))
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Nothing is drawn until a status has produced an angle.
        if (mSelectRadios < 0) {
            return
        }
        // Only the measured width is used, so the circle assumes a view at least as tall as it is
        // wide.
        val width = measuredWidth.toFloat()
        // The oval spans (0,0) to (width,width); left stays 0 from the RectF constructor.
        mRectF!!.top = 0f
        mRectF!!.bottom = 0f
        mRectF!!.right = width
        mRectF!!.bottom = width
        // Ends of the diagonal separator lines on the circle
        val startPoint =
            (width / 2.toDouble() - width / 2.toDouble() / sqrt(2.0)).toInt()
        // These are the 45-degree points on the circle. Example: width 200 gives 100 - 70.71 = 29
        // and 100 + 70.71 = 170 after truncation.
        val endPoint = (width / 2.toDouble() + width / 2.toDouble() / sqrt(2.0)).toInt()
        // With the center selected, the whole disk is dark. Otherwise the dark 270 degrees start
        // just after the selected quarter; for LEFT (135) the dark part runs from 225 around to
        // 135.
        when (mSelectRadios) {
            0 -> canvas.drawArc(
                mRectF!!,
                mSelectRadios.toFloat(),
                360f,
                true,
                mPaintUnSelect!!
            )
            else -> if (mSelectRadios > 0) {
                canvas.drawArc(
                    mRectF!!,
                    (mSelectRadios + mSweepAngle).toFloat(),
                    270f,
                    true,
                    mPaintUnSelect!!
                )
            }
        }
        // The white quarter is painted over the dark base, so only the selected side stands out.
        if (mSelectRadios > 0 && mSweepAngle > 0) {
            canvas.drawArc(
                mRectF!!,
                mSelectRadios.toFloat(),
                mSweepAngle.toFloat(),
                true,
                mPaintSelect!!
            )
        }
        // Both diagonals run corner to corner of the square through the center; the center circle
        // drawn next covers their middle.
        canvas.drawLine(
            startPoint.toFloat(),
            startPoint.toFloat(),
            endPoint.toFloat(),
            endPoint.toFloat(),
            mPaintLine!!
        )
        canvas.drawLine(
            endPoint.toFloat(),
            startPoint.toFloat(),
            startPoint.toFloat(),
            endPoint.toFloat(),
            mPaintLine!!
        )
        // The center key has radius width/6. It is white when selected and dark otherwise, and
        // because it is drawn after the lines it hides their crossing.
        if (mSelectRadios == 0) {
            canvas.drawCircle(
                (width / 2).toDouble().toFloat(),
                (width / 2).toDouble().toFloat(),
                (width / 6).toDouble().toFloat(),
                mPaintSelect!!
            )
        } else {
            canvas.drawCircle(
                (width / 2).toDouble().toFloat(),
                (width / 2).toDouble().toFloat(),
                (width / 6).toDouble().toFloat(),
                mPaintCircle!!
            )
        }
        // Draws a faint outline around the center key, using the line paint's stroke.
        canvas.drawCircle(
            (width / 2).toDouble().toFloat(),
            (width / 2).toDouble().toFloat(),
            (width / 6).toDouble().toFloat(),
            mPaintLine!!
        )
        // Passes the radius, which drawText uses as the center coordinate for both axes.
        drawText(canvas, width / 2)
    }

    fun setData(content: String?, centerNumber: Int) {
        mContent = content
        // Null or empty content replaces only mContent; the previous characters, center number and
        // selection stay as they were.
        if (TextUtils.isEmpty(content)) {
            return
        }
        mCenterNumber = centerNumber
        // A center value of 1 or less becomes -1, so the center key counts as empty and shows no
        // number.
        if (centerNumber <= 1) {
            mCenterNumber = -1
        }
        mCharContentList.clear()
        if (mContent!!.contains("|")) {
            mContent = mContent!!.replace("|", "")
        }
        // Example: "a|b|c" becomes "abc", giving LEFT a, TOP b and RIGHT c.
        for (charC in mContent!!.toCharArray()) {
            mCharContentList.add(charC.toString())
        }
        // Only the first data picks a key: LEFT when there is no center number and empty keys are
        // not selectable, CENTER otherwise. Later calls just redraw with the current selection.
        if (mIsFirst) {
            mIsFirst = false
            if (mCenterNumber == -1 && !mIsEmptySelect) {
                setSelectStatus(KEYBOARD_LEFT)
            } else {
                setSelectStatus(KEYBOARD_CENTER)
            }
        } else {
            invalidate()
        }
    }

    /**
     * Maps a key to its text by list size. One character fills only LEFT; two fill LEFT and RIGHT;
     * three add TOP; four add BOTTOM. With five or more, RIGHT and BOTTOM return "". Any key
     * without text returns "".
     */
    private fun getCharText(status: Int): String {
        var ret = ""
        when (status) {
            KEYBOARD_LEFT -> if (mCharContentList.size >= 1) {
                ret = mCharContentList[0]
            }
            KEYBOARD_TOP -> if (mCharContentList.size >= 3) {
                ret = mCharContentList[1]
            }
            KEYBOARD_RIGHT -> when (mCharContentList.size) {
                2 -> ret = mCharContentList[1]
                3, 4 -> ret = mCharContentList[2]
            }
            KEYBOARD_BOTTOM -> if (mCharContentList.size == 4) {
                ret = mCharContentList[3]
            }
            // Returns "-1" when there is no center number.
            KEYBOARD_CENTER -> ret = mCenterNumber.toString()
            else -> {}
        }
        return ret
    }

    /**
     * Returns the text of the selected key, which may be "" or "-1"; see isEmptySelectStatus.
     */
    fun getCharText(): String {
        return getCharText(mStatus)
    }

    // Draws the characters around the circle, highlighting the one of the selected key
    private fun drawText(canvas: Canvas, r: Float) {
        // Nothing is drawn without characters, and this check is what makes reading index 0 below
        // possible. Characters after the fourth are never drawn.
        if (mCharContentList.size == 0) {
            return
        }
        when (mStatus) {
            // Each branch uses the same layout: index 0 at the left (x r/3), index 1 at the top (y
            // r/2), the right key at x 2r - r/3, index 3 below the middle and the number at the
            // center. Only the entry for the selected key uses the dark paint, to sit on the white
            // quarter.
            KEYBOARD_LEFT -> {
                canvas.drawText(
                    mCharContentList[0],
                    r / 3,
                    (r + 4 * screenManager.heightRadio).toFloat(),
                    mPaintSelectText!!
                )
                // With exactly two characters, the top stays blank and index 1 is drawn on the
                // right instead.
                if (mCharContentList.size >= 3) {
                    canvas.drawText(
                        mCharContentList[1], r,
                        (r / 2).toFloat(), mPaintUnSelectText!!
                    )
                }
                if (mCharContentList.size >= 3) {
                    canvas.drawText(
                        mCharContentList[2], 2 * r - r / 3,
                        (r + 4 * screenManager.heightRadio).toFloat(), mPaintUnSelectText!!
                    )
                } else if (mCharContentList.size == 2) {
                    canvas.drawText(
                        mCharContentList[1], 2 * r - r / 3,
                        (r + 4 * screenManager.heightRadio).toFloat(), mPaintUnSelectText!!
                    )
                }
                // The bottom character appears only with four or more characters, 2r/3 below the
                // side row.
                if (mCharContentList.size >= 4) {
                    canvas.drawText(
                        mCharContentList[3], r,
                        (r + 4 * screenManager.heightRadio).toFloat() + 2 * r / 3,
                        mPaintUnSelectText!!
                    )
                }
                // The center number shows only when it is positive, which after setData means 2 or
                // more.
                if (mCenterNumber > 0) {
                    canvas.drawText(
                        mCenterNumber.toString(), (r - 0.5 * screenManager.widthRadio).toFloat(),
                        (r + 4.5 * screenManager.heightRadio).toFloat(), mPaintUnSelectText!!
                    )
                }
            }
            // Same layout; the top character gets the dark paint.
            KEYBOARD_TOP -> {
                canvas.drawText(
                    mCharContentList[0],
                    r / 3,
                    (r + 4 * screenManager.heightRadio).toFloat(),
                    mPaintUnSelectText!!
                )
                if (mCharContentList.size >= 3) {
                    canvas.drawText(
                        mCharContentList[1], r,
                        (r / 2).toFloat(), mPaintSelectText!!
                    )
                }
                if (mCharContentList.size >= 3) {
                    canvas.drawText(
                        mCharContentList[2], 2 * r - r / 3,
                        (r + 4 * screenManager.heightRadio).toFloat(), mPaintUnSelectText!!
                    )
                } else if (mCharContentList.size == 2) {
                    canvas.drawText(
                        mCharContentList[1], 2 * r - r / 3,
                        (r + 4 * screenManager.heightRadio).toFloat(), mPaintUnSelectText!!
                    )
                }
                if (mCharContentList.size >= 4) {
                    canvas.drawText(
                        mCharContentList[3], r,
                        (r + 4 * screenManager.heightRadio).toFloat() + 2 * r / 3,
                        mPaintUnSelectText!!
                    )
                }
                if (mCenterNumber > 0) {
                    canvas.drawText(
                        mCenterNumber.toString(), (r - 0.5 * screenManager.widthRadio).toFloat(),
                        (r + 4.5 * screenManager.heightRadio).toFloat(), mPaintUnSelectText!!
                    )
                }
            }
            // Same layout; the right character, index 2 or index 1 with two characters, gets the
            // dark paint.
            KEYBOARD_RIGHT -> {
                canvas.drawText(
                    mCharContentList[0],
                    r / 3,
                    (r + 4 * screenManager.heightRadio).toFloat(),
                    mPaintUnSelectText!!
                )
                if (mCharContentList.size >= 3) {
                    canvas.drawText(
                        mCharContentList[1], r,
                        (r / 2).toFloat(), mPaintUnSelectText!!
                    )
                }
                if (mCharContentList.size >= 3) {
                    canvas.drawText(
                        mCharContentList[2], 2 * r - r / 3,
                        (r + 4 * screenManager.heightRadio).toFloat(), mPaintSelectText!!
                    )
                } else if (mCharContentList.size == 2) {
                    canvas.drawText(
                        mCharContentList[1], 2 * r - r / 3,
                        (r + 4 * screenManager.heightRadio).toFloat(), mPaintSelectText!!
                    )
                }
                if (mCharContentList.size >= 4) {
                    canvas.drawText(
                        mCharContentList[3], r,
                        (r + 4 * screenManager.heightRadio).toFloat() + 2 * r / 3,
                        mPaintUnSelectText!!
                    )
                }
                if (mCenterNumber > 0) {
                    canvas.drawText(
                        mCenterNumber.toString(), (r - 0.5 * screenManager.widthRadio).toFloat(),
                        (r + 4.5 * screenManager.heightRadio).toFloat(), mPaintUnSelectText!!
                    )
                }
            }
            // Same layout; the bottom character gets the dark paint.
            KEYBOARD_BOTTOM -> {
                canvas.drawText(
                    mCharContentList[0],
                    r / 3,
                    (r + 4 * screenManager.heightRadio).toFloat(),
                    mPaintUnSelectText!!
                )
                if (mCharContentList.size >= 3) {
                    canvas.drawText(
                        mCharContentList[1], r,
                        (r / 2).toFloat(), mPaintUnSelectText!!
                    )
                }
                if (mCharContentList.size >= 3) {
                    canvas.drawText(
                        mCharContentList[2], 2 * r - r / 3,
                        (r + 4 * screenManager.heightRadio).toFloat(), mPaintUnSelectText!!
                    )
                } else if (mCharContentList.size == 2) {
                    canvas.drawText(
                        mCharContentList[1], 2 * r - r / 3,
                        (r + 4 * screenManager.heightRadio).toFloat(), mPaintUnSelectText!!
                    )
                }
                if (mCharContentList.size >= 4) {
                    canvas.drawText(
                        mCharContentList[3], r,
                        (r + 4 * screenManager.heightRadio).toFloat() + 2 * r / 3,
                        mPaintSelectText!!
                    )
                }
                if (mCenterNumber > 0) {
                    canvas.drawText(
                        mCenterNumber.toString(), (r - 0.5 * screenManager.widthRadio).toFloat(),
                        (r + 4.5 * screenManager.heightRadio).toFloat(), mPaintUnSelectText!!
                    )
                }
            }
            // Same layout; only the center number gets the dark paint, on the white center circle.
            KEYBOARD_CENTER -> {
                canvas.drawText(
                    mCharContentList[0],
                    r / 3,
                    (r + 4 * screenManager.heightRadio).toFloat(),
                    mPaintUnSelectText!!
                )
                if (mCharContentList.size >= 3) {
                    canvas.drawText(
                        mCharContentList[1], r,
                        (r / 2).toFloat(), mPaintUnSelectText!!
                    )
                }
                if (mCharContentList.size >= 3) {
                    canvas.drawText(
                        mCharContentList[2], 2 * r - r / 3,
                        (r + 4 * screenManager.heightRadio).toFloat(), mPaintUnSelectText!!
                    )
                } else if (mCharContentList.size == 2) {
                    canvas.drawText(
                        mCharContentList[1], 2 * r - r / 3,
                        (r + 4 * screenManager.heightRadio).toFloat(), mPaintUnSelectText!!
                    )
                }
                if (mCharContentList.size >= 4) {
                    canvas.drawText(
                        mCharContentList[3], r,
                        (r + 4 * screenManager.heightRadio).toFloat() + 2 * r / 3,
                        mPaintUnSelectText!!
                    )
                }
                if (mCenterNumber > 0) {
                    canvas.drawText(
                        mCenterNumber.toString(), (r - 0.5 * screenManager.widthRadio).toFloat(),
                        (r + 4.5 * screenManager.heightRadio).toFloat(), mPaintSelectText!!
                    )
                }
            }
            else -> {}
        }
    }

    /**
     * Key codes used by mStatus and by callers of setSelectStatus, getStatus and
     * isOtherViewRecoverFocus; 0 is left for the state before any selection.
     */
    companion object {
        const val KEYBOARD_LEFT = 1
        const val KEYBOARD_TOP = 2
        const val KEYBOARD_RIGHT = 3
        const val KEYBOARD_BOTTOM = 4
        const val KEYBOARD_CENTER = 5
    }
}
