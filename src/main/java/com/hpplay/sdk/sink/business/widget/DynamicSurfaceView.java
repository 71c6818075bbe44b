/*
 * Holds three views in one spot: a SurfaceView (type 1), a TextureView (type 2), and an ImageView
 * that covers the area during a switch. It hands out the Surface of whichever view is active.
 * Switching to the SurfaceView copies the TextureView's last frame into the cover image, resizes
 * the SurfaceView and the cover, and fades the TextureView out. Switching to the TextureView hides
 * the cover, fades the TextureView in, and shrinks the SurfaceView to 0 by 0. init must run first,
 * because it creates all three views. The resize paths read each view's existing layout params, so
 * the views must already have params, for example from being added to a parent.
 */
package com.hpplay.sdk.sink.business.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.hpplay.sdk.sink.business.player.surface.ISurfaceListener;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;

public class DynamicSurfaceView {
    private final String TAG = "DynamicSurfaceView";
    private Context mContext;

    /**
     * This is the target size last accepted by setLayoutParams; changeSurface reuses it when
     * restoring the SurfaceView.
     */
    int mWidth;
    int mHeight;

    private ClipSurfaceView mSurfaceView;
    private ImageView mCacheImgView;
    private ClipTextureView mTextureView;
    SurfaceTexture mSurfaceTexture;
    Surface mTextureSurface;
    SurfaceHolder mSurfaceHolder;

    boolean isTextureViewCreated = false;
    /**
     * Starts as true, so until something clears it, notifyCreated and isCreated depend only on the
     * TextureView flag.
     */
    boolean isSurfaceViewCreated = true;

    // 1: SurfaceView, 2: TextureView
    private int mSurfaceType = 1;
    private ISurfaceListener mListener;

    public DynamicSurfaceView(Context context) {
        mContext = context;
    }

    Bitmap mCacheBitmap = null;

    public void init() {
        SinkLog.i(TAG, "init");
        // The context must be an Activity, or this cast throws. TextureView only renders in a
        // hardware-accelerated window, which is why that flag is set here.
        Activity activity = (Activity) mContext;
        activity.getWindow().setFlags
                (WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);

        mCacheImgView = new ClipImageView(mContext);
        mCacheImgView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        mCacheImgView.setVisibility(View.GONE);

        mSurfaceView = new ClipSurfaceView(mContext);
        // Places the SurfaceView's surface above other media surfaces in the window.
        mSurfaceView.setZOrderMediaOverlay(true);
        mSurfaceView.getHolder().addCallback(mSHCallback);

        mTextureView = new ClipTextureView(mContext);
        mTextureView.setLayoutChangedListener(new TextureLayoutListener(this));
        mTextureView.setSurfaceTextureListener(mSurfaceTextureListener);

        // The TextureView starts fully transparent because the starting type is the SurfaceView;
        // changeSurface(2) fades it in.
        mTextureView.setAlpha(0);
    }

    private boolean drawCacheFrame(Bitmap bitmap) {
        mCacheImgView.setImageBitmap(bitmap);
        SinkLog.i(TAG, "drawCacheFrame " + mCacheImgView.getVisibility());
        return true;
    }


    /**
     * The cover is only faded to alpha 0 over 500 ms; its visibility stays VISIBLE. The method
     * returns false, and does nothing, when the cover is not showing.
     */
    public boolean showDynamicSurfaceView() {
        if (mCacheImgView.getVisibility() != View.VISIBLE) {
            return false;
        }
        SinkLog.i(TAG, "showDynamicSurfaceView");
        mCacheImgView.animate().alpha(0f).setDuration(500).setListener(null).start();
        return true;
    }

    /**
     * Reports creation only when both flags are set, and destruction only when both are cleared. A
     * state where just one flag is set fires neither callback.
     */
    final void notifyCreated() {
        if (mListener == null) return;
        if (isSurfaceViewCreated && isTextureViewCreated) {
            mListener.surfaceCreated(null);
        }
    }

    final void notifyDestroyed() {
        if (mListener == null) return;
        if (!isSurfaceViewCreated && !isTextureViewCreated) {
            mListener.surfaceDestroyed(null);
        }
    }

    public boolean isCreated() {
        return isSurfaceViewCreated && isTextureViewCreated;
    }

    public int getSurfaceType() {
        return mSurfaceType;
    }

