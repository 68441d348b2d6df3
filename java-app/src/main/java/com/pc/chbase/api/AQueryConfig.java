/*
 * Applies global AQuery settings: debug output, the Gson response transformer, the request timeout
 * and the image cache directory. It should run before any request is made.
 */
package com.pc.chbase.api;

import com.androidquery.callback.AbstractAjaxCallback;
import com.androidquery.util.AQUtility;
import com.pc.chbase.BaseConfig;

import java.io.File;

public class AQueryConfig {
    /**
     * 10000 * 3 / 2 gives 15000 ms, that is 15 seconds.
     */
    public static final int TIME_OUT = 10000 * 3 / 2;
    public static final int RETRY = 0;
    public static void init(){
        AQUtility.setDebug(true);
        AbstractAjaxCallback.setTransformer(new AQueryTransformer());
        AbstractAjaxCallback.setTimeout(TIME_OUT);
        setImageCache(BaseConfig.IMAGE_CACHE_PATH);
    }

    public static void setImageCache(String path) {
        AQUtility.setCacheDir(new File(path));
    }

}
