/*
 * Reads a JSON file of pitch notes into a list of WaveWord. Each entry of at least three numbers
 * becomes a word with a start time, an end time and a pitch, and is linked to the word before it.
 * After loading, the code shifts the words' positions to start at 1 and closes the gaps left by
 * unused positions.
 */
package com.calnevel;

import android.content.Context;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class LyricReader {
	public static List<WaveWord> loadNewPitch(Context context, String path){
		List<WaveWord> wordList = new ArrayList<WaveWord>();
		try {
			InputStream is = new FileInputStream(path);
			int size = is.available();
			byte[] buffer = new byte[size];
			is.read(buffer);
			is.close();
			// Expects an array of arrays holding [start, duration, pitch]; entries with fewer than
			// three values are skipped.
			JSONArray array = new JSONArray(new String(buffer,"utf-8"));
			int minPosition = Integer.MAX_VALUE, maxPosition = Integer.MIN_VALUE;
			for (int i = 0; i < array.length(); i++) {
				JSONArray temp = array.getJSONArray(i);
				if (temp.length() >= 3) {
					// Both times are moved 10 units earlier; the end is the shifted start plus the
					// duration.
					int startTime = temp.getInt(0) - 10;
					int endTime = temp.getInt(0) - 10 + temp.getInt(1);
					int position = temp.getInt(2) % 12;
					// The minimum and maximum are taken over the raw third value, not over the
					// value mod 12.
					if (temp.getInt(2) < minPosition) {
						minPosition = temp.getInt(2);
					}
					if (temp.getInt(2) > maxPosition) {
						maxPosition = temp.getInt(2);
					}
					WaveWord nextWord = new WaveWord(startTime, endTime, position, temp.getInt(2));
					int size2 = wordList.size();
					if (size2 > 0) {
						// Links neighbours: the previous word's nextStartTime is set to this
						// word's start, and this word's preLastTime is set to the previous word's
						// lastTime.
						wordList.get(size2 - 1).nextStartTime = nextWord.startTime;
						nextWord.preLastTime = wordList.get(size2 - 1).lastTime;
					}
					wordList.add(nextWord);
				}
			}
			// 压缩未使用的音高位置
			ArrayList<Integer> emptyPositions = new ArrayList<Integer>();
			for (int i = 1; i <= maxPosition - minPosition + 1; i++) {
				emptyPositions.add(i);
			}
			for (WaveWord w : wordList) {
				w.position = w.position - minPosition + 1;
				emptyPositions.remove(Integer.valueOf(w.position));
			}
			// Empty slots are walked from highest to lowest, and each one moves every position
			// above it down by one. Positions 1, 3 and 4 with slot 2 empty become 1, 2 and 3.
			for (int i = emptyPositions.size() - 1; i >= 0 ; i--) {
				int position = emptyPositions.get(i);
				for (WaveWord w : wordList) {
					if (w.position > position) {
						w.position -= 1;
					}
				}
			}
			// Any exception is swallowed. The list built so far is returned without the position
			// shifting, and it is empty if the file could not be read.
			return wordList;
		} catch (Exception e) {
		}
		return wordList;
	}

}
