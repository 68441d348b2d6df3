/*
 * A LoadMoreAdapter with every hook empty: it reports zero items, returns a null view holder and
 * zero footer resource ids, binds nothing, and loadMore does nothing.
 */
package lptv.adapter;

import android.view.ViewGroup;

import lptv.view.listview.CommonRcViewHolder;
import lptv.view.listview.LoadMoreAdapter;

public class TabItemAdapter extends LoadMoreAdapter {

    @Override
    public CommonRcViewHolder getViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void loadData(CommonRcViewHolder holder, int position) {

    }

    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public int getFooterViewResId() {
        return 0;
    }

    @Override
    public int getFooterTextViewResId() {
        return 0;
    }

    @Override
    public void loadMore() {

    }
}
