package com.ralsadex.adsdk.click.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ralsadex.adsdk.callback.AdClickListener;

import pl.droidsonroids.gif.GifImageView;

/**
 * Full-screen dialog that shows a click's picture (a bitmap or a gif file). Closing it reports
 * back to the click listener.
 */
public class AdPictureDialog extends Dialog {

    public AdPictureDialog(Context context, int width, int height, String gifPath, AdClickListener listener) {
        super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        GifImageView view = new GifImageView(context);
        view.setImageURI(android.net.Uri.fromFile(new java.io.File(gifPath)));
        init(view, width, height, listener);
    }

    public AdPictureDialog(Context context, int width, int height, Bitmap bitmap, AdClickListener listener) {
        super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ImageView view = new ImageView(context);
        view.setImageBitmap(bitmap);
        init(view, width, height, listener);
    }

    private void init(ImageView view, int width, int height, AdClickListener listener) {
        view.setScaleType(ImageView.ScaleType.FIT_XY);
        setContentView(view, new ViewGroup.LayoutParams(width, height));
        if (listener != null) {
            setOnDismissListener(dialog -> listener.onBack());
        }
    }
}
