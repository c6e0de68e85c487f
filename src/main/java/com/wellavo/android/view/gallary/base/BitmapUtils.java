/*
 * Keeps a process-wide map from string keys to decoded bitmaps and releases them. decodeBitmap
 * fills the map under the file path, and recycleOutsidePages walks a list of GalleryItem objects,
 * recycling the cached bitmaps of items outside a visible index range and marking those items as
 * released. mirrorBitmap and isImageFile are standalone helpers that build a reflected image and
 * test a file extension.
 */
package com.wellavo.android.view.gallary.base;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;

import java.io.File;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Bitmap utils
 */
public class BitmapUtils {
    static int count = 0;
    /**
     * Raw map from key string to Bitmap, shared by all callers; recycleBitmap recycles an entry
     * before removing it, so a bitmap taken from here may already be recycled.
     */
    public static  ConcurrentHashMap bitmapCache = new ConcurrentHashMap();
    /**
     * State strings stored on GalleryItem: recycleOutsidePages only touches items in falseFlag
     * state and switches them to trueFlag, so each item is released at most once until its state
     * is set back.
     */
    public static String falseFlag = "ISFALSE";
    public static String trueFlag = "ISTRUE";

    /**
     * make a mirror Bitmap
     * 
     * @param bitmap
     * @return mirror Bitmap
     */
    public static Bitmap mirrorBitmap(Bitmap bitmap) {
        // Builds an image one and a half times as tall, with the bottom half of the source flipped
        // upside down beneath it; e.g. 200x101 gives a 50-row reflection and a 200x151 result,
        // since height / 2 rounds down.
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Matrix matrix = new Matrix();
        matrix.preScale(1, -1);
        Bitmap reflection = Bitmap.createBitmap(bitmap, 0, height / 2, width, height / 2, matrix, false);
        Bitmap bmOut = Bitmap.createBitmap(width, height / 2 + height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmOut);
        canvas.drawBitmap(bitmap, 0, 0, null);
        canvas.drawRect(0, height, width, height + 0, new Paint());
        canvas.drawBitmap(reflection, 0, 0 + height, null);

        Paint fadePaint = new Paint();
        // The gradient runs from the original's bottom edge to the result's bottom; with DST_IN
        // the already-drawn reflection keeps only the gradient's alpha, fading it from partly
        // opaque to fully transparent.
        LinearGradient shader = new LinearGradient(0, bitmap.getHeight(), 0, bmOut.getHeight() + 0, 0x70ffffff, 0x00ffffff,
                Shader.TileMode.CLAMP);
        fadePaint.setShader(shader);
        fadePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        canvas.drawRect(0, height, width, bmOut.getHeight() + 0, fadePaint);
        return bmOut;

    }

    /**
     * recycle the pages outside of start and end
     * 
     * @param list
     *            page list
     * @param start
     *            start index
     * @param end
     *            end index
     * @return processed page list
     */
    public static List recycleOutsidePages(List list, int start, int end) {
        // An out-of-range window returns the list untouched, so nothing is recycled; e.g. end
        // equal to list.size() is rejected.
        if(start<0||end>=list.size()){
            return list;
        }
        // With 10 items, start 3 and end 5, items 0 to 2 and 6 to 9 are released and 3 to 5 are
        // kept. Every item needs a non-null state, because equals is called on it.
        for (int i = 0; i < start; i++) {
            if (((GalleryItem) list.get(i)).getState().equals(falseFlag)) {
                ((GalleryItem) list.get(i)).setState(trueFlag);
                // Each item may own up to three cache entries: its key alone and its key with "1"
                // or "2" appended; missing entries are skipped by recycleBitmap.
                BitmapUtils.recycleBitmap(((GalleryItem) list.get(i)).getCacheKey().toString());
                BitmapUtils.recycleBitmap(((GalleryItem) list.get(i)).getCacheKey().toString() + "1");
                BitmapUtils.recycleBitmap(((GalleryItem) list.get(i)).getCacheKey().toString() + "2");
                ((GalleryItem) list.get(i)).setBitmap((Bitmap) null);
            }
        }
        for (int i = end + 1; i < list.size(); i++) {
            if (((GalleryItem) list.get(i)).getState().equals(falseFlag)) {
                ((GalleryItem) list.get(i)).setState(trueFlag);
                BitmapUtils.recycleBitmap(((GalleryItem) list.get(i)).getCacheKey().toString());
                BitmapUtils.recycleBitmap(((GalleryItem) list.get(i)).getCacheKey().toString() + "1");
                BitmapUtils.recycleBitmap(((GalleryItem) list.get(i)).getCacheKey().toString() + "2");
                ((GalleryItem) list.get(i)).setBitmap((Bitmap) null);
            }
        }
        return list;
    }

    public static void putBitmap(String key, Bitmap bitmap) {
        bitmapCache.put(key.toString(), bitmap);
    }

    /**
     * is Image File
     * 
     * @param path
     * @return true if the file extension is an image format, otherwise false
     */
    public static boolean isImageFile(String path) {
        // Takes the text after the last dot, lowercased, so "photo.JPG" gives "jpg" and
        // "a.tar.png" gives "png"; a path with no dot compares the whole path.
        String end = path.substring(path.lastIndexOf(".") + 1, path.length()).toLowerCase();
        if (end.equals("jpg") || end.equals("gif") || end.equals("png") || end.equals("jpeg") || end.equals("bmp")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * decode Bitmap
     * @param path
     * @return Bitmap
     */
    public static Bitmap decodeBitmap(String path) {
        Bitmap bitmap = null;
        try {
            File file = new File(path);
            bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
            // The path is the cache key. If decodeFile returns null, ConcurrentHashMap rejects the
            // null value by throwing, and the catch turns that into a null result.
            BitmapUtils.putBitmap(path, bitmap);
            return bitmap;
        } catch (Exception e) {
            return null;
        }

    }

    @SuppressWarnings("unchecked")
    private static void recycleBitmap(String cacheKey) {
        // Recycles the bitmap first and only then drops the entry.
        if (BitmapUtils.bitmapCache.get(cacheKey) != null) {
            ((Bitmap) bitmapCache.get(cacheKey)).recycle();
            BitmapUtils.bitmapCache.remove(cacheKey);
        }
    }

}
