/*
 * Decodes the response body stream into a Bitmap, using the padding rectangle and decode options
 * given to the constructor.
 */
package com.ju.lib.datacommunication.network.http.core.callback;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;

import com.ju.lib.datacommunication.network.http.core.HiResponse;
import com.ju.lib.datacommunication.network.http.core.HttpException;

public abstract class BitmapCallback extends AbstractCallback<Bitmap> {
    private Rect mOutPadding;
    private BitmapFactory.Options mOpts;

    public BitmapCallback(Rect outPadding, BitmapFactory.Options opts) {
        mOutPadding = outPadding;
        mOpts = opts;
    }

    @Override
    public final Bitmap parse(HiResponse response) throws HttpException {
        try {
            // decodeStream returns null for data it cannot decode, which AbstractCallback reports
            // as code 1002. Thrown exceptions are wrapped with the same code, so onFailure sees
            // both decode failures alike.
            return BitmapFactory.decodeStream(response.getBody().getInputStream(), mOutPadding, mOpts);
        } catch (Exception e) {
            throw new HttpException(1002, e);
        }
    }
}