    /**
     * For example, going from 2 to 1 shows the cover at full alpha, fills it with the current
     * texture frame, resizes the SurfaceView and the cover, then fades the texture out over 1000
     * ms. Calling with 1 while already on 1 still grabs the frame and resizes, but does not make
     * the cover visible.
     */
    public Surface changeSurface(int destId) {
        SinkLog.i(TAG, "changeSurface from " + mSurfaceType + " to " + destId);
        boolean isChanged = mSurfaceType != destId;
        mSurfaceType = destId;
        if (destId == 1) {
            if (isChanged) {
                mCacheImgView.setVisibility(View.VISIBLE);
                mCacheImgView.setAlpha(1f);
            }

            // getBitmap returns null when the TextureView has no available surface texture, and in
            // that case the cover keeps its old image.
            Bitmap bitmap = mTextureView.getBitmap();
            mCacheBitmap = bitmap;
            if (bitmap != null) {
                drawCacheFrame(bitmap);
            }
            ViewGroup.LayoutParams surfaceParams = mSurfaceView.getLayoutParams();
            surfaceParams.width = mWidth;
            surfaceParams.height = mHeight;
            mSurfaceView.setLayoutParams(surfaceParams);
            ViewGroup.LayoutParams cacheImgParams = mCacheImgView.getLayoutParams();
            cacheImgParams.width = mWidth;
            cacheImgParams.height = mHeight;
            mCacheImgView.setLayoutParams(cacheImgParams);
            mTextureView.animate().alpha(0f).setDuration(1000).setListener(null).start();
        } else if (destId == 2) {
            mCacheImgView.setVisibility(View.GONE);
            // The running fade-out is cancelled so the 500 ms fade-in starts from the current
            // alpha instead of racing it.
            mTextureView.animate().cancel();
            mTextureView.animate().alpha(1f).setListener(null).setDuration(500).start();
            // The SurfaceView stays attached, but with 0 by 0 params it takes no space.
            mSurfaceView.setLayoutParams(new RelativeLayout.LayoutParams(0, 0));
        }
        // The result comes from mSurfaceHolder or mTextureSurface, which this class itself never
        // assigns.
        return getSurface();
    }

    public void setLayoutParams(ViewGroup.LayoutParams params) {
        // A repeated size is ignored; for example, sending 1280 by 720 twice returns early on the
        // second call.
        if (params.width == mWidth && params.height == mHeight) {
            SinkLog.i(TAG, "setLayoutParams ignore surface:" + mSurfaceType + " target:" + mWidth + "/" + mHeight);
            return;
        }
        mWidth = params.width;
        mHeight = params.height;
        SinkLog.i(TAG, "setLayoutParams surface:" + mSurfaceType + " target:" + mWidth + "/" + mHeight);
        // In SurfaceView mode all three views are resized so a later switch finds them matching.
        // In TextureView mode only the texture is resized, because the SurfaceView is meant to
        // stay at 0 by 0.
        if (mSurfaceType == 1) {
            if (mSurfaceView != null) {
                ViewGroup.LayoutParams surfaceParams = mSurfaceView.getLayoutParams();
                surfaceParams.width = mWidth;
                surfaceParams.height = mHeight;
                mSurfaceView.setLayoutParams(surfaceParams);
            }
            if (mTextureView != null) {
                ViewGroup.LayoutParams surfaceParams = mTextureView.getLayoutParams();
                surfaceParams.width = mWidth;
                surfaceParams.height = mHeight;
                // ClipTextureView.setLayoutParams also forwards the new size to its layout
                // listener.
                mTextureView.setLayoutParams(surfaceParams);
            }
            if (mCacheImgView != null) {
                ViewGroup.LayoutParams surfaceParams = mCacheImgView.getLayoutParams();
                surfaceParams.width = mWidth;
                surfaceParams.height = mHeight;
                mCacheImgView.setLayoutParams(surfaceParams);
            }
        } else if (mSurfaceType == 2) {
            if (mTextureView != null) {
                ViewGroup.LayoutParams surfaceParams = mTextureView.getLayoutParams();
                surfaceParams.width = mWidth;
                surfaceParams.height = mHeight;
                mTextureView.setLayoutParams(surfaceParams);
            }
        }
    }

    public void scale(float ratio) {
    }
    
    public Surface getSurface() {
        SinkLog.i(TAG, "getSurface " + mSurfaceType);
        Surface surface;
        if (mSurfaceType == 1) {
            surface = mSurfaceHolder.getSurface();
        } else if (mSurfaceType == 2) {
            surface = mTextureSurface;
        } else {
            // Any type other than 1 or 2 yields a null Surface.
            SinkLog.i(TAG, "getSurface never should be here");
            surface = null;
        }
        return surface;
    }

    public ClipSurfaceView getSurfaceView() {
        return mSurfaceView;
    }

    public TextureView getTextureView() {
        return mTextureView;
    }

    public ImageView getCacheImgView() {
        return mCacheImgView;
    }

    public void setSurfaceListener(ISurfaceListener listener) {
        mListener = listener;
    }

    /**
     * Both callbacks are built during construction and keep this instance; init later registers
     * them on the views.
     */
    private SurfaceHolder.Callback mSHCallback = new DynamicSurfaceHolderCallback(this);

    private TextureView.SurfaceTextureListener mSurfaceTextureListener = new DynamicSurfaceTextureListener(this);
}
