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
import com.ju.component.rights.gamesdk.data.RightsDataManager;
import com.ju.component.rights.gamesdk.entity.RichTextInfo;
import com.ju.component.rights.gamesdk.utils.AppUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RequirementActivity extends Activity {

    private TextView contentView;
    private String content;
    private Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.requirment_layout);
        contentView = (TextView)findViewById(R.id.protocol_content);

        loadContent();
    }

    private void loadContent(){

        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                String sceneCode = "PREVENT_GAME_ADDITION";
                Map<String, String> params = new HashMap<>();
                params.put("sceneCode", sceneCode);
                params.put("deviceId", AppUtils.getDeviceId());
                params.put("customerId", AccountInfoManager.getInstance().getCustomerId2());
                params.put("subscriberId", AccountInfoManager.getInstance().getSubscriberId2());
                params.put("accessToken", AccountInfoManager.getInstance().getToken2());
                params.put("appVersion", AppUtils.getAppVersion());
                params.put("appPackageName", AppUtils.getPackageName());

                RichTextInfo info = RightsDataManager.getInstance().requestRichText(params);

                if (info != null && info.getRichContents() != null && info.getRichContents().size() > 0){
                    // find match sceneCode item
                    List<RichTextInfo.RichContent>  richContents = info.getRichContents();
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

                if (!TextUtils.isEmpty(content)){
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            contentView.setText(Html.fromHtml(content));
                        }
                    });
                }

            }
        });
    }
}
