/*
 * Wraps a Glide RequestManager that each constructor binds to an application, activity or
 * fragment, so requests made through the instance follow that owner's lifecycle. Each load method
 * builds one request from a url or model, adds placeholder and error drawables and optional crop,
 * circle or rounded-corner transformations, then hands the result to an ImageView or a download
 * target. Static fields hold a cache directory and a size limit; they are filled when the class
 * loads and can be replaced through the static setters.
 */
package com.pc.chbase.utils.glide;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.MemoryCategory;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.target.SimpleTarget;
import com.pc.BaseApplication;

import java.io.File;
import java.lang.reflect.Method;

/**
 * 图片加载工具类，封装Glide的RequestManager
 */
public class GlideUtils {
    /**
     * Initial value of mGlideCacheMaxSize until setCacheSizeConfig replaces it.
     */
    private static final int DEFAULT_CACHE_MAX_SIZE = 308224000;
    /**
     * Computed once when the class is first loaded, so BaseApplication must already hold its
     * context by then; the fallback branch of getGlideCachePath reads that context too.
     */
    protected static String mGlideCachePath = getGlideCachePath();
    protected static int mGlideCacheMaxSize = DEFAULT_CACHE_MAX_SIZE;
    private RequestManager mGlideRequest;

    /**
     * 暂停该activity的图片请求
     *
     * @param activity
     */
    public static void GlideUtilsPauseRequest(Activity activity) {
        // Any exception from Glide here, such as one for an activity it refuses, is swallowed, so
        // the call then does nothing.
        try {
            Glide.with((Context) activity).pauseRequests();
        } catch (Exception e) {
        }
    }

    /**
     * 获取glide缓存路径：应用外部数据目录下的imgCache，反射失败时使用 外部存储/Android/data/包名/imgCache
     */
    public static String getGlideCachePath() {
        StringBuilder sbinitpath = new StringBuilder();
        String cachePath = "";
        try {
            // Looks up a hidden Environment method by reflection; if it is absent or fails, the
            // catch below builds the path by hand.
            Method me = Environment.class.getMethod("buildExternalStorageAppDataDirs", String.class);
            Object ret = me.invoke(Environment.class, BaseApplication.getAppContext().getPackageName());
            // If the result is not a File array, or its first path is empty, nothing is appended
            // and the method returns an empty string. Only an exception triggers the fallback,
            // including one from reading dirs[0] of an empty array.
            if (ret != null && ret instanceof File[]) {
                File[] dirs = (File[]) ret;
                cachePath = dirs[0].getAbsolutePath();
                if (!TextUtils.isEmpty(cachePath)) {
                    sbinitpath.append(cachePath).append(File.separator).append("imgCache").append(File.separator);
                }
            }
        } catch (Exception e) {
            // Fallback path for package p is <external storage>/Android/data/p/imgCache/, ending
            // with a separator like the primary path.
            sbinitpath.append(Environment.getExternalStorageDirectory()).append(File.separator).append("Android/data")
                    .append(File.separator).append(BaseApplication.getAppContext().getPackageName())
                    .append(File.separator).append("imgCache").append(File.separator);
        }
        return sbinitpath.toString();
    }

    public static void setCachePathConfig(String cachePath) {
        mGlideCachePath = cachePath;
    }

    public static void setCacheSizeConfig(int cacheMaxSize) {
        mGlideCacheMaxSize = cacheMaxSize;
    }

    /**
     * 使用application上下文
     */
    public GlideUtils(Application application) {
        mGlideRequest = Glide.with(application);
    }

    /**
     * 使用activity上下文
     */
    public GlideUtils(Activity activity) {
        // Glide.get returns the process-wide Glide instance, so this raises the memory category
        // for every request, not only this activity's.
        Glide.get(activity).setMemoryCategory(MemoryCategory.HIGH);
        mGlideRequest = Glide.with(activity);
    }

    /**
     * 使用fragment上下文
     */
    public GlideUtils(Fragment fragment) {
        mGlideRequest = Glide.with(fragment);
    }

    public void setCachePath(String cachePath) {
    }

    public RequestManager getGlideRequestManager() {
        return mGlideRequest;
    }

    /**
     * 异步下载图片为文件
     *
     * @param url：图片地址
     * @param target：监听对象
     */
    public void loadAsFileAsyn(String url, SimpleTarget<File> target) {
        // downloadOnly fetches the image into Glide's disk cache and passes the cached File to
        // target instead of decoding it into a bitmap.
        mGlideRequest.load(url).downloadOnly(target);
    }

    /**
     * 异步加载到imageView上
     *
     * @param url：图片地址
     * @param centerCrop：是否中心缩放
     * @param view：下载到的目标容器
     */
    public void loadIntoImageViewAsyn(String url, int placeholderImg, boolean centerCrop,
                                      ImageView view) {
        if (centerCrop) {
            // The same drawable serves as both the loading placeholder and the error image, in
            // both branches.
            mGlideRequest.load(url).centerCrop().placeholder(placeholderImg) // 加载中
                    .error(placeholderImg) // 加载异常
                    .into(view);
        } else {
            mGlideRequest.load(url).placeholder(placeholderImg) // 加载中
                    .error(placeholderImg) // 加载异常
                    .into(view);
        }
    }

    /**
     * 异步加载圆形图片到imageView上
     */
    public void loadIntoImageViewAsynCircle(Context context, Object url, int placeholderImg,
                                            int errorImg, boolean centerCrop, ImageView view) {
        if (centerCrop) {
            // Both branches apply GlideCircleTransform; they differ only in the centerCrop call
            // before it.
            mGlideRequest.load(url).centerCrop().transform(new GlideCircleTransform()).placeholder(placeholderImg) // 加载中
                    .error(errorImg) // 加载异常
                    .into(view);
        } else {
            mGlideRequest.load(url).transform(new GlideCircleTransform()).placeholder(placeholderImg) // 加载中
                    .error(errorImg) // 加载异常
                    .into(view);
        }
    }

    /**
     * 异步加载到imageView上
     */
    public void loadIntoImageViewAsynRound(Context context, Object url, int dp, int placeholderImg,
                                           int errorImg, boolean centerCrop, ImageView view) {
        // Converts dp to pixels and rounds to the nearest whole pixel. For example, dp 5 at
        // density 2.75 gives 13.75 + 0.5 = 14.25, which is cast to 14.
        int radius = (int) (dp * view.getResources().getDisplayMetrics().density + 0.5f);
        if (centerCrop) {
            // Crop and rounding go into one MultiTransformation, applied in order, so the corners
            // are cut from the already cropped bitmap.
            mGlideRequest.load(url)
                    .transform(new MultiTransformation<Bitmap>(new CenterCrop(), new RoundedCorners(radius)))
                    .placeholder(placeholderImg) // 加载中
                    .error(errorImg) // 加载异常
                    .into(view);
        } else {
            mGlideRequest.load(url).transform(new RoundedCorners(radius)).placeholder(placeholderImg) // 加载中
                    .error(errorImg) // 加载异常
                    .into(view);
        }
    }

    /**
     * 异步加载到imageView上
     *
     * @param url：图片地址
     * @param view：下载到的目标容器
     */
    public void loadIntoImageViewBg(String url, int placeholderImg, ImageView view) {
        // Always center-crops and uses placeholderImg for both loading and error.
        mGlideRequest.load(url).centerCrop().placeholder(placeholderImg) // 加载中
                .error(placeholderImg) // 加载异常
                .into(view);
    }
}
