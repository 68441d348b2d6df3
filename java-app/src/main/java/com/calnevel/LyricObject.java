/*
 * Holds one lyric line: its timing, its text, whose part it is (mine, yours or both), its
 * selection state and its per-word timing. changeWordList rewrites the word list in place, and
 * getTimeLine sums the word durations.
 */
package com.calnevel;

import java.io.Serializable;
import java.util.ArrayList;

// 歌词对象类
public class LyricObject implements Serializable {
	private static final long serialVersionUID = -8637287083329214184L;
	
	public String Singer;	//歌手
	public String Song;	//歌名		这是歌词中可能有
	public long begintime;	//当前歌词的开始时间
	public String lrc;		//歌词
	public long endtime;		//结束时间
	public long timeline;	//以播放进度算起的时间
	public float lrcLength;
	public long tempBeginTime;

	public boolean mIsPart = false;

	public boolean mIsSelected;
	//自己唱--mine 对方唱--yours 合唱--ours
	public static final int TYPE_MINE = 1;
	public static final int TYPE_YOURS = 2;
	public static final int TYPE_OURS = 3;
	public int mType;
	//每个字的相关属性.. 
	public ArrayList<LyricWord> wordList;
	public boolean mIsAllLine = false;	//是否整句都做了评分
	
	//由绝对时间变成相对时间
	public ArrayList<LyricWord> changeWordList(){
		ArrayList<LyricWord> tmpWordList = new ArrayList<LyricWord>();
		tempBeginTime = this.begintime;
		if(wordList!=null){
			for(int i=0,size=wordList.size();i<size;i++){
				// Each word's end time is the running start plus its lineTime. With begintime 1000
				// and lineTimes 300 and 200, the ends are 1300 and 1500, and tempBeginTime
				// finishes at 1500.
				long answer = tempBeginTime+wordList.get(i).lineTime;
				LyricWord tmpWord = new LyricWord(wordList.get(i).word,answer,wordList.get(i).lineTime);
				tempBeginTime += wordList.get(i).lineTime;
				tmpWordList.add(tmpWord);
			}
		}
		// The copies keep each word's lineTime, so getTimeLine returns the same total after the
		// swap.
		this.wordList = tmpWordList;
		return tmpWordList;
	}
	
	//已该歌词播放的时间为基准
	public long getTimeLine(){
		// Returns 0 when wordList is null or empty.
		long timeLine = 0;
		if(wordList !=null && wordList.size()>0){
			for(int i=0,size=wordList.size();i<size;i++){
				timeLine += wordList.get(i).lineTime;
			}
		}
		return timeLine;
	}
}
