/*
 * A search keyboard with three panels (letters, strokes and digits), chosen with the tv_ABC,
 * tv_Stroke and tv_Num tabs. Each key press edits the internal edit_tx text: back removes the last
 * character, delete clears it, and other keys append their text. The whole text then goes to
 * MySelectKey, through GetStrokeSelectKey on the stroke panel and GetSelectKey otherwise.
 * Switching panels clears the text and binds the new panel's keys. Posting EventClearT9 on the
 * default EventBus clears the text. MySelectKey must be set before the first key press, because
 * the handlers call it without a null check.
 */
package com.pelvivex.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalraren.ktv.R;
import com.jaldavio.EventBus.EventClearT9;
import com.pc.chui.ui.layout.BaseLinearLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class KeyboardT26View extends BaseLinearLayout implements View.OnClickListener {

    private TextView tvABC, tvStores, tvNum;
    private LinearLayout abclayout, storeslayout, numlayout;
    /**
     * The 26 letter keys plus delete and back; key_1 to key_26 name positions, and what a key
     * types is its text in the layout.
     */
    public static int[] mKeyABCList = {R.id.key_1, R.id.key_2, R.id.key_3, R.id.key_4,
            R.id.key_5, R.id.key_6, R.id.key_7, R.id.key_8, R.id.key_9, R.id.key_10,
            R.id.key_11, R.id.key_12, R.id.key_13, R.id.key_14, R.id.key_15, R.id.key_16,
            R.id.key_17, R.id.key_18, R.id.key_19, R.id.key_20, R.id.key_21, R.id.key_22,
            R.id.key_23, R.id.key_24, R.id.key_25, R.id.key_26, R.id.key_ABC_del, R.id.key_ABC_back};
    /**
     * The stroke keys plus this panel's delete and back keys.
     */
    public static int[] mKeyStorkesList = {R.id.key_heng, R.id.key_shu, R.id.key_pie, R.id.key_dian, R.id.key_yi,
            R.id.key_stores_del, R.id.key_stores_back};

    /**
     * The digit keys are not in numeric order; order does not matter, since each key is bound by
     * id and types its own text.
     */
    public static int[] mKeyNumList = {R.id.key_num0, R.id.key_num1, R.id.key_num2, R.id.key_num3, R.id.key_num4,R.id.key_num8,
            R.id.key_num7, R.id.key_num6, R.id.key_num5,R.id.key_num9,R.id.key_num_del,R.id.key_num_back};
	/**
	 * Typed as KeyboardT9View's interface, not as the nested myGetSelectKeyInterface declared
	 * below.
	 */
	public KeyboardT9View.myGetSelectKeyInterface MySelectKey;
    private TextView mEditText;
    /**
     * The third argument picks the panel: 1 is letters, 2 is strokes, anything else is digits.
     * findViewID then binds that panel's keys with the same mode.
     */
    private void SetIMELayout(int len, int[] IMEData, int ABCorStoresOrNum) {
        // Clears the text so input from one panel is not carried into another.
        mEditText.setText("");
        abclayout.setVisibility(View.GONE);
        storeslayout.setVisibility(View.GONE);
        numlayout.setVisibility(View.GONE);
        if (ABCorStoresOrNum == 1) {
            abclayout.setVisibility(View.VISIBLE);
        } else if (ABCorStoresOrNum == 2) {
            storeslayout.setVisibility(View.VISIBLE);
        } else {
            numlayout.setVisibility(View.VISIBLE);
        }
        findViewID(len, IMEData, ABCorStoresOrNum);
    }
/**
 * Keys bound by the latest findViewID call; replaced on each panel switch.
 */
TextView[] ListTextview;
    private void findViewID(final int len, final int[] IMEData, final int ABCorStoresOrNum) {
        ListTextview = new TextView[len];
        for (int i = 0; i < len; i++) {
            ListTextview[i] = findViewById(IMEData[i]);
            ListTextview[i].setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mClickView = v;
                    String s = ((TextView) v).getText().toString();
                    String currentText = mEditText.getText().toString();
                    // Each panel's back key removes one character, so "ab" becomes "a"; on empty
                    // text nothing changes.
                    if (v.getId() == R.id.key_ABC_back||v.getId() == R.id.key_stores_back||v.getId() == R.id.key_num_back) {
                        if (!TextUtils.isEmpty(currentText)) {
                            String x = currentText.substring(0, currentText.length() - 1);
                            mEditText.setText(x);
                        }
                    } else if (v.getId() == R.id.key_ABC_del||v.getId() == R.id.key_stores_del||v.getId() == R.id.key_num_del) {
                        mEditText.setText("");
                    } else {
                        // Any other key appends its displayed text.
                        mEditText.setText(mEditText.getText().toString() + s);
                    }


                    // Reports the full text after every press, including back and delete, so the
                    // callback receives "" after delete.
                    if (ABCorStoresOrNum == 1) {
                        MySelectKey.GetSelectKey(mEditText.getText().toString());
                    } else if (ABCorStoresOrNum == 2) {
                        MySelectKey.GetStrokeSelectKey(mEditText.getText().toString());
                    } else {
                        MySelectKey.GetSelectKey(mEditText.getText().toString());
                    }

                }
            });
        }

    }


    public KeyboardT26View(Context context) {
        super(context);
    }

    public KeyboardT26View(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    @Override
    public void initView(Context context) {
        tvABC = (TextView) findViewById(R.id.tv_ABC);
        tvABC.setOnClickListener(this);
        tvStores = (TextView) findViewById(R.id.tv_Stroke);
        tvStores.setOnClickListener(this);
        tvNum = (TextView) findViewById(R.id.tv_Num);
        tvNum.setOnClickListener(this);
        abclayout = (LinearLayout) findViewById(R.id.letter_layout);
        storeslayout = (LinearLayout) findViewById(R.id.strokes_layout);
        numlayout = (LinearLayout) findViewById(R.id.num_layout);
        mEditText = (TextView) findViewById(R.id.edit_tx);
        // Only the letter keys are bound at start; the panels' initial visibility comes from the
        // layout.
        findViewID(mKeyABCList.length, mKeyABCList, 1);
    }

    public View mClickView;

    @Override
    public void initListener() {

    }

    @Override
    public void initData(Context context) {
        // Registers here; onAttachedToWindow checks isRegistered first because EventBus rejects
        // registering the same subscriber twice.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unregisters on detach; a later reattach registers again in onAttachedToWindow.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.keyboard_t26_view;
    }
    public void setmyOnGetSelectKeyInterface(KeyboardT9View.myGetSelectKeyInterface MySelectKey) {
        this.MySelectKey = MySelectKey;
    }
    //声明接口
    public interface myGetSelectKeyInterface {
        public void GetSelectKey(String string);
        public void GetStrokeSelectKey(String string);
    }


    @Override
    public void onClick(View v) {
        // Only the three tab views use this listener; the numbers passed match the panel modes of
        // SetIMELayout.
        if (v.getId() == R.id.tv_ABC) {
            SetIMELayout(mKeyABCList.length, mKeyABCList, 1);
        } else if (v.getId() == R.id.tv_Stroke) {
            SetIMELayout(mKeyStorkesList.length, mKeyStorkesList, 2);
        } else if (v.getId() == R.id.tv_Num) {
            SetIMELayout(mKeyNumList.length, mKeyNumList, 3);
        }
    }


    @Subscribe
    public void onEvent(EventClearT9 event) {
        // Clears only non-empty text, and MySelectKey is not told about this clear.
        if (mEditText.getText().toString().equals("") || mEditText.getText().toString() == null) {


        } else {
            mEditText.setText("");
        }
    }
}
