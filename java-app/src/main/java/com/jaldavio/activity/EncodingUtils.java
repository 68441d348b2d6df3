/*
 * Renders text as a QR code bitmap with zxing and can stamp a logo at its centre. createQRCode
 * encodes the string into a bit matrix and paints each module black or white into an ARGB pixel
 * array. It builds the bitmap from that array and, only when a logo is given, passes it to
 * addLogo. addLogo returns a new composited bitmap, the untouched QR bitmap, or null.
 */
package com.jaldavio.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Map;

public class EncodingUtils {
	
	/**
	 * Returns null for a missing or zero-size QR bitmap, and returns the QR bitmap unchanged for a
	 * missing or zero-size logo; otherwise it draws both onto a fresh bitmap of the QR size.
	 */
	private static Bitmap addLogo(Bitmap qrBitmap,Bitmap logoBitmap) 
	{
		if (qrBitmap == null) {
			return null;
		}
		if (logoBitmap == null) {
			return qrBitmap;
		}

		int qrBitmapWidth = qrBitmap.getWidth();
		int qrBitmapHeight = qrBitmap.getHeight();
		int logoBitmapWidth = logoBitmap.getWidth();
		int logoBitmapHeight = logoBitmap.getHeight();
		if(qrBitmapWidth == 0 || qrBitmapHeight == 0)
		{
			return null;
		}
		if(logoBitmapWidth == 0 || logoBitmapHeight == 0)
		{
			return qrBitmap;
		}

		//縮放比例
		float scaleSize = (float) qrBitmapWidth * 1.0f / 5 /logoBitmapWidth;

		Bitmap bitmap = Bitmap.createBitmap(qrBitmapWidth, qrBitmapHeight,
				Bitmap.Config.ARGB_8888);
		try {
			Canvas canvas = new Canvas(bitmap);
			canvas.drawBitmap(qrBitmap, 0, 0, null);
			// The logo is drawn centred at its own size and scaled about the canvas centre, so it
			// stays centred: in the 500 example it spans 150 to 350 before scaling and 200 to 300
			// after.
			canvas.scale(scaleSize, scaleSize, qrBitmapWidth / 2,qrBitmapHeight / 2);
			canvas.drawBitmap(logoBitmap, (qrBitmapWidth - logoBitmapWidth) / 2,(qrBitmapHeight - logoBitmapHeight) / 2, null);
			canvas.save();
			canvas.restore();
		} 
		catch (Exception e) 
		{
			bitmap = null;
			e.getStackTrace();
		}

		return bitmap;
	}
	
	public static Bitmap createQRCode(String url, int width, int height,Bitmap logo)
	{
		try 
		{
			if(url == null || "".equals(url)) {
				return null;
			}
			// 把輸入的文本轉爲二維碼
			Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
			hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
			//容錯級別
			hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);

			BitMatrix bitMatrix = new QRCodeWriter().encode(url,BarcodeFormat.QR_CODE, width, height, hints);
			int[] pixels = new int[width * height];
			for (int y = 0; y < height; y++) {
				for (int x = 0; x < width; x++) {
					// The pixel array is row-major: with width 300, module (5, 2) lands at index 2
					// * 300 + 5 = 605. Set modules are opaque black and the rest opaque white.
					if (bitMatrix.get(x, y)) {
						pixels[y * width + x] = 0xff000000;
					} else {
						pixels[y * width + x] = 0xffffffff;
					}
				}
			}

			Bitmap qrBitmap = Bitmap.createBitmap(width, height,
					Bitmap.Config.ARGB_8888);
			qrBitmap.setPixels(pixels, 0, width, 0, 0, width, height);
			if(logo!=null)
			{
				qrBitmap = addLogo(qrBitmap,logo);
			}
			return qrBitmap;
		} 
		catch (WriterException e) 
		{
			e.printStackTrace();
		}

		return null;
	}
}
