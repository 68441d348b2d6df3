/*
 * Sends analytics events through one Reporter, which ReportManager supplies for a fixed reporter
 * id, using device and version data from SdkUtils. Callers pass a map to report2 or
 * reportConstantly. Each queues a task on BackgroundExecutor that first stamps common fields onto
 * that same map and then hands it to the reporter. The two methods differ only in which Reporter
 * method they call. The singleton is built when the class loads, so SdkUtils.context must already
 * be set by then.
 */
package com.ju.component.rights.gamesdk.util;

import com.ju.component.account.support.BackgroundExecutor;
import com.ju.component.account.manager.AccountInfoManager;
import com.ju.lib.datareport.ReportManager;
import com.ju.lib.datareport.Reporter;

import java.util.HashMap;
import java.util.UUID;

public class ReportHelper {
    /**
     * Created at class load, which runs the constructor and its SdkUtils context, device id and
     * version lookups at that moment.
     */
    private static ReportHelper instance = new ReportHelper();

    private Reporter reporter;

    public ReportHelper() {
        reporter = ReportManager.getInstance(SdkUtils.context, SdkUtils.getDeviceId(), SdkUtils.getVersionCode()).getReporter("1172218646");
    }

    public static ReportHelper getInstance() {
        return instance;
    }

    /**
     * 填充公共参数
     */
    private void fillCommonParams(HashMap<String, String> reportParams) {
        if (reportParams == null) {
            reportParams = new HashMap<>();
        }

        // The event code splits after its third character: "101002" gives eventType "101" and
        // eventPos "002". A code shorter than three characters makes substring throw, and this
        // call sits outside the callers' try.
        String eventcode = reportParams.get("eventcode");
        if (eventcode != null) {
            reportParams.put("eventType", eventcode.substring(0, 3));
            reportParams.put("eventPos", eventcode.substring(3));
        }
        reportParams.put("eventtime", String.valueOf(System.currentTimeMillis()));
        reportParams.put("deviceid", SdkUtils.getDeviceId());
        reportParams.put("customerid", AccountInfoManager.getInstance().getCustomerId2());

        reportParams.put("subscriberid", AccountInfoManager.getInstance().getSubscriberId2());
        reportParams.put("appversionname", SdkUtils.getVersionName());
        reportParams.put("appversioncode", SdkUtils.getVersionCode());
        // A new 32-character id for each event: the UUID with its four dashes removed.
        String sessionId = UUID.randomUUID().toString().replace("-", "");
        reportParams.put("sessionid", sessionId);
        reportParams.put("logstamp", "132");
        reportParams.put("version", "1.0");
        reportParams.put("productcode", "5");
        reportParams.put("devicemsg", SdkUtils.getDeviceModel());

    }


    /**
     * 上报
     *
     * @param reportParams 参数
     */
    public void report2(final HashMap<String, String> reportParams) {
        // The caller's map is filled in place on the executor thread, so its contents change after
        // this method returns.
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                fillCommonParams(reportParams);
                try {
                    getReporter().report(reportParams);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Exceptions thrown by the reporter are caught in both runnables and only printed.
     */
    private Reporter getReporter() {
        return reporter;
    }

    /**
     * 持续性上报
     *
     * @param reportParams 参数
     */
    public void reportConstantly(final HashMap<String, String> reportParams) {
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                fillCommonParams(reportParams);
                try {
                    getReporter().constantlyReport(reportParams);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }
}
