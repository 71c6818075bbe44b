/*
 * Captures the screen to a JPEG file at a caller-given path and reports the outcome through a
 * listener. getScreenshot runs the capture either on the main looper or on a new thread.
 * takeScreenshot holds a static lock while it tries the middleware snapshot first, then a
 * CaptureScreen frame callback, then SurfaceControl. Unless type is 3, each route that writes the
 * file also runs compressPicture, which stores its output in the shared resultPath field. Each
 * completed route ends in dealResult, which notifies the listener for types 2 and 3 only. Output
 * and source sizes come from initSize, which runs once when the singleton is built.
 */
package com.ralsadex.tcast.biz.screenshot;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import com.ralsadex.app.AppManager;
import com.ralsadex.component.middleware.manager.SystemServiceManager;
import com.ralsadex.component.middleware.util.DeviceCompat;
import com.ralsadex.ff.component.utils.common.FileUtils;
import com.ralsadex.ff.component.utils.common.IoUtils;
import com.ralsadex.ff.component.utils.common.MemoryUtils;
import com.ralsadex.ff.component.utils.common.ReflectUtils;
import com.ralsadex.snapshot.CaptureScreen;
import com.ralsadex.tcast.AppContextHolder;
import com.ralsadex.tcast.biz.net.NetWorkManager;
import com.ralsadex.component.middleware.util.AppLogger;
import com.ralsadex.multiscreeninteractiontv.allcastcore.helper.TCastHelper;
import com.ralsadex.multiscreeninteractiontv.screenshot.ScreenMsgBean;
import com.ralsadex.tclnetplayerservice.udp.IpMessageConst;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import media.image.compress.FileImageSource;
import media.image.compress.ImageSourceFactory;

public class Screenshot {

    private static volatile Screenshot instance;
    public final static     Object                monitor              = new Object();
    /**
     * Guards singleton creation and the whole body of each takeScreenshot call, so two captures
     * started through takeScreenshot do not run their middleware step at the same time.
     */
    private static final Object lock = new Object();
    /**
     * Width and height are the output image size handed to the capture routes. vx and vy are the
     * full display size, used as the source rectangle for the middleware snapshot. All four are
     * set only by initSize.
     */
    private int     width = 0;
    private int     height = 0;
    private int vx = 0;
    private int vy = 0;
    /**
     * Type 2 builds an HTTP URL for the result. Type 3 skips compressPicture in every capture
     * route and is reported without a URL. Any other type still captures the file but gets no
     * listener callback.
     */
    private static final int TYPE_SEND = 2;
    /**
     * Holds the path of the compressed copy from the latest capture, or null. getScreenshot resets
     * it, and dealResult prefers it over picturePath.
     */
    private String  resultPath;

    /**
     * The constructor is private, so getInstance is the only way to obtain an object. Sizes are
     * measured once here and not refreshed afterwards, even if the display changes.
     */
    private Screenshot() {
        initSize();
    }

    /**
     * Returns at once. When inMainThread is true the capture is posted to the main thread,
     * otherwise it runs on a newly started thread, and the listener is called from whichever
     * thread finishes the capture.
     */
    public void getScreenshot(Context context, int type, OnScreenshotResultListener resultListener,
        final String picturePath, boolean inMainThread, int businessId) {
        AppLogger.info("Screenshot", "getScreenshot: takeScreenshot mWidth=" +width + " ,mHeight=" + height);
        // Cleared before the runnable is scheduled, so a compressed path left over from an earlier
        // capture is not reported for this one.
        resultPath = null;
        Runnable runnable = () -> takeScreenshot(type, picturePath, context, resultListener, businessId);
        if (inMainThread){
            new Handler(Looper.getMainLooper()).post(runnable);
        } else {
            new Thread(runnable).start();
        }


    }
    
    private void takeScreenshot(final int type, final String picturePath, final Context context, OnScreenshotResultListener resultListener, int businessId) {
        synchronized (lock) {
            AppLogger.info("Screenshot", "getScreenshot  takeScreenshot start--------------------- ");
            int result = takeScreenshotByMiddleware(type, picturePath);
            AppLogger.info("Screenshot", "getScreenshot  takeScreenshot result= " + result);
            // The middleware step returns 0 on success. Any other value hands the whole capture to
            // the old interface, including the later dealResult call, so the middleware failure
            // itself is never reported to the listener.
            if(result != 0) {
                takeScreenshotByOldInterface(context, type, resultListener, width, height, picturePath, businessId);
            } else {
                dealResult(context, type, resultListener, picturePath, result, businessId);
            }
        }
    }

