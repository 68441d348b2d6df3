/*
 * Draws a scrolling pitch track in which target blocks from LyricReader.loadNewPitch sit at 5 ms
 * per pixel to the right of x=300, and a marker at x=300 shows the sung row. PitchWordList must
 * run first, because drawing and setCurrWordIndex read mPitchWordList and its block geometry. Each
 * setCurrWordIndex call advances the scroll, closes the previous sung segment, adds its overlap
 * with the target to mBothArea and opens a new segment in mMap for onDraw. timeCalculation turns
 * mBothArea over mMaxArea into scores posted on EventBus.
 */
package com.calnevel;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.pc.chui.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.alvilor.fileoperation.LogUtils;

import org.greenrobot.eventbus.EventBus;

/**
 *  绘制音调图形
 */
public class ScoreView extends View {

    private int mBlockHei = 8;                                 // 块的高度
    /**
     * mMaxPos starts at 20 and only grows to the highest target position, so the track is never
     * shorter than 21 rows.
     */
    private int mMaxPos = 20;                                  // 最高音调的块的位置
    private Paint mPitchPaint = new Paint();                   // 音调画笔
    private Paint mPitchPaint1 = new Paint();
    /**
     * Only the list for the most recent index is appended to, and returning to an index after
     * another one replaces its list.
     */
    private HashMap<Integer, ArrayList<WaveWord>> mMap = new HashMap<>();                        // 每句歌词序号对应的演唱滑块
    private List<WaveWord> mPitchWordList = null;              // 音调数据
    private int mCurrentWordIndex = 0;                         // 当前正在演唱的歌词的序号
    private int mOffset = 0;                                   // 音调矩形的滚动路程
    private int mPos = 0;                                      // 当前滑块的位置
    /**
     * Both are summed widths in pixels rather than areas, since every block has the same height.
     */
    private int mMaxArea = 0;                                  // 歌词的全面积
    private int mBothArea = 0;                                 // 相交的面积

    public ScoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void PitchWordList(Context context , String fileName){
        mPitchWordList = LyricReader.loadNewPitch(context, fileName);
        if (mPitchWordList == null || mPitchWordList.size() == 0) return;

        // 计算最高位置
        int size = mPitchWordList.size();
        // The highest position must be known before calcDrawRect runs, because it measures y from
        // mMaxPos.
        for (int i=0; i<size; i++) {
            if (mMaxPos < mPitchWordList.get(i).position) {
                mMaxPos = mPitchWordList.get(i).position;
            }
        }

        // 计算歌词的drawRect和歌词总面积
        for (int i=0; i<size; i++) {
            calcDrawRect(mPitchWordList.get(i));
            mMaxArea += mPitchWordList.get(i).drawRect.width();
        }

    }

    /**
     * 歌词的drawRect
     */
    public void calcDrawRect(WaveWord word) {
        // Times in ms become pixels at 5 ms each, shifted 300 px so that time 0 sits under the
        // marker; startTime 1000 and lastTime 1500 give x 500 and width 100.
        int duration = (word.lastTime - word.startTime) / 5;
        int x = 300 + word.startTime / 5;
        int y = (mMaxPos - word.position) * mBlockHei;
        word.drawRect = new Rect(x, y, x + duration, y + mBlockHei);
    }

    // 左边界或右边界落在视图宽度内时需要绘制
    public boolean isNeedDraw(int left, int right) {
        int width = getWidth();
        // A block with both edges outside the view is not drawn, even when it spans the view.
        return (left > 0 && left < width) || (right > 0 && right < width);
    }

    public boolean isPositionValid(int pos) {
        return (pos >= 1 && pos <= mMaxPos);
    }

    long time1 = 0;
    long time2 = 0;

