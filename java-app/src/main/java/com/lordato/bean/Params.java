/*
 * Global mutable player settings shared as statics; playerType starts as Ijkplayer, and is_cycle
 * equal to 1 lets NsPlayListController.playSongs refill its queue from played songs.
 */
package com.lordato.bean;

public class Params {
	public static int Ijkplayer = 1;
	public static int MediaPlayer = 3;
	public static int ExoMediaPlayer = 6;

	public static Integer surfaceview_textureview = 2;
	public static Integer playerType = Ijkplayer;
	public static Integer defaulttype = 0;
	public static Integer soild_soft = 1;
	public static Integer resize = 0;
	public static Integer is_cycle = 1;
}
