/*
 * Keeps left and right D-pad moves inside the list. On each key-down of either arrow, FocusFinder
 * looks for the next focusable view within this RecyclerView. For left only, if none is found, the
 * search goes to the focused child's parent. When nothing is found or the search throws, the
 * current child requests focus again and the key is consumed, so focus does not leave sideways.
 * All other keys and key-ups go to the default handling.
 */
package com.alvilor.view.focusrecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.FocusFinder;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.github.dalveto.utils.KtvLg;

public class FocusRecyclerView extends RecyclerView {
    public FocusRecyclerView(@NonNull Context context) {
        super(context);
    }

    public FocusRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FocusRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            int keyCode = event.getKeyCode();
            if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                // Direct child holding focus, or null if none does.
                View focusView = FocusRecyclerView.this.getFocusedChild();
                View nextFocus = null;
                try {
                    if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                        KtvLg.v("left","焦点往左跑");
                        nextFocus = FocusFinder.getInstance()
                                .findNextFocus(FocusRecyclerView.this, focusView, View.FOCUS_LEFT);
                        if (nextFocus==null){
                            KtvLg.v("同级","View查找");
                            // focusView is a direct child, so its parent is this RecyclerView,
                            // whose own focusSearch can reach views outside the list.
                            nextFocus=focusView.getParent().focusSearch(focusView,View.FOCUS_LEFT);
                        }
                    } else {
                        KtvLg.v("right","右边跑");
                        nextFocus = FocusFinder.getInstance()
                                .findNextFocus(FocusRecyclerView.this, focusView, View.FOCUS_RIGHT);
                    }
                } catch (Exception e) {
                    // Any exception, including one from a null focused child on the left branch,
                    // is treated as no target found.
                    nextFocus = null;
                }
                if (nextFocus == null) {// 下一个view获取不到，则表示接下来没有view能获取焦点了
                    if (focusView != null) {
                        focusView.requestFocus();// 当前focusView重新获得焦点
                    }
                    // Consuming the event keeps the default handler from moving focus out of the
                    // list.
                    return true;
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public View focusSearch(int direction) {
        return super.focusSearch(direction);
    }
}
