/*
 * Extends BaseJsonReply with a public list of login records.
 */
package com.ju.component.account.entity;

import java.util.List;

public class HistoryResponse extends BaseJsonReply {
    public List<HistoryInfo> loginList;
}
