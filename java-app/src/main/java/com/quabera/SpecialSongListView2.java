/*
 * A variant of SpecialSongListView that changes only how a topic is fetched. It calls
 * requestSongListSpecial2 with extra fixed arguments and skips the request while
 * NetBroadcastReceiver.Is_Internet is false. setData and the no-argument requestData call this
 * override, so they take this path too.
 */
package com.quabera;

import android.content.Context;
import android.util.AttributeSet;

import com.model.entity.SongSearchInfo;
import com.pc.chbase.api.APICallback;
import com.pc.chbase.api.APIStatus;
import com.utils.Net.NetBroadcastReceiver;

public class SpecialSongListView2 extends SpecialSongListView {
    public SpecialSongListView2(Context context) {
        super(context);
    }

    public SpecialSongListView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SpecialSongListView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void requestData(String topicsid) {
        // While offline, no request is made and no callback runs, so neither handerSuccess nor
        // handerFail is called and the list keeps its current contents.
        if (NetBroadcastReceiver.Is_Internet) {
            mSongNextListView.requestSongListSpecial2(false, 1, topicsid, "", "1", new APICallback() {

                @Override
                public void onSuccess(Object data) {
                    super.onSuccess(data);
                    handerSuccess(data);
                    SongSearchInfo songSearchInfo = (SongSearchInfo) data;
                }

                @Override
                public void onFailed(APIStatus apiStatus) {
                    super.onFailed(apiStatus);
                    handerFail(apiStatus);
                }
            }, "null");
        }
    }

}
