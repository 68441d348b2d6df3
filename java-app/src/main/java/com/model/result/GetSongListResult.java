/*
 * Response wrapper whose BaseResult payload is a list of SongInfo songs.
 */
package com.model.result;

import com.pc.chbase.api.BaseResult;
import com.zensaTra.model.SongInfo;

import java.util.List;

public class GetSongListResult extends BaseResult<List<SongInfo>> {

}
