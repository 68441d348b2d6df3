/*
 * Receives the network callbacks for one request sent by BaseModel.request. It fills in the
 * ResponseCache created there, hands it to the model's saveResponse, and notifies the listener.
 * Errors are stored with status false. Bodies are parsed with the model's converter and accepted
 * only if their uuid matches the one stamped on the request.
 */
package app.model;

import app.tuning.TuningLogger;
import com.garlelin.libserver.version1.entity.request.BaseRequest;
import com.garlelin.libserver.version1.entity.response.ResponseData;
import com.garlelin.libserver.version1.inf.IModelListener;
import com.garlelin.libserver.version1.inf.INetListener;
import com.garlelin.libserver.version1.model.util.ResponseCache;
import convert.DataConverter;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class ResponseHandler implements INetListener {
    public final BaseModel model;
    public final BaseRequest request;
    public final IModelListener listener;
    public final ResponseCache cache;

    public ResponseHandler(BaseModel model, IModelListener listener, ResponseCache cache, BaseRequest request) {
        this.model = model;
        this.listener = listener;
        this.cache = cache;
        this.request = request;
    }

    @Override
    public void onError(String tag) {
        if (this.listener != null) {
            this.listener.onError(tag);
        }
        // The error tag is stored as the response with status false, so request() will not serve
        // it from the cache.
        this.cache.setResponse(tag);
        this.cache.setStatus(false);
        this.cache.setTime(System.currentTimeMillis());
        this.model.saveResponse(this.cache);
    }

    @Override
    public void onSuccess(String body) {
        this.cache.setResponse(body);
        this.cache.setTime(System.currentTimeMillis());
        // The body is parsed before the uuid check because the uuid comes from the parsed data.
        ResponseData data = ((DataConverter) this.model.converter).parse(body);
        // A response whose uuid does not match the request is reported as an invalid request
        if (data.getUuid() == null || !data.getUuid().equals(this.request.getUuid())) {
            TuningLogger.instance.debug(this.model.simpleName, "----->无效的请求");
            // A mismatched or missing uuid does not go to onError: the listener still gets
            // onSuccess, with the state and URL-encoded message replaced.
            data.setState("-000002");
            try {
                data.setMsg(URLEncoder.encode("无效的请求", "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                TuningLogger.instance.error(this.model.simpleName, e.getMessage());
            }
            // Saved with status false, so request() will not replay this body from the cache.
            this.cache.setStatus(false);
            this.model.saveResponse(this.cache);
            if (this.listener != null) {
                this.listener.onSuccess(data);
            }
            return;
        }
        // Only responses whose uuid matches are stored with status true, which is the only status
        // request() serves from the cache.
        this.cache.setStatus(true);
        this.model.saveResponse(this.cache);
        if (this.listener != null) {
            this.listener.onSuccess(data);
        }
    }
}
