package com.pc.parentcalendar.model.results;

import com.pc.chbase.api.BaseResult;
import com.pc.parentcalendar.model.entity.TableInfo;

/**
 * 桌台初始化结果
 *
 */

public class TableInitResult extends BaseResult<TableInfo> {
}