    public void setCurrWordIndex(long ms, int currWordIndex, int level) {
        LogUtils.e("ms : "+ ms + "  index : " + currWordIndex + "  level : " +level);
        mCurrentWordIndex = currWordIndex;
        // ms/5 matches the scale in calcDrawRect, so a block reaches x=300 when ms equals its
        // start.
        mOffset = (int) (ms / 5);

        // 没有歌声
        if (currWordIndex == -1) {
            if (isLevelValid(level)) {
                // With no current word the marker only follows the level; level 6 with mMaxPos 20
                // gives row 10.
                mPos = (int) ((level * 1.0f / 12) * mMaxPos);
            }
            postInvalidate();
            return;
        }
/**
 * 功能 ： 计算积分
 */
        if (mCurrWord != null) {
            // The segment opened on the previous call is stretched to the current time and keeps
            // the level recorded then.
            mCurrWord.lastTime = (int) ms;
            calcDrawRect(mCurrWord);

            // 保证矩形之间没有缝隙
            if (mCurrWord.startTime == mPreWordMs) {
                // When a segment starts at the previous segment's end time, its left edge is
                // snapped to that segment's right pixel so rounding leaves no gap.
                mCurrWord.drawRect.left = mPreWordPx;
            }

            WaveWord word = mPitchWordList.get(mCurrWord.wordIndex);

            // Overlap counts only when the segment's level equals the target level and the
            // rectangles intersect; the shared horizontal span in pixels is added.
            if (word.level == mCurrWord.level) {
                if (Rect.intersects(mCurrWord.drawRect, word.drawRect)) {
                    int left = Math.max(mCurrWord.drawRect.left, word.drawRect.left);
                    int right = Math.min(mCurrWord.drawRect.right, word.drawRect.right);
                    mBothArea += (right - left);
                }
            }

            mPreWordMs = mCurrWord.lastTime;
            mPreWordPx = mCurrWord.drawRect.right;
        }

        mCurrWord = null;

        if (isLevelValid(level)) {
            WaveWord word = mPitchWordList.get(currWordIndex);

            // 宽容度为4
            int toLevel = Math.abs(word.level - level) <= 4 ? word.level : level;
            // Levels within 4 of the target snap to it, so 8 against a target of 5 scores as 5
            // while 10 stays 10; getPosition then gives the row.
            int pos = PitchJni.getPosition(word.position, word.level, toLevel);
            if (isPositionValid(pos)) {
                mPos = pos;
            }

            // 新加的点画出来
            mCurrWord = new WaveWord((int)ms, (int) ms, toLevel, pos);
            mCurrWord.wordIndex = currWordIndex;

            // 始终只记录相同序号的滑块
            if (mMarkIndex != currWordIndex) {
                mMarkIndex = currWordIndex;
                ArrayList<WaveWord> list = new ArrayList<>();
                list.add(mCurrWord);
                mMap.put(currWordIndex, list);
            } else {
                mMap.get(currWordIndex).add(mCurrWord);
            }
        }
        postInvalidate();
    }

    private int mPreWordMs = -10;
    private int mPreWordPx = 0;
    private WaveWord mCurrWord = null;
    private int mMarkIndex = -1;

