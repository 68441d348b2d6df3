/*
 * A hint bar that shows the song count in red inside a fixed Chinese sentence whenever a
 * VideoHintBean is posted on EventBus. The view registers itself in initView, and its owner must
 * call unregister. onEvent sets the row's visibility in three passes, and the last to apply wins:
 * the row is hidden when song_num is null, when isTypeSing is true, or when type is "0", and shown
 * otherwise.
 */
package lptv.view.dialogview;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalraren.ktv.R;
import com.pc.chui.ui.layout.BaseLinearLayout;

import lptv.bean.VideoHintBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class HintShortcutsView extends BaseLinearLayout {
    TextView song_num;
    LinearLayout song_num_layuout;

    public HintShortcutsView(Context context) {
        super(context);
    }

    public HintShortcutsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.video_hint_shortcuts_view;
    }

    @Override
    protected void initData(Context context) {

    }

    @Override
    protected void initView(Context context) {
        // EventBus throws if the same subscriber registers twice, so registration is checked
        // first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        song_num = (TextView) findViewById(R.id.song_num);
        song_num_layuout = (LinearLayout) findViewById(R.id.song_num_layuout);
    }

    @Subscribe
    public void onEvent(VideoHintBean videoHintBean) {

        if (videoHintBean.getSong_num() != null) {
            song_num_layuout.setVisibility(VISIBLE);
            // Html.fromHtml turns the font tag into a red span around the count.
            String str = "完整唱这 " + "<font color=\"#ff0000\">" + videoHintBean.getSong_num() + "</font>" + " 首歌";
            song_num.setText(Html.fromHtml(str));
        }

        // This check runs after the text is set. With song_num "3", isTypeSing false and type "1",
        // the row shows "3"; with type "0", the text is set but the row is hidden.
        if (videoHintBean.isTypeSing()) {
            song_num_layuout.setVisibility(View.GONE);
        } else if (videoHintBean.getType() != null && "0".equals(videoHintBean.getType())) {
            song_num_layuout.setVisibility(View.GONE);
        } else {
            song_num_layuout.setVisibility(View.VISIBLE);
        }

        // A null count always hides the row, whatever the checks above decided.
        if (videoHintBean.getSong_num() == null) {
            song_num_layuout.setVisibility(View.GONE);
        }
    }

    /**
     * Call this when the view is removed; EventBus keeps the subscriber referenced until then.
     */
    public void unregister() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void initListener() {

    }
}
