/*
 * Turns a string into a QR code bitmap through ZXing: the text is encoded into a 600 by 600 module
 * matrix, copied pixel by pixel into an ARGB array and returned as a Bitmap. Set modules become
 * opaque black. All other pixels keep the array's default of zero, which is fully transparent in
 * ARGB_8888, so the code shows over any background. An encoding failure yields null.
 */
package com.bradalor.clone.qrcode;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

public class QRCodeUtil {
    private static final String TAG = "=====Browser.QRCode=====";
    public static final String QRCODE_TITLE = "TITLE";
    public static final String QRCODE_URL = "URL";

    private static Bitmap create2DCode(String str) {
        MultiFormatWriter multiFormatWriter = new MultiFormatWriter();
        try {
            // The returned matrix gives the real size, so the width and height are read from it
            // and not assumed to be 600.
            BitMatrix matrix = multiFormatWriter.encode(str, BarcodeFormat.QR_CODE, 600, 600);
            int width = matrix.getWidth();
            int height = matrix.getHeight();
            int[] data = new int[width * height];
            for (int y = 0; y < height; y++) {
                int offset = y * width;
                for (int x = 0; x < width; x++) {
                    // set modules are black, the rest stays transparent
                    if (matrix.get(x, y)) {
                        data[offset + x] = 0xFF000000;
                    }
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height,
                    Bitmap.Config.ARGB_8888);
            // The stride equals the width, so row y of the array starts at y * width, matching the
            // offset used in the loop.
            bitmap.setPixels(data, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (WriterException e) {
        }
        return null;
    }
}
