/*
 * Renders text as a QR code bitmap with ZXing at the highest error correction, painting dark
 * modules black and the rest white. It can overlay a logo, scaled through composeBitmap, in the
 * centre. It then trims the quiet zone down to a requested margin.
 */
package com.ju.lib.utils.qrcode;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.Hashtable;

public class QrCodeUtils {

    public QrCodeUtils() {
    }

    public static Bitmap createQrCode(String str, int width, int height, int improvedVisualMargin, boolean is_ARGB8888) {
        return createQrCode(str, width, height, improvedVisualMargin, is_ARGB8888, null);
    }

    public static Bitmap createQrCode(String str, int width, int height, int improvedVisualMargin, boolean is_ARGB8888, Bitmap logoBmp) {
        try {
            // Null or empty text returns null without encoding anything.
            if (str == null || "".equals(str) || str.length() < 1) {
                return null;
            }
            Hashtable<EncodeHintType, Object> hints = new Hashtable<>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // Level H is the highest error correction, so modules hidden by a centre logo can
            // still be recovered.
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            BitMatrix bitMatrix = new QRCodeWriter().encode(str, BarcodeFormat.QR_CODE, width, height, hints);

            int matrixWidth = bitMatrix.getWidth();
            int matrixHeight = bitMatrix.getHeight();
            int[] pixels = new int[matrixWidth * matrixHeight];
            // Records where the first dark module appears in a row-major scan, which is the
            // top-left corner of the code; the crop below uses it.
            int firstNocolored_x = 0;
            int firstNocolored_y = 0;
            boolean is_firstNocolored = false;
            for (int y = 0; y < matrixHeight; y++) {
                for (int x = 0; x < matrixWidth; x++) {
                    if (bitMatrix.get(x, y)) {
                        if (!is_firstNocolored) {
                            firstNocolored_x = x;
                            firstNocolored_y = y;
                            is_firstNocolored = true;
                        }
                        pixels[y * matrixWidth + x] = 0xFF000000;
                    } else {
                        pixels[y * matrixWidth + x] = 0xFFFFFFFF;
                    }

                }
            }
            // RGB_565 uses half the memory but has no alpha; a logo overlay replaces this bitmap
            // with an ARGB_8888 one anyway.
            Bitmap qrCode = Bitmap.createBitmap(matrixWidth, matrixHeight, is_ARGB8888 ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
            qrCode.setPixels(pixels, 0, matrixWidth, 0, 0, matrixWidth, matrixHeight);
            if (logoBmp != null) {
                // A scale of 6 draws the logo at one sixth of the code width.
                qrCode = composeBitmap(qrCode, logoBmp, 6);
            }


            // Crops only when the quiet zone is wider than the requested margin. A 300-pixel code
            // whose first dark pixel is at (30,30), with margin 10, is cropped from (20,20) to a
            // 260 by 260 region.
            if (firstNocolored_x > improvedVisualMargin) {
                int crop_x = firstNocolored_x - improvedVisualMargin;
                int crop_y = firstNocolored_y - improvedVisualMargin;
                if (crop_x >= 0 && crop_y >= 0) {
                    int crop_width = matrixWidth - crop_x * 2;
                    int crop_height = matrixHeight - crop_y * 2;
                    qrCode = Bitmap.createBitmap(qrCode, crop_x, crop_y, crop_width, crop_height);

                }
            }
            return qrCode;
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }

    //将图片置于二维码正中间,webpWidthScale 二维码和logo图的宽度比，2表示logo图宽度为二维码图的1/2,4表示logo图宽度为二维码的1/4
    public static Bitmap composeBitmap(Bitmap webpBmps, Bitmap logoBmp, int webpWidthScale) {
        Bitmap comBmp = null;

        if (webpBmps == null) {
            return null;
        }

        if (logoBmp == null) {
            return webpBmps;
        }

        // A scale of 0 falls back to a quarter of the width, which also avoids dividing by zero
        // below.
        if (webpWidthScale == 0) {
            webpWidthScale = 4;
        }

        int webpW = webpBmps.getWidth();
        int webpH = webpBmps.getHeight();

        int logowebpW = logoBmp.getWidth();
        int logowebpH = logoBmp.getHeight();

        // A zero-size code gives null, while a zero-size logo returns the code unchanged.
        if ((webpW == 0) || (webpH == 0)) {
            return null;
        }

        if ((logowebpW == 0) || (logowebpH == 0)) {
            return webpBmps;
        }

        // A single factor for both axes, so the logo keeps its aspect ratio and its drawn width is
        // webpW / webpWidthScale. A 300-pixel code, scale 6 and a 100-pixel logo give 0.5, so the
        // logo is drawn 50 pixels wide.
        float scaleWidth = webpW * 1.0f / webpWidthScale / logowebpW;
        comBmp = Bitmap.createBitmap(webpW, webpH, Bitmap.Config.ARGB_8888);

        try {
            Canvas cv = new Canvas(comBmp);
            cv.drawBitmap(webpBmps, 0, 0, null);
            //先缩放
            cv.scale(scaleWidth, scaleWidth, webpW / 2, webpH / 2);
            // The canvas is scaled about its centre, so a logo centred in unscaled coordinates
            // stays centred after scaling.
            cv.drawBitmap(logoBmp, (webpW - logowebpW) / 2, (webpH - logowebpH) / 2, null);
            cv.save();
            cv.restore();
        } catch (Exception e) {
            // On any drawing failure the composed bitmap is dropped and null is returned.
            comBmp = null;
            e.getStackTrace();
        }

        return comBmp;
    }
}
