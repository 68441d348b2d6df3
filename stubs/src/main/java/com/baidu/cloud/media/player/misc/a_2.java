// Stand-in for the Baidu Cloud player SDK's track description class (obfuscated in the SDK).
package com.baidu.cloud.media.player.misc;

public class a_2 implements ITrackInfo {
}
