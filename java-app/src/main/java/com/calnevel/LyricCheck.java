/*
 * Splits lyric lines that are too wide to display into two timed lines. readLyrics turns an
 * embedded timed-lyric text into a list with one entry per line. checkLyric measures the plain
 * text of each line with a shared Paint and marks every line at or above the width limit with a
 * "==" prefix. buildLyric then cuts each marked line in two: the first half keeps the original
 * start time, and the second half becomes a new line inserted just after it. The index of each
 * inserted line is appended to the caller's ints list.
 */
package com.calnevel;

import android.graphics.Paint;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class LyricCheck {
	//歌词宽度最大大小
	private static final int MAX_WORDS = 10;
	/**
	 * Shared by every call; checkLyric sets its text size before each batch of measurements
	 * because measureText depends on it.
	 */
	private static final Paint sPaint = new Paint();
	
	/**
	 * 判断歌词长度并返回改变后的lyric
	 */
	public static ArrayList<String> checkLyric(float textSize, boolean hasRaw, ArrayList<Integer> ints) {
		// Must come before measuring, or the widths would use whatever size the previous call
		// left.
		sPaint.setTextSize(textSize);
		ArrayList<String> lyricList = readLyrics(hasRaw);
		// readLyrics gives null only after an IOException, so there is nothing to check.
		if (lyricList == null) {
			return null;
		}
		boolean modified = false;
		for (int i = 0; i < lyricList.size(); i++) {
			String lyric = lyricList.get(i);
			String rawLyric = lyric;
			StringBuilder words = new StringBuilder();
			// Drops the "[start,duration]" prefix along with the first "<". Header and blank lines
			// contain neither "<" nor ">", so they skip the loop and measure as empty text.
			if (lyric.indexOf("<") >= 0) {
				lyric = lyric.substring(lyric.indexOf("<") + 1);
			}
			// Collects the text between each ">" and the next "<". For
			// "[0,9]<0,330,0>A<330,480,0>B", the step above leaves "0,330,0>A<330,480,0>B". Here
			// "A" is appended and lyric becomes "330,480,0>B". With no "<" left, "B" is appended
			// and the loop ends, giving "AB".
			while (lyric.indexOf(">") >= 0) {
				int lastEndIndex = lyric.indexOf(">");
				int nextLtIndex = lyric.indexOf("<");
				if (nextLtIndex < 0) {
					words.append(lyric.substring(lastEndIndex + 1));
					break;
				}
				// A "<" that comes before the next ">" has no word text in front of it, so the
				// code skips past it without appending anything.
				if (nextLtIndex < lastEndIndex) {
					lyric = lyric.substring(nextLtIndex + 1);
				} else {
					words.append(lyric.substring(lastEndIndex + 1, nextLtIndex));
					lyric = lyric.substring(nextLtIndex + 1);
				}
			}
			float len = sPaint.measureText(words.toString());
			
			// 864 is a width in the Paint's measuring units at the given text size. The marked
			// line keeps its raw tags so that buildLyric can split it.
			if (len >= 864) {
				// Inserting at i shifts the original line to i+1, so removing i+1 replaces the
				// line in place and the loop goes on with the next original line.
				lyricList.add(i, "==" + rawLyric);
				lyricList.remove(i + 1);
				modified = true;
			}
		}
		// buildLyric edits lyricList in place and returns that same list, so both return paths
		// hand back the edited list.
		if (modified) {
			ArrayList<String> ret= buildLyric(lyricList, ints);
			if (ret != null) {
				return ret;
			}
		}
		return lyricList;
	}
	/**
	 * 原始歌词改动
	 */
	private static ArrayList<String> buildLyric(ArrayList<String> modifiedList, ArrayList<Integer> ints) {
		if (modifiedList == null) {
			return null;
		}
		// The loop walks forward while inserting lines. The second half is inserted at i+1 without
		// "==", so the next pass reaches it and leaves it alone.
		for (int i = 0; i < modifiedList.size(); i++) {
			String line = modifiedList.get(i);
			if (line.startsWith("==")) {
				//分割成多行，去除第一个空行
				String[] lineArray = line.split("<");
				// count is the number of word tags. "==[t,d]<a>X<b>Y" splits into "==[t,d]", "a>X"
				// and "b>Y", which gives count 2.
				int count = lineArray.length - 1;
				// A single word cannot be split, so only the "==" marker is removed.
				if (count == 1) {
					modifiedList.add(i, line.substring(2));
					modifiedList.remove(i + 1);
					continue;
				}
				// The piece at index count/2+1 starts the second half; with 9 tags, the first 4
				// words stay and the last 5 move. indexOf returns the first place that piece's
				// text appears, and breakPoint-1 is the "<" in front of it.
				int breakPoint = line.indexOf(lineArray[count/2 + 1]);
				String last = line.substring(breakPoint -1);
				ArrayList<String> strs = new ArrayList<String>(); 
				strs.add(last);
				String first = line.substring(0, breakPoint - 1);
				String prefix = "";
				// This relies on the first "]" closing the timing bracket. tStrs[0] is
				// "==[20410,4890" and tStrs[1] holds the first-half tags.
				String[] tStrs = first.split("]");
				prefix = tStrs[1];
				// Only the start value is used; Float.valueOf accepts a decimal, and intValue
				// truncates it.
				String lrcTimeline = tStrs[0].substring(tStrs[0].indexOf("[") + 1).split(",")[0];
				int time = Float.valueOf(lrcTimeline).intValue();
				// The first half stays at index i with its "==" removed and its original duration
				// unchanged.
				modifiedList.add(i, first.substring(2));
				modifiedList.remove(i + 1);
				// strs holds only the second half, so the loop runs at most once.
				for (int j = 0; j < strs.size(); j++) {
					String str = strs.get(j);
					if (!str.startsWith("<")) {
						break;
					}
					String[] lyric = prefix.split(">");
					int total = 0;
					for (int k = 0; k < lyric.length - 1; k++) {
						String lyc = lyric[k];
						String lycc = lyc.split("<")[1];
						int ti = Integer.valueOf(lycc.split(",")[1]);
						total += ti;
					}
					// The new start adds the first moved word's offset; for the first timed line
					// that is 1760, so the new start is 20410+1760 = 22170.
					time += Integer.valueOf(str.substring(1).split(",")[0]);
					// The new line gets the header "[start,0]", so its duration is 0.
					StringBuilder lyricBuilder = new StringBuilder();
					lyricBuilder.append("[");
					lyricBuilder.append(time);
					lyricBuilder.append(",");
					lyricBuilder.append(0);
					lyricBuilder.append("]");
					
					lyric = str.split("<");
					String offsetText = "";
					String lengthText = "";
					String wordTag = "";
					int comp = 0;
					for (int k = 1; k < lyric.length; k++) {
						wordTag = lyric[k];
						String[] subStr = wordTag.split(">");
						wordTag = subStr[0];
						offsetText = wordTag.split(",")[0];
						lengthText = wordTag.split(",")[1];
						int word = Integer.valueOf(offsetText);
						// comp is the offset of the first moved word, and subtracting it makes the
						// moved offsets start at 0: 1760 becomes 0 and 2200 becomes 440.
						if (k == 1) {
							comp += word;
						}
						word -= comp;
						// A tag with no text after its ">" is given a single space.
						String forward = " ";
						if(subStr.length>1){
							forward = subStr[1];
						}
						lyricBuilder.append("<");
						lyricBuilder.append(word);
						lyricBuilder.append(",");
						lyricBuilder.append(lengthText);
						lyricBuilder.append(",");
						// The third tag field is copied unchanged.
						lyricBuilder.append(wordTag.split(",")[2]);
						lyricBuilder.append(">");
						lyricBuilder.append(forward);
					}
					// Any later insertion goes at a larger index, so indices already recorded in
					// ints stay valid. ints must be non-null whenever a marked line has two or
					// more tags.
					modifiedList.add(i + j + 1, lyricBuilder.toString());
					ints.add(i + j + 1);
					prefix = str;
					}
				}
			}
		return modifiedList;
	}
	/**
	 * 读取歌词字符串
	 */
	private static ArrayList<String> readLyrics(boolean hasRaw) {
		
		BufferedReader bf = null;
		try {
			// hasRaw plays no part in building the list.
			ArrayList<String> lyrics = new ArrayList<String>();
			
			// The text has header tags, one blank line, and then lines of the form
			// "[start,duration]" followed by "<offset,length,flag>word" tags, where each offset is
			// counted from the line's start.
			String lyric = 
"[ti:1806_5072_\u570b\u8a9e-\u738b\u529b\u5b8f-\u552f\u4e00]\n"
+ "[ar:\u738b\u529b\u5b8f]\n"
+ "[al:]\n"
+ "[by:]\n"
+ "[offset:0]\n"
+ "\n"
+ "[20410,4890]<0,330,0>\u6211<330,480,0>\u7684<810,540,0>\u5929<1350,410,0>\u7a7a<1760,440,0>\u591a<2200,430,0>\u9ebc<2630,520,0>\u7684<3150,990,0>\u6e05<4140,750,0>\u6670\n"
+ "[25910,5659]<0,480,0>\u900f<480,480,0>\u660e<960,410,0>\u7684<1370,430,0>\u5168<1800,489,0>\u90fd<2619,240,0>\u662f<2859,400,0>\u904e<3259,470,0>\u53bb<3729,340,0>\u7684<4069,450,0>\u7a7a<4519,1140,0>\u6c23\n"
+ "[35409,3850]<0,420,0>\u727d<420,480,0>\u8457<900,510,0>\u6211<1410,230,0>\u7684<1640,750,0>\u624b<2390,360,0>\u662f<2750,1100,0>\u4f60\n"
+ "[40179,2920]<0,440,0>\u4f46<440,490,0>\u4f60<930,270,0>\u7684<1200,1030,0>\u7b11<2230,690,0>\u5bb9\n"
+ "[43979,3540]<0,560,0>\u537b<560,440,0>\u770b<1000,370,0>\u4e0d<1370,2170,0>\u6e05\n"
+ "[50649,4790]<0,240,0>\u662f<240,720,0>\u5426<960,420,0>\u4e00<1380,490,0>\u9846<1870,460,0>\u661f<2330,530,0>\u661f<2860,450,0>\u8b8a<3310,950,0>\u4e86<4260,530,0>\u5fc3\n"
+ "[56319,6160]<0,490,0>\u5f9e<490,380,0>\u524d<870,530,0>\u7684<1400,340,0>\u9858<1740,750,0>\u671b<2860,190,0>\u4f60<3050,370,0>\u5168<3420,440,0>\u90fd<3860,310,0>\u7d66<4170,450,0>\u62cb<4620,1540,0>\u68c4\n"
+ "[65829,3310]<0,460,0>\u6700<460,530,0>\u8fd1<990,470,0>\u6211<1460,570,0>\u7121<2030,360,0>\u6cd5<2390,450,0>\u547c<2840,470,0>\u5438\n"
+ "[69139,8219]<0,850,0>\u9023<850,1070,0>\u81ea<1920,550,0>\u5df1<2470,440,0>\u7684<2910,960,0>\u5f71<3870,770,0>\u5b50<5310,460,0>\u90fd<5770,490,0>\u60f3<6260,480,0>\u9003<6740,1479,0>\u907f\n"
+ "[78258,1640]<0,180,0>Oh <180,1460,0>Baby\n"
+ "[80198,3340]<0,410,0>\u4f60<410,470,0>\u5c31<880,470,0>\u662f<1350,460,0>\u6211<1810,540,0>\u7684<2350,220,0>\u552f<2570,770,0>\u4e00\n"
+ "[83918,3680]<0,460,0>\u5169<460,510,0>\u500b<970,460,0>\u4e16<1430,470,0>\u754c<1900,510,0>\u90fd<2410,230,0>\u8b8a<2640,1040,0>\u5f62\n"
+ "[88668,3800]<0,510,0>\u56de<510,490,0>\u53bb<1000,470,0>\u8ac7<1470,500,0>\u4f55<1970,470,0>\u5bb9<2440,1360,0>\u6613\n"
+ "[93478,5190]<0,910,0>\u78ba<910,980,0>\u5b9a<1890,440,0>\u4f60<2330,530,0>\u5c31<2860,450,0>\u662f<3310,460,0>\u6211<3770,510,0>\u7684<4280,220,0>\u552f<4500,690,0>\u4e00\n"
+ "[99178,5150]<0,450,0>\u7368<450,560,0>\u81ea<1010,350,0>\u5c0d<1360,520,0>\u8457<1880,460,0>\u96fb<2340,450,0>\u8a71<2790,330,0>\u8aaa<3120,810,0>\u6211<3930,290,0>\u611b<4220,930,0>\u4f60\n"
+ "[104688,3290]<0,230,0>\u6211<230,480,0>\u771f<710,470,0>\u7684<1180,480,0>\u611b<1660,1630,0>\u4f60\n"
+ "[108728,1750]<0,1750,0>Baby\n"
+ "[110678,5920]<0,330,0>\u6211<330,530,0>\u5df2<860,460,0>\u4e0d<1320,470,0>\u80fd<1790,520,0>\u611b<2310,430,0>\u4f60<2740,720,0>\u591a<3460,770,0>\u4e00<4230,1690,0>\u4e9b\n"
+ "[119178,5060]<0,220,0>\u662f<220,790,0>\u5426<1010,420,0>\u4e00<1430,470,0>\u9846<1900,460,0>\u661f<2360,500,0>\u661f<2860,460,0>\u8b8a<3320,890,0>\u4e86<4210,850,0>\u5fc3\n"
+ "[124888,6160]<0,400,0>\u5f9e<400,420,0>\u524d<820,460,0>\u7684<1280,400,0>\u9858<1680,1100,0>\u671b<2780,210,0>\u4f60<2990,370,0>\u5168<3360,460,0>\u90fd<3820,360,0>\u7d66<4180,400,0>\u62cb<4580,1580,0>\u68c4\n"
+ "[134448,3290]<0,410,0>\u6700<410,440,0>\u8fd1<850,500,0>\u6211<1350,510,0>\u7121<1860,480,0>\u6cd5<2340,490,0>\u547c<2830,460,0>\u5438\n"
+ "[137738,12570]<0,960,0>\u9023<960,1000,0>\u81ea<1960,440,0>\u5df1<2400,450,0>\u7684<2850,810,0>\u5f71<3660,940,0>\u5b50<5290,430,0>\u90fd<5720,510,0>\u60f3<6230,820,0>\u9003<7050,2470,0>\u907f<10020,990,0>\u9003<11010,1560,0>\u907f\n"
+ "[150688,2050]<0,210,0>Oh <210,1840,0>Baby\n"
+ "[153048,3099]<0,430,0>\u4f60<430,550,0>\u5c31<980,430,0>\u662f<1410,470,0>\u6211<1880,420,0>\u7684<2300,240,0>\u552f<2540,559,0>\u4e00\n"
+ "[156757,3770]<0,480,0>\u5169<480,540,0>\u500b<1020,460,0>\u4e16<1480,470,0>\u754c<1950,470,0>\u90fd<2420,220,0>\u8b8a<2640,1130,0>\u5f62\n"
+ "[161627,3700]<0,440,0>\u56de<440,490,0>\u53bb<930,440,0>\u8ac7<1370,480,0>\u4f55<1850,450,0>\u5bb9<2300,1400,0>\u6613\n"
+ "[166347,5260]<0,970,0>\u78ba<970,970,0>\u5b9a<1940,490,0>\u4f60<2430,450,0>\u5c31<2880,470,0>\u662f<3350,460,0>\u6211<3810,570,0>\u7684<4380,240,0>\u552f<4620,640,0>\u4e00\n"
+ "[172057,5130]<0,450,0>\u7368<450,500,0>\u81ea<950,430,0>\u5c0d<1380,490,0>\u8457<1870,470,0>\u96fb<2340,400,0>\u8a71<2740,460,0>\u8aaa<3200,500,0>\u6211<3700,370,0>\u611b<4070,1060,0>\u4f60\n"
+ "[177587,3530]<0,210,0>\u6211<210,460,0>\u771f<670,480,0>\u7684<1150,450,0>\u611b<1600,1930,0>\u4f60\n"
+ "[181567,1680]<0,1959,0>Baby\n"
+ "[183526,5480]<0,480,0>\u6211<480,480,0>\u5df2<960,500,0>\u4e0d<1460,500,0>\u80fd<1960,520,0>\u591a<2480,420,0>\u611b<2900,680,0>\u4f60<3580,580,0>\u4e00<4160,1320,0>\u4e9b\n"
+ "[189346,9329]<0,930,0>\u5176<930,990,0>\u5be6<1920,380,0>\u65e9<2300,450,0>\u5df2<2750,440,0>\u8d85<3190,500,0>\u904e<3690,490,0>\u4e86<4180,450,0>\u611b<4630,469,0>\u7684<5599,490,0>\u754c<6089,3240,0>\u9650\n"
+ "[212715,1770]<0,830,0>Oh <830,940,0>Baby\n"
+ "[214485,3400]<0,500,0>\u4f60<500,450,0>\u5c31<950,470,0>\u662f<1420,490,0>\u6211<1910,520,0>\u7684<2430,210,0>\u552f<2640,760,0>\u4e00\n"
+ "[218245,3750]<0,560,0>\u5169<560,460,0>\u500b<1020,460,0>\u4e16<1480,510,0>\u754c<1990,520,0>\u90fd<2510,230,0>\u8b8a<2740,1010,0>\u5f62\n"
+ "[223095,3730]<0,410,0>\u56de<410,520,0>\u53bb<930,480,0>\u8ac7<1410,480,0>\u4f55<1890,440,0>\u5bb9<2330,1400,0>\u6613\n"
+ "[227785,5210]<0,950,0>\u78ba<950,1030,0>\u5b9a<1980,420,0>\u4f60<2400,450,0>\u5c31<2850,470,0>\u662f<3320,510,0>\u6211<3830,500,0>\u7684<4330,240,0>\u552f<4570,640,0>\u4e00\n"
+ "[233505,5399]<0,440,0>\u7368<440,530,0>\u81ea<970,470,0>\u5c0d<1440,480,0>\u8457<1920,450,0>\u96fb<2370,480,0>\u8a71<2850,370,0>\u8aaa<3220,570,0>\u6211<3790,719,0>\u611b<4509,890,0>\u4f60\n"
+ "[239104,3850]<0,200,0>\u6211<200,550,0>\u771f<750,330,0>\u7684<1080,520,0>\u611b<1600,2250,0>\u4f60\n"
+ "[243164,1530]<0,1530,0>Baby\n"
+ "[245034,10050]<0,440,0>\u6211<440,550,0>\u5df2<990,460,0>\u4e0d<1450,470,0>\u80fd<1920,480,0>\u611b<2400,540,0>\u4f60<2940,610,0>\u591a<3550,1090,0>\u4e00<4640,5410,0>\u4e9b\n"
;
			bf = new BufferedReader(new InputStreamReader(new ByteArrayInputStream(lyric.getBytes("utf-8"))));
			String line;
			// readLine removes the line terminators. The blank line after the header becomes an
			// empty string, and the final "\n" does not add an extra empty entry.
			while((line = bf.readLine())!= null) {
				lyrics.add(line);
			}
		
			return lyrics;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}finally {
			// The finally block closes the reader whether reading succeeded or threw.
			if (bf != null) {
				try {
					bf.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		// This is reached only after an IOException has been printed.
		return null;
	}

}
