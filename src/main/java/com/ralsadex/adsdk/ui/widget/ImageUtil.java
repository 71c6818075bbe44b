/*
 * Decodes bitmaps from a file path or a resource id, scaled down near a requested size. Each
 * createBitmap first decodes bounds only, then picks a sample size from them with
 * caculateInSampleSize, then decodes again with that size. getBitmap chooses the source by the
 * argument's type.
 */
package com.ralsadex.adsdk.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

public class ImageUtil {
    /**
     * Returns 1 when the image already fits, else the larger of the rounded width and height
     * ratios; 1000x500 for 300x300 gives round(3.33)=3 and round(1.67)=2, so 3.
     */
    public static int caculateInSampleSize(BitmapFactory.Options options, int reqWidth,
                                           int reqHeight) {
        int width = options.outWidth;
        int height = options.outHeight;
        int inSampleSize = 1;

        if (width > reqWidth || height > reqHeight) {
            float widthRadio = ((width * 1.0f) /reqWidth);
            float heightRadio = ((height* 1.0f) /reqHeight);

            inSampleSize = Math.max(Math.round(widthRadio),Math.round(heightRadio));
        }
        return inSampleSize;
    }

    public static Bitmap createBitmap(String path, int width, int height) {
        if (!TextUtils.isEmpty(path)) {

            final BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            options.inSampleSize = caculateInSampleSize(options, width, height);
            options.inJustDecodeBounds = false;
            return BitmapFactory.decodeFile(path, options);
        }else {
            return null;
        }
    }

    /**
     * A String is treated as a file path and an Integer as a resource id, which also needs a
     * non-null context; any other type, or null, yields null.
     */
    public static Bitmap getBitmap(Context context,Object object,int width,int height){
        Bitmap bitmap = null;
        if (object instanceof String) {
            bitmap = ImageUtil.createBitmap((String) object, width, height);
        } else if (object instanceof Integer) {
            if (null != context) {
                bitmap = ImageUtil.createBitmap(context, (Integer) object, width, height);
            }
        }
        return bitmap;
    }

    public static Bitmap createBitmap(Context context, int resId, int width, int height) {
        if (resId != 0) {
            final BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeResource(context.getResources(), resId, options);
            options.inSampleSize = caculateInSampleSize(options, width, height);
            options.inJustDecodeBounds = false;
            return BitmapFactory.decodeResource(context.getResources(), resId, options);
        }else {
            return null;
        }
    }
}
