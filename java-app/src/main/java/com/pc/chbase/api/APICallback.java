/*
 * Base request callback whose success and failure hooks are all empty, so subclasses override only
 * the hooks they need. onResponse casts the result to BaseResult and routes it: null goes to
 * onNoResult, a code of 200 to onSuccess, and any other code to onFailed.
 */
package com.pc.chbase.api;

public class APICallback implements IAPICallback, IAQueryCallback {
    /**
     * 定义接口，方便自定义错误消息
     */
    public interface ICustomMessageTransformer {
        void TransformErrorMessage(APIStatus status);
    }

    /**
     * There is one static transformer shared by every callback; setting it again replaces the
     * previous one.
     */
    private static ICustomMessageTransformer sCustomMessageTransformer;

    public static void setCustomMessageTransformer(ICustomMessageTransformer transformer) {
        sCustomMessageTransformer = transformer;
    }

    public void onSuccess(Object data) {
    }

    @Override
    public void onFailed(APIStatus status) {
    }

    @Override
    public void onFailed(APIStatus status, long startTime) {

    }

    @Override
    public void onSuccess(Object data, long startTime) {

    }

    /**
     * Network errors are reported through the same one-argument onFailed as server failures.
     */
    public void onNetWorkError(APIStatus status) {
        onFailed(status);
    }

    /**
     * The cast throws ClassCastException for a non-BaseResult result. On success the whole
     * wrapper, not its data field, is passed on, and the startTime variants are never called from
     * here.
     */
    @Override
    public void onResponse(APIStatus status, Object result) {
        BaseResult resultBase = (BaseResult) result;
        if (resultBase == null) {
            onNoResult();
            return;
        }

        if (resultBase.code != 200) {
            onFailed(status);
        } else {
            onSuccess(result);
        }
    }

    /**
     * Does nothing until a transformer has been set.
     */
    public void customErrorMessage(APIStatus status) {
        if (sCustomMessageTransformer != null) {
            sCustomMessageTransformer.TransformErrorMessage(status);
        }
    }

    public void onNoResult() {
        // A missing body becomes a failure with the local status 90101.
        onFailed(new APIStatus(90101, "Empty response"));
    }
}
