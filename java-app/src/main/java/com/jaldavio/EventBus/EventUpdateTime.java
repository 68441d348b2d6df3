/*
 * Field-less marker object; its type alone is the signal it carries.
 */
package com.jaldavio.EventBus;

//上次更新时间EventBus
public class EventUpdateTime
{
	
	public EventUpdateTime()
	{
		
	}
}
