package com.dorrenor.network.event

/**
 * 监听网络连接变化实体类
 */
data class ApplicationConnectEntity(val isWifiConnect:Boolean, val isLocalNetLineConnect:Boolean, val isApplicationUnInstall:Boolean)
