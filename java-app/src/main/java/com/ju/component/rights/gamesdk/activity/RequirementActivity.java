/*
 * Shows an HTML notice fetched from the rights API. onCreate binds the text view and then starts
 * loadContent. That method builds the request on a BackgroundExecutor thread, picks the returned
 * entry whose scene code matches, and stores it in the content field. It then posts the rendering
 * back to the main-looper handler. The content field is written on the worker thread and read
 * inside the posted runnable.
 */
package com.ju.component.rights.gamesdk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.TextUtils;
import android.widget.TextView;

import com.ju.component.account.manager.AccountInfoManager;
import com.ju.component.account.support.BackgroundExecutor;
import com.ju.component.rights.gamesdk.R;
import com.ju.component.rights.gamesdk.api.GameRightsApi;
import com.ju.component.rights.gamesdk.entity.RichTextInfo;
import com.ju.component.rights.gamesdk.util.SdkUtils;

import java.util.HashMap;
import java.util.List;

public class RequirementActivity extends Activity {

    private TextView contentView;
    private String content;
    /**
     * Bound to the main looper so that text updates posted from the background task run on the UI
     * thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.requirment_layout);
        contentView = (TextView)findViewById(R.id.protocol_content);

        // contentView must already be assigned here, because the runnable posted by loadContent
        // dereferences it.
        loadContent();
    }

    private void loadContent(){

        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // The same code is sent in the request and then used to choose among the returned
                // entries.
                String sceneCode = "PREVENT_GAME_ADDITION";
                HashMap<String, String> params = new HashMap<>();
                params.put("sceneCode", sceneCode);
                params.put("deviceId", SdkUtils.getDeviceId());
                params.put("customerId", AccountInfoManager.getInstance().getCustomerId2());
                params.put("subscriberId", AccountInfoManager.getInstance().getSubscriberId2());
                params.put("accessToken", AccountInfoManager.getInstance().getToken2());
                params.put("appVersion", SdkUtils.getVersionName());
                params.put("appPackageName", SdkUtils.getPackageName());

                // A null result or an empty list skips the search, so content stays null and
                // nothing is shown.
                RichTextInfo info = GameRightsApi.getInstance().getRichText(params);

                if (info != null && info.getRichContents() != null && info.getRichContents().size() > 0){
                    // find match sceneCode item
                    List<RichTextInfo.RichContent>  richContents = info.getRichContents();
                    // The first non-null entry with an equal scene code wins, and any later
                    // matches are ignored.
                    for (RichTextInfo.RichContent richContent : richContents){
                        if (richContent == null){
                            continue;
                        }

                        if (TextUtils.equals(richContent.getSceneCode(), sceneCode)){
                            content = richContent.getContent();
                            break;
                        }
                    }
                }

                // With no match or empty text, nothing is posted and the view keeps whatever text
                // the layout gave it.
                if (!TextUtils.isEmpty(content)){
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Html.fromHtml renders the content as HTML markup rather than plain
                            // text.
                            contentView.setText(Html.fromHtml(content));
                        }
                    });
                }

            }
        });
    }
}
