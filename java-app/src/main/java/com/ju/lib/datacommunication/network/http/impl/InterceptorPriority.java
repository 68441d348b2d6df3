package com.ju.lib.datacommunication.network.http.impl;

/** Order of the application interceptors: the first runs outermost. */
public enum InterceptorPriority {
    DYNAMIC_DOMAIN_SELECT, THIRD_PARTY_DOMAIN_ADAPT, HTTPS_DEGRADE, NORMAL, SIGNATURE
}
