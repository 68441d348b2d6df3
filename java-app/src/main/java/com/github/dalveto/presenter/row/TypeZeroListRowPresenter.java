package com.github.dalveto.presenter.row;

import android.annotation.SuppressLint;
import android.content.Intent;

import androidx.leanback.widget.RowHeaderView;
import androidx.leanback.widget.d1_2;
import androidx.leanback.widget.i_2;
import androidx.leanback.widget.m2_2;
import androidx.leanback.widget.z1_2;

import com.zalraren.ktv.R;
import com.github.dalveto.activity.SongListviewActivity;
import com.github.dalveto.base.BaseListRowPresenter;
import com.github.dalveto.bean.Content;
import com.github.dalveto.utils.FontDisplayUtil;
import com.github.dalveto.utils.KtvLg;
import com.alvilor.http.HttpOKUrl;

import i0.w_2;

/**
 * Row presenter with 15 dp item spacing and a white header; only widget items react to clicks.
 */
public class TypeZeroListRowPresenter extends BaseListRowPresenter {

    @Override
    @SuppressLint("RestrictedApi")
    public void initializeRowViewHolder(m2_2.b_2 vh) {
        super.initializeRowViewHolder(vh);
        d1_2.e_2 holder = (d1_2.e_2) vh;
        holder.r().setHorizontalSpacing(FontDisplayUtil.dip2px(holder.r().getContext(), 15));
        // focus scroll strategy: item
        holder.r().setFocusScrollStrategy(1);

        RowHeaderView rowHeaderView = (RowHeaderView) holder.a().view.findViewById(R.id.row_header);
        rowHeaderView.setTextSize(FontDisplayUtil.dip2px(rowHeaderView.getContext(), 12));
        rowHeaderView.setTextColor(w_2.e(rowHeaderView.getContext(), R.color.colorWhite));
        // Header padding is in raw pixels: 12 above, 17 below, none at the sides.
        rowHeaderView.setPadding(0, 12, 0, 17);

        setOnItemViewClickedListener(new i_2() {
            @SuppressLint("LongLogTag")
            @Override
            public void onItemClicked(z1_2.a_2 itemViewHolder, Object item, m2_2.b_2 rowViewHolder, Object row) {
                if (item instanceof Content.DataBean.WidgetsBean) {
                    d1_2.e_2 holder = (d1_2.e_2) rowViewHolder;
                    // The selected position is used only in the log line together with the image
                    // URL.
                    int position = holder.r().getSelectedPosition();
                    String url = HttpOKUrl.IMG_URL + ((Content.DataBean.WidgetsBean) item).getUrl();
                    KtvLg.e("点击TypeZeroListRowPresenter", "点击位置" + position + "" + url);
                    Content.DataBean.WidgetsBean widget = (Content.DataBean.WidgetsBean) item;
                    // Unlike the type-five row, no showBg extra is sent; url1 is still prefixed
                    // with IMG_URL.
                    holder.r().getContext().startActivity(new Intent(holder.r().getContext(), SongListviewActivity.class)
                            .putExtra("id", widget.getId())
                            .putExtra("contentCode",widget.getContentCode())
                            .putExtra("url1",HttpOKUrl.IMG_URL + widget.getUrl1()));
                }
            }
        });
    }
}
