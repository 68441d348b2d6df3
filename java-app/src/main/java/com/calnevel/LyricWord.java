/*
 * Holds one lyric word's text, its timing fields and its measured text width. Each constructor
 * fills a different subset of fields.
 */
package com.calnevel;

import java.io.Serializable;

public class LyricWord implements Serializable{
	private static final long serialVersionUID = 2222786057012622462L;
	
	public String word;
	public long startTime;
	public long endTime;
	public long lineTime;
	
	public float txtLength; //字的长度
	
	/**
	 * LyricObject.changeWordList passes the computed end time here; startTime stays 0.
	 */
	public LyricWord(String word, long endTime, long ws) {
		this.endTime = endTime;
		this.word = word;
		this.lineTime = ws;
	}

	public LyricWord(String word, long key) {
		this.lineTime = key;
		this.word = word;
	}
	
	/**
	 * word stays null and startTime stays 0 with this constructor.
	 */
	public LyricWord(long endTime, long starTime, long ws) {
		this.endTime = endTime;
		this.lineTime = ws;
	}
}
