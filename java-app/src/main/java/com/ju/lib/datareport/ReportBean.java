/*
 * Row entity for the report table. The annotations map each field to a column named in Columns,
 * with id as an auto-increment primary key and every other column marked not null. ReportBeanData
 * builds instances, and ReportDatabase uses the Columns names in its where clauses.
 */
package com.ju.lib.datareport;

import com.ju.lib.datalayer.database.annotation.Column;
import com.ju.lib.datalayer.database.annotation.NotNull;
import com.ju.lib.datalayer.database.annotation.PrimaryKey;
import com.ju.lib.datalayer.database.annotation.Table;
import com.ju.lib.datalayer.database.enums.AssignType;

@Table(ReportBean.TABLE_NAME)
class ReportBean {

  static final String TABLE_NAME = "report";

  /**
   * Column names shared by the field annotations and the query builders in ReportDatabase, so
   * changing one here changes both.
   */
  public static class Columns {

    public static final String ID = "id";
    public static final String APP_KEY = "app_key";
    public static final String TYPE = "type";
    public static final String EVENT_CODE = "event_code";
    public static final String TIME = "time";
    public static final String DATA = "data";
  }

  /**
   * 自增的id
   */
  @Column(Columns.ID)
  @PrimaryKey(AssignType.AUTO_INCREMENT)
  private long id;

  /**
   * 应用标签
   */
  @Column(Columns.APP_KEY)
  @NotNull
  private String app_key;

  /**
   * 上报类型
   */
  @Column(Columns.TYPE)
  @NotNull
  private int type;

  /**
   * 标签
   */
  @Column(Columns.EVENT_CODE)
  @NotNull
  private String event_code;

  /**
   * JSONObject
   */
  @Column(Columns.DATA)
  @NotNull
  private String data;

  /**
   * Event time in milliseconds, as passed in through the constructor's currentTimeMillis argument.
   */
  @Column(Columns.TIME)
  @NotNull
  private long time;

  /**
   * Leaves every field at its default value.
   */
  public ReportBean() {
  }

  /**
   * Leaves id at 0; the primary key is declared auto-increment, so it is not given here.
   */
  public ReportBean(String app_key, int type, String event_code, String data, long currentTimeMillis) {
    this.app_key = app_key;
    this.type = type;
    this.event_code = event_code;
    this.data = data;
    this.time = currentTimeMillis;
  }

  public String getAppKey() {
    return app_key;
  }

  public String getData() {
    return data;
  }

  public String getEventCode() {
    return event_code;
  }

  public long getId() {
    return id;
  }

  public long getTime() {
    return time;
  }

  public int getType() {
    return type;
  }

  public void setAppKey(String app_key) {
    this.app_key = app_key;
  }

  public void setData(String data) {
    this.data = data;
  }

  public void setEventCode(String event_code) {
    this.event_code = event_code;
  }

  public void setId(long id) {
    this.id = id;
  }

  public void setTime(long time) {
    this.time = time;
  }

  public void setType(int type) {
    this.type = type;
  }

  /**
   * Prints every field, including the whole data string.
   */
  @Override
  public String toString() {
    StringBuilder b = new StringBuilder();
    b.append("ReportBean: ")
        .append("id = ").append(id)
        .append(", app_key = ").append(app_key)
        .append(", type = ").append(type)
        .append(", event_code = ").append(event_code)
        .append(", time = ").append(time)
        .append(", data = ").append(data);
    return b.toString();
  }
}
