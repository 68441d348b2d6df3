/*
 * Holds the shared autobahn connection and its flags, and routes each received message to the
 * matching WsConfig handler.
 */
package com.service;

import com.github.dalveto.utils.KtvLg;
import com.pc.chbase.utils.JsonUtils;

import java.util.Map;

import de.tavendo.autobahn.WebSocketConnection;

public class WsUtil {

    public static WebSocketConnection mConnect;
    public static boolean Is_run;
    public static boolean Is_Need_Check;
    public static final int idletime = 15000;

    public static void doWsResponse(String msg) {
        try {
            KtvLg.i("长连接msg：" + msg);
            // Parses the message as a WsResult, and the "event" entry of its data picks the
            // handler. A false return keeps the scan going. Any exception, such as from a missing
            // data or event, is logged and the message is dropped.
            Map<String, Object> data = (Map<String, Object>) JsonUtils.parseJson2Obj(msg, WsResult.class).data;
            for (WbHandle h : WsConfig.handles) {
                String method = (String) data.get("event");
                if (h.detach(method)) {
                    if (method.equals(WsConfig.start_service)) {
                        if (h.call(msg, data)) return;
                    } else {
                        if (h.call(method, data)) return;
                    }
                }
            }
        } catch (Exception e) {
            KtvLg.e("doWsconnect", e.toString());
            e.printStackTrace();
        }
    }
}
