/*
 * Runs a staged network check and shows its progress. A click on the detect button starts
 * detectionNet, which tests Wi-Fi, IP and DNS in turn, then dataDetection sends a signed request
 * to the data center. Each stage reports through getDetectionResult, which queues a message on
 * handler; handleMessage then updates the progress bar, the row icon and the summary text for that
 * position. Positions 0 through 6 index the parallel textViews and imageViews lists built in
 * initView. Is_can_check blocks a second run until a failure, or the position 6 result from the
 * EventBus event, sets it back to true.
 */
package com.jaldavio.view;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import okhttp3.Call;

import com.zalraren.ktv.R;
import com.control.Contants;
import com.model.OkhttpCallBack.DataDetectionCallBack;
import com.model.OkhttpInfo.DataDetectionInfo;
import com.jaldavio.EventBus.EventWSCheck;
import com.jaldavio.dialog.CustomDialog;
import com.pc.BaseApplication;
import com.pc.chbase.utils.ToastUtils;
import com.pc.chbase.utils.uuid.DeviceUuidFactory;
import com.pc.chui.ui.layout.BaseLinearLayout;
import com.service.WbsocketService;
import com.utils.InterfaceStitchingutil;
import com.utils.MyUtil;
import com.utils.Net.NetUtil;
import com.utils.OtherUtil;
import com.utils.languageUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Describe: 网络检测
 */
public class MyCenterDetectionNetView extends BaseLinearLayout implements View.OnClickListener {
    /**
     * Row label view ids in position order 0 to 6; initView pairs entry i here with entry i of
     * resultList.
     */
    private int[] undetectedList;//检测标题
    private int[] resultList;//结果
    private TextView netTitle;//标题
    private TextView netDetection;//检测按钮
    private TextView text8;//检测结果
    private ImageView line;
    private ImageView close;//关闭按钮
    /**
     * Guards onClick against starting a new run while one is in progress; cleared on click, set
     * again on any failure message or in onEvent.
     */
    private boolean Is_can_check = true;
    private int mCount = 0;
    /**
     * Static, so one reference is shared by all instances; it is assigned only in showProgress, so
     * handleMessage relies on a run having been started from onClick first.
     */
    private static ProgressBar mColor;
    /**
     * 检测项目集合
     */
    private ArrayList<TextView> textViews;
    /**
     * Filled in initView so that index i holds the result icon for position i, matching textViews.
     */
    private ArrayList<ImageView> imageViews;
    private boolean myisSussess;
    CustomDialog mDialog;//弹出对话框


    public MyCenterDetectionNetView(Context context) {
        super(context);
    }

