/*
 * Holds string constants shared across the app, such as the action name for a volume change.
 */
package com.garlelin.libserver.version1.entity;

public class ConstantConfig {

    public static final String VOLUME_CHANGED_ACTION = "com.garlelin.tuning.volume.changed.action";
    public static final String HTTP_REQUEST_SECRET ="YOUR_HTTP_REQUEST_SECRET";

}
