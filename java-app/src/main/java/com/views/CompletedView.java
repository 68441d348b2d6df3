/*
 * Draws a download control for one song; down_status and mProgress drive onDraw and are kept in
 * step with the shared Download state. setSongCode stores the code and derives a starting status
 * from the local song check and Download's pause list. download picks an address and hands it to
 * FavoriteController. While attached, the view takes EventDownload progress from the default
 * EventBus, matches it to its own code, and updates status and progress, which postInvalidate
 * turns into a redraw.
 */
package com.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.SellaRia.PlayLIstController;
import com.alibaba.fastjson.JSON;
import com.zalraren.ktv.R;
import com.control.FavoriteController;
import com.github.dalveto.utils.KtvLg;
import com.alvilor.auxiliaryclass.ToolClass;
import com.jaldavio.EventBus.EventDownload;
import com.pc.chbase.api.APICallback;
import com.pc.parentcalendar.config.AppConfig;
import com.zensaTra.model.SongInfo;
import com.synerel.sdk.download.Download;

import androidx.annotation.NonNull;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;


/**
 * Round download button for one song. down_status picks the icon and the word written over it:
 * 1 ready (the word of android:contentDescription), 2 done, 3 downloading (with its progress),
 * 4 paused. Any status other than 1 and 2 also draws the progress ring, so 5 from Checkdownload
 * draws only the ring, with the word waiting.
 */
public class CompletedView extends View {

    private Paint mCirclePaint;
    private Paint mRingPaint;
    private Paint mRingPaintBg;
    private Paint mTextPaint;
    private int mCircleColor;
    private int mRingColor;
    private int mRingBgColor;
    private float mRadius;
    private float mRingRadius;
    private float mStrokeWidth;
    private int mXCenter;
    private int mYCenter;
    /**
     * Denominator of the arc sweep, so progress is read as a percentage.
     */
    private int mTotalProgress = 100;
    private int mProgress = 0;
    private float mTxtHeight;
    private float mTxtWidth;
    private int down_status = 1;
    /**
     * Written by onFocusChanged. While true, onDraw lays the dowm_kuang frame over the icon.
     */
    private boolean is_get_fouse = false;
    private String mSongCode;


    /**
     * Set this before download so that progress events can be matched. It also replaces the
     * current status, and with it the progress, through Checkdownload.
     */
    public void setSongCode(String songCode) {
        mSongCode = songCode;
        Checkdownload(mSongCode);
    }

    /**
     * 校验下载状态
     *
     * @param songCode
     */
    private synchronized void Checkdownload(String songCode) {
        // Order matters. A code that ToolClass accepts counts as done (2) even if Download also
        // has a file for it. Otherwise a file known to Download is paused (4) when its code is in
        // downloadListSongInfo, or 5 when it is not. With neither, the status is 1.
        if (ToolClass.isSongCode(songCode)) {
            State_switching(2, songCode);
        } else if (Download.hasFile(songCode)) {
            boolean b = Download.downloadListSongInfo.contains(songCode);
            if (b) {//暂停中
                State_switching(4, songCode);
            } else {
                State_switching(5, songCode);
            }

        } else {
            // Goes straight to set_down_status_2, so downloadListSongInfo is not touched for this
            // code.
            set_down_status_2(1);
        }

    }

    /**
     * Sets the code first, then picks the address. It uses palyUrl when defaulttype equals
     * AppConfig.LOCALFORMAT, when LOCALFORMAT itself is "-1", or when palyUrl2 is null, and
     * palyUrl2 otherwise.
     */
    public void download(SongInfo info) {

        KtvLg.d("OnFileDownProgress  download -> " + JSON.toJSONString(info));
        setSongCode(info.code);
        if (AppConfig.LOCALFORMAT.equals(info.defaulttype) || AppConfig.LOCALFORMAT.equals("-1") || (info.palyUrl2 == null)) {
            if (TextUtils.isEmpty(info.palyUrl)) {
                // With an empty address, checkSongUrl runs first and the field is read again
                // inside onSuccess, so the download uses whatever the field holds at that moment.
                // If onSuccess is never called, no download starts.
                PlayLIstController.getInstance().checkSongUrl(info, new APICallback() {
                    @Override
                    public void onSuccess(Object result, long time) {
                        FavoriteController.getInstance().downLoadSong(info.palyUrl, info.code);
                    }

                });
            } else {
                FavoriteController.getInstance().downLoadSong(info.palyUrl, info.code);
            }

        } else {

            if (TextUtils.isEmpty(info.palyUrl2)) {
                PlayLIstController.getInstance().checkSongUrl(info, new APICallback() {
                    @Override
                    public void onSuccess(Object result, long time) {
                        FavoriteController.getInstance().downLoadSong(info.palyUrl2, info.code);
                    }

                });
            } else {
                FavoriteController.getInstance().downLoadSong(info.palyUrl2, info.code);
            }
        }
    }

