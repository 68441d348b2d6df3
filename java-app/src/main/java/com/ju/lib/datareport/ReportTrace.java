/*
 * Callback interface that receives one log string per report.
 */
package com.ju.lib.datareport;

public interface ReportTrace {
    void onReport(String log);
}
