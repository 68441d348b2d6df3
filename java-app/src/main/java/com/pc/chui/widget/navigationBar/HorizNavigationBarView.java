/*
 * Horizontal navigation bar with five radio-button tabs, inflated into itself. Each tab reports
 * checked and focus changes back to this view. getIndexFromId maps a tab id to its slot in
 * mBtnList. onFocusChange reads the key code kept in NavigationBarView.sKeyCode to decide whether
 * focus goes back to the selected tab or the newly focused tab is clicked. The setTextSize methods
 * relabel the first three tabs with a count.
 */
package com.pc.chui.widget.navigationBar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import com.zalraren.ktv.R;

/**
 * 横向导航条
 */
public class HorizNavigationBarView extends NavigationBarView {

    public HorizNavigationBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HorizNavigationBarView(Context context) {
        super(context);
    }

    @Override
    public int provideLayoutResId() {
        return R.layout.sdk_navbar_view_hori;
    }

    @Override
    public void init() {
        LayoutInflater li = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Attaching the layout to this view (true) is what lets the findViewById calls below find
        // the tab buttons.
        li.inflate(provideLayoutResId(), this, true);

        mAllLayout = (RelativeLayout) findViewById(R.id.main_bottom);

        // This bar has five buttons, so MAX_SIZE is 5 for the array and the loops.
        MAX_SIZE = 5;
        mBtnList = new RadioButton[MAX_SIZE];
        mBtnList[0] = (RadioButton) this.findViewById(R.id.tab_menu0);
        mBtnList[1] = (RadioButton) this.findViewById(R.id.tab_menu1);
        mBtnList[2] = (RadioButton) this.findViewById(R.id.tab_menu2);
        mBtnList[3] = (RadioButton) this.findViewById(R.id.tab_menu3);
        mBtnList[4] = (RadioButton) this.findViewById(R.id.tab_menu4);

        for (int i = 0; i < MAX_SIZE; i++) {
            mBtnList[i].setOnCheckedChangeListener(this);
            mBtnList[i].setOnFocusChangeListener(this);
        }

        setBottomImage(MAX_SIZE);
    }

    @Override
    public int getIndexFromId(int id) {
        // Any id that is not one of the five tabs falls back to 0, the first tab.
        if (id == R.id.tab_menu0) {
            return 0;
        } else if (id == R.id.tab_menu1) {
            return 1;
        } else if (id == R.id.tab_menu2) {
            return 2;
        } else if (id == R.id.tab_menu3) {
            return 3;
        } else if (id == R.id.tab_menu4) {
            return 4;
        }
        return 0;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        int keyCode = NavigationBarView.sKeyCode;
        // Up, or gaining focus while the key is Enter or Back, sends focus back to the tab at
        // mCurrentIndex and clicks it, so the selected tab stays current.
        if (keyCode == KeyEvent.KEYCODE_DPAD_UP
                || (hasFocus && (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_BACK))) {
            // Return focus to the currently selected tab
            mBtnList[mCurrentIndex].requestFocus();
            mBtnList[mCurrentIndex].performClick();
            return;
        }
        // Left or Right onto a tab clicks it, so moving across the bar selects each tab it lands
        // on.
        if ((keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) && hasFocus) {
            v.performClick();
        }
    }

    public void setTextSize1(int size) {
        // For example, size 3 gives 已点歌曲(3); zero or a negative size falls back to the plain
        // string resource.
        if (size > 0) {
            mBtnList[0].setText("已点歌曲(" + size + ")");
        } else {
            mBtnList[0].setText(R.string.sdk_selected_1);
        }
    }

    public void setTextSize2(int size) {
        // Same rule for the second tab: size 2 gives 已唱歌曲(2).
        if (size > 0) {
            mBtnList[1].setText("已唱歌曲(" + size + ")");
        } else {
            mBtnList[1].setText(R.string.sdk_selected_2);
        }
    }

    public void setTextSize3(int size) {
        // Same rule for the third tab: size 0 shows the plain resource text with no count.
        if (size > 0) {
            mBtnList[2].setText("我的收藏(" + size + ")");
        } else {
            mBtnList[2].setText(R.string.sdk_selected_3);
        }
    }
}
