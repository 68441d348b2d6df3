/*
 * ListView that restores its selected row when focus returns and tells a BaseAdapterImpl adapter
 * which row was selected while focus is away. setSelection only records a pending position, which
 * onFocusChanged applies on focus gain; otherwise the earlier row is restored at its old offset.
 */
package com.alvilor.view.listview;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 在焦点变化时记住上一次选择位置的 ListView
 */
public class MemoryListView extends ListView {

    public MemoryListView(Context context) {
        super(context);
    }

    public MemoryListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MemoryListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * -1 means nothing pending; set by setSelection, cleared on the next focus gain.
     */
    private int selectPosition = -1;

    @Override
    public void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {


        // Read before super runs, so it reflects the selection from before this focus change.
        int lastFocusPos = getSelectedItemPosition();

        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);

        if (!(getAdapter() instanceof BaseAdapterImpl)) {
            return;
        }

        int lastFocusY = 0;
        //上一次的item选中的View;
        final View view = getSelectedView();
        if (view != null)
            lastFocusY = (int) view.getY();

        BaseAdapterImpl mAdapter = (BaseAdapterImpl) getAdapter();
        if (gainFocus) {//listView得到焦点
            // A position stored by setSelection wins, including position 0.
            if (selectPosition >= 0) {
                setSelectionFromTop(selectPosition, 0);
                //更新adapter中的第二焦点坐标，本焦点由appselect触发的第二焦点坐标
                mAdapter.setSecondPosition(-1);
                selectPosition = -1;
            } else {
                // Keeps the old row at its old vertical offset so the list does not jump.
                setSelectionFromTop(lastFocusPos, lastFocusY);
                //更新adapter中的第二焦点坐标，本焦点由触屏点击触发的第二焦点坐标
                mAdapter.setSecondPosition(-1);
            }

        } else {
            //失去焦点时，adapter中保存第二焦点坐标
            mAdapter.setSecondPosition(lastFocusPos);
        }
    }

    @Override
    public void setSelection(int position) {
        // Deferred until the next focus gain; setSelectionTriggerItemSelect selects at once.
        selectPosition = position;
    }

    public void setSelectionTriggerItemSelect(int position) {
        super.setSelection(position);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
    }
}
