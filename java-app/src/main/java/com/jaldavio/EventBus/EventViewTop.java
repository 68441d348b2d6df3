/*
 * Field-less marker object with no state; only its type means anything.
 */
package com.jaldavio.EventBus;

//view滑到顶部時的EventBus
public class EventViewTop
{
	
	public EventViewTop()
	{
		
	}
}
