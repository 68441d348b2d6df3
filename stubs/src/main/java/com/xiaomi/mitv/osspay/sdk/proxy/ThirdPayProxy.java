// Stand-in for the Xiaomi TV pay SDK's pay proxy (the app only declares a field of it).
package com.xiaomi.mitv.osspay.sdk.proxy;

public class ThirdPayProxy {
}
