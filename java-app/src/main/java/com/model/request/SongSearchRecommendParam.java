/*
 * Request parameters holding one long ID field, which is 0 until set.
 */
package com.model.request;

import com.pc.chbase.api.BaseParam;

public class SongSearchRecommendParam extends BaseParam {
    public long ID;//推荐id
}
