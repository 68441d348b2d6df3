/*
 * Sets up rows of content widgets and opens the song list screen when one is clicked.
 * initializeRowViewHolder spaces the grid, sets its focus scroll strategy, styles the row's header
 * text and installs a click listener on the presenter. Clicks on items other than
 * Content.DataBean.WidgetsBean are ignored.
 */
package com.github.dalveto.presenter.row;

import android.annotation.SuppressLint;
import android.content.Intent;

import androidx.leanback.widget.RowHeaderView;
import androidx.leanback.widget.ListRowPresenter;
import androidx.leanback.widget.OnItemViewClickedListener;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.RowPresenter;
import androidx.leanback.widget.Presenter;

import com.zalraren.ktv.R;
import com.github.dalveto.activity.SongListviewActivity;
import com.github.dalveto.base.BaseListRowPresenter;
import com.github.dalveto.bean.Content;
import com.github.dalveto.utils.FontDisplayUtil;
import com.github.dalveto.utils.KtvLg;
import com.alvilor.http.HttpOKUrl;

import androidx.core.content.ContextCompat;

public class TypeZeroListRowPresenter extends BaseListRowPresenter {

    @Override
    @SuppressLint("RestrictedApi")
    public void initializeRowViewHolder(RowPresenter.ViewHolder vh) {
        super.initializeRowViewHolder(vh);
        ListRowPresenter.ViewHolder holder = (ListRowPresenter.ViewHolder) vh;
        holder.getGridView().setHorizontalSpacing(FontDisplayUtil.dip2px(holder.getGridView().getContext(), 15));
        // focus scroll strategy: item
        holder.getGridView().setFocusScrollStrategy(1);

        // The header layout must contain a RowHeaderView with id row_header, or the cast and the
        // calls below fail.
        RowHeaderView rowHeaderView = (RowHeaderView) holder.getHeaderViewHolder().view.findViewById(R.id.row_header);
        // The value passed is 12 dp converted to pixels; the padding below is in raw pixels, 12
        // above the text and 17 below it.
        rowHeaderView.setTextSize(FontDisplayUtil.dip2px(rowHeaderView.getContext(), 12));
        rowHeaderView.setTextColor(ContextCompat.getColor(rowHeaderView.getContext(), R.color.colorWhite));
        rowHeaderView.setPadding(0, 12, 0, 17);

        // Each row initialized replaces the presenter's listener, but the listener reads the grid
        // from the clicked row's holder, so it works the same for any row.
        setOnItemViewClickedListener(new OnItemViewClickedListener() {
            @SuppressLint("LongLogTag")
            @Override
            public void onItemClicked(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Row row) {
                if (item instanceof Content.DataBean.WidgetsBean) {
                    ListRowPresenter.ViewHolder holder = (ListRowPresenter.ViewHolder) rowViewHolder;
                    // The selected position is only logged, together with the full image URL; it
                    // does not change which screen opens.
                    int position = holder.getGridView().getSelectedPosition();
                    String url = HttpOKUrl.IMG_URL + ((Content.DataBean.WidgetsBean) item).getUrl();
                    KtvLg.e("点击TypeZeroListRowPresenter", "点击位置" + position + "" + url);
                    Content.DataBean.WidgetsBean widget = (Content.DataBean.WidgetsBean) item;
                    // Unlike the type five row, no showBg extra is sent, so the song list screen
                    // gets only the id, the content code and the second image URL prefixed with
                    // IMG_URL.
                    holder.getGridView().getContext().startActivity(new Intent(holder.getGridView().getContext(), SongListviewActivity.class)
                            .putExtra("id", widget.getId())
                            .putExtra("contentCode",widget.getContentCode())
                            .putExtra("url1",HttpOKUrl.IMG_URL + widget.getUrl1()));
                }
            }
        });
    }
}
