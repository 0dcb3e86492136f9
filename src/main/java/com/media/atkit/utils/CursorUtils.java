/*
 * Turns cursor JSON into a compact JSON summary that drops the pixel bytes and keeps only their
 * count. Also builds a Bitmap from the pixel bytes after swapping the first and third byte of each
 * four-byte pixel.
 */
package com.media.atkit.utils;

import android.graphics.Bitmap;

import com.media.atkit.obf.AtConfig;
import com.media.sdk.CursorData;

import java.nio.ByteBuffer;

import org.json.JSONException;
import org.json.JSONObject;

public class CursorUtils {
    public static String formatCursorData(String data) {
        // The result stays empty if building the JSON fails.
        String cursorDataStr = "";
        try {
            CursorData cursorData = AtConfig.gson().fromJson(data, CursorData.class);
            JSONObject source = new JSONObject();
            source.put("height", cursorData.height);
            source.put("width", cursorData.width);
            source.put("x", cursorData.x);
            source.put("y", cursorData.y);
            source.put("id", cursorData.id);
            source.put("type", cursorData.type);
            source.put("hide", cursorData.hide);
            // dataLength is left out when there are no pixel bytes.
            if(cursorData.data != null)
                source.put("dataLength",cursorData.data.length);
            cursorDataStr = source.toString();
        } catch (JSONException e) {
        }
        return cursorDataStr;
    }

    public static Bitmap parseCursorBitmap(CursorData cursorData) {
        int height = cursorData.height;
        int width = cursorData.width;
        byte[] bytes = cursorData.data;
        if(bytes == null) {
            return null;
        }
        // The swap is done in place, so the caller's CursorData array is changed even when the
        // size check below then fails.
        bytes = swapBlueAndRedChannels(bytes);
        // Requires exactly four bytes per pixel, so a 32 by 32 cursor needs 4096 bytes. The long
        // cast keeps the product from wrapping for large sizes.
        if (width > 0 && height > 0 && bytes.length == ((long) width * height * 4)) {
            Bitmap b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            b.copyPixelsFromBuffer(ByteBuffer.wrap(bytes));
            return b;
        } else {
            LogUtils.d("Buffer not large enough for pixels");
        }
        return null;
    }

    public static byte[] swapBlueAndRedChannels(byte[] src) {
        int length = src.length;
        // The i + 2 bound stops a trailing partial group from indexing past the end. With length
        // 6, indexes 0 and 2 are swapped and the group starting at 4 is skipped.
        for (int i = 0; i + 2 < length; i += 4) {
            byte temp = src[i];
            src[i] = src[i + 2];
            src[i + 2] = temp;
        }
        return src;
    }
}
