/*
 * Turns text into QR code bitmaps with ZXing. encode builds a bit matrix at the requested pixel
 * size and paints it black on white, and the public methods choose the error-correction level.
 * createQRImage also draws a logo over the centre of the code.
 */
package com.galtevik;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.EnumMap;
import java.util.Map;

/** QR code images. */
public class EncodingHandler {
    private static Bitmap encode(String content, int width, int height, int margin, ErrorCorrectionLevel level)
            throws WriterException {
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        // The margin is the quiet zone counted in modules, and QRCodeWriter scales the modules and
        // margin to fill width by height.
        hints.put(EncodeHintType.MARGIN, margin);
        hints.put(EncodeHintType.ERROR_CORRECTION, level);
        BitMatrix m = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            // Pixels are stored row by row, so (x, y) lands at y * width + x. Set modules become
            // opaque black and the rest opaque white.
            for (int x = 0; x < width; x++) pixels[y * width + x] = m.get(x, y) ? 0xff000000 : 0xffffffff;
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }

    public static Bitmap createCode22(String content, int width, int height, int margin) throws WriterException {
        // Level M recovers from about 15% damage.
        return encode(content, width, height, margin, ErrorCorrectionLevel.M);
    }

    /** As createCode22, with the highest error correction. */
    public static Bitmap createCode23(String content, int width, int height, int margin) throws WriterException {
        return encode(content, width, height, margin, ErrorCorrectionLevel.H);
    }

    /** A 300 dp code (null when it can't be made), with the logo (if any) at its centre at a fifth of its size. */
    public static Bitmap createQRImage(Context context, String content, Bitmap logo) {
        int size = (int) (300 * context.getResources().getDisplayMetrics().density);
        Bitmap qr;
        try {
            qr = encode(content, size, size, 1, ErrorCorrectionLevel.H);
        } catch (WriterException | IllegalArgumentException e) {
            return null;
        }
        if (logo == null) return qr;
        // A bitmap built from a pixel array is immutable and a Canvas needs a mutable one, hence
        // the copy.
        Bitmap out = qr.copy(Bitmap.Config.ARGB_8888, true);
        // With density 2.0 the code is 600 px and the logo 120 px, drawn at (240, 240). Level H
        // recovers from about 30% damage, so the code still reads with its centre covered.
        int l = size / 5;
        new Canvas(out).drawBitmap(Bitmap.createScaledBitmap(logo, l, l, true), (size - l) / 2f, (size - l) / 2f, null);
        return out;
    }
}
