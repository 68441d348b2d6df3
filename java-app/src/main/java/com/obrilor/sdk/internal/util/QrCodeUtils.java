/*
 * Builds a QR code bitmap of the given content with ZXing. encodeQrCode encodes at the requested
 * size and has addMargin cut the matrix down to the dark pattern plus a margin scaled from a
 * 20-pixel border. It then turns that matrix into black and white pixels and scales the image
 * toward the requested width. Null or empty content and any exception give null.
 */
package com.obrilor.sdk.internal.util;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.Log;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Hashtable;

public final class QrCodeUtils {

    public static Bitmap encodeQrCode(String content, int width, int height) {
        try {
            // Null and empty strings return null before ZXing is called.
            if(content == null || "".equals(content) || content.length()<=0){
                return null;
            }
            Hashtable<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();
            // Declares UTF-8 so non-ASCII text is encoded as UTF-8 bytes.
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            BitMatrix bitMatrix = new QRCodeWriter().encode(content,BarcodeFormat.QR_CODE, width, height, hints);
            int border=20;
            int[] rec = bitMatrix.getEnclosingRectangle();  //获取二维码图案的属性
            // Scales the 20-pixel border to the pattern's size: width 300 and pattern height 250
            // give 250*20/260 = 19 by integer division. With width 40 the divisor is zero, and the
            // ArithmeticException ends in the catch and null.
            int margin = (rec[3]*border)/(width-2*border);
            Log.i("","margin:"+margin+",border:"+border+",rec[3]:"+rec[3]);
            bitMatrix=addMargin(bitMatrix, margin);
            // With that example the trimmed image is 250 + 2*19 = 288 pixels across.
            int resWidth = rec[3] + 2 * margin;  //按照自定义边距生成新图片，去除二维码周围无用的白色区域
            int resHeight = rec[2] + 2 * margin;
            int[] pixels = new int[resWidth * resHeight]; // 所有像素
            // 下面这里按照二维码的算法，逐个生成二维码的图片，
            // 两个for循环是图片横列扫描的结果
            for (int y = 0; y < resHeight; y++) {
                for (int x = 0; x < resWidth; x++) {
                    // Set modules become opaque black and clear ones opaque white, row by row,
                    // into the flat array at y*resWidth + x.
                    if (bitMatrix.get(x, y)) {
                        pixels[y * resWidth + x] = 0xff000000;
                    } else {
                        pixels[y * resWidth + x] = 0xffffffff;
                    }
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(resWidth, resHeight,Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, resWidth, 0, 0, resWidth, resHeight);

            //创建矩阵对象
            float scaleWidth = (float) width / (float) resWidth;
            // For the example both factors are 300/288, about 1.04, so the scaled bitmap comes out
            // near 300 pixels square.
            float scaleHeight = (float) width / (float) resHeight;
            Log.i("","scaleWidth:"+scaleWidth+",scaleHeight:"+scaleHeight);
            Matrix matrix = new Matrix();
            //缩放图片
            matrix.postScale(scaleWidth, scaleHeight);
            // 创建新的图片
            Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0,resWidth, resHeight, matrix, true);

            bitmap.recycle();
            return resizedBitmap;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    /**
     * Copies the enclosing rectangle of set bits into a new matrix that is 2*margin larger on each
     * axis and shifted by margin, so margin clear modules surround the pattern. rec holds left,
     * top, width and height. Point (i, j) of the new matrix takes the source bit at (i - margin +
     * rec[0], j - margin + rec[1]), and cells outside the copied range stay clear.
     */
    private static BitMatrix addMargin(BitMatrix matrix, int margin) {
        int borderWidth = 2 * margin;
        int[] rec = matrix.getEnclosingRectangle();  //获取二维码图案的属性
        int widthInMatrix = rec[2] +borderWidth;  //矩阵的宽度
        int heightInMatrix = rec[3] +borderWidth;  //矩阵的高度

        BitMatrix newMatrix = new BitMatrix(widthInMatrix, heightInMatrix);  //生成新的补白后的矩阵
        newMatrix.clear();
        for(int i=margin;i<widthInMatrix-margin;i++){
            for(int j=margin;j<heightInMatrix-margin;j++){
                if(matrix.get(i-margin+rec[0], j-margin+rec[1])){
                    newMatrix.set(i, j);
                }
            }
        }
        return newMatrix;
    }
}
