/*
 * Draws lyric lines onto a Canvas, with a karaoke-style wipe that colours the current line word by
 * word as playback time advances. Each draw call first reads the play position from
 * IPlayerCallback, and calculate or calculateLive passes it to selectIndex, which picks the
 * current line and word and caches word widths. One of three painters then renders from that
 * state: the live two-singer layout, the scrolling word-by-word list, or a plain two-line view.
 * State shared across frames (mLyricIndex, mLyricWordIndex, mOffsetY, countF) assumes draw runs
 * once per REFRESH_TIME milliseconds. Nothing is drawn until setBgRect has been called, and sizes
 * and measured width and height should be set before drawing.
 */
package com.calnevel;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LyricDrawer {

    /**
     * Used only to resolve the red guide-line colour in drag mode.
     */
    private Context mContext;

    /**
     * Horizontal centre for every centre-aligned line; derived from the width in setMeasuredWidth.
     */
    private float mX;

    /**
     * init makes this a synchronized list, but initLyric and setLyric replace it with whatever
     * list they receive.
     */
    public List<LyricObject> mLyricList = null;

    //歌词行间
    public int mInterval = 48;
    //歌曲部分的行间间隔
    public int mIntervalPart = 30;

    /**
     * Last non-null word list, line and word seen by a painter, reused when the current entry
     * turns out to be null.
     */
    private ArrayList<LyricWord> mTempListWord;
    private LyricObject mTempLyricObject;
    private LyricWord mTempLyricWord;

    /**
     * Normal paint draws the surrounding lines; light paint draws the current line and the
     * highlight mask. SRC_IN keeps the mask's colour only where text pixels already exist in the
     * layer.
     */
    private Paint mPaintNormal = new Paint();
    private Paint mPaintLight = new Paint();
    private PorterDuffXfermode mMode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);

    /**
     * Highlight rectangle and the bounds of the offscreen layer it is composited into; both are
     * reused every frame to avoid allocation.
     */
    private RectF mMaskR = new RectF();
    private RectF mLayerR = new RectF();

    private IPlayerCallback mPlayerCallback;

    private int mSongId;

    private int mWidth;
    private int mHeigth;
    private int mLyricIndex = 0;

    private float mWordSize = 0;

    /**
     * Y of the centre guide line used while dragging; 0 means not yet set, and calculate fills it
     * in once scrolling has nearly settled.
     */
    private float lineY;

    private float mLightSize = 0;

    private int mPointSize = 24;

    private Bitmap mBg;

    /**
     * Index of the word being sung in the current line, and the left x of that line's text as
     * measured in selectIndex.
     */
    private int mLyricWordIndex = 0;
    private float mLyricWordLeft = 0;

    /**
     * Word index and line index at which the painter last restarted its frame counter; comparing
     * against them detects word and line changes.
     */
    private long mTempWordLine = 0;
    private long mTempLine = 0;

    /**
     * Frames elapsed in the current word; each frame is counted as REFRESH_TIME milliseconds when
     * computing the wipe width.
     */
    private int countF = 0;

    private long mTime = 0;
    /**
     * Seconds remaining until the skip target, used to choose how many dots to show during a skip.
     */
    private float mCountDown;

    private boolean mIsByWord = true;

    private boolean mIsLive = false;

    /**
     * Acts only as a gate for draw; setBgRect stores just the first rect it receives.
     */
    private Rect mRect = null;

    public static final int REFRESH_TIME = 50;
    public static final float WORD_SIZE_LIGHT = 74.0F;
    public static final float WORD_SIZE_NORMAL = 64.0F;

    /**
     * Divisor of the view height that gives the y the current line scrolls toward; 2 places it at
     * mid-height.
     */
    private float mMultiple = 2;

    /**
     * Maximum lines drawn above and below the current one; MAX_VALUE leaves the screen bounds as
     * the only limit.
     */
    private int mLinesUp = Integer.MAX_VALUE;
    private int mLinesDown = Integer.MAX_VALUE;

    private int mHighLightColor;

    private float mOffsetY;
    private boolean mUp;

    /**
     * Skip state: target time and line, whether a skip is active, and whether the selected line
     * has reached or fallen below the target so the skip can end.
     */
    private long mSkipTime;
    private boolean mIsSkipping;
    private boolean mSkipReady;
    private int mSkipIndex;
    private boolean mIsDragging;

    public boolean mIsStartDraw = false;

    /**
     * Source of the playback position in milliseconds, polled on every calculated frame.
     */
    public interface IPlayerCallback {
        long getMillisecond();
    }

    public LyricDrawer(Context context) {
        init(context);
    }

    /**
     * Both paints centre text on x, so mX is the midpoint of each drawn line; the normal paint is
     * white at alpha 153 and the light paint uses the highlight colour.
     */
    public void init(Context context) {
        mContext = context;
        mLyricList = Collections.synchronizedList(new ArrayList<LyricObject>());
        mHighLightColor = context.getResources().getColor(android.R.color.holo_orange_light);

        mPaintNormal.setTextAlign(Paint.Align.CENTER);
        mPaintNormal.setColor(Color.WHITE);
        mPaintNormal.setAlpha(153);
        mPaintNormal.setAntiAlias(true);
        mPaintNormal.setShadowLayer(3f, 0.0f, 3.0f, 0x80000000);

        mPaintLight.setTextAlign(Paint.Align.CENTER);
        mPaintLight.setColor(mHighLightColor);
        mPaintLight.setAntiAlias(true);
        mPaintLight.setShadowLayer(3f, 0.0f, 3.0f, 0x80000000);
    }

    /**
     * ondestroy
     */
    public void onDestroy() {
        // Recycles the background bitmap and drops the callback, so later frames compute nothing
        // until a new callback is set.
        if (mBg != null) {
            mBg.recycle();
            mBg = null;
        }
        mPlayerCallback = null;
    }

    public void setPlayerCallback(IPlayerCallback callback) {
        mPlayerCallback = callback;
    }

    public void setBg(Bitmap bm) {
        mBg = bm;
    }

    public void setMultiple(float f) {
        mMultiple = f;
    }

    /**
     * Uses the same limit above and below; 0 hides the neighbouring lines on that side.
     */
    public void setLines(int up) {
        mLinesUp = up;
        mLinesDown = up;
    }

    public void setLines(int up, int down) {
        mLinesUp = up;
        mLinesDown = down;
    }

    /**
     * Both overloads record the song id and replace the list with the parser's result; the width
     * or margin argument and the keep flag are forwarded unchanged.
     */
    public void initLyric(int songId, boolean iskeep, float lyricsWidth) {
        this.mSongId = songId;
        mLyricList = ParserLyric.read(lyricsWidth, iskeep);
    }

    /**
     * 初始化歌词
     *
     * @param songId   歌曲ID
     */
    public void initLyric(int songId, boolean iskeep, float topMargin, String songType) {
        this.mSongId = songId;
        mLyricList = ParserLyric.read(topMargin, iskeep);
    }

    /**
     * 拼接歌词
     */
    public void splitLyricList(long duration, int listLineStart, int listLineEnd) {
        // Keeps the entries at positions listLineStart+1 through listLineEnd+1 inclusive, e.g.
        // start 2 and end 4 keep positions 3, 4 and 5, then puts a countdown dot line in front. An
        // empty list is left empty with no dot line.
        if (!mLyricList.isEmpty()) {
            List<LyricObject> mLyricList2 = new ArrayList<>();
            int lyricListSize = mLyricList.size();
            for (int x = 0; x < lyricListSize; x++) {
                if (x >= listLineStart + 1 && x <= listLineEnd + 1) {
                    mLyricList2.add(mLyricList.get(x));
                }
            }
            mLyricList.clear();
            mLyricList.add(initThreePoint(duration));
            mLyricList.addAll(mLyricList2);
        }
    }

    /**
     * 启唱前使用的 ••• 标志
     */
    public LyricObject initThreePoint(long duration) {
        // The dot line starts 3000 ms before duration and lasts 3000 ms. Its four words are a
        // leading empty word of length 0 followed by three dots of 3000 / 3 = 1000 ms each, so the
        // wipe reveals one dot per second.
        LyricObject nmLyricObject = new LyricObject();
        nmLyricObject.begintime = duration - 3000;
        nmLyricObject.timeline = 3000;
        nmLyricObject.Singer = "";
        nmLyricObject.Song = "";
        nmLyricObject.lrc = "● ● ●";
        ArrayList<LyricWord> list = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            long temp = 0;
            String txt = "";
            if (i == 0) {
                temp = 0;
                txt = "";
            } else {
                temp = nmLyricObject.timeline / 3;
                txt = "●";
            }
            LyricWord item = new LyricWord(txt, temp);
            list.add(item);
        }
        nmLyricObject.wordList = list;
        // Kept equal to the four words built above.
        nmLyricObject.lrcLength = 4;
        nmLyricObject.changeWordList();
        return nmLyricObject;
    }

    public LyricObject getCurrLyric() {
        // Returns null once the index has run past the end of the list.
        if (mLyricList != null && mLyricIndex < mLyricList.size()) {
            return mLyricList.get(mLyricIndex);
        }
        return null;
    }

    public List<LyricObject> getLyric() {
        return mLyricList;
    }

    public void setLyric(List<LyricObject> list) {
        mLyricList = list;
    }

    public int getLyricIndex() {
        return mLyricIndex;
    }

    public void setLyricIndex(int index) {
        mLyricIndex = index;
    }

    public boolean isSkipping() {
        return mIsSkipping;
    }

    /**
     * Starts a skip; calculate ends it once selectIndex reaches index after first being at or
     * below it.
     */
    public void skip(int index, long time) {
        mIsSkipping = true;
        mSkipIndex = index;
        mSkipTime = time;
        mSkipReady = false;
    }

    public void setDrag(boolean drag) {
        mIsDragging = drag;
    }

    public void setMeasuredWidth(int w) {
        mWidth = w;
        // Half the width is the x where centre-aligned text is drawn.
        mX = w * 0.5f;
    }

    public void setMeasuredHeight(int h) {
        mHeigth = h;
    }

    /**
     * 画背景的坐标
     *
     * @param r 传入的Rect
     */
    public void setBgRect(Rect r) {
        if (mRect == null) {
            mRect = r;
        }
    }

    public void draw(Canvas canvas) {
        // Nothing is drawn or calculated until setBgRect has supplied a rect.
        if (mRect == null) {
            return;
        }
        if (mIsLive) {
            //计算
            calculateLive();
            drawLyricLive(canvas);
        } else if (mIsByWord) {
            //计算
            if (!mIsDragging) {
                calculate();
            }
            drawLyricByWord(canvas);
        } else {
            drawLyric(canvas);
        }
    }

    private void calculate() {
        if (mPlayerCallback != null) {
            long currentpos = mPlayerCallback.getMillisecond();
            // During a skip, time is treated as no earlier than 4 s before the target. With
            // mSkipTime 60000 and the player at 10000 the position becomes 56000, so the countdown
            // starts at 4.0 and falls toward 0.
            if (mIsSkipping && currentpos < mSkipTime - 4000) {
                currentpos = mSkipTime - 4000;
            }
            if (mSkipTime - currentpos >= 0) {
                mCountDown = (mSkipTime - currentpos) / 1000.0f;
                if (mCountDown <= 0.0f) {
                    mCountDown = 0.0f;
                }
            } else {
                // Past the skip target the countdown is held at 0.
                if (mCountDown != 0) {
                    mCountDown = 0.0f;
                }
            }
            final float speed = getLyricSpeed();
            //如果是歌词最中间时，将中心线设置为上一行的中间
            if (lineY == 0 && speed < 1) {
                if (mOffsetY != 0) {
                    lineY = mOffsetY + mInterval / 2;
                }
            }
            // Scrolls up by the computed speed; setOffsetY also records the direction for the drag
            // painter.
            setOffsetY(mOffsetY - speed);
            // Selecting with a time 350 ms earlier makes each line and word switch 350 ms after
            // its begin time.
            currentpos -= 350;
            int index = selectIndex(currentpos);
            // The skip becomes ready once the chosen line is 0 or before the target, and ends once
            // it lands exactly on the target; an index that is already past the target does not
            // end it.
            if (mIsSkipping && (index == 0 || index < mSkipIndex)) {
                mSkipReady = true;
            }
            if (mSkipReady && index == mSkipIndex) {
                mIsSkipping = false;
            }
        }
    }

    /**
     * 直播计算歌词时间
     */
    private void calculateLive() {
        if (mPlayerCallback != null) {
            // Same 350 ms lag as in calculate; live mode does not scroll or handle skips.
            final long currentpos = mPlayerCallback.getMillisecond() - 350;
            selectIndex(currentpos);
        }
    }

    /**
     * 画歌词不高亮
     */
    private void drawLyric(Canvas canvas) {
        // Plain mode draws the current line at y 60 and the next line at y 135 with no wipe; dot
        // lines use the small point size.
        if (mLyricIndex >= mLyricList.size()) {
            return;
        }
        LyricObject lyricObject = mLyricList.get(mLyricIndex);
        if (lyricObject == null) {
            lyricObject = mTempLyricObject;
        } else {
            mTempLyricObject = lyricObject;
        }
        if (lyricObject == null) {
            return;
        }
        if ("● ● ●".equals(lyricObject.lrc)) {
            mPaintNormal.setTextSize(mPointSize);
            canvas.drawText(lyricObject.lrc, mX, 60, mPaintNormal);
        } else {
            canvas.drawText(lyricObject.lrc, mX, 60, mPaintLight);
        }
        // A zero lower-line limit hides the next line.
        if (mLinesDown == 0) {
            return;
        }
        final int index = mLyricIndex + 1;
        if (index < mLyricList.size()) {
            lyricObject = mLyricList.get(index);
            mPaintNormal.setTextSize(mWordSize);
            canvas.drawText(lyricObject.lrc, mX, 135, mPaintNormal);
        }
    }

    /**
     * 画歌词
     */
    private void drawLyricByWord(Canvas canvas) {
        if (mLyricIndex >= mLyricList.size()) {
            return;
        }
        LyricObject lyricObject = mLyricList.get(mLyricIndex);
        if (lyricObject == null) {
            lyricObject = mTempLyricObject;
        } else {
            mTempLyricObject = lyricObject;
        }
        if (lyricObject == null) {
            return;
        }
        // Puts the word index into range: an index past either end falls back to the last word,
        // and an empty list yields a blank word, so later code always has a word to time.
        ArrayList<LyricWord> list = lyricObject.wordList;
        LyricWord item = null;
        if (list == null) {
            mLyricWordIndex = 0;
        } else if (mLyricWordIndex >= list.size() || mLyricWordIndex < 0) {
            if (list.size() == 0) {
                mLyricWordIndex = 0;
                item = new LyricWord("", 0);
            } else {
                mLyricWordIndex = list.size() - 1;
                item = list.get(mLyricWordIndex);
            }
        } else {
            if (list.size() == 0) {
                return;
            }
            if (list.size() <= mLyricWordIndex) {
                return;
            }
            item = list.get(mLyricWordIndex);
        }
        // When the entry is null, the last good word and list from an earlier frame are used, with
        // blank fallbacks if none exist yet.
        if (item == null) {
            item = mTempLyricWord;
        } else {
            mTempLyricWord = item;
        }
        if (list == null) {
            list = mTempListWord;
        } else {
            mTempListWord = list;
        }
        if (item == null) {
            item = new LyricWord("", 0);
        }
        if (list == null) {
            list = new ArrayList<>();
        }

        if (mIsDragging) {
            mPaintLight.setColor(mContext.getResources().getColor(android.R.color.holo_red_light));
            canvas.drawLine(0, lineY, 1080, lineY + 3, mPaintLight);
            int index = mLyricIndex;
            LyricObject nmLyricObject = mLyricList.get(index);
            float y = mOffsetY + (mWordSize + mInterval) * mLyricIndex;
            // Part lines are raised by mIntervalPart so a section break shows as a tighter group.
            if (nmLyricObject.mIsPart) {
                y -= mIntervalPart;
            }
            mPaintNormal.setColor(Color.WHITE);
            mPaintNormal.setAlpha(255);
            if ("● ● ●".equals(nmLyricObject.lrc)) {
                mPaintNormal.setTextSize(mPointSize);
            } else {
                mPaintNormal.setTextSize(mWordSize);
            }
            canvas.drawText(nmLyricObject.lrc, mX, y, mPaintNormal);
            boolean mIsPart = nmLyricObject.mIsPart;
            int i = 0;
            int m = index - 1;
            int temp = m;
            // Walks upward, stopping after mLinesUp lines or once a line's base y would be above
            // the top of the view.
            while (m >= 0) {
                i++;
                //当 歌词行数的坐标 + 行间 < 0 时，不绘制歌词行
                if (i > mLinesUp) {
                    break;
                }
                nmLyricObject = mLyricList.get(m);
                float x = mOffsetY + (mWordSize + mInterval) * m;
                if (x < 0) {
                    break;
                }
                mPaintNormal.setColor(Color.WHITE);
                //判断是否是最小点，再判断是否是部分歌词（加粗标志）
                if (m == temp && mIsPart) {
                    mPaintNormal.setAlpha(255);
                } else {
                    mPaintNormal.setAlpha(102);
                }
                y = mOffsetY + (mWordSize + mInterval) * m;
                if (nmLyricObject.mIsPart) {
                    y -= mIntervalPart;
                }
                //判断向上滑动时，歌词是否需要跳动,向上滑动，标志歌词在绘制区域的头部位置
                if (mUp && y + mInterval / 2 >= lineY) {
                    mLyricIndex = m;
                }
                if ("● ● ●".equals(nmLyricObject.lrc)) {//判断是否是断歌标志符
                    mPaintNormal.setTextSize(mPointSize);
                } else {
                    mPaintNormal.setTextSize(mWordSize);
                }
                canvas.drawText(nmLyricObject.lrc, mX, y, mPaintNormal);
                m--;
            }
            i = 0;
            m = index + 1;
            temp = m;
            while (m < mLyricList.size()) {
                i++;
                //当 歌词行数的坐标 + 行间 > 屏幕高度 时，不绘制歌词行
                if (i > mLinesDown) {
                    break;
                }
                nmLyricObject = mLyricList.get(m);
                float y2 = mOffsetY + (mWordSize + mInterval) * m;
                // Stops below eight ninths of the height; integer division applies, e.g. 1000 / 9
                // * 8 = 888.
                if (y2 > mHeigth / 9 * 8) {
                    break;
                }
                mPaintNormal.setColor(Color.WHITE);
                //判断是否是最小点，再判断是否是部分歌词（加粗标志）
                if (m == temp && nmLyricObject.mIsPart) {
                    mPaintNormal.setAlpha(255);
                } else {
                    mPaintNormal.setAlpha(102);
                }
                mPaintNormal.setTextSize(mWordSize);
                y2 = mOffsetY + (mWordSize + mInterval) * m;
                if (nmLyricObject.mIsPart) {
                    y2 -= mIntervalPart;
                }
                //判断向下滑动时，歌词是否需要跳动,向下滑动，标志歌词在绘制区域的尾部位置
                if (!mUp && y2 - mWordSize - mInterval / 2 < lineY) {
                    mLyricIndex = m;
                }
                canvas.drawText(nmLyricObject.lrc, mX, y2, mPaintNormal);
                m++;
            }
        } else {
            // Normal playback: draw the current line, then wipe the highlight colour across it
            // according to word progress.
            if (!mIsSkipping) {
                mPaintLight.setColor(Color.WHITE);
                mPaintLight.setAlpha(204);
                float w = mPaintLight.measureText(lyricObject.lrc);
                int h = (int) (mPaintLight.descent() - mPaintLight.ascent());
                float y = mOffsetY + (mWordSize + mInterval) * mLyricIndex;
                if (lyricObject.mIsPart) {
                    y -= mIntervalPart;
                }
                // With no neighbouring lines, the current line is pinned at y 60 instead of
                // scrolling.
                if (mLinesDown == 0 && mLinesUp == 0) {//如果上下的行数都为0，则绘制歌词的中心线在60的位置
                    y = 60;
                }
                // The layer spans the full width from 60 px above the text top to y + 60, so the
                // SRC_IN mask affects only this line's text.
                mLayerR.left = 0;
                mLayerR.right = mWidth;
                mLayerR.top = y - h - 60;
                mLayerR.bottom = mLayerR.top + h + 120;
                int sc = canvas.saveLayer(mLayerR, null, Canvas.ALL_SAVE_FLAG);
                setPaintColor(mPaintLight, lyricObject);
                if ("● ● ●".equals(lyricObject.lrc)) {
                    mPaintLight.setTextSize(mPointSize);
                } else {
                    mPaintLight.setTextSize(mLightSize);
                }

                canvas.drawText(lyricObject.lrc, mX, y, mPaintLight);
                // The counter restarts at 1 when the word index returns to 0, advances by exactly
                // one, or the line has a single word. Larger jumps leave the counter running.
                if (mLyricWordIndex != mTempWordLine) {
                    if (mLyricWordIndex == 0 || mLyricWordIndex - mTempWordLine == 1 || list.size() == 1) {
                        countF = 1;
                        mTempWordLine = mLyricWordIndex;
                    }
                }
                // A new line resets the word index and counter and sets mIsStartDraw.
                if (mTempLine != mLyricIndex) {
                    mTempLine = mLyricIndex;
                    mLyricWordIndex = 0;
                    countF = 0;
                    mIsStartDraw = true;
                }
                // Pulls the counter back when its time passes the word's duration. With lineTime
                // 400 and countF 9, 450 > 400 gives 8.
                if (countF * REFRESH_TIME > item.lineTime) {
                    countF--;
                }
                // s is the word's length in frames and m the pixels revealed per frame. A 40 px
                // word lasting 400 ms gives s = 8 and m = 5, so at countF 4 the wipe is 20 px into
                // the word.
                float s = item.lineTime / ((float) REFRESH_TIME);
                float m = item.txtLength / s;

                float w2 = 0;
                // Sum of the widths of words already sung, using the txtLength values cached by
                // selectIndex.
                for (int i = 0; i < mLyricWordIndex; i++) {
                    if (i < list.size()) {
                        LyricWord temp = list.get(i);
                        w2 += temp.txtLength;
                    }
                }
                // The wipe's right edge is the line's left edge plus finished words plus progress
                // in the current word; whole-line entries fill the full width.
                float endx = mLyricWordLeft
                        + w2 + m * countF;
                if (lyricObject.mIsAllLine) {
                    endx = mWidth;
                }
                mMaskR.right = endx;
                mMaskR.left = 0;
                mMaskR.top = y - h - 10 - 2;
                mMaskR.bottom = y + 21;
                // The rectangle is painted in the highlight colour with SRC_IN, so only text
                // pixels left of endx change colour. The mode is cleared afterwards because the
                // paint is reused.
                mPaintLight.setXfermode(mMode);
                mPaintLight.setColor(mHighLightColor);
                canvas.drawRect(mMaskR, mPaintLight);
                mPaintLight.setXfermode(null);
                canvas.restoreToCount(sc);
            } else {
                mPaintLight.setColor(Color.WHITE);
                float y = mOffsetY + (mWordSize + mInterval) * mLyricIndex;
                String temp = "";
                if (mCountDown > 2.0f) {
                    temp = "●●●";
                } else if (mCountDown > 1.0f) {
                    temp = "●●  ";
                } else {
                    temp = "●    ";
                }
                mPaintLight.setTextSize(mPointSize);
                canvas.drawText(temp, mX, y, mPaintLight);
            }

            // Advances once per frame on either branch; this is what makes the wipe move between
            // selectIndex updates.
            countF++;

            // Earlier lines are hidden during a skip; otherwise they are drawn dimmed, upward
            // until the limit or the top edge.
            if (!mIsSkipping) {
                int i = 0;
                int m = mLyricIndex - 1;
                while (m >= 0) {
                    i++;
                    if (i > mLinesUp) {
                        break;
                    }
                    lyricObject = mLyricList.get(m);
                    if (mOffsetY + (mWordSize + mInterval) * m < 0) {
                        break;
                    }
                    setPaintColor(mPaintNormal, lyricObject);
                    mPaintNormal.setAlpha(102);
                    float y = mOffsetY + (mWordSize + mInterval) * m;
                    // The line just above a current part line is highlighted at full alpha and
                    // left at its unshifted height.
                    if (m == mLyricIndex - 1 && mLyricList.get(mLyricIndex).mIsPart) {
                        mPaintNormal.setColor(mHighLightColor);
                        mPaintNormal.setAlpha(255);
                    } else {
                        if (lyricObject.mIsPart) {
                            y -= mIntervalPart;
                        }
                    }
                    if ("● ● ●".equals(lyricObject.lrc)) {
                        mPaintNormal.setTextSize(mPointSize);
                    } else {
                        mPaintNormal.setTextSize(mWordSize);
                    }
                    canvas.drawText(lyricObject.lrc, mX, y, mPaintNormal);
                    m--;
                }
            }
            // Following lines are drawn at alpha 102 up to mLinesDown; a part line right after the
            // current one is drawn at full alpha.
            int i = 0;
            int m = mLyricIndex + 1;
            while (m < mLyricList.size()) {
                i++;
                if (i > mLinesDown) {
                    break;
                }
                lyricObject = mLyricList.get(m);
                setPaintColor(mPaintNormal, lyricObject);
                mPaintNormal.setAlpha(102);
                mPaintNormal.setTextSize(mWordSize);
                float y = mOffsetY + (mWordSize + mInterval) * m;
                if (lyricObject.mIsPart) {
                    if (m == mLyricIndex + 1) {
                        mPaintNormal.setAlpha(255);
                    }
                    y -= mIntervalPart;
                }
                canvas.drawText(lyricObject.lrc, mX, y, mPaintNormal);
                m++;
            }
        }
    }

    /**
     * 画歌词
     */
    private void drawLyricLive(Canvas canvas) {
        // Live mode alternates singers: even lines sit on the left at mOffsetY and odd lines on
        // the right one row lower, and the other singer's line fills the opposite side.
        if (mLyricIndex >= mLyricList.size()) {
            return;
        }
        LyricObject lyricObject = mLyricList.get(mLyricIndex);
        if (lyricObject == null) {
            lyricObject = mTempLyricObject;
        } else {
            mTempLyricObject = lyricObject;
        }
        if (lyricObject == null) {
            return;
        }
        ArrayList<LyricWord> list = lyricObject.wordList;
        LyricWord item = null;
        if (list == null) {
            mLyricWordIndex = 0;
        } else if (mLyricWordIndex >= list.size() || mLyricWordIndex < 0) {
            if (list.size() == 0) {
                mLyricWordIndex = 0;
                item = new LyricWord("", 0);
            } else {
                mLyricWordIndex = list.size() - 1;
                item = list.get(mLyricWordIndex);
            }
        } else {
            if (list.size() == 0) {
                return;
            }
            if (list.size() <= mLyricWordIndex) {
                return;
            }
            item = list.get(mLyricWordIndex);
        }
        if (item == null) {
            item = mTempLyricWord;
        } else {
            mTempLyricWord = item;
        }
        if (list == null) {
            list = mTempListWord;
        } else {
            mTempListWord = list;
        }
        if ("● ● ●".equals(lyricObject.lrc)) {
            mPaintLight.setTextSize(mPointSize);
        } else {
            mPaintLight.setTextSize(mWordSize);
        }
        int w = (int) mPaintLight.measureText(lyricObject.lrc);
        int h = (int) (mPaintLight.descent() - mPaintLight.ascent());
        float x;
        float y;
        //选择唱歌的人
        if (mLyricIndex % 2 == 0) {
            // Because text is centre-aligned, x = w / 2 puts the left edge at 0, and mWidth - w /
            // 2 puts the right edge at the view edge.
            x = w / 2;
            y = mOffsetY;
        } else {
            x = mWidth - w / 2;
            y = mOffsetY + (mWordSize + mInterval);
        }

        mLayerR.left = 0;
        mLayerR.right = mWidth;
        mLayerR.top = y - h - 12;
        mLayerR.bottom = y + 12;
        int sc = canvas.saveLayer(mLayerR, null, Canvas.ALL_SAVE_FLAG);

        mPaintLight.setColor(Color.WHITE);
        mPaintLight.setAlpha(204);
        setPaintColor(mPaintLight, lyricObject);
        // A transparent shadow colour makes the shadow invisible for the live current line.
        mPaintLight.setShadowLayer(3f, 0.0f, 3.0f, 0x0);
        canvas.drawText(lyricObject.lrc, x, y, mPaintLight);
        if (mLyricWordIndex != mTempWordLine) {
            if (mLyricWordIndex == 0 || mLyricWordIndex - mTempWordLine == 1 || list.size() == 1) {
                countF = 1;
                mTempWordLine = mLyricWordIndex;
            }
        }
        if (mTempLine != mLyricIndex) {
            mTempLine = mLyricIndex;
            mLyricWordIndex = 0;
            countF = 0;
        }
        if (countF * REFRESH_TIME > item.lineTime) {
            countF--;
        }
        float s = item.lineTime / ((float) REFRESH_TIME);
        float m = item.txtLength / s;

        float w2 = 0;
        for (int i = 0; i < mLyricWordIndex; i++) {
            if (i < list.size()) {
                LyricWord temp = list.get(i);
                w2 += temp.txtLength;
            }
        }
        // The wipe starts at the line's left edge, x - w / 2, not at mLyricWordLeft.
        float endx = x - w / 2
                + w2 + m * countF;
        if (lyricObject.mIsAllLine) {
            endx = mWidth;
        }
        // Without by-word mode the whole live line is highlighted at once.
        if (mIsByWord) {
            mMaskR.right = endx;
        } else {
            mMaskR.right = mWidth;
        }
        mMaskR.left = 0;
        mMaskR.top = y - h - 12;
        mMaskR.bottom = y + 12;
        mPaintLight.setXfermode(mMode);
        mPaintLight.setColor(mHighLightColor);
        canvas.drawRect(mMaskR, mPaintLight);
        mPaintLight.setXfermode(null);
        countF++;

        canvas.restoreToCount(sc);

        // An even current line shows the following line on the right, if there is one.
        if (mLyricIndex % 2 == 0) {
            //右边歌词
            if (mLyricList.size() > mLyricIndex + 1) {
                lyricObject = mLyricList.get(mLyricIndex + 1);
                setPaintColor(mPaintNormal, lyricObject);
                mPaintNormal.setAlpha(255);
                mPaintNormal.setTextSize(mWordSize);
                mPaintNormal.setShadowLayer(3f, 3f, 3.0f, 0);
                w = (int) mPaintNormal.measureText(lyricObject.lrc);
                x = mWidth - w / 2;
                canvas.drawText(lyricObject.lrc, x, mOffsetY + (mWordSize + mInterval), mPaintNormal);
            }
        } else {
            //左边歌词
            int index;
            // An odd current line shows the next line on the left, or the previous one when it is
            // the last line.
            if (mLyricList.size() > mLyricIndex + 1) {
                index = mLyricIndex + 1;
            } else {
                index = mLyricIndex - 1;
            }
            lyricObject = mLyricList.get(index);
            setPaintColor(mPaintNormal, lyricObject);
            mPaintNormal.setAlpha(255);
            mPaintNormal.setShadowLayer(3f, 3f, 3.0f, 0);
            w = (int) mPaintNormal.measureText(lyricObject.lrc);
            x = w / 2;
            if ("● ● ●".equals(lyricObject.lrc)) {
                mPaintNormal.setTextSize(mPointSize);
            } else {
                mPaintNormal.setTextSize(mWordSize);
            }
            canvas.drawText(lyricObject.lrc, x, mOffsetY, mPaintNormal);
        }
        return;
    }

    /**
     * Every line gets white regardless of the entry passed in.
     */
    private void setPaintColor(Paint paint, LyricObject lyricObject) {
        paint.setColor(Color.WHITE);
    }

    /**
     * 设置字体大小
     */
    public boolean setWordSize() {
        // Applies only while no size is set and returns whether it did: 64 for normal text and 74
        // for the current line.
        if (mWordSize != 0) {
            return false;
        }
        float size = 64;
        mWordSize = size;
        mLightSize = size + 10;
        mPaintNormal.setTextSize(size);
        mPaintLight.setTextSize(mLightSize);
        return true;
    }

    /**
     * MV mode uses 52 for both paints and tighter gaps of 19 and 12.
     */
    public boolean setWordSizeMV() {
        float size = 52;
        mLightSize = size;
        mWordSize = size;
        mPaintNormal.setTextSize(size);
        mPaintLight.setTextSize(mLightSize);
        mInterval = 19;
        mIntervalPart = 12;
        return true;
    }

    /**
     * Live mode uses 52 for normal text and 74 for the current line.
     */
    public boolean setWordSizeLive() {
        float size = 52;
        mWordSize = size;
        mLightSize = size + 22;
        mPaintNormal.setTextSize(size);
        mPaintLight.setTextSize(mLightSize);
        return true;
    }

    public boolean setFriendSongWordSize() {
        float size = 64;
        mWordSize = size;
        mLightSize = size;
        mPaintNormal.setTextSize(size);
        mPaintLight.setTextSize(mLightSize);
        return true;
    }

    public void setInterval() {
    }

    public int selectIndex(long time) {
        int t = 0;
        if (mTime < time) {
            t = mLyricIndex;
        }
        mTime = time;
        int m = t;
        for (int i = t; i < mLyricList.size(); i++, m++) {
            final LyricObject item = mLyricList.get(i);
            if (item == null) {
                return 0;
            }
            if (item.begintime >= mTime) {
                break;
            }

            // Each started line overwrites the left edge and resets the word index, so the final
            // values belong to the last started line.
            float w = mPaintLight.measureText(item.lrc);
            mLyricWordLeft = (mWidth - w) / 2;
            mLyricWordIndex = 0;
            // Only the line that was current before this call gets word timing: each word ending
            // at or before time advances the index, capped at the last word, and every word's
            // width in the light paint is cached in txtLength.
            if (mIsByWord && i == mLyricIndex) {
                ArrayList<LyricWord> list = item.wordList;
                if (list != null) {
                    for (int j = mLyricWordIndex; j < list.size(); j++) {
                        if (list.get(j).endTime <= mTime) {
                            mLyricWordIndex++;
                            if (mLyricWordIndex == list.size()) {
                                mLyricWordIndex--;
                            }
                        }
                        float length = 0;
                        if (list.get(j).word != null) {
                            length = mPaintLight.measureText(list.get(j).word);
                        }
                        list.get(j).txtLength = length;
                    }
                }
            }
        }
        m--;
        // During a skip the index is kept no lower than the line before the target.
        if (mIsSkipping && m < mSkipIndex - 1) {
            m = mSkipIndex - 1;
        }
        mLyricIndex = m;
        if (mLyricIndex < 0) {
            mLyricIndex = 0;
            mLyricWordIndex = 0;
        }
        return mLyricIndex;
    }

    /**
     * Returns one sixth of how far the current line sits below mHeigth / mMultiple, so the offset
     * eases toward the target; 0 when the line is at or above it. Height 1200 and multiple 2 give
     * a target of 600, so a line at 720 gives speed 20.
     */
    public float getLyricSpeed() {
        float speed = 0;
        if (mOffsetY + (mWordSize + mInterval) * mLyricIndex > mHeigth / mMultiple) {
            speed = (mOffsetY + (mWordSize + mInterval) * mLyricIndex - mHeigth / mMultiple) / 6;
        }
        return speed;
    }

    public void reSetView() {
        mTime = 0;
        mLyricWordIndex = 0;
        mLyricIndex = 0;
        countF = 0;
        mIsStartDraw = false;
    }

    public long getTime() {
        return mTime;
    }

    public float getOffsetY() {
        return mOffsetY;
    }

    public void setOffsetY(float y) {
        // mUp is true when the new offset is larger, i.e. the lines move down the screen.
        mUp = mOffsetY < y;
        mOffsetY = y;
    }

    public float getWordSize() {
        return mWordSize;
    }

    /**
     * 设置是否逐字显示
     *
     * @param isbyword
     */
    public void setIsByWord(boolean isbyword) {
        mIsByWord = isbyword;
    }

    /**
     * Enabling live mode sets the line gap to 36; disabling it leaves the gap unchanged.
     */
    public void setIsLive(boolean isLive) {
        mIsLive = isLive;
        if (isLive) {
            mInterval = 36;
        }
    }

    public void setHighLightColor(int color) {
        mHighLightColor = color;
    }
}
