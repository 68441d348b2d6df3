/*
 * Response wrapper whose BaseResult payload is typed as a PlaySong entity.
 */
package com.model.result;

import com.model.entity.PlaySong;
import com.pc.chbase.api.BaseResult;

public class PlaySongResult extends BaseResult<PlaySong> {
}