    private void takeScreenshotByOldInterface(Context context, int type, OnScreenshotResultListener mResultListener, int mWidth, int mHeight, final String picturePath, int businessId) {
        AppLogger.info("Screenshot", "takeScreenshotByOldInterface: start");
        try {
            CaptureScreen.getInstance().setContext(context);
            // Always requests a 960x540 frame, whatever width and height are. mWidth and mHeight
            // are passed on only for the SurfaceControl fallback, and the frame is handled in
            // onCaptured through the callback.
            CaptureScreen.getInstance().CapturePictureProcess(960,540, (buffer, size) -> onCaptured(buffer, picturePath, type, mWidth, mHeight, context, mResultListener, businessId));
        } catch(Throwable exception) {
            AppLogger.info("Screenshot", "Exception Exception=" + exception);
            int result = takeScreenshotByAndroid(type, mWidth, mHeight, picturePath);
            dealResult(context, type, mResultListener, picturePath, result, businessId);
        }
    }

    /** The frame of the capture: written as JPEG to picturePath; an empty or bad frame falls back to SurfaceControl. */
    private void onCaptured(byte[] buffer, String picturePath, int type, int mWidth, int mHeight, Context context, OnScreenshotResultListener listener, int businessId) {
        Bitmap bitmap = buffer == null ? null : BitmapFactory.decodeByteArray(buffer, 0, buffer.length);
        int result;
        if (bitmap == null) {
            result = takeScreenshotByAndroid(type, mWidth, mHeight, picturePath);
        } else {
            FileOutputStream out = null;
            try {
                out = new FileOutputStream(picturePath);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                // For any type except 3, a compressed copy is also made, and its path is what
                // dealResult reports.
                if (type != 3) {
                    resultPath = compressPicture(picturePath);
                }
                result = 0;
            } catch (IOException e) {
                AppLogger.debug("Screenshot", "onCaptured: " + e);
                result = takeScreenshotByAndroid(type, mWidth, mHeight, picturePath);
            } finally {
                IoUtils.closeQuietly(out);
                // The bitmap is recycled after the stream is closed, whether or not writing
                // succeeded, because nothing uses it afterwards.
                bitmap.recycle();
            }
        }
        dealResult(context, type, listener, picturePath, result, businessId);
    }

