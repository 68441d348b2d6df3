/*
 * Rounds and clips chosen corners of a View by installing a ViewOutlineProvider. Its rounded
 * rectangle is sized from the view's current width and height each time the outline is computed.
 */
package com.ju.component.rights.gamesdk.util;

import android.graphics.Outline;
import android.os.Build;
import android.view.View;
import android.view.ViewOutlineProvider;

public class ViewOutlineHelper {

    /**
     * 按 shape 给 View 设置圆角轮廓并裁剪。
     * 部分形状把轮廓向某些边外扩 radius，使这些边上的圆角落在 View 之外。
     * shape 为 0 时不处理。
     */
    public static void applyOutline(View srcView, int shape, int radius) {
        // Null views and shape 0 are ignored, and so is any API level below Lollipop, where View
        // outline providers do not exist.
        if (srcView == null || shape == 0) {
            return;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        ViewOutlineProvider provide = new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // To round only some corners, the rectangle is pushed out by radius past the other
                // edges. Shape 2 on a 100x50 view with radius 10 gives 0,0,110,60, so after
                // clipping the curves at the bottom and right fall outside the view and only the
                // top-left curve shows.
                switch (shape) {
                    case 1:
                        // 四角圆角
                        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
                        break;
                    case 2:
                        // 仅左上角圆角
                        outline.setRoundRect(0, 0, view.getWidth() + radius, view.getHeight() + radius, radius);
                        break;
                    case 3:
                        // 仅右上角圆角
                        outline.setRoundRect(-radius, 0, view.getWidth(), view.getHeight() + radius, radius);
                        break;
                    case 4:
                        // 仅右下角圆角
                        outline.setRoundRect(-radius, -radius, view.getWidth(), view.getHeight(), radius);
                        break;
                    case 5:
                        // 仅左下角圆角
                        outline.setRoundRect(0, -radius, view.getWidth() + radius, view.getHeight(), radius);
                        break;
                    case 6:
                        // 左侧两角圆角
                        outline.setRoundRect(0, 0, view.getWidth() + radius, view.getHeight(), radius);
                        break;
                    case 7:
                        // 上方两角圆角
                        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight() + radius, radius);
                        break;
                    case 8:
                        // 右侧两角圆角
                        outline.setRoundRect(-radius, 0, view.getWidth(), view.getHeight(), radius);
                        break;
                    case 9:
                        // 下方两角圆角
                        outline.setRoundRect(0, -radius, view.getWidth(), view.getHeight(), radius);
                        break;
                    // Any other shape value leaves the outline unset by this provider, though
                    // clipping is still turned on below.
                    default:
                        break;

                }
            }
        };
        srcView.setOutlineProvider(provide);
        // Clipping makes the view's drawing follow the outline, not just its shadow.
        srcView.setClipToOutline(true);
    }
}
