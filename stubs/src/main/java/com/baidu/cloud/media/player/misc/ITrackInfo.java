// Stand-in for the Baidu Cloud player SDK's track description.
package com.baidu.cloud.media.player.misc;

public interface ITrackInfo {
}
