/*
 * Another field-less marker object whose type is its only content.
 */
package com.jaldavio.EventBus;

//專輯付費產生問題
public class EventrequestSongListSpecial2
{
	public EventrequestSongListSpecial2()
	{
		
	}
}