    /**
     * 状态标记 1 准备下载 2 下载完成         3  下载中 4  暂停中
     *
     * @param status 状态
     */
    private void State_switching(int status, String songCode) {
        // Status 4 adds the code to the shared pause list once and pauses its download. Any other
        // status removes the code from that list. In both cases the status is then applied with
        // progress reset to 0.
        if (status == 4) {
            if (!Download.downloadListSongInfo.contains(songCode))
                Download.downloadListSongInfo.add(songCode);
            Download.PauseoneDownload(songCode);
        } else if (Download.downloadListSongInfo.contains(songCode)) {
            Download.downloadListSongInfo.remove(songCode);
        }
        set_down_status_2(status);
    }

    /**
     * Does nothing once the status is 2. set_down_status_2 and the direct writes elsewhere in this
     * class can still change it.
     */
    public void set_down_status(int status) {
        if (down_status != 2) {
            down_status = status;
            postInvalidate();
        }
    }

    /**
     * Always applies the status and clears progress, for example from 3 at 40 to 1 at 0.
     */
    public void set_down_status_2(int status) {

        down_status = status;
        mProgress = 0;
        postInvalidate();

    }

    public int get_down_status() {
        return down_status;
    }


    public String getSongCode() {
        return mSongCode;
    }

    /**
     * The only constructor is the one for XML inflation. Attributes must be read before the paints
     * are built, because initVariable uses these colours and sizes.
     */
    public CompletedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs);
        initVariable();
    }

    /**
     * 初始化属性值
     */
    private void initAttrs(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(
                attrs, R.styleable.CompletedView, 0, 0);

        // Defaults are 20 and 10 px and white.
        mRadius = typedArray.getDimension(R.styleable.CompletedView_cv_radius, 20);
        mStrokeWidth = typedArray.getDimension(R.styleable.CompletedView_cv_strokeWidth, 10);
        mCircleColor = typedArray.getColor(R.styleable.CompletedView_cv_circleColor, 0xFFFFFFFF);
        mRingColor = typedArray.getColor(R.styleable.CompletedView_cv_ringColor, 0xFFFFFFFF);
        mRingBgColor = typedArray.getColor(R.styleable.CompletedView_cv_ringBgColor, 0xFFFFFFFF);
        // The ring's stroke is centred half a stroke outside the filled circle, so its inner edge
        // meets the circle: 20 + 10 / 2 = 25 px with the defaults.
        mRingRadius = mRadius + mStrokeWidth / 2;
    }


    /**
     * 初始化画笔
     */
    private void initVariable() {
        mCirclePaint = new Paint();
        mCirclePaint.setAntiAlias(true);
        mCirclePaint.setColor(mCircleColor);
        mCirclePaint.setStyle(Paint.Style.FILL);

        mRingPaintBg = new Paint();
        mRingPaintBg.setAntiAlias(true);
        mRingPaintBg.setColor(mRingBgColor);
        mRingPaintBg.setStyle(Paint.Style.STROKE);
        mRingPaintBg.setStrokeWidth(mStrokeWidth);

        mRingPaint = new Paint();
        mRingPaint.setAntiAlias(true);
        mRingPaint.setColor(mRingColor);
        mRingPaint.setStyle(Paint.Style.STROKE);
        mRingPaint.setStrokeWidth(mStrokeWidth);

        mTextPaint = new Paint();
        mTextPaint.setAntiAlias(true);
        mTextPaint.setStyle(Paint.Style.FILL);
        mTextPaint.setColor(mRingColor);
        // Text size is half the circle radius, 10 px with the defaults. mTxtHeight is the line
        // height from ascent to descent, rounded up.
        mTextPaint.setTextSize(mRadius / 2);
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        mTxtHeight = (int) Math.ceil(fm.descent - fm.ascent);
    }

    @Override
    public void onFocusChanged(boolean gainFocus, int direction, @NonNull Rect previouslyFocusedRect) {
        is_get_fouse = gainFocus;
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
    }

    /**
     * Events arrive only while the view is attached. onDetachedFromWindow unregisters, so the bus
     * does not keep the view once it leaves the window.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);

    }

    @Override
    public void onDraw(Canvas canvas) {
        RectF f;
        Rect r;
        // Every bitmap is stretched from its full size to fill the view's bounds f.
        f = new RectF(0, 0, getWidth(), getHeight());
        // Status 5 matches no branch here, so it gets no icon, only the ring below.
        if (down_status == 4) {
            r = new Rect(0, 0, BitmapFactory.decodeResource(getResources(), R.drawable.my_play).getWidth(), BitmapFactory.decodeResource(getResources(), R.drawable.my_play).getHeight());
            canvas.drawBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.my_play), r, f, null);
        } else if (down_status == 2) {
            r = new Rect(0, 0, BitmapFactory.decodeResource(getResources(), R.drawable.my_ok_dowm).getWidth(), BitmapFactory.decodeResource(getResources(), R.drawable.my_ok_dowm).getHeight());
            canvas.drawBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.my_ok_dowm), r, f, null);
        } else if (down_status == 3) {
            r = new Rect(0, 0, BitmapFactory.decodeResource(getResources(), R.drawable.my_stop).getWidth(), BitmapFactory.decodeResource(getResources(), R.drawable.my_stop).getHeight());
            canvas.drawBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.my_stop), r, f, null);
        } else if (down_status == 1) {
            r = new Rect(0, 0, BitmapFactory.decodeResource(getResources(), R.drawable.my_down).getWidth(), BitmapFactory.decodeResource(getResources(), R.drawable.my_down).getHeight());
            canvas.drawBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.my_down), r, f, null);
        }
        // The ring appears for every status except 1 and 2, centred in the view with the radii
        // from attributes. A full background track is drawn first and the progress arc over it.
        if (down_status != 1 && down_status != 2) {
            mXCenter = getWidth() / 2;
            mYCenter = getHeight() / 2;

            canvas.drawCircle(mXCenter, mYCenter, mRadius, mCirclePaint);

            RectF oval = new RectF();
            oval.left = (mXCenter - mRingRadius);
            oval.top = (mYCenter - mRingRadius);
            oval.right = mRingRadius * 2 + (mXCenter - mRingRadius);
            oval.bottom = mRingRadius * 2 + (mYCenter - mRingRadius);
            canvas.drawArc(oval, 0, 360, false, mRingPaintBg);

            // The arc starts at -90 degrees (the top) and sweeps progress/100 of a full turn, so
            // 40 gives 144 degrees. At 99 or more, this draw sets the status to 2 instead, and the
            // done icon and word appear from the next redraw.
            if (mProgress > 0 && mProgress < 99) {
                RectF oval2 = new RectF();
                oval2.left = (mXCenter - mRingRadius);
                oval2.top = (mYCenter - mRingRadius);
                oval2.right = mRingRadius * 2 + (mXCenter - mRingRadius);
                oval2.bottom = mRingRadius * 2 + (mYCenter - mRingRadius);
                canvas.drawArc(oval2, -90, ((float) mProgress / mTotalProgress) * 360, false, mRingPaint);
            } else if (mProgress >= 99) {
                down_status = 2;
            }
        }

        //是否获取焦点
        if (is_get_fouse) {
            r = new Rect(0, 0, BitmapFactory.decodeResource(getResources(), R.drawable.dowm_kuang).getWidth(), BitmapFactory.decodeResource(getResources(), R.drawable.dowm_kuang).getHeight());
            canvas.drawBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.dowm_kuang), r, f, null);
        }
        // The status's word goes over its shape, its ring and the focus frame.
        if (down_status == 1) WordImageView.drawWord(this, canvas);
        else WordImageView.drawWord(this, canvas, down_status == 3 ? getResources().getString(R.string.p37jr_downloading, mProgress)
                : getResources().getString(down_status == 2 ? R.string.p37jr_downloaded : down_status == 4 ? R.string.p37jr_paused : R.string.p37jr_waiting));
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventDownload event) {
        KtvLg.d("OnFileDownProgress -> " + JSON.toJSONString(event.fileInfo));
        // Codes match after dropping the last 3 chars of the item code and the last 6 of the
        // download id ("12345abc" and "12345-0.mp4" both give "12345"), or when the id is the code
        // itself with the address's ending ("12345abc.mp4").
        if (event.fileInfo != null && isItemSongCode(mSongCode, event.fileInfo.id)) {
            // A value above 0 and below 100 means downloading (3), and exactly 100 means done (2).
            // Zero or any other value leaves the status as it was. The field is written directly,
            // so an event can move the status away from 2.
            int progress = event.fileInfo.pro;
            if (progress > 0 && progress < 100) {//下载中
                down_status = 3;
            } else if (progress == 100) {//下载完成
                down_status = 2;
            }
            // Redraws for every value below 5 but only for multiples of 5 after that. 3 and 10
            // redraw and 12 does not, although the status above has already changed.
            if (progress < 5)
                setProgress(progress);
            else if (progress % 5 == 0)
                setProgress(progress);
        }
    }

    /**
     * False when either code is null or empty, or too short to trim (item code 3 chars or fewer,
     * download id 6 or fewer). This keeps both substring ends from going below zero.
     */
    private boolean isItemSongCode(String itemCode, String downCode) {
        return !TextUtils.isEmpty(itemCode) && !TextUtils.isEmpty(downCode)
                && itemCode.length() > 3 && downCode.length() > 6
                && (itemCode.substring(0, itemCode.length() - 3).equals(downCode.substring(0, downCode.length() - 6))
                || downCode.startsWith(itemCode + "."));
    }

    /**
     * Public, so owners can drive progress themselves. There is no range check, and onDraw divides
     * by 100.
     */
    public void setProgress(int progress) {
        mProgress = progress;
        postInvalidate();

    }

}
