/*
 * Sets up rows of content widgets, songs and product pictures and routes clicks on their items.
 * initializeRowViewHolder spaces the row's grid, sets its focus scroll strategy and installs one
 * click listener on the presenter. The listener checks the item's runtime type and either plays a
 * song at once, opens a song list screen or opens a product detail screen. Playing goes through
 * PlayLIstController with a SongInfo built from the clicked item, while navigation starts an
 * activity from the clicked row's grid context.
 */
package com.github.dalveto.presenter.row;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;

import androidx.leanback.widget.ListRowPresenter;
import androidx.leanback.widget.OnItemViewClickedListener;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.RowPresenter;
import androidx.leanback.widget.Presenter;

import com.SellaRia.PlayLIstController;
import com.control.UserControl;
import com.github.dalveto.activity.SongListviewActivity;
import com.github.dalveto.base.BaseListRowPresenter;
import com.github.dalveto.bean.Content;
import com.github.dalveto.newFragment.ProDetailActivity;
import com.github.dalveto.newFragment.ShopPictureListBean;
import com.github.dalveto.utils.FontDisplayUtil;
import com.alvilor.http.HttpOKUrl;
import com.model.OkhttpInfo.SongListInfo;
import com.zensaTra.model.SongInfo;

public class TypeFiveListRowPresenter extends BaseListRowPresenter {

    @Override
    @SuppressLint("RestrictedApi")
    public void initializeRowViewHolder(RowPresenter.ViewHolder vh) {
        super.initializeRowViewHolder(vh);

        ListRowPresenter.ViewHolder holder = (ListRowPresenter.ViewHolder) vh;
        // Leaves 15 dp between items, converted to pixels for the current screen.
        holder.getGridView().setHorizontalSpacing(FontDisplayUtil.dip2px(holder.getGridView().getContext(), 15));
        // focus scroll strategy: item
        holder.getGridView().setFocusScrollStrategy(1);


        // Taken from the row being initialized; the listener installed below replaces any set by
        // an earlier row, so the context used for playing is the one from the latest initialized
        // row.
        final Context mContext=holder.getGridView().getContext();

        setOnItemViewClickedListener(new OnItemViewClickedListener() {
            @Override
            public void onItemClicked(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Row row) {


                if (item instanceof Content.DataBean.WidgetsBean) {
                    Content.DataBean.WidgetsBean widget = (Content.DataBean.WidgetsBean) item;


                    // Widgets flagged to play at once only play when UserControl grants permission
                    // for the song code; if permission is refused, the click does nothing.
                    if(widget.isPlayAtOnce()){
                        SongInfo clickedSong=new SongInfo();
                        clickedSong.setCode(widget.getSongId());

                        if(UserControl.getInstance().Is_Have_song_permissions(mContext, clickedSong)){
                            PlayLIstController.getInstance().playSongAtOnce(clickedSong,mContext);
                        }

                    }else{
                        // Widgets that do not play at once open the song list, passing the widget
                        // id, its content code, its second image URL prefixed with IMG_URL, and
                        // whether to show a background.
                        ListRowPresenter.ViewHolder holder = (ListRowPresenter.ViewHolder) rowViewHolder;

                        holder.getGridView().getContext().startActivity(new Intent(holder.getGridView().getContext(), SongListviewActivity.class)
                                .putExtra("id", widget.getId())
                                .putExtra("contentCode",widget.getContentCode())
                                .putExtra("url1",HttpOKUrl.IMG_URL + widget.getUrl1())
                                .putExtra("showBg",widget.isShowBg()));
                    }


                }else if (item instanceof SongListInfo.SongBean) {
                    // Song items skip the permission check that widgets get and play by code,
                    // mapping the file name to the code and getWeilai_code to the second code.
                    SongInfo songInfo=new SongInfo();
                    SongListInfo.SongBean clickedSong= (SongListInfo.SongBean) item;
                    songInfo.setCode(clickedSong.getFile_name());
                    songInfo.setName(clickedSong.getName());
                    songInfo.setSinger(clickedSong.getSinger());
                    songInfo.setSecondcode(clickedSong.getWeilai_code());


                    PlayLIstController.getInstance().playSongAtOnceForCode(songInfo,mContext);

                }else if(item instanceof ShopPictureListBean.PictureMode){
                    // Product pictures open the detail screen keyed by the picture's product code;
                    // items of any other type are ignored.
                    String contentCode=((ShopPictureListBean.PictureMode) item).getProCode();
                    ListRowPresenter.ViewHolder holder = (ListRowPresenter.ViewHolder) rowViewHolder;
                    holder.getGridView().getContext().startActivity(new Intent(holder.getGridView().getContext(), ProDetailActivity.class)
                            .putExtra("contentCode",contentCode));


                }
            }
        });
    }
}