    public MyCenterDetectionNetView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.detection_net_view;
    }


    /**
     * 数据中心检测
     */
    private void dataDetection() {
        // The position 4 row shows in-progress text while the request is pending; handleMessage
        // hides that row text when either a success or a failure for position 4 arrives.
        textViews.get(4).setText("检测中");
        // One timestamp feeds both the timestamp parameter and the signature, so the two sent
        // values are built from the same number.
        long l = System.currentTimeMillis();
        OkHttpUtils.post().url(Contants.URL_DARA_DECTECTION)
                .addParams("uid", DeviceUuidFactory.getDeviceId())
                .addParams("timestamp", l + "")
                .addParams("signature", InterfaceStitchingutil.signature(DeviceUuidFactory.getDeviceId(), l))
                .build().execute(new DataDetectionCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A request or parsing error marks position 4 as failed, which through
                // handleMessage also lets the button start a new run.
                getDetectionResult(4, false);
            }

            @Override
            public void onResponse(DataDetectionInfo response, int id) {
                // Status "1002" shows the server message and, like any code other than "200",
                // posts a failure for position 4. Only "200" moves the check on to positions 4 and 5.
                if (response.getStatus_code().equals("1002")) {
                    ToastUtils.show(response.getMsg() + "");
                    getDetectionResult(4, false);
                } else if (response.getStatus_code().equals("200")) {
                    getDetectionResult(4, true);
                    // Position 5 is marked passed 200 ms after position 4 without a request of its
                    // own; Check_WS is then started, and the position 6 result comes back only
                    // through onEvent.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            getDetectionResult(5, true);
                            WbsocketService.getInstance().Check_WS();
                        }
                    }, 200);
                } else {
                    getDetectionResult(4, false);
                }
            }
        });
    }

    /***
     * 网络检测
     */
    private void detectionNet() {

        try {
            // Step 0 passes if Wi-Fi is enabled and connected, or in either test if
            // NetUtil.getNetWorkState returns 2. Each later step runs only when the one before
            // passed, so the first failure stops the chain and only that position gets a failure
            // message.
            if (NetUtil.getWifiEnabled(textViews.get(0)) || NetUtil.getNetWorkState(mContext) == 2) {
                if (NetUtil.isWifiConnected() || NetUtil.getNetWorkState(mContext) == 2) {
                    getDetectionResult(0, true);
                    //1 ip检测
                    if (NetUtil.isIP(NetUtil.getIPAddress(true, textViews.get(1)))) {
                        getDetectionResult(1, true);
                        //2dns检测
                        if (NetUtil.isPingPubYu(null, textViews.get(2))) {
                            getDetectionResult(2, true);
                            //3互联网
                            getDetectionResult(3, true);
                            //数据中心
                            getDetectionResult(3, true);
                            // Positions 4 to 6 continue asynchronously from here; this method
                            // returns before their results are known.
                            dataDetection();

                        } else {
                            getDetectionResult(2, false);
                        }
                    } else {
                        getDetectionResult(1, false);
                    }
                } else {
                    getDetectionResult(0, false);
                }
            } else {
                //wifi连接失败
                getDetectionResult(0, false);
            }
        } catch (Exception e) {

            // An exception in any check is shown as a toast instead of a result, so no further
            // position receives a message from this run.
            ToastUtils.show(e.toString());
        }
    }


    /**
     * 开始计时
     */
    private void showProgress() {
        mCount = 0;
        // The bar is looked up on each run and reset to 0 in determinate mode, so the increments
        // added in handleMessage add up from zero.
        mColor = findViewById(R.id.progressbar);
        mColor.setProgress(0);
        mColor.setIndeterminate(false);

    }


    /**
     * 关闭dialog
     */
    public void dismissDialog() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    /**
     * 获取检测结果
     *
     * @param position 0、wifi   1、ip   2、dns，3、互联网  4、数据中心  5、歌曲中心  6、WS
     * @param isSussess
     */
    public void getDetectionResult(int position, boolean isSussess) {
        //设置按钮可点击
        if (!netDetection.isClickable())
            netDetection.setClickable(true);
        // The success flag travels with the message as msg.arg1, and the position travels as
        // msg.what.
        this.myisSussess = isSussess;
        // Posting through handler queues the UI update, so results are applied in the order they
        // were posted; myisSussess keeps only the most recent flag.
        handler.obtainMessage(position, isSussess ? 1 : 0, 0).sendToTarget();
    }

    //更新检测结果界面
    final Handler handler = new Handler() {
        // On success, positions 0 to 3 add 10 to the bar and positions 4 to 6 add 20, and
        // secondary progress is set one increment further ahead. For example, from 0 a success at
        // position 1 gives progress 10 and secondary 20. Only a success at position 6 finishes the
        // run by hiding the bar and showing the summary text.
        @Override
        public void handleMessage(Message msg) {
            int i = msg.what;
            if (msg.arg1 == 1) {

                if (msg.what >= 4) {
                    mColor.setProgress(mColor.getProgress() + 20);
                    mColor.setSecondaryProgress(mColor.getProgress() + 20);

                } else {
                    mColor.setProgress(mColor.getProgress() + 10);
                    mColor.setSecondaryProgress(mColor.getProgress() + 10);
                }


                //成功
                imageViews.get(msg.what).setVisibility(View.VISIBLE);
                textViews.get(msg.what).setVisibility(View.GONE);
                if (msg.what == 6) {
                    mColor.setVisibility(GONE);
                    text8.setVisibility(View.VISIBLE);
                    netDetection.setText("重新检测");
                    text8.setText("您的网络环境棒极了，赶快去点歌吧！");
                } else {
                    text8.setVisibility(View.GONE);
                }
            } else {
                // A failure at any position ends the run: the button accepts clicks again, and
                // text8 shows the message for that position, chosen by msg.what.
                Is_can_check = true;
                //失败
                text8.setVisibility(View.VISIBLE);
                textViews.get(msg.what).setVisibility(View.GONE);
                imageViews.get(msg.what).setVisibility(View.VISIBLE);
                imageViews.get(msg.what).setImageResource(R.drawable.net_un);
                if (msg.what == 0) {
                    text8.setText(BaseApplication.getAppContext().getResources().getString(R.string.WIFI_abnormal));
                } else if (msg.what == 1) {
                    text8.setText(BaseApplication.getAppContext().getResources().getString(R.string.IP_abnormal));
                } else if (msg.what == 2) {
                    text8.setText(BaseApplication.getAppContext().getResources().getString(R.string.DNS_abnormal));
                } else if (msg.what == 3) {
                    text8.setText(BaseApplication.getAppContext().getResources().getString(R.string.internet_abnormal));
                } else if (msg.what == 4) {
                    text8.setText(BaseApplication.getAppContext().getResources().getString(R.string.dataCenter_abnormal));
                } else if (msg.what == 5) {
                    text8.setText(BaseApplication.getAppContext().getResources().getString(R.string.songCenter_abnormal));
                }else if (msg.what == 6) {
                    text8.setText(BaseApplication.getAppContext().getResources().getString(R.string.WS_abnormal));
                }
            }
        }
    };

    @Override
    public void initView(Context context) {
        // Both id arrays must keep the same length and order, because the loop below reads them
        // with one index and position numbers index the resulting lists.
        undetectedList = new int[]{R.id.undetected0, R.id.undetected1, R.id.undetected2
                , R.id.undetected3, R.id.undetected4, R.id.undetected5,R.id.undetected6};
        resultList = new int[]{R.id.result0, R.id.result1, R.id.result2, R.id.result3, R.id.result4, R.id.result5,R.id.result6};
        textViews = new ArrayList<>();
        imageViews = new ArrayList<>();
        netDetection = (TextView) findViewById(R.id.net_detection_tv);
        netTitle = (TextView) findViewById(R.id.net_detection_title);
        text8 = (TextView) findViewById(R.id.text8);
        line = (ImageView) findViewById(R.id.line);
        close = (ImageView) findViewById(R.id.btn_close);


        // The close button is made visible here only for the Taiwan language setting; otherwise it
        // keeps the visibility given by the layout.
        if(languageUtil.Is_Taiwan(context)){
            close.setVisibility(VISIBLE);
        }

        close.setOnClickListener(this);
        netDetection.setOnClickListener(this);


        // Casts context to Activity, so this view needs an Activity context. The branch shrinks
        // the text and sets a 15 px top margin on result_layout only for a 6.9 inch screen that is
        // 1280 wide.
        if(MyUtil .getScreenInch((Activity)context)==6.9&&OtherUtil.getwidth()==1280){
            netTitle.setTextSize(25);
            text8.setTextSize(15);
            for (int i = 0; i < undetectedList.length; i++) {
                TextView textView=findViewById(undetectedList[i]);
                textView.setTextSize(15);
            }
            LinearLayout.LayoutParams params= (LinearLayout.LayoutParams) ((LinearLayout)findViewById(R.id.result_layout)).getLayoutParams();
            params.setMargins(0,15,0,0);
            ((LinearLayout)findViewById(R.id.result_layout)).setLayoutParams(params);
        }
        for (int i = 0; i < undetectedList.length; i++) {
            textViews.add(((TextView) findViewById(undetectedList[i])));
            imageViews.add(((ImageView) findViewById(resultList[i])));
        }

    }

    @Override
    public void initData(Context context) {
        // Registered here and unregistered in onDetachedFromWindow, so onEvent is delivered only
        // between initData and detach.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Marks the WebSocket row as passed and lets the button start a new run; in this class, this
     * event is the only source of the position 6 result.
     */
    @Subscribe()
    public void onEvent(EventWSCheck event) {
        getDetectionResult(6, true);
        Is_can_check=true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.net_detection_tv:
                // Clicks are ignored while a run is in progress; the button is also made
                // unclickable, and getDetectionResult makes it clickable again with every result.
                if (Is_can_check) {
                    Is_can_check = false;
                    showProgress();//显示进度条
                    //开始检测
                    try {
                        line.setVisibility(GONE);
                        mColor.setVisibility(VISIBLE);
                        if (netDetection.isClickable())
                            netDetection.setClickable(false);
                        detectionNet();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            // Closes the hosting dialog if one was set through setDialog.
            case R.id.btn_close:
                dismissDialog();
                break;
        }
    }

    public void setDialog(CustomDialog dialog) {
        mDialog = dialog;
    }

}
