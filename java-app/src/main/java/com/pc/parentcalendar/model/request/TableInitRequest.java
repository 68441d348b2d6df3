/*
 * Table initialization request parameters held as public fields, including device gid, brand-info
 * flag, API key and timestamp.
 */
package com.pc.parentcalendar.model.request;

import com.pc.chbase.api.BaseParam;

/**
 * 桌台初始化
 *
 */

public class TableInitRequest extends BaseParam {

    public String brandId;
    public String gid;//设备gid
    public boolean needBrandInfo;//是否需要品牌信息，true：表示需要，false表示不需要
    public String warehouse;
    

    
    public String apiKey;
    public String timestamp;
    
    
}
