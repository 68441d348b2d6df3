/*
 * Initializes one payment or platform SDK at startup, chosen by the channel string from
 * MyUtil.getChannel(). The FunSdkHelper branch leaves shared static state: the helper, and a ready
 * flag that only its init callback sets. FxtvActivity checks that flag before ordering. Channels
 * that match no case initialize nothing, and exceptions are caught inside sdkInit.
 */
package lptv.sdk;

import android.app.Application;

import com.obrilor.sdk.api.FunSdkHelper;
import com.obrilor.sdk.api.callback.IFunInitCallback;
import com.pc.parentcalendar.PcApplication;
import com.utils.MyUtil;
import com.xiaomi.mitv.client.MitvClient;
import com.ixvevio.pay.TVPayment;
import com.yunos.tv.apppaysdk.business.AppPaySDK;

import lptv.auxiliaryclass.LogUtil;

public class ThirdPartySDK {

    /**
     * Written only from the FunSdkHelper init callbacks and read by FxtvActivity through
     * getFunSdk().
     */
    public static boolean funSdkHelperboolean;
    /**
     * Assigned only in the fxtv and fengx_tv branch, so it stays null for every other channel.
     */
    public static FunSdkHelper funSdkHelper;

    public static FunSdkHelper getFunSdkHelper() {

        return funSdkHelper;
    }

    /**
     * Reports whether the Obrilor init callback has succeeded. It is false until that callback
     * arrives, and false again after a failure.
     */
    public static boolean getFunSdk() {

        return funSdkHelperboolean;
    }

    /**
     * 第三方SDK 初始化
     */
    public static void sdkInit() {

        try {
            // A null channel makes the String switch throw NullPointerException, which the catch
            // below absorbs, so no SDK starts.
            String channel = MyUtil.getChannel();
            switch (channel) {

                case "fxtv":
                case "fengx_tv":
                    funSdkHelper = FunSdkHelper.getInstance();
                    funSdkHelper.testDebug(true);
                    // The flag changes only when one of these callbacks runs, so getFunSdk() may
                    // still return false right after sdkInit returns.
                    funSdkHelper.funInit(PcApplication.getContext(), new IFunInitCallback() {
                        @Override
                        public void onInitSuccess(String paramString) {

                            LogUtil.e("初始化成功");
                            funSdkHelperboolean = true;
                        }

                        @Override
                        public void onInitFailed(int code, String paramString) {

                            funSdkHelperboolean = false;
                            LogUtil.e("初始化失败");

                        }
                    });
                    break;

                //沙发 TVPayment
                case "shafatv":
                case "sofa_tv":

                    TVPayment.init(PcApplication.getContext());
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
                case "2626107001": {

                    // If the context is not an Application, the cast throws and AppPaySDK.init is
                    // never called.
                    AppPaySDK.init((Application) PcApplication.getContext(), PcApplication.ALI_APPID, PcApplication.ALI_APP_KEY);

                    //初始化运行模式
                    AppPaySDK.getInstance().setDebuggable(true);

                }
                // This break sits outside the braces and ends the whole group of ten channel
                // cases.
                break;

                //小米sdk 初始化
                case "xiaomitv":
                    MitvClient.initContext(PcApplication.getContext());
                    break;

                default:
                    break;

            }
        } catch (Exception e) {
            e.toString();
        }

    }
}
