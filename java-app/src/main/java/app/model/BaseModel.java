/*
 * Sends requests through the network library and can answer them from a time-limited local cache.
 * request() builds a cache key from the url and the request's JSON. If caching is on and a fresh,
 * successful entry exists, it passes that entry to the listener. Otherwise it stamps the request,
 * serializes it with the subclass's converter and sends it with a ResponseHandler, which reports
 * back through saveResponse. request() casts the converter to DataConverter in both paths, so
 * createConverter must return one.
 */
package app.model;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.tuning.AppHolder;
import app.util.CacheStore;
import app.util.MacAddresses;
import com.google.gson.Gson;
import com.garlelin.libserver.version1.entity.request.BaseRequest;
import com.garlelin.libserver.version1.inf.IModelListener;
import com.garlelin.libserver.version1.model.util.ResponseCache;
import com.garlelin.libserver.version1.net.NetParam;
import com.garlelin.libserver.version1.net.NetRequest;
import convert.Converter;
import convert.DataConverter;

import java.util.HashMap;
import java.util.UUID;

public abstract class BaseModel {

    private static final Handler sHandler = new Handler(Looper.getMainLooper());
    public static final Long ONE_DAY_MILLIS = 24 * 60 * 60 * 1000L;
    public final String simpleName;
    public final String requestTag;
    public final Converter converter;
    public final Context context;

    /**
     * Caching is off by default, and with an expiry of 0 no stored entry can pass the age check in
     * request(), so configure both through enableCache or configureCache.
     */
    public Boolean cacheEnabled = false;
    public long cacheExpiry = 0L;

    public BaseModel(Context context, String requestTag) {
        this.simpleName = getClass().getSimpleName();
        this.context = context.getApplicationContext();
        this.requestTag = requestTag;
        // createConverter runs inside this base constructor, before any subclass field
        // initializers, so an override must not depend on subclass fields.
        this.converter = createConverter();
    }

    public abstract Converter createConverter();

    /**
     * Entries are keyed by the url held in the cache, which request() sets to the url joined
     * with the request data, so requests with different data to the same url keep apart.
     */
    public void saveResponse(ResponseCache cache) {
        if (cacheEnabled) {
            CacheStore.putCached(
                AppHolder.application,
                cache.getUrl(),
                new Gson().toJson(cache)
            );
        }
    }


    /**
     * Sets the expiry to one day even when cache is false, overwriting any expiry chosen earlier
     * with configureCache.
     */
    public void enableCache(Boolean cache) {
        this.cacheEnabled = cache;
        this.cacheExpiry = ONE_DAY_MILLIS;
    }

    public void configureCache(Boolean cache, long expiryMilliseconds) {
        this.cacheEnabled = cache;
        this.cacheExpiry = expiryMilliseconds;
    }


    public void request(final String url, final BaseRequest data, final IModelListener listener) {

        // Built before data is stamped below, so this request's time, uuid and mac are not in the
        // key; for example, a url "u" and data {"a":1} give the key u{"a":1}.
        final String cacheKey = url + new Gson().toJson(data);
        if (cacheEnabled) {
            String cached = CacheStore.getCached(
                AppHolder.application, cacheKey
            );
            if (cached != null && !cached.equals("")) {
                ResponseCache cache = new Gson().fromJson(cached, ResponseCache.class);
                // An entry is fresh only if its age is strictly below the expiry; with the one-day
                // expiry of 86,400,000 ms, an entry 90,000,000 ms old fails and a new request is
                // sent.
                if (System.currentTimeMillis() - cache.getTime() < this.cacheExpiry) {

                    // A stored failure, or a null listener, does not return here and falls through
                    // to a fresh network request.
                    if (listener != null && cache.getStatus()) {
                        listener.onSuccess(
                            ((DataConverter) converter).parse(cache.getResponse())
                        );
                        return;
                    }
                }
            }
        }

        data.set_time("" + System.currentTimeMillis());
        data.setUuid(UUID.randomUUID().toString());
        data.setMac(MacAddresses.readMacAddress(context));

        NetParam param = new NetParam();
        param.param = ((DataConverter) converter).serialize(data);
        param.requestTag = this.requestTag;
        param.url = url + "?des=2";
        param.isRawRequest = true;

        HashMap<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "text/plain");
        param.header = headers;
        param.retry = 3;
        param.timeout = 5000;

        ResponseCache responseCache = new ResponseCache();
        // Storing the key as the cache's url makes saveResponse write under the same key that
        // request() reads.
        responseCache.setUrl(cacheKey);
        com.garlelin.libserver.version1.net.NetRequest.request(
            this.context,
            param,
            new ResponseHandler(this, listener, responseCache, data)
        );
    }

}
