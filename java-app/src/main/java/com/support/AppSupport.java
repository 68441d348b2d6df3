package com.support;

import com.pc.chui.support.custom.DefaultSDKSupport;

/** The app's progress, error and tip display: the default one. */
public class AppSupport extends DefaultSDKSupport {
}
