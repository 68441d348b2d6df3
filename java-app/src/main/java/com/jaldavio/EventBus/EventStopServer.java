/*
 * Marker object with no fields; its type alone asks the service to stop.
 */
package com.jaldavio.EventBus;

/**
 * 收到完成退出之后停止服务
 */
public class EventStopServer {
	public EventStopServer(){

	}
}
