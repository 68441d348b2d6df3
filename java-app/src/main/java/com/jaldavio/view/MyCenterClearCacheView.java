/*
 * Cache-clearing panel shown in a CustomDialog. It reports the app's storage-root folder size in
 * MB, reduced by an 8 MB allowance, and the device's used, free and total space with a usage
 * progress bar. The clean button cancels downloads, deletes cached data and the root folder's
 * contents, then posts EventWipeCache. While attached to a window, the view subscribes to EventBus
 * and redraws the storage figures after a wipe, a favourite-song change or a finished download.
 * initView must run before initData and initListener because both use the views it finds.
 */
package com.jaldavio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalraren.ktv.R;
import com.github.dalveto.utils.KtvLg;
import com.alvilor.auxiliaryclass.ToolClass;
import com.jaldavio.EventBus.EventDownload;
import com.jaldavio.EventBus.EventFavSongChange;
import com.jaldavio.EventBus.EventWipeCache;
import com.jaldavio.dialog.CustomDialog;
import com.pc.chbase.utils.ToastUtils;
import com.pc.chui.ui.layout.BaseLinearLayout;
import com.utils.FileControl;
import com.utils.download.DownloadMp4;
import com.utils.languageUtil;
import com.synerel.sdk.download.Download;
import com.synerel.sdk.download.FileDirManager;

import java.io.File;
import java.text.NumberFormat;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 清除缓存
 */

public class MyCenterClearCacheView extends BaseLinearLayout implements View.OnClickListener{

    private Button clearCache;
    private Button cancleClear;
    private ImageView close;
    /**
     * Storage root set in initData and later emptied by the clean button.
     */
    private File file;
    CustomDialog mDialog;

    private TextView SDdataSize;
    public TextView tv_Already_used, tv_Surplus, tv_total;
    public ProgressBar Space_progress;
    public LinearLayout ly_clear_cache_btn,ll_Space_progress;

    public MyCenterClearCacheView(Context context) {
        super(context);
    }

    public MyCenterClearCacheView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.clearcache_layout;
    }

    @Override
    public void initData(Context context) {
        try {
            String filePath = FileDirManager.getRootPath();
            file = new File(filePath);
            KtvLg.i("ClearCacheView", "filePath " + filePath);

            // The byte count is truncated to whole MB before the 8 MB allowance is subtracted. For
            // example, 20 MB shows 12, while 5 MB or 8.9 MB shows 0.
            long fileSize = FileControl.getFileSizes(file);
            long fileD = fileSize / 1024 / 1024;
            if (fileD <= 8) {
                fileD = 0;
            } else {
                fileD = fileD - 8;
            }
            setSDdataSize(fileD);
            showDisplay_size();
        }catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    @Override
    public void initListener() {
        clearCache.setOnClickListener(this);
        cancleClear.setOnClickListener(this);
        close.setOnClickListener(this);

    }
    private void showDisplay_size() {
        try {
            long availableSize = FileControl.getSDAvailableSize();
            long TotalSize = FileControl.getSDTotalSize();

            long usedSize = TotalSize - availableSize;
            // Leaves the previous texts and progress unchanged when storage figures are missing or
            // nonsensical. This also keeps TotalSize from being zero in the progress division
            // below.
            if (usedSize <= 0 || TotalSize <= 0) {
                return;
            }

            NumberFormat numberFormat = NumberFormat.getNumberInstance();
            numberFormat.setMaximumFractionDigits(1);

            // Values up to 1000 MB are shown as whole MB. Larger values convert the
            // already-truncated MB count to GB with one decimal, so 1500 MB becomes 1500/1024 =
            // 1.46, shown as "1.5G". The same rule is repeated for free and total space.
            if (usedSize / 1024 / 1024 <= 1000) {
                tv_Already_used.setText("已用" + usedSize / 1024 / 1024 + "M");
            } else {
                tv_Already_used.setText("已用" + numberFormat.format(usedSize / 1024 / 1024 * 1.0 / 1024) + "G");
            }

            if (availableSize / 1024 / 1024 <= 1000) {
                tv_Surplus.setText("剩余"+availableSize / 1024 / 1024 + "M");
            } else {
                tv_Surplus.setText("剩余"+numberFormat.format(availableSize / 1024 / 1024 * 1.0 / 1024) + "G");

            }

            if (TotalSize / 1024 / 1024 <= 1000) {
                tv_total.setText("共" + TotalSize / 1024 / 1024 + "M");
            } else {
                tv_total.setText("共" + numberFormat.format(TotalSize / 1024 / 1024 * 1.0 / 1024) + "G");
            }

            try
            {
                // The percentage is truncated toward zero, so 3 GB used of 16 GB gives 18.75,
                // which becomes 18.
                int progress=(int)(usedSize*1.0/TotalSize*100);
                Log.e("Space_progress",progress+"");
                Space_progress.setProgress(progress);
            }catch (Exception e)
            {
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    @Override
    public void initView(Context context) {
        SDdataSize = (TextView) findViewById(R.id.data_size_tv);
        clearCache = (Button)findViewById(R.id.btn_setting_clean);
        cancleClear = (Button)findViewById(R.id.btn_setting_cancel);
        close = (ImageView)findViewById(R.id.btn_close);
        // The close icon is only made visible for the Taiwan language check; otherwise it keeps
        // the visibility set by the layout.
        if(languageUtil.Is_Taiwan(context)){
            close.setVisibility(View.VISIBLE);
        }
        ll_Space_progress=(LinearLayout)findViewById(R.id.ll_Space_progress);
        tv_Already_used=(TextView)findViewById(R.id.tv_Already_used);
        tv_Surplus=(TextView)findViewById(R.id.tv_Surplus);
        tv_total=(TextView)findViewById(R.id.tv_total);
        Space_progress=(ProgressBar)findViewById(R.id.Space_progress);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_setting_clean:
                // Pending download tasks are cancelled before their folders are removed below. The
                // size label is zeroed at once rather than recomputed.
                Download.removeAllDownloadTask();

                SDdataSize.setText("0");
                ToolClass.deleteAll();
                DownloadMp4.getInstance().deleteMp4Folder();
                FileControl.deleteAllFiles(file);//删除包括孙目录在内的所有文件夹
                ToastUtils.show("清空成功");
                // Because this view subscribes to EventWipeCache while attached, the post also
                // refreshes its own storage figures before the dialog closes.
                EventBus.getDefault().post(new EventWipeCache());
                dismissDialog();

                break;
            case R.id.btn_setting_cancel:
                dismissDialog();
                break;
            case R.id.btn_close:
                dismissDialog();
                break;
        }
    }



    public  void dismissDialog(){
            if(mDialog != null){
                mDialog.dismiss();
            }
    }


    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration is tied to window attachment and undone in onDetachedFromWindow. Without
        // that pairing, the bus would keep delivering events to a detached view.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }


    @Subscribe
    public void onEvent(EventWipeCache favSongChange) {
        showDisplay_size();
    }

    @Subscribe
    public void onEvent(EventFavSongChange favSongChange) {
        showDisplay_size();
    }

    @Subscribe
    public void onEvent(EventDownload evtDownload) {
        // Only progress above 99, meaning a completed download, triggers a refresh, not every
        // progress update.
        if (evtDownload.fileInfo.pro > 99) {
            showDisplay_size();
        }
    }

    /**
     * Expects a whole number of MB, as computed in initData.
     */
    public void setSDdataSize(long text) {
        SDdataSize.setText(text+"");
    }

    public void setDialog(CustomDialog mDialog) {
        this.mDialog = mDialog;
    }
}
