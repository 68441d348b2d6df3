/*
 * Holds one event with its fields as a string map and turns it into a ReportBean for posting,
 * serializing the map to JSON text.
 */
package com.ju.lib.datareport;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

class ReportBeanData {

  String app_key;
  int type;
  String event_code;
  long time;
  Map<String, String> map;

  public ReportBeanData(String appKey, int type, String eventCode, Map<String, String> data, long time) {
    this.app_key = appKey;
    this.type = type;
    this.event_code = eventCode;
    // The map is copied, so later changes to the caller's map do not reach the report.
    this.map = new HashMap<>();
    this.map.putAll(data);
    this.time = time;
  }

  public String getEventCode() {
    return event_code;
  }

  public ReportBean getReportBean() {
    return new ReportBean(app_key, type, event_code, new JSONObject(map).toString(), time);
  }

  public int getType() {
    return type;
  }
}
