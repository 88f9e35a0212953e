package com.thirdparty.libzxing.encoding;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.nio.charset.StandardCharsets;
import java.util.EnumMap;
import java.util.Map;

/**
 * QR code bitmaps made with zxing: black modules on white, widthAndHeight pixels square.
 */
public class EncodingUtils {

    /**
     * Encodes text (UTF-8) as a QR code.
     */
    public static Bitmap createQRCode(String content, int widthAndHeight) throws WriterException {
        return encode(content, "UTF-8", widthAndHeight);
    }

    /**
     * Encodes raw bytes as a QR code: each byte becomes one ISO-8859-1 character, so a scanner reading
     * the code in byte mode gets the same bytes back. Returns null when the data does not fit.
     */
    public static Bitmap createQRCodeBitmap(byte[] content, int widthAndHeight) {
        try {
            return encode(new String(content, StandardCharsets.ISO_8859_1), "ISO-8859-1", widthAndHeight);
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static Bitmap encode(String content, String charset, int widthAndHeight) throws WriterException {
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, charset);
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, widthAndHeight, widthAndHeight, hints);
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }
}
