/*
 * Builds a list of LyricObject sentences with per-word durations from the lines
 * LyricCheck.checkLyric returns. Header tags supply singer, title and a millisecond offset. Each
 * timed line becomes one sentence whose start is shifted by that offset, and the first one is
 * preceded by a three-dot countdown sentence. As each sentence is added, the previous one's word
 * durations are shrunk to fit before it starts. Parsing stops early on a second [ar: tag, a
 * malformed line or a start time that goes backwards, and any exception returns what was built so
 * far.
 */
package com.calnevel;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ParserLyric {

    public final static String LYRIC_POINT = "\u25CF \u25CF \u25CF"; //默认歌词 ● ● ●

	public ParserLyric() {
	}

	/**
	 * lrcSensi and isRhythm are only passed on to LyricCheck.checkLyric, which also fills
	 * partLyricIndexed with line indexes that are later flagged as mIsPart.
	 */
	public static LinkedList<LyricObject> read(float lrcSensi, boolean isRhythm) {
        LinkedList<LyricObject> array = new LinkedList<>();
		try {
            ArrayList<Integer> partLyricIndexed = new ArrayList<>();
            ArrayList<String> lyrics = LyricCheck.checkLyric(lrcSensi, isRhythm, partLyricIndexed);
            if (lyrics == null) {
                  return array;
			}
            String tempSinger = "";
            String tempSong = "";
			int offset = 0;
            int singerCount = 0; //已读到的[ar:标签数
            int lrcSentenceNo = 0; //已加入的歌词句数

            //分离数据
            boolean _isAisle = true; //是否为全合唱歌词

            //分词
            String s;
            for (int i = 0, lSize = lyrics.size(); i < lSize; i++) {
            	s = lyrics.get(i);
                // Any line with one of these header prefixes is consumed here and never parsed as
                // lyric text, including tags whose values are ignored.
                if (s.startsWith("[ver") || s.startsWith("[ti") || s.startsWith("[ar") || s.startsWith("[al") || s.startsWith("[by") || s.startsWith("[t_time") || s.startsWith("[offset") || s.startsWith("[total") || s.startsWith("[wr") || s.startsWith("[start")) {//判断是否一歌词前的信息

					if (s.startsWith("[ver")) {
						continue;
					} else if (s.startsWith("[ar:")) {
						tempSinger = s.substring(4, s.indexOf("]"));
                        //出现第二个歌手标签时结束解析
                        if (++singerCount >= 2) {
                            // A second [ar: tag ends the whole loop, so later lines are dropped,
                            // while the all-line marking after the loop still runs.
                            break;
						}
					}
					else if (s.startsWith("[ti:")) {
						tempSong = s.substring(4, s.indexOf("]"));
					}
					else if (s.startsWith("[offset")) {
                        // "[offset:" is eight characters long, so the value starts at index 8; a
                        // non-numeric value throws NumberFormatException, which the outer handler
                        // catches, ending parsing.
                        String offsetStr = s.substring(8, s.indexOf("]"));
						if (!offsetStr.startsWith("[")) {
                            offset = Integer.valueOf(offsetStr);
						}
					}
					continue;
				}
				
				String tmp = s;
				tmp = tmp.replaceAll("\r|\n", "");
				if (tmp.equals(""))
					continue;
				if (tmp.startsWith("[") && tmp.length() > 2) {
                    LyricObject tempLrcObject = new LyricObject();
                    ArrayList<LyricWord> wordList = new ArrayList<LyricWord>();
                    int first = s.indexOf("[");
					if (first == -1) {
						return array;
					}
					String lrc = ""; //该句歌词的内容
					String timeString;
					try {
						// The start time is the text between the first "[" and the first "]"; a
						// line with no "]" is skipped.
						timeString = s.substring(first + 1, s.indexOf("]"));
					} catch (StringIndexOutOfBoundsException e) {
						continue;
					}
                    // Only the field before the first comma is used, e.g. "[12000,3500]" gives
                    // 12000; a value that isn't an integer skips the line.
                    timeString = timeString.split(",")[0];
                    if (timeString.startsWith("<")) {
						timeString = timeString.replace("<", "");
                    }
                    long time;
					try {
                        time = Integer.parseInt(timeString);
                    } catch (NumberFormatException e) {
                        continue;
                    }
                    String[] splits = s.split("]");
					// Any line that doesn't split on "]" into exactly two parts ends parsing and
					// returns the sentences built so far.
					if (splits.length != 2) {
						return array;
					}
					String extract = splits[1];
                    String[] timelines = extract.split("<");
                    long timeLine = time - offset;
                    int lrcCount = array.size();
					// If this start time is earlier than the last sentence's start, the list is
					// returned as it stands.
					if (lrcCount > 0)
						if (array.get(lrcCount - 1).begintime > timeLine) {
							return array;
						}

					// Pieces after "<" look like "start,len>word", and piece 0 is ignored. A
					// word's text joins lrc even when its length is missing or non-numeric, but
					// only words with a parsed length enter wordList.
					for (int i1 = 1; i1 < timelines.length; i1++) {
						String timeAndWords = timelines[i1];
                        String[] timingAndText = timeAndWords.split(">");
                        String w = "";
						if (timingAndText.length > 1) {
							w = timingAndText[1];
						}
						lrc += w;
                        String[] timing = timingAndText[0].split(",");
                        if (timing.length < 2) continue;
                        int len = 0;
                        try{
                        len =Integer.valueOf(timing[1]);}catch(NumberFormatException e){  continue;
                        }
                        LyricWord word = new LyricWord(w, len);
						wordList.add(word);
                    }

                    //第一句歌词前加入三个点的提示
                    if (lrcSentenceNo == 0) {
                        // A start of 5000 gives a countdown from 2000 lasting 3000 ms. A start at
                        // or below 3000 gives a countdown from 0 lasting 3000 minus the start, so
                        // 1000 gives 2000 ms. An empty zero-length word comes first, then three
                        // dots of timeline/3 each.
                        LyricObject pointObject = new LyricObject();
                        long pointBegin = timeLine - 3000;
                        if (pointBegin > 0) {
                            pointObject.begintime = pointBegin;
                            pointObject.timeline = 3000;
                        } else {
                            pointObject.begintime = 0;
                            pointObject.timeline = 3000 - timeLine;
                        }
                        pointObject.Singer = tempSinger;
                        pointObject.Song = tempSong;
                        ArrayList<LyricWord> pointWords = new ArrayList<LyricWord>();
                        for (int j = 0; j < 4; j++) {
                            String pointText;
                            long pointTime = 0;
                            if (j == 0) {
                                pointText = "";
                            } else if (j == 3) {
                                pointText = "\u25CF";
                                pointTime = pointObject.timeline / 3;
                            } else {
                                pointText = "\u25CF ";
                                pointTime = pointObject.timeline / 3;
                            }
                            pointWords.add(new LyricWord(pointText, pointTime));
                        }
                        pointObject.lrc = LYRIC_POINT;
                        pointObject.wordList = pointWords;
                        pointObject.lrcLength = 4.0f;
                        pointObject.changeWordList();
                        array.add(pointObject);
                        lrcSentenceNo++;
                    }

                    //上一句的字时长超过到本句的间隔时，按比例压缩到间隔减20毫秒
                    float allWordTime = 0.0f;
                    // lrcSentenceNo equals array.size() here, so prevObject is the last entry.
                    // When its word times exceed the gap by more than 20 ms, each is scaled by
                    // (gap - 20) / sum: 600 and 600 ms against a 1000 ms gap become 490 each.
                    if (lrcSentenceNo > 0) {
                        LyricObject prevObject = array.get(lrcSentenceNo - 1);
                        long gap = timeLine - prevObject.begintime;
                        int wordCount = prevObject.wordList.size();
                        for (int j = 0; j < wordCount; j++) {
                            allWordTime += (float) prevObject.wordList.get(j).lineTime;
                        }
                        if (allWordTime - gap > 20.0f) {
                            long available = gap - 20;
                            for (int j = 0; j < wordCount; j++) {
                                LyricWord word = prevObject.wordList.get(j);
                                word.lineTime = (long) ((float) (word.lineTime * 1.0) / allWordTime * available);
                                prevObject.changeWordList();
                            }
                        }
                    }

                    //记录是否为分段
                    if (partLyricIndexed.contains(i)) {
                        // partLyricIndexed holds indexes into lyrics, so it is checked with the
                        // loop index i, not the sentence count.
                        tempLrcObject.mIsPart = true;
					}
					tempLrcObject.begintime = timeLine;
                    tempLrcObject.wordList = wordList;
                    tempLrcObject.lrc = lrc;
                    tempLrcObject.Singer = tempSinger;
                    tempLrcObject.Song = tempSong;
                    tempLrcObject.changeWordList();
                    tempLrcObject.lrcLength = getLrcLength(lrc);
					array.add(tempLrcObject);
                    lrcSentenceNo++;
                    if (wordList.size() > 1) {
                        _isAisle = false; //有逐字时间则设为非全合唱
                    }
                }
			}

            // If no sentence has more than one timed word, every sentence is marked mIsAllLine,
            // including the countdown.
            if (_isAisle) {
                for (LyricObject lyricObject : array) {
                    lyricObject.mIsAllLine = true;
				}
			}

		} catch (NumberFormatException e) {
			e.printStackTrace();
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		return array;
	}

    /**
     * Each CJK ideograph in U+4E00–U+9FA5 counts 1 and each ASCII letter counts 1/1.5, while
     * digits, spaces and punctuation count 0; e.g. "hi 你好" gives 2 + 2/1.5 ≈ 3.33.
     */
    private static float getLrcLength(String text) {
        int perNum = 0;
        int charNum = 0;
        Pattern p = Pattern.compile("[a-zA-Z]");
        Matcher m = p.matcher(text);
        while (m.find()) {
            perNum++;
        }
        p = Pattern.compile("[\u4E00-\u9FA5]");
        m = p.matcher(text);
        while (m.find()) {
            charNum++;
        }
        return (float) (charNum + perNum / 1.5);
    }
}
