package utils;

import android.graphics.Bitmap;
import android.util.Base64;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import java.nio.charset.StandardCharsets;

/**
 * Reads the account QR code that the app makes: the text of the code, and the account details that
 * it carries as URL-safe Base64 of a JSON object.
 */
public final class FieldValidator {
    private FieldValidator() {
    }

    /** The text of the QR code in the picture. Throws when the picture holds none. */
    public static String decodeQr(Bitmap bitmap) throws NotFoundException {
        int width = bitmap.getWidth(), height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
        return new MultiFormatReader().decode(image).getText();
    }

    public static String readQrCode(Bitmap bitmap) throws NotFoundException {
        return decodeQr(bitmap);
    }

    /** The JSON text that the scanned QR text carries. */
    public static String decryptResponse(String scanned) {
        return new String(Base64.decode(scanned, Base64.NO_WRAP | Base64.URL_SAFE), StandardCharsets.UTF_8);
    }

    public static String decodePayload(String scanned) {
        return decryptResponse(scanned);
    }
}
