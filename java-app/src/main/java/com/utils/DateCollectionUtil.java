/*
 * Posts one data-collection event as a form to the collection URL, asynchronously. The form
 * carries the user id, device build fields, a millisecond timestamp, the event type and two app
 * version strings, together with an MD5 signature from InterfaceStitchingutil over those same
 * fields. The answer to a question is added, and signed, only when it is non-empty. Request errors
 * are only logged.
 */
package com.utils;

import android.os.Build;

import okhttp3.Call;

import com.control.Contants;
import com.control.LoginControl;
import com.github.dalveto.utils.KtvLg;
import com.model.OkhttpCallBack.BaseCallBack;
import com.model.OkhttpInfo.BaseInfo;
import com.zhy.http.okhttp.builder.PostFormBuilder;

/**
 * 数据收集
 */
public class DateCollectionUtil {
    /**
     *  question：问题选择答案
     *  occurvent：事件类型
     */

    public static void Datecollection(String question,String occurevent){
        // One timestamp is used for both the timestamp field and the signature, so the signed
        // value matches the value that is sent.
        long timestamp = System.currentTimeMillis();
        PostFormBuilder builder = new PostFormBuilder();
        builder.url(Contants.URL_DATE_COLLECTION);
        builder.addParams("uid", LoginControl.getInstance().getUidDate());
        builder.addParams("deviceinfo", Build.BOARD);
        builder.addParams("customerworker", Build.BRAND);
        builder.addParams("cpudirect", Build.CPU_ABI);
        builder.addParams("hardware", Build.MANUFACTURER);
        builder.addParams("devicesstyle", Build.MODEL);
        // Both hardware and madefirm carry Build.MANUFACTURER, and the signature calls below pass
        // it twice in the same positions.
        builder.addParams("madefirm", Build.MANUFACTURER);
        builder.addParams("timestamp", "" + timestamp);
        builder.addParams("occurevent", occurevent);
        builder.addParams("appversion",OtherUtil.getversionName());
        builder.addParams("version_new",OtherUtil.getversionName1());
        // question must not be null. An empty string selects the eight-argument signature with no
        // quectionchoice. Any other value adds that field and signs it through the nine-argument
        // overload.
        if (question.equals("")){
            builder.addParams("signature", InterfaceStitchingutil.signature(timestamp,
                    Build.BOARD, Build.BRAND,Build.CPU_ABI, Build.MANUFACTURER, Build.MODEL,Build.MANUFACTURER,occurevent));
        }else {
            builder.addParams("quectionchoice", question);
            builder.addParams("signature", InterfaceStitchingutil.signature(timestamp,
                    Build.BOARD, Build.BRAND,Build.CPU_ABI, Build.MANUFACTURER, Build.MODEL,Build.MANUFACTURER,occurevent,question));
        }

        builder.build().execute(new BaseCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                KtvLg.e("onError","" + e.toString());
            }

            @Override
            public void onResponse(BaseInfo response, int id) {
                if (!occurevent.equals("")){
                    if (occurevent.equals("0")){

                    }else if (occurevent.equals("load_four")){

                    }else if (occurevent.equals("load_five")){

                    }
                }
            }
        });
    }
}
