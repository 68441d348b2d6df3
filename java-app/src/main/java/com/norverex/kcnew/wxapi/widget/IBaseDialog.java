/*
 * Base dialog that builds a title-less window from the subclass layout and runs the subclass setup
 * hooks once, in a fixed order, during construction. Clicks closer than 200 ms to the last
 * accepted one are dropped before they reach onWidgetClick. Each showing dialog is also kept in a
 * static map until it is dismissed.
 */
package com.norverex.kcnew.wxapi.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;

public abstract class IBaseDialog extends Dialog implements IBaseView {

    /**
     * Static field, so each new dialog overwrites it for all instances; it holds the most recently
     * passed context.
     */
    protected static Context mContext;
    private long lastClick = 0;//防止重复点击

    /**
     * 用来存储打开的弹窗
     */
    public static HashMap dialog_list = new HashMap();


    public IBaseDialog(@NonNull Context context) {
        super(context);
        mContext = context;
        initDialog();
    }

    public IBaseDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
        initDialog();
    }

    public IBaseDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mContext = context;
        initDialog();
    }

    /**
     * This runs from the superclass constructor, so subclass field initializers have not run yet
     * when these hooks are called.
     */
    private void initDialog() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(getLayoutResId());
        initView(null, null);
        setListener();
        initData(null);
        doBusiness();
    }

    /**
     * 判断是否为快速点击（200毫秒内）
     *
     * @return true 为快速点击
     */
    private boolean isFastClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClick;
        // lastClick changes only on accepted clicks: with an accepted click at 1000 ms, a tap at
        // 1150 is dropped and a tap at 1250 passes.
        if (timeD >= 200) {
            lastClick = time;
            return false;
        }
        return true;
    }

    @Override
    public boolean dispatchTouchEvent(@NonNull MotionEvent event) {
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onClick(View v) {
        if (!isFastClick()) {
            onWidgetClick(v);
        }
    }

    @Override
    public void dismiss() {
        dialog_list.remove(this);
        super.dismiss();
    }

    /**
     * 显示弹窗
     * 在显示之前判断一次，如果是显示状态就关闭后重新显示
     */
    @Override
    public void show() {
        // Dismissing first removes this dialog's map entry, and the put below adds it back under
        // itself as both key and value.
        if (this.isShowing()) {
            this.dismiss();
        }
        dialog_list.put(this, this);
        super.show();
    }
}
