/*
 * Initialises one payment or TV SDK, chosen by the channel string that MyUtil.getChannel()
 * returns; a channel not listed initialises nothing. Channels in the first group get FunSdkHelper,
 * which reports the result of its init through a callback into the static funSdkHelperboolean.
 * FxtvActivity reads that flag through getFunSdk() and the helper through getFunSdkHelper(). The
 * flag starts false, so ordering through FunSdkHelper is refused until a success callback arrives.
 * Other channel groups initialise AppPaySDK, MitvClient or TVPayment; ShafatvSDK later calls
 * TVPayment.
 */
package com.alvilor.sdk;

import android.app.Application;

import com.obrilor.sdk.api.FunSdkHelper;
import com.obrilor.sdk.api.callback.IFunInitCallback;
import com.alvilor.auxiliaryclass.LogUtil;
import com.pc.parentcalendar.PcApplication;
import com.utils.MyUtil;
import com.xiaomi.mitv.client.MitvClient;
import com.ixvevio.pay.TVPayment;
import com.yunos.tv.apppaysdk.business.AppPaySDK;

public class ThirdPartySDK {
    public static FunSdkHelper funSdkHelper;
    /**
     * Set false by onInitFailed and true by onInitSuccess; it keeps its last value if funInit is
     * called again.
     */
    public static boolean funSdkHelperboolean;

    public static boolean getFunSdk() {
        return funSdkHelperboolean;
    }

    public static FunSdkHelper getFunSdkHelper() {
        return funSdkHelper;
    }

    public static void sdkInit() {
        try {
            switch (MyUtil.getChannel()) {
                case "fxtv":
                case "fengx_tv":
                case "2626141001":
                    funSdkHelper = FunSdkHelper.getInstance();
                    funSdkHelper.testDebug(true);
                    // sdkInit does not wait for this callback, so getFunSdk() can still return
                    // false right after sdkInit returns.
                    funSdkHelper.funInit(PcApplication.getContext(), new IFunInitCallback() {
                        @Override
                        public void onInitFailed(int status, String desc) {
                            LogUtil.e("初始化失败");
                            funSdkHelperboolean = false;
                        }

                        @Override
                        public void onInitSuccess(String desc) {
                            LogUtil.e("初始化成功");
                            funSdkHelperboolean = true;
                        }
                    });

                    break;
                case "DBAL":
                case "aliyunos_new":
                case "new_DBAL":
                case "DB_CIBN":
                case "AL_CIBN":
                case "CIBN_test":
                case "oppo":
                case "new_DBAL_CIBN":
                case "huaweitv":
                case "2626107001":
                    // The context is cast to Application; a ClassCastException here is caught
                    // below, and AppPaySDK is then left uninitialised.
                    AppPaySDK.init((Application) PcApplication.getContext(), PcApplication.ALI_APPID, PcApplication.ALI_APP_KEY);
                    AppPaySDK.getInstance().setDebuggable(true);
                    break;
                case "xiaomitv":
                case "2626114001":
                    MitvClient.initContext(PcApplication.getContext());
                    break;
                case "shafatv":
                case "sofa_tv":
                    TVPayment.init(PcApplication.getContext());
                    break;
            }

        } catch (Exception e) {
            // Any exception in channel lookup or SDK init is discarded here, so sdkInit never
            // throws and the failing SDK stays uninitialised.
            e.toString();
        }
    }

}
