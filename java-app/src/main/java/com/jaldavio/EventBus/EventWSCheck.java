/*
 * Wraps one boolean, fixed at construction and read back only through getIs_run.
 */
package com.jaldavio.EventBus;

//WS长连接
public class EventWSCheck
{
	public EventWSCheck(boolean isRun) {
		Is_run = isRun;
	}

	private boolean Is_run;

	public boolean getIs_run() {
		return Is_run;
	}
}
