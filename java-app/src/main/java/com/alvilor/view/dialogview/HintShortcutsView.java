/*
 * Overlay strip on the video page that shows how many songs to sing in full, driven by
 * VideoHintBean events from EventBus. initView registers the view, and the owner must call
 * unregister when done so the bus stops holding it. Each event rewrites the count text and decides
 * whether the count row is shown.
 */
package com.alvilor.view.dialogview;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalraren.ktv.R;
import com.alvilor.bean.VideoHintBean;
import com.pc.chui.ui.layout.BaseLinearLayout;

import androidx.annotation.Nullable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 视频页上侧悬浮提示视图
 */

public class HintShortcutsView extends BaseLinearLayout {
    TextView song_num;
    LinearLayout song_num_layuout;

    public HintShortcutsView(Context context) {
        super(context);

    }

    public HintShortcutsView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.video_hint_shortcuts_view;
    }

    @Override
    public void initView(Context context) {
        // The guard prevents a second registration, which EventBus rejects with an exception, if
        // initView runs again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        song_num = (TextView) findViewById(R.id.song_num);
        song_num_layuout = ((LinearLayout) findViewById(R.id.song_num_layuout));
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData(Context context) {

    }

    @Subscribe
    public void onEvent(VideoHintBean videoHintBean) {
        if (videoHintBean.getSong_num() != null){
            song_num_layuout.setVisibility(View.VISIBLE);
            // The count is wrapped in an HTML font tag so it renders in red between the fixed
            // words.
            song_num.setText(Html.fromHtml("完整唱这 <font " + "color=\"#ff0000\">" + videoHintBean.getSong_num() + "</font> 首歌"));
        }

        // Later checks override earlier ones: the row ends visible only when song_num is non-null,
        // isTypeSing() is false and type is not "0". Example: song_num "5", not the sing type,
        // type "1" shows the row with 5 in red, while the same data with type "0" hides it.
        if (videoHintBean.isTypeSing()){
            song_num_layuout.setVisibility(GONE);

        }else if (videoHintBean.getType() != null && "0".equals(videoHintBean.getType())){
            song_num_layuout.setVisibility(GONE);

        }else {
            song_num_layuout.setVisibility(VISIBLE);
        }

        // A null count hides the row even if a branch above showed it, and the old text stays in
        // place.
        if (videoHintBean.getSong_num() == null){
            song_num_layuout.setVisibility(View.GONE);
        }
    }

    public void unregister() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }


}