    /**
     * 绘制歌词
     */
    private void drawPitchBlock(Canvas canvas, int wordIndex) {
        int size = mPitchWordList.size();
        int offset = mOffset;

        // Drawing starts 10 blocks back so that blocks still visible left of the marker appear,
        // and it stops at the first hidden block after a visible one.
        int start = wordIndex-10;
        boolean scrolled = false; // 是否已经画过可见的块

        for (int i=start; i<size; i++) {
            if (i < 0) {
                continue;
            }

            WaveWord word = mPitchWordList.get(i);
            if (word.drawRect != null) {
                RectF rect = new RectF(word.drawRect);
                rect.left = word.drawRect.left - offset;
                rect.right = word.drawRect.right - offset;

                if (isNeedDraw((int)rect.left, (int)rect.right)) {
                    mPitchPaint.setColor(getContext().getResources().getColor(R.color.color2));
                    canvas.drawRect(rect, mPitchPaint);
                    scrolled = true;

                } else if (scrolled) {
                    break;
                }
            }

            // Sung segments are drawn only for indexes up to the current one, and only where they
            // intersect their target block before scrolling.
            if (i <= wordIndex) {
                mPitchPaint.setColor(getContext().getResources().getColor(R.color.color5_scoreview));

                if (mMap.containsKey(i)) {
                    // A shallow copy is iterated, so segments added by setCurrWordIndex during a
                    // draw don't change the list mid-loop.
                    ArrayList<WaveWord> list = (ArrayList<WaveWord>) mMap.get(i).clone();
                    for (WaveWord modifyWord : list) {
                        if (modifyWord.drawRect != null) {
                            Rect rectTemp = word.drawRect;
                            RectF modifyRect = new RectF(modifyWord.drawRect);
                            modifyRect.left = modifyWord.drawRect.left - offset;
                            modifyRect.right = modifyWord.drawRect.right - offset;
                            if (isNeedDraw((int) modifyRect.left, (int) modifyRect.right)) {
                                if (Rect.intersects(modifyWord.drawRect, rectTemp)) {
                                    canvas.drawRect(modifyRect, mPitchPaint);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        time1 = System.currentTimeMillis();
        int lyricIndex = mCurrentWordIndex;

        // 绘制背景
        mPitchPaint.setColor(getContext().getResources().getColor(R.color.scoreview_color1));
        // Fills the 300 px column left of the marker over the full track height.
        canvas.drawRect(0, 0, 300, (mMaxPos + 1) * mBlockHei, mPitchPaint);

        // 绘制矩形条
        drawPitchBlock(canvas, lyricIndex);

        // 绘制滑块
        int posY = (mMaxPos - mPos) * mBlockHei + mBlockHei / 2;
        canvas.drawCircle(300,posY, mBlockHei / 2, mPitchPaint);
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), com.zalraren.ktv.R.drawable.set);
        canvas.drawBitmap(bitmap, null,new Rect(260, posY-25, 300, posY+25) , mPitchPaint);

        mPitchPaint1.setColor(getContext().getResources().getColor(R.color.white));

        // 绘制白点
        canvas.drawCircle(300,posY,mBlockHei / 2,mPitchPaint1);

        time2 = System.currentTimeMillis();
    }



    long timemin = 0;
    long tiemax = 2000;
    int min = 0;
    int max = 0;
    int min1 = 0;
    int max1 = 0;
    public void timeCalculation(){
        // Scores are reported at most once per 2000 ms, and only after some overlap has been
        // scored. fraction is a percentage and textFraction a per-mille value of mMaxArea, so 500
        // of 2000 px gives 25 and 250. min is the previous percentage minus the new one, while
        // min1 is the new per-mille value minus the previous one. Each falls to 0 when its value
        // is unchanged.
        if (System.currentTimeMillis() - timemin >= tiemax) {
            timemin = System.currentTimeMillis();
            if ( mBothArea != 0) {
                int fraction = (mBothArea * 100) / mMaxArea;
                if (max != fraction) {
                    min = max - fraction;
                    max = fraction;
                }else {
                    min = 0;
                }
                int textFraction = mBothArea *1000 / mMaxArea;
                if (max1 != textFraction){
                    min1 = textFraction - max1;
                    max1 = textFraction;
                }else {
                    min1 = 0;
                }
                ScoreBean scoreBean = new ScoreBean();
                scoreBean.setMaxFraction(fraction);
                scoreBean.setMinFracion(min);
                scoreBean.setTextFracion(min1);
                EventBus.getDefault().post(scoreBean);
            }
        }
    }

    public boolean isLevelValid(int level) {
        // Valid levels run from 0 to 11, twelve steps, matching the division by 12 in
        // setCurrWordIndex.
        return (level >= 0 && level <= 11);
    }
}
