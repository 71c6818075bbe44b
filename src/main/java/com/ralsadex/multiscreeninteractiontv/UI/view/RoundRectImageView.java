/*
 * An image view that draws its drawable with rounded corners. Each onDraw turns the current
 * drawable into a bitmap at its intrinsic size and stretches it to the view size through a
 * BitmapShader. It then paints that into a new rounded-rectangle bitmap with a 12-pixel radius and
 * no border, and draws the result. Without a drawable it falls back to normal ImageView drawing.
 */
package com.ralsadex.multiscreeninteractiontv.UI.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class RoundRectImageView extends AppCompatImageView {
    public RoundRectImageView(Context context) {
        this(context, null);
    }

    public RoundRectImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundRectImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public Paint paint = new Paint();

    public static Bitmap getBitmapFromDrawable(Drawable drawable){
        // ARGB_8888 is used when the drawable is not OPAQUE. Otherwise RGB_565 stores two bytes
        // per pixel instead of four.
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), drawable.getOpacity() != PixelFormat.OPAQUE ?
                Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
        drawable.draw(new Canvas(bitmap));
        return bitmap;
    }
    /**
     * 获取圆角矩形图片方法
     * @param bitmap 原图
     * @param width 圆角矩形宽度
     * @param height 圆角矩形高度
     * @param radius 圆角矩形圆角半径
     * @param strokeWidth 边框宽度
     * @return 圆角矩形图片，bitmap为null时返回null
     */
   public static Bitmap getRoundBitmapByShader(Bitmap bitmap , int width, int height, int radius, int strokeWidth) {
        // A null source gives a null result before any sizes are read.
        if (bitmap == null) {
            return null;
        }
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        // Each axis is scaled on its own, so the aspect ratio is not kept: a 200x100 source into
        // 400x300 gives scales of 2.0 and 3.0.
        float widthScale = width * 1f / bitmapWidth;
        float heightScale = height * 1f / bitmapHeight;
        Matrix matrix = new Matrix();
        //产生缩放矩阵
        matrix.setScale(widthScale, heightScale);
        //生产一个空的bitmap
        Bitmap resultBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        //基于这个空的bitmap  生产一个画布
        Canvas canvas = new Canvas(resultBitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // CLAMP repeats edge pixels past the bitmap's border; after exact scaling, the image
        // already spans the full target.
        BitmapShader bitmapShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        bitmapShader.setLocalMatrix(matrix);
        paint.setShader(bitmapShader);
        //画和边框大小一致的圆角矩形
        RectF rectF = new RectF(strokeWidth, strokeWidth, width - strokeWidth, height - strokeWidth);
        canvas.drawRoundRect(rectF, radius, radius, paint);
        //画边框
        if (strokeWidth > 0) {
            paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.GREEN);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(strokeWidth);
            canvas.drawRoundRect(rectF, radius, radius, paint);
        }
        return resultBitmap;
    }


    @Override
    public void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        if(drawable != null)
        {
            // With a stroke width of 0 the border branch is skipped, and the bitmap is rebuilt on
            // every draw.
            Bitmap bitmap = getRoundBitmapByShader(getBitmapFromDrawable(drawable),getWidth(),getHeight(), 12,0);
            // The rounded bitmap already has the view's size, so source and destination map one to
            // one.
            Rect rectSrc = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
            Rect rectDest = new Rect(0, 0, getWidth(), getHeight());
            paint.reset();
            canvas.drawBitmap(bitmap, rectSrc, rectDest, paint);
        }else{
            super.onDraw(canvas);
        }
    }
}
