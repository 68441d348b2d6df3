package com.zalraren.ktv.services

import cn.jpush.android.service.JCommonService

/**
 * description 极光服务
 */
class JPushService : JCommonService()
