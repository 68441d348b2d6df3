package com.zalraren.ktv.user

/**
 * The system config: home tabs, channel-proxy flag and images, socket kind, service QR, start-up
 * screen videos.
 */
data class SystemConfigEntity(
    var home_area_list: List<HomeAreaConfigEntity?>?,
    var isChannelProxy: Int?,
    var preSale: String?,
    var connect_sort: String?,
    var contact_qr: String?,
    var topPropo: String?,
    var propoImg: String?,
    var startup_screen_configs: List<SplashConfigEntity>?
)
