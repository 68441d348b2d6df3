/*
 * Implements a nine-key on-screen keypad with two input modes that builds a query string in a
 * TextView and reports it to a listener. In letter mode (注音 on Taiwan locales), keys 1–9 open the
 * KeyboardT9ShowView popup with the key's content description, and the popup's chosen key is
 * forwarded to MySelectKey.GetSelectKey. In stroke mode (numeric on Taiwan locales), each key
 * appends its description straight to the text and reports the whole string. Key 0, back and
 * delete edit the text the same way in both modes. Switching modes rewrites every key's label,
 * description and click listener, and the static mClickView remembers the last pressed key so
 * focus can be restored.
 */
package com.pelvivex.view;

import android.content.Context;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalraren.ktv.R;
import com.github.dalveto.utils.FontDisplayUtil;
import com.jaldavio.EventBus.EventClearT9;
import com.pc.chui.ui.layout.BaseLinearLayout;
import com.utils.languageUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class KeyboardT9View extends BaseLinearLayout {
    /**
     * Keys 1–9 in order: index i holds key i+1 and lines up with mKeytext_en_List and with the
     * Listlayout and ListTextview arrays, which initView sizes at 9 to match.
     */
    public static int[] mKeyList = {
            R.id.key_1, R.id.key_2, R.id.key_3, R.id.key_4, R.id.key_5, R.id.key_6
            , R.id.key_7, R.id.key_8, R.id.key_9,

    };
    public static int[] mKeytext_en_List = {
            R.id.tv_en_1, R.id.tv_en_2, R.id.tv_en_3, R.id.tv_en_4, R.id.tv_en_5, R.id.tv_en_6
            , R.id.tv_en_7, R.id.tv_en_8, R.id.tv_en_9,
    };
    /**
     * Static, so every instance shares it; it is set on each key press and cleared by initView and
     * retSetData, and requestCurFocus uses it to return focus to the last pressed key.
     */
    public static View mClickView = null;
    public KeyboardT9ShowView mT9ShowView;

    private TextView mEditText;
    LinearLayout[] Listlayout;
    TextView[] ListTextview;
    private TextView tx_Sample, tv_ABC, tv_Stroke, tv_search, tv_en_0;
    private LinearLayout rl_Sample;
    private LinearLayout mKey0;
    public LinearLayout mBtnDel;
    private LinearLayout mBtnBack;
    private Context mycontext;
    public RelativeLayout t9_layout;

    public KeyboardT9View(Context context) {
        super(context);
    }

    public KeyboardT9View(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView(Context context) {
        this.mycontext = context;
        mClickView = null;
        t9_layout = findViewById(R.id.t9_layout);
        mEditText = (TextView) findViewById(R.id.edit_tx);
        mT9ShowView = (KeyboardT9ShowView) findViewById(R.id.t9_show_view);
        // The popup is handed the same text view that the keypad edits.
        mT9ShowView.setEditTv(mEditText);
        // Popup path: the key picked in the popup reaches MySelectKey.GetSelectKey, and any
        // exception thrown there, including one from MySelectKey not being set yet, is swallowed,
        // unlike the direct key paths below.
        mT9ShowView.setOnGetSelectKeyInterface(new KeyboardT9ShowView.GetSelectKeyInterface() {
            @Override
            public void GetSelectKey(String key) {
                try {
                    MySelectKey.GetSelectKey(key);
                } catch (Exception e) {
                }

            }
        });
        Listlayout = new LinearLayout[9];
        ListTextview = new TextView[9];
        int len = mKeyList.length;
        for (int i = 0; i < len; i++) {
            Listlayout[i] = (LinearLayout) findViewById(mKeyList[i]);
            ListTextview[i] = (TextView) findViewById(mKeytext_en_List[i]);
        }
        // Starts in letter mode, matching the light-blue highlight given to tv_ABC below; it must
        // run after the loop above because it indexes Listlayout and ListTextview.
        StrokeTranABC();
        mBtnBack = (LinearLayout) findViewById(R.id.key_back);
        mBtnBack.setOnFocusChangeListener(focusChangeListener);
        mBtnBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mClickView = mBtnBack;
                // Back removes one trailing character, so "一丨" becomes "一" and the shorter string
                // is reported; on empty text it returns before reporting, so the listener hears
                // nothing.
                String numberStr = mEditText.getText().toString();

                if (TextUtils.isEmpty(numberStr)) {
                    return;
                }

                String subStr = numberStr.substring(0, numberStr.length() - 1);
                mEditText.setText(subStr);
                // ABCTranStroke sets the key-1 label to 一 only in non-Taiwan stroke mode, and this
                // check relies on that to choose GetStrokeSelectKey; every other label, including
                // Taiwan numeric mode, routes to GetSelectKey.
                if(ListTextview[0].getText().toString().equals("一")){
                    MySelectKey.GetStrokeSelectKey(mEditText.getText().toString());
                }else{
                    MySelectKey.GetSelectKey(mEditText.getText().toString());
                }

            }
        });
        mBtnDel = (LinearLayout) findViewById(R.id.key_del);
        mBtnDel.setOnFocusChangeListener(focusChangeListener);
        mBtnDel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delete clears everything and still reports, passing an empty string.
                mEditText.setText("");
                mClickView = mBtnDel;
                if(ListTextview[0].getText().toString().equals("一")){
                    MySelectKey.GetStrokeSelectKey(mEditText.getText().toString());
                }else{
                    MySelectKey.GetSelectKey(mEditText.getText().toString());
                }
            }
        });
        mKey0 = (LinearLayout) findViewById(R.id.key_0);
        tv_en_0 = (TextView) findViewById(R.id.tv_en_0);
        mKey0.setOnFocusChangeListener(focusChangeListener);
        mKey0.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mClickView = mKey0;
                String numberStr = mEditText.getText().toString();
                // Key 0 appends its current label, which the mode tabs set to ㄩ for letter mode
                // and 0 for stroke mode.
                mEditText.setText(numberStr + tv_en_0.getText().toString());
                if(ListTextview[0].getText().toString().equals("一")){
                    MySelectKey.GetStrokeSelectKey(mEditText.getText().toString());
                }else{
                    MySelectKey.GetSelectKey(mEditText.getText().toString());
                }
            }
        });
        rl_Sample = (LinearLayout) findViewById(R.id.rl_Sample);
        tx_Sample = (TextView) findViewById(R.id.tx_Sample);
        tv_ABC = (TextView) findViewById(R.id.tv_ABC);
        tv_ABC.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean b) {
                // Runs on gaining and on losing focus alike, so the sample text shows whichever
                // tab last changed focus.
                tx_Sample.setText(getResources().getString(R.string.ABC_sample));
            }
        });
        tv_ABC.setTextColor(context.getResources().getColor(R.color.light_blue));
        tv_ABC.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switching to letter mode highlights this tab, relabels the keys and reinstalls
                // the popup-opening click listeners, then clears the text; that clear fires any
                // added TextWatcher, but MySelectKey is not called.
                tv_ABC.setTextColor(mycontext.getResources().getColor(R.color.light_blue));
                tv_Stroke.setTextColor(mycontext.getResources().getColor(R.color.white));
                StrokeTranABC();
                tv_en_0.setText("ㄩ");
                mEditText.setText("");
            }
        });
        tv_Stroke = (TextView) findViewById(R.id.tv_Stroke);
        tv_Stroke.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switching to stroke mode mirrors the letter tab: the highlight swaps, the keys
                // get append-directly listeners, key 0 becomes 0, and the text is cleared without
                // notifying MySelectKey.
                tv_Stroke.setTextColor(mycontext.getResources().getColor(R.color.light_blue));
                tv_ABC.setTextColor(mycontext.getResources().getColor(R.color.white));
                ABCTranStroke();
                tv_en_0.setText("0");
                mEditText.setText("");
            }
        });
        tv_Stroke.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean b) {
                tx_Sample.setText(getResources().getString(R.string.Stroke_sample));
            }
        });
        tv_search = findViewById(R.id.tv_search);
        // On Taiwan locales only the tab captions change here; the listeners set above stay the
        // same.
        if (languageUtil.Is_Taiwan(mContext)) {
            tv_ABC.setText("注音");
            tv_Stroke.setText("數字");
        }
    }

    OnFocusChangeListener focusChangeListener = new OnFocusChangeListener() {
        @Override
        public void onFocusChange(View view, boolean focus) {
        }
    };

    @Override
    public void initData(Context context) {
        // Registered here and unregistered in onDetachedFromWindow, so onEvent receives
        // EventClearT9 only between those two calls.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initListener() {

    }

    /**
     * GetSelectKey receives popup picks and the letter or numeric text; GetStrokeSelectKey
     * receives the full stroke string after each edit.
     */
    public interface myGetSelectKeyInterface {
        void GetSelectKey(String key);

        void GetStrokeSelectKey(String key);
    }


    public myGetSelectKeyInterface MySelectKey;

    /**
     * Must be set before any key is pressed, because the back, delete, 0 and stroke-key listeners
     * call it without a null check.
     */
    public void setmyOnGetSelectKeyInterface(myGetSelectKeyInterface MySelectKey) {
        this.MySelectKey = MySelectKey;
    }

    /**
     * Clears the text and forgets the last pressed key, so requestCurFocus falls back to key 1.
     */
    public void retSetData() {
        if (mEditText != null) {
            mEditText.setText("");
        }
        mClickView = null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        try {
            // Back closes an open popup first and consumes the event; while the popup is shown,
            // every other key is handed to it, and otherwise the base class handles it.
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (mT9ShowView != null && mT9ShowView.isShown()) {
                        mT9ShowView.setVisibility(GONE);
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("error", "KeyboardT9View，OnKeyDown异常" + e.toString());
        }

        if (mT9ShowView != null && mT9ShowView.isShown()) {

            return mT9ShowView.onKeyDown(keyCode, event);

        }
        /*为后面事件能够顺利执行 */
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.keyboard_t9_view;
    }

    public void showSample_text() {
        rl_Sample.setVisibility(VISIBLE);
        tv_search.setVisibility(VISIBLE);
    }

    public void hideSample_text() {
        rl_Sample.setVisibility(GONE);
        tv_search.setVisibility(GONE);
    }

    /**
     * On Taiwan locales the keys become the digits 1–9, with matching descriptions. Otherwise keys
     * 1–5 carry the strokes 一 丨 丿 丶 乙 and keys 6–9 are blank, so pressing a blank key appends an
     * empty string but still reports the text. Either way, each key's click listener is replaced
     * with one that appends directly.
     */
    private void ABCTranStroke() {
        int len = mKeyList.length;
        if (languageUtil.Is_Taiwan(mContext)) {
            for (int i = 0; i < len; i++) {
                Listlayout[i].setContentDescription(i + 1 + "");
                ListTextview[i].setText(i + 1 + "");
                ABCTranStrokesetOnlayout(i);
            }
        } else {
            for (int i = 0; i < len; i++) {
                if (i == 0) {
                    Listlayout[0].setContentDescription("一");
                    ListTextview[0].setText("一");

                } else if (i == 1) {
                    Listlayout[1].setContentDescription("丨");
                    ListTextview[1].setText("丨");
                } else if (i == 2) {
                    Listlayout[2].setContentDescription("丿");
                    ListTextview[2].setText("丿");
                } else if (i == 3) {
                    Listlayout[3].setContentDescription("丶");
                    ListTextview[3].setText("丶");
                } else if (i == 4) {
                    Listlayout[4].setContentDescription("乙");
                    ListTextview[4].setText("乙");

                } else {
                    Listlayout[i].setContentDescription("");
                    ListTextview[i].setText("");

                }
                ABCTranStrokesetOnlayout(i);
            }
        }
    }


    /**
     * The index i is captured per key, so the listener for i = 4 (key 5) sets mClickView to that
     * key. The appended text is read from the clicked view's description at click time, so the
     * current mode's value is always used.
     */
    private void ABCTranStrokesetOnlayout(int i) {
        Listlayout[i].setOnFocusChangeListener(focusChangeListener);
        Listlayout[i].setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                mClickView = Listlayout[i];
                String content = view.getContentDescription().toString();
                mEditText.setText(mEditText.getText().toString() + content);
                if(ListTextview[0].getText().toString().equals("一")){
                    MySelectKey.GetStrokeSelectKey(mEditText.getText().toString());
                }else{
                    MySelectKey.GetSelectKey(mEditText.getText().toString());
                }
            }
        });
    }

    /**
     * In letter mode the visible label and the content description come from separate string
     * resources, and it is the description that the popup receives. The Taiwan variants also set
     * the label text size from FontDisplayUtil.getSpValue with 8.
     */
    private void StrokeTranABC() {
        int len = mKeytext_en_List.length;
        for (int i = 0; i < len; i++) {
            if (languageUtil.Is_Taiwan(mContext)) {
                ListTextview[i].setTextSize(FontDisplayUtil.getSpValue(getContext(), 8));

                if (i == 0) {
                    Listlayout[0].setContentDescription(getContext().getString(R.string.ch_1abc_tw));
                    ListTextview[0].setText(R.string.ch_abc_tw);
                } else if (i == 1) {
                    Listlayout[1].setContentDescription(getContext().getString(R.string.ch_2def_tw));
                    ListTextview[1].setText(R.string.ch_def_tw);
                } else if (i == 2) {
                    Listlayout[2].setContentDescription(getContext().getString(R.string.ch_3ghi_tw));
                    ListTextview[2].setText(R.string.ch_ghi_tw);
                } else if (i == 3) {
                    Listlayout[3].setContentDescription(getContext().getString(R.string.ch_4jkl_tw));
                    ListTextview[3].setText(R.string.ch_jkl_tw);
                } else if (i == 4) {
                    Listlayout[4].setContentDescription(getContext().getString(R.string.ch_5mno_tw));
                    ListTextview[4].setText(R.string.ch_mno_tw);
                } else if (i == 5) {
                    Listlayout[5].setContentDescription(getContext().getString(R.string.ch_6pqr_tw));
                    ListTextview[5].setText(R.string.ch_3pqr_tw);
                } else if (i == 6) {
                    Listlayout[6].setContentDescription(getContext().getString(R.string.ch_7stu_tw));
                    ListTextview[6].setText(R.string.ch_stu_tw);
                } else if (i == 7) {
                    Listlayout[7].setContentDescription(getContext().getString(R.string.ch_8vwx_tw));
                    ListTextview[7].setText(R.string.ch_vwx_tw);
                } else if (i == 8) {
                    Listlayout[8].setContentDescription(getContext().getString(R.string.ch_9yz_tw));
                    ListTextview[8].setText(R.string.ch_yz_tw);
                } else if (i == 9) {
                    Listlayout[9].setContentDescription(getContext().getString(R.string.ch_0yz_tw));
                    ListTextview[9].setText(R.string.ch_yz0_tw);
                }
            } else {
                if (i == 0) {
                    Listlayout[0].setContentDescription(getContext().getString(R.string.ch_1abc));
                    ListTextview[0].setText(R.string.ch_abc);
                } else if (i == 1) {
                    Listlayout[1].setContentDescription(getContext().getString(R.string.ch_2def));
                    ListTextview[1].setText(R.string.ch_def);
                } else if (i == 2) {
                    Listlayout[2].setContentDescription(getContext().getString(R.string.ch_3ghi));
                    ListTextview[2].setText(R.string.ch_ghi);
                } else if (i == 3) {
                    Listlayout[3].setContentDescription(getContext().getString(R.string.ch_4jkl));
                    ListTextview[3].setText(R.string.ch_jkl);
                } else if (i == 4) {
                    Listlayout[4].setContentDescription(getContext().getString(R.string.ch_5mno));
                    ListTextview[4].setText(R.string.ch_mno);
                } else if (i == 5) {
                    Listlayout[5].setContentDescription(getContext().getString(R.string.ch_6pqr));
                    ListTextview[5].setText(R.string.ch_3pqr);
                } else if (i == 6) {
                    Listlayout[6].setContentDescription(getContext().getString(R.string.ch_7stu));
                    ListTextview[6].setText(R.string.ch_stu);
                } else if (i == 7) {
                    Listlayout[7].setContentDescription(getContext().getString(R.string.ch_8vwx));
                    ListTextview[7].setText(R.string.ch_vwx);
                } else if (i == 8) {
                    Listlayout[8].setContentDescription(getContext().getString(R.string.ch_9yz));
                    ListTextview[8].setText(R.string.ch_yz);

                }

            }
            // Reinstalls the popup listener on every key, replacing the direct-append listener
            // left by stroke mode.
            StrokeTranABCsetOnlayout(i);
        }
    }

    /**
     * A click opens the popup with the key's description and the key view itself; the text is not
     * touched here.
     */
    private void StrokeTranABCsetOnlayout(int i) {
        Listlayout[i].setOnFocusChangeListener(focusChangeListener);
        Listlayout[i].setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                mClickView = Listlayout[i];
                String content = view.getContentDescription().toString();
                mT9ShowView.setData(content, Listlayout[i]);
            }
        });
    }

    /**
     * Routes right-focus from the right column (keys 3, 6, 9 and delete) to the given view, so
     * D-pad navigation can leave the keypad.
     */
    public void setRightFocusId(int DownViewId) {

        findViewById(R.id.key_3).setNextFocusRightId(DownViewId);
        findViewById(R.id.key_6).setNextFocusRightId(DownViewId);
        findViewById(R.id.key_9).setNextFocusRightId(DownViewId);
        findViewById(R.id.key_del).setNextFocusRightId(DownViewId);
    }

    /**
     * Does the same for down-focus from the bottom row: back, 0 and delete.
     */
    public void setDownFocusId(int DownViewId) {
        findViewById(R.id.key_back).setNextFocusDownId(DownViewId);
        findViewById(R.id.key_0).setNextFocusDownId(DownViewId);
        findViewById(R.id.key_del).setNextFocusDownId(DownViewId);
    }

    //注册回调接口的方法，供调用者使用
    public void addTextChangedListener(TextWatcher mTextWatcher) {
        // Watchers see every text change, including the mode-switch clears and retSetData, which
        // do not call MySelectKey.
        if (mEditText != null) {
            mEditText.addTextChangedListener(mTextWatcher);

        }
    }

    public void requestCurFocus() {
        // Returns focus to the last pressed key, or to key 1 when nothing has been pressed since
        // initView or retSetData.
        if (mClickView == null) {
            findViewById(R.id.key_1).requestFocus();
        } else {
            mClickView.requestFocus();
        }
    }

    public void requestCurFocusKey1() {
        findViewById(R.id.key_1).requestFocus();
    }

    @Subscribe
    public void onEvent(EventClearT9 event) {
        // Clears only when there is text, so an already empty field does not fire TextWatchers
        // again.
        if (!mEditText.getText().toString().equals("")
                && mEditText.getText().toString() != null) {
            mEditText.setText("");
        }

    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean canBack() {

        // Lets the host close the popup on back: true means the press was used to hide it, and
        // false leaves the back press to the caller.
        if (mT9ShowView != null && mT9ShowView.isShown()) {
            mT9ShowView.setVisibility(GONE);
            return true;
        }
        return false;
    }
}
