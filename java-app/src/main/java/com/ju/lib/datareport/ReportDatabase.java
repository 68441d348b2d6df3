/*
 * Wraps the report database for the reporting classes. A single lazily created instance opens
 * report.db through JuOrm and offers counting, querying, inserting and deleting of ReportBean
 * rows, plus storing and reading StrategyBean rows. The filter methods delete rows, narrowing by
 * app key, type or event code.
 */
package com.ju.lib.datareport;

import android.content.Context;

import com.ju.lib.datalayer.database.JuOrm;
import com.ju.lib.datalayer.database.asist.QueryBuilder;
import com.ju.lib.datalayer.database.asist.WhereBuilder;
import com.ju.lib.datalayer.database.config.DatabaseConfig;
import com.ju.lib.utils.log.LogUtils2;

import java.util.Collection;
import java.util.List;

class ReportDatabase {

  private static final String TAG = "ReportDatabase";
  private static final int DB_VERSION = 1;
  private static final String DATABASE_NAME = "report.db";

  /**
   * Created on the first getInstance call; the contexts passed to later calls are ignored.
   */
  private static ReportDatabase INSTANCE;

  private JuOrm mJuOrm;

  private ReportDatabase(Context context) {
    DatabaseConfig config = new DatabaseConfig(context, DATABASE_NAME);
    config.debugged = false;
    config.dbVersion = DB_VERSION;
    mJuOrm = JuOrm.newSingleInstance(config);
  }

  /**
   * Synchronized so that two threads making the first call at once cannot build two instances.
   */
  public static synchronized ReportDatabase getInstance(Context context) {
    if (INSTANCE == null) {
      INSTANCE = new ReportDatabase(context);
    }
    return INSTANCE;
  }

  public int delete(Collection<ReportBean> datas) {
    return mJuOrm.delete(datas);
  }

  public int deleteALL(Class<ReportBean> clazz) {
    return mJuOrm.deleteAll(clazz);
  }

  /**
   * 根据标签过滤需要上报的内容
   */
  public int filter(Collection<String> eventCodes) {
    LogUtils2.info(TAG, "filter: eventCodes = " + eventCodes);
    // An empty list deletes all rows; otherwise rows whose event code is not in the list are
    // deleted, so with codes {A, B} a row with code C goes and rows with A or B stay. Returns the
    // count from the ORM delete.
    return eventCodes.size() == 0 ? mJuOrm.deleteAll(ReportBean.class)
      : mJuOrm.delete(WhereBuilder.create(ReportBean.class)
        .notIn(ReportBean.Columns.EVENT_CODE, eventCodes.toArray()));
  }

  /**
   * Deletes every row of the given type for one app key.
   */
  public int filter(String key, int type) {
    LogUtils2.info(TAG, "filter: key = " + key + ", type = " + type);
    return mJuOrm.delete(WhereBuilder.create(ReportBean.class)
      .equals(ReportBean.Columns.TYPE, type)
      .and()
      .equals(ReportBean.Columns.APP_KEY, key));
  }

  public long getCount(int type) {
    return mJuOrm.queryCount(QueryBuilder.create(ReportBean.class)
      .whereEquals(ReportBean.Columns.TYPE, type));
  }

  public long getCount(String key, int type) {
    return mJuOrm.queryCount(QueryBuilder.create(ReportBean.class)
      .whereEquals(ReportBean.Columns.TYPE, type)
      .whereAppendAnd()
      .whereEquals(ReportBean.Columns.APP_KEY, key));
  }

  public long getCountAll() {
    return mJuOrm.queryCount(QueryBuilder.create(ReportBean.class));
  }

  /**
   * Filters StrategyBean rows by the app_key column name taken from ReportBean.Columns; with
   * several matches only the first returned is used, and with none null is returned.
   */
  public StrategyBean getStrategyBean(String appKey) {
    List<StrategyBean> strategies = mJuOrm.query(
      QueryBuilder.create(StrategyBean.class)
        .whereEquals(ReportBean.Columns.APP_KEY, appKey));
    if (strategies != null && !strategies.isEmpty()) {
      LogUtils2.info(TAG, "Strategy size is " + strategies.size());
      return strategies.get(0);
    } else {
      LogUtils2.info(TAG, "NO Strategy! ");
      return null;
    }
  }

  public long insert(ReportBean data) {
    return mJuOrm.insert(data);
  }

  /**
   * Inserts a new row on each call; getStrategyBean then returns only the first match for the key.
   */
  public long putStrategyBean(StrategyBean strategyBean) {
    return mJuOrm.insert(strategyBean);
  }

  /**
   * limit(0, count) takes at most count rows, starting at the first one matching both type and app
   * key.
   */
  public List<ReportBean> query(String key, int type, int count) {
    return mJuOrm.query(QueryBuilder.create(ReportBean.class)
      .whereEquals(ReportBean.Columns.TYPE, type)
      .whereAppendAnd()
      .whereEquals(ReportBean.Columns.APP_KEY, key)
      .limit(0, count));
  }

  public List<ReportBean> query(String key, int type) {
    return mJuOrm.query(QueryBuilder.create(ReportBean.class)
      .whereEquals(ReportBean.Columns.TYPE, type)
      .whereAppendAnd()
      .whereEquals(ReportBean.Columns.APP_KEY, key));
  }

  public List<ReportBean> query(int type) {
    return mJuOrm.query(QueryBuilder.create(ReportBean.class)
      .whereEquals(ReportBean.Columns.TYPE, type));
  }

  /**
   * 根据标签过滤需要上报的内容
   */
  public int filter(String key, Collection<String> eventCodes) {
    // Same rule as the list-only filter but limited to one app key: an empty list deletes all of
    // that key's rows, otherwise only its rows with codes outside the list.
    LogUtils2.info(TAG, "filter: APP_KEY=:", key, ", eventCodes = ", eventCodes);
    return eventCodes.size() == 0 ? mJuOrm
      .delete(WhereBuilder.create(ReportBean.class).equals(ReportBean.Columns.APP_KEY, key))
      : mJuOrm.delete(WhereBuilder.create(ReportBean.class)
        .equals(ReportBean.Columns.APP_KEY, key)
        .and()
        .notIn(ReportBean.Columns.EVENT_CODE, eventCodes.toArray()));
  }

  /**
   * Deletes only rows that match type, app key and event code together.
   */
  public int filter(String key, int type, String eventCode) {
    LogUtils2.info(TAG, "filter: eventCodes = " + eventCode);
    return mJuOrm.delete(WhereBuilder.create(ReportBean.class)
      .equals(ReportBean.Columns.TYPE, type)
      .and()
      .equals(ReportBean.Columns.APP_KEY, key)
      .and()
      .equals(ReportBean.Columns.EVENT_CODE, eventCode));
  }

}
