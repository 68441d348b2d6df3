/*
 * Holds the scene configuration reply: a result code and page parameters. Each page parameter
 * names a scene and may carry common anti-addiction settings and a real-name auth type, both null
 * when absent.
 */
package com.ju.component.rights.gamesdk.entity;

public class SdkSceneResponse {
    public int resultCode;
    public PageParams[] pageParams;

    public static class PageParams {
        public String sceneCode;
        public CommonInfo common;
        public RealNameAuth realNameAuth;
    }

    /** Anti-addiction settings: night hours closed to minors, their notice, log upload period. */
    public static class CommonInfo {
        /**
         * The flag and the limits are ints rather than booleans or times, so a missing value reads
         * as 0.
         */
        public int isGamePreventSwitch;
        public int limitStartTime;
        public int limitEndTime;
        public String limitTips;
        public int uploadLogInterval;
    }

    public static class RealNameAuth {
        public String realNameType;
    }
}