    /**
     * Creates the single instance lazily. Because construction runs initSize, the sizes used by
     * every later capture are fixed at the first call.
     */
    public static synchronized Screenshot getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new Screenshot();
                }
            }
        }
        return instance;
    }

    /**
     * Returns 0 on success and 1 otherwise. The newer snapshot overload writes picturePath itself
     * and returns a boolean. If calling it throws anything, the older overload, which returns
     * encoded image bytes, is tried instead, and those bytes are decoded and written as JPEG here.
     */
    private int takeScreenshotByMiddleware(int type, String picturePath) {
        boolean result = false;
        int ret_fpp = 1;
        AppLogger.debug("Screenshot", "takeScreenshot: start");
        try {
                try {
                    AppLogger.debug("Screenshot", "takeScreenshot: call middleware new Snapshot interface");
                    result = AppManager.getInstance().getScreenshot().snapshot(
                            255,
                            new Rect(0, 0, vx, vy), picturePath, 3,width, height);
                    AppLogger.debug("Screenshot", "takeScreenshot: result_fpp=" + result);
                    if(type != 3) {
                        resultPath = compressPicture(picturePath);
                    }
                    AppLogger.debug("Screenshot", "takeScreenshot: compressPicture ok");
                    // Maps true to 0 and false to 1, which are the codes takeScreenshot tests.
                    ret_fpp = result ? 0 : 1;
                    return ret_fpp;
                } catch(Throwable throwable) {
                    // Fall back to the interface that returns the raw image bytes
                    AppLogger.debug("Screenshot", "takeScreenshot: call middleware old Snapshot interface");
                    byte[] data = AppManager.getInstance().getScreenshot().snapshot(
                            255,
                            new Rect(0, 0, vx, vy), 3, width, height);
                    // Null bytes, or bytes that BitmapFactory cannot decode, leave ret_fpp at 1,
                    // so takeScreenshot moves on to the old interface.
                    if(data != null) {
                        AppLogger.debug("Screenshot", "takeScreenshot data != null   " + data.length);
                        Bitmap mScreenBitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                        if(mScreenBitmap != null) {
                            AppLogger.debug("Screenshot", "takeScreenshot: mScreenBitmap != null");
                            FileOutputStream fos = null;
                            try {
                                fos = new FileOutputStream(picturePath);
                                if (mScreenBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)) {
                                    AppLogger.info("Screenshot", "compress image success!");
                                    ret_fpp = 0;
                                } else {
                                    ret_fpp = 1;
                                }
                            } catch (Exception e){
                                AppLogger.error("Screenshot",e);
                            } finally {
                                IoUtils.closeQuietly(fos);
                            }
                            if(type != 3) {
                                resultPath = compressPicture(picturePath);
                            }
                            if(!mScreenBitmap.isRecycled()) {
                                mScreenBitmap.recycle();
                            }
                        }
                    } else {
                        AppLogger.debug("Screenshot", "data is null");
                    }
                    return ret_fpp;
                }
        } catch (Exception e) {
            AppLogger.debug("Screenshot", "catch exception ----> " + e);
        }
        return ret_fpp;
    }
    /**
     * Calls android.view.SurfaceControl's screenshot method through ReflectUtils. It returns 0 on
     * success and 2 when the bitmap is null or anything throws, and in both failure cases it
     * deletes picturePath so no partial file is left behind.
     */
    private int takeScreenshotByAndroid(int type, int mWidth, int mHeight, String picturePath) {
        AppLogger.debug("Screenshot", "takeScreenshotByAndroid");
        FileOutputStream out = null;
        try {
            Bitmap bitmap = (Bitmap) ReflectUtils.reflect("android.view.SurfaceControl")
                    .method("screenshot", mWidth, mHeight)
                    .get();
            if (bitmap == null) {
                AppLogger.debug("Screenshot", "bitmap is null");
                FileUtils.delete(picturePath);
                return 2;
            } else {
                AppLogger.debug("Screenshot", "takeScreenshotByAndroid success: " + bitmap.getByteCount());
            }
            out = new FileOutputStream(picturePath);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            if (type != 3) {
                resultPath = compressPicture(picturePath);
            }
            return 0;
        } catch (Exception e) {
            AppLogger.debug("Screenshot", "takeScreenshotByAndroid: Exception: " + e);
            FileUtils.delete(picturePath);
            return 2;
        } finally {
            IoUtils.closeQuietly(out);
        }
    }

    /**
     * At or above 1536*1024 (1,572,864 in the units MemoryUtils reports), output follows the
     * display, capped at 1920x1080. For example, a 3840x2160 display gives 1920x1080 output from
     * the full 3840x2160 source rect. Below that size, output is fixed at 1280x720, and the source
     * rect again stays the full display.
     */
    private void initSize() {
        long memorySize = MemoryUtils.getMemoryInfo()[1];
        if (memorySize>=1536*1024) {
            // Width and height are 0 only during first construction, because the constructor is
            // the only caller of initSize.
            if (width == 0 || height == 0) {
                DisplayMetrics displayMetrics = getDisplayMetrics();
                width = displayMetrics.widthPixels;
                height = displayMetrics.heightPixels;
                // Only the width is tested, so any display wider than 1920 is forced to 1920x1080
                // even when it is not 16:9; for example, 2560x1600 also becomes 1920x1080.
                if (width > 1920) {
                    width = 1920;
                    height = 1080;
                }
                vx = displayMetrics.widthPixels;
                vy = displayMetrics.heightPixels;
                AppLogger.info("Screenshot", "init-mWidth-mHeight");
            }
            AppLogger.info("Screenshot", "mWidth="+width+";mHeight="+height);
        } else {
            width = 1280;
            height = 720;
            DisplayMetrics displayMetrics = getDisplayMetrics();
            vx = displayMetrics.widthPixels;
            vy = displayMetrics.heightPixels;
        }
        AppLogger.info("Screenshot", "memorySize="+memorySize+";mWidth="+width+";mHeight="+height + ";vx=" + vx + ";vy=" + vy);
    }

    /**
     * Prefers the metrics of the window manager's default display, taking real metrics (which
     * include system decoration areas) when DeviceCompat asks for them. If the manager is null or
     * anything throws, it falls back to the application resources' display metrics.
     */
    private DisplayMetrics getDisplayMetrics() {
        try {
            WindowManager windowManager = SystemServiceManager.WINDOW_MANAGER.get();
            if (windowManager != null) {
                Display display = windowManager.getDefaultDisplay();
                DisplayMetrics displayMetrics = new DisplayMetrics();
                if (DeviceCompat.useRealMetrics()) {
                    display.getRealMetrics(displayMetrics);
                } else {
                    display.getMetrics(displayMetrics);
                }
                return displayMetrics;
            }
        } catch (Exception e) {
            AppLogger.error("Screenshot", e);
        }

        return AppContextHolder.getContext().getResources().getDisplayMetrics();
    }

    private void dealResult(Context context, final int type, OnScreenshotResultListener mResultListener, final String picturePath, final int result, int businessId) {
        AppLogger.debug("Screenshot", "dealResult : type=" + type + ", result="+result);
        Log.d("Screenshot", "original path=" + picturePath + ", screenshot resPath=" + resultPath);

        // A compressed copy is reported when one exists. For type 3, resultPath stays null from
        // the reset in getScreenshot, so the original path is reported instead.
        String sendPath = TextUtils.isEmpty(resultPath) ? picturePath : resultPath;

        ScreenshotResultBean resultBean = new ScreenshotResultBean();
        resultBean.businessId = businessId;

        // Types other than 2 and 3 match no case, so the listener is never called for them, even
        // though the file was written.
        switch (type) {
            case TYPE_SEND:
                ScreenMsgBean screenMsgBean = new ScreenMsgBean();
                String url = "http://" + NetWorkManager.getNetWork(context).getIp() + ":" + IpMessageConst.HTTP_PORT + sendPath;
                String sourceId = TCastHelper.getInstance().encodePath(url);
                // The message text joins the result code and the encoded id with '>>', giving, for
                // example, 0>>id on success.
                screenMsgBean.setresult(result + ">>" + sourceId);
                resultBean.result = result;
                resultBean.screenMsgBean = screenMsgBean;
                resultBean.path = sendPath;
                if (mResultListener != null) {
                    mResultListener.onResult(resultBean);
                }
                break;
            case 3:
                resultBean.result = result;
                resultBean.path = sendPath;
                if(mResultListener != null) {
                    mResultListener.onResult(resultBean);
                }
                break;
        }
    }

    /**
     * Returns the absolute path of the first file produced by the compression library, whose
     * renamer names outputs NS_SCREENSHOT.png. If the library produces nothing or throws an
     * IOException, it returns picturePath unchanged.
     */
    private String compressPicture(String picturePath) {
        AppLogger.info("Screenshot", "compressPicture: start!");
        try {
            ImageSourceFactory.ImageSourceArgs args = new ImageSourceFactory.ImageSourceArgs(AppContextHolder.getContext());
            args.sources.add(new FileImageSource(args, picturePath));
            args.renamer = splashPath -> "NS_SCREENSHOT.png";
            List<File> compressList = args.get();
            if(compressList != null && compressList.size() > 0) {
                String compressPath = compressList.get(0).getAbsolutePath();
                picturePath = compressPath;
                AppLogger.info("Screenshot", "compressPicture: success! path=" + picturePath);
            }
        } catch(IOException e) {
            e.printStackTrace();
            AppLogger.debug("Screenshot", "compressPicture: IOException="+e);
        }
        return picturePath;
    }

    /**
     * The result here is 0 on success or 2 when the final SurfaceControl fallback failed. Path
     * holds the compressed copy or the original file, and screenMsgBean is filled only for type 2.
     */
    public static class ScreenshotResultBean {
        public ScreenMsgBean screenMsgBean;
        public String path;
        public int    result;
        public int businessId;
    }

    /**
     * The callback runs on whichever thread completed the capture, so implementations that touch
     * views must switch to the main thread themselves.
     */
    public interface OnScreenshotResultListener {
        void onResult(ScreenshotResultBean resultBean);
    }
}
