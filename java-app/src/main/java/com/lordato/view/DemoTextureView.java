/*
 * A TextureView that measures itself to keep the video's aspect ratio within the space its parent
 * offers, taking its own rotation into account. adaptVideoSize and setRotation store new inputs
 * and request a layout only when a value changes. onMeasure then fits the stored video size into
 * the measure specs.
 */
package com.lordato.view;

import android.content.Context;
import android.view.TextureView;
import android.view.View;

public class DemoTextureView extends TextureView {

    /**
     * Video pixel size; while either is 0, onMeasure falls back to getDefaultSize.
     */
    private int videoWidth;
    private int videoHeight;

    public DemoTextureView(Context context) {
        super(context);
    }

    public void adaptVideoSize(int videoWidth, int videoHeight) {
        if (this.videoWidth != videoWidth || this.videoHeight != videoHeight) {
            this.videoWidth = videoWidth;
            this.videoHeight = videoHeight;
            requestLayout();
        }
    }

    @Override
    public void setRotation(float rotation) {
        if (rotation != getRotation()) {
            super.setRotation(rotation);
            // A new layout is needed because onMeasure swaps the width and height specs at 90 and
            // 270 degrees.
            requestLayout();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = widthMeasureSpec;
        int height = heightMeasureSpec;
        float videoRotation = getRotation();
        // At 90 or 270 degrees the view is measured in the video's own axes: the parent's height
        // bounds the width and vice versa, so once rotated it fits the parent's box.
        if (videoRotation == 90 || videoRotation == 270) {
            width = heightMeasureSpec;
            height = widthMeasureSpec;
        }
        int wSpec = getDefaultSize(videoWidth, width);
        int hSpec = getDefaultSize(videoHeight, height);
        if (videoWidth > 0 && videoHeight > 0) {
            int widthSpecMode = MeasureSpec.getMode(width);
            wSpec = MeasureSpec.getSize(width);
            int heightSpecMode = MeasureSpec.getMode(height);
            hSpec = MeasureSpec.getSize(height);

            // Both sides fixed: shrink whichever side is too long for the ratio. Video 1920x1080
            // in 1000x1000 gives 1920000 > 1080000, so hSpec = 1080*1000/1920 = 562, for 1000x562.
            if (widthSpecMode == MeasureSpec.EXACTLY &&
                    heightSpecMode == MeasureSpec.EXACTLY) {
                /**
                 * 设置了具体宽高的大小
                 * 根据videoWidth videoHeight 的比例进行 调整
                 */
                int tempWidth = videoWidth * hSpec;
                int tempHeight = wSpec * videoHeight;
                if (tempWidth < tempHeight) {
                    wSpec = tempWidth / videoHeight;
                } else if (tempWidth > tempHeight) {
                    hSpec = videoHeight * wSpec / videoWidth;
                }
            } else if (widthSpecMode == MeasureSpec.EXACTLY) {
                // Height follows the fixed width; if an AT_MOST height can't hold it, the width
                // shrinks to fit that height instead.
                int tempHeight = wSpec * videoHeight / videoWidth;
                if (heightSpecMode == MeasureSpec.AT_MOST && tempHeight > hSpec) {
                    wSpec = videoWidth * hSpec / videoHeight;
                } else {
                    hSpec = tempHeight;
                }
            } else if (heightSpecMode == MeasureSpec.EXACTLY) {
                // Same as above with the axes swapped: width follows the fixed height unless an
                // AT_MOST width caps it.
                int tempWidth = hSpec * videoWidth / videoHeight;
                if (widthSpecMode == MeasureSpec.AT_MOST && tempWidth > wSpec) {
                    hSpec = videoHeight * wSpec / videoWidth;
                } else {
                    wSpec = tempWidth;
                }
            } else {
                int tempWidth;
                // Neither side fixed: start from the natural video size, scaled down if an AT_MOST
                // height is smaller. Video 1920x1080 in AT_MOST 1000x1000 gives tempWidth =
                // 1000*1920/1080 = 1777.
                if (heightSpecMode == MeasureSpec.AT_MOST && videoHeight > hSpec) {
                    tempWidth = hSpec * videoWidth / videoHeight;
                } else {
                    tempWidth = videoWidth;
                    hSpec = videoHeight;
                }

                // Then cap the width: 1777 > 1000, so hSpec = 1080*1000/1920 = 562 and wSpec stays
                // 1000.
                if (widthSpecMode == MeasureSpec.AT_MOST && tempWidth > wSpec) {
                    hSpec = videoHeight * wSpec / videoWidth;
                } else {
                    wSpec = tempWidth;
                }
            }
        }
        setMeasuredDimension(wSpec, hSpec);
    }
}
