/*
 * Field-less marker object; an instance carries nothing beyond its type.
 */
package com.jaldavio.EventBus;

//网络清除缓存
public class EventWipeCache
{
	
	public EventWipeCache()
	{
		
	}
}
