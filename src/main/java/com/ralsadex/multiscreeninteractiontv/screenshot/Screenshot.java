/*
 * Captures the TV screen to an image file and reports where it can be fetched, trying several
 * capture back ends in turn. getScreenshot runs the work on a new thread while holding
 * mLockScreen. With TSDK support it uses TSurfaceControl. Otherwise it tries snapshotBuf and then
 * snapshot on the reflected AppManager screenshot object, then CaptureScreen, falling back to
 * SurfaceControl.screenshot through reflection. The constructor fixes the source rect vx/vy and
 * the output size mWidth/mHeight once, and every back end reads them. Files may be re-encoded by
 * compress, which writes a renamed copy whose path goes into lubanPath, or by compressPicture,
 * which shrinks the file in place.
 */
package com.ralsadex.multiscreeninteractiontv.screenshot;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import app.core.MultiScreenApp;

import com.ralsadex.multiscreeninteractiontv.Logger;
import com.ralsadex.multiscreeninteractiontv.TVUtils;
import com.ralsadex.multiscreeninteractiontv.allcastcore.helper.TCastHelper;
import com.ralsadex.multiscreeninteractiontv.net.NetUtils;
import com.ralsadex.snapshot.CaptureScreen;
import com.ralsadex.tclnetplayerservice.udp.IpMessageConst;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

import media.image.compress.FileImageSource;
import media.image.compress.FileRenamer;
import media.image.compress.ImageSourceFactory;

import tcl.view.TSurfaceControl;

public class Screenshot {

    public static final int SCREEN_RESULT = 1;
    /**
     * Values for the type argument. dealResult calls the listener only for SCREEN_TYPE_URL.
     * SCREEN_TYPE_GLOBAL skips the compress/compressPicture pass, and in the CaptureScreen
     * callback it selects JPEG quality 100 instead of 80.
     */
    public static final int SCREEN_TYPE_DATA = 1;
    public static final int SCREEN_TYPE_URL = 2;
    public static final int SCREEN_TYPE_GLOBAL = 3;

    public static final String TAG = "Screenshot";
    /**
     * Lazily created by getInstance; there is one shared instance, so the size fields and
     * mScreenBitmap are shared by all callers.
     */
    public static Screenshot mScreenshot = null;
    /**
     * Held by the capture thread in getScreenshot so that two requests never write mScreenBitmap
     * or lubanPath at the same time.
     */
    public static final Object mLockScreen = new Object();
    /**
     * Scratch bitmap reused by takeScreenshot, screenShot and the CaptureScreen callback; where
     * those paths finish with it, they recycle it.
     */
    public Bitmap mScreenBitmap;
    /**
     * Result codes 0, 1 and 2; tclxScreenShot and getScreenshot also compare against the bare
     * literals 0 and 1, so these values must not change.
     */
    public final int SCREEN_SHOT_SUCCESS = 0;
    public final int SCREEN_SHOT_ERROR = 1;
    public final int SCREEN_SHOT_NOT_SUPPORT = 2;

    /**
     * Output size of a capture. vx/vy hold the source rect size, which can differ when memory is
     * low or the display is wider than 1920.
     */
    public int mWidth = 0;
    public int mHeight = 0;

    public int vx = 0;
    public int vy = 0;

    /**
     * Size of the last image written by compressPicture; getmWidth/getmHeight return these, not
     * mWidth/mHeight.
     */
    public int mDesWidth = 0;
    public int mDesHeight = 0;

    /**
     * Fixed output file name that compress's renamer returns for every source, so each compressed
     * result overwrites the previous one in the same directory.
     */
    public String imageName = "tohsneercs.PNG";

    /**
     * Absolute path of the first file produced by compress; getScreenshot reports it after a
     * successful getScreenshotByte.
     */
    public String lubanPath = "";

    /**
     * Sizes are computed once here, so a later change of display mode is not picked up by the
     * singleton.
     */
    public Screenshot() {
        envInit();
    }

    /**
     * Receives the single string that dealResult builds as code>>result>>encoded URL.
     */
    public interface OnScreenshotResultListener {
        void onResult(String result);
    }

    public static class ScreenshotResultBean {
        public int businessId;
        public String path;
        public int result;
    }

    @SuppressLint("NewApi")
    private void envInit() {
        // A value of -1 marks the total memory as not yet measured; the first instance measures it
        // and every later one reuses it.
        if (TVUtils.memorySize == -1) {
            TVUtils.memorySize = CommonsFun.getTotalMemory();
        }
        Display display = ((WindowManager) MultiScreenApp.appContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

        DisplayMetrics metrics = new DisplayMetrics();
        // getRealMetrics reports the full panel size, including any area covered by system
        // decorations, so vx/vy span the whole screen.
        display.getRealMetrics(metrics);

        // With enough memory, the output matches the display size, capped at 1920x1080. The source
        // rect vx/vy stays the full display, so a 3840x2160 panel gives mWidth=1920,
        // mHeight=1080, vx=3840, vy=2160. With less memory the output is fixed at 1280x720 and the
        // source rect again stays the full display, so the same panel is captured whole and scaled down
        // to 1280x720.
        if (TVUtils.memorySize >= TVUtils.minMemorySize) {
            // Both fields start at 0 and envInit runs only from the constructor, so this block
            // runs on every construction.
            if (mWidth == 0 || mHeight == 0) {
                mWidth = metrics.widthPixels;
                mHeight = metrics.heightPixels;
                // Only the width is tested and the height is then forced to 1080. For example, a
                // 2560x1600 display gives an output of 1920x1080 from a 2560x1600 source rect,
                // which changes the aspect ratio.
                if (mWidth > 1920) {
                    mWidth = 1920;
                    mHeight = 1080;
                }
                vx = metrics.widthPixels;
                vy = metrics.heightPixels;
                Logger.i(TAG, "init-mWidth-mHeight");
            }
            Logger.i(TAG, "mWidth=" + mWidth + ";mHeight=" + mHeight);
        } else {
            // Below TVUtils.minMemorySize the output size is fixed whatever the panel size is, so
            // a 1920x1080 panel is also scaled to 1280x720.
            mWidth = 1280;
            mHeight = 720;
            vx = metrics.widthPixels;
            vy = metrics.heightPixels;
        }
        Logger.i(TAG, "TVUtils.memorySize=" + TVUtils.memorySize + ";mWidth=" + mWidth + ";mHeight=" + mHeight + ";vx=" + vx + ";vy=" + vy);
    }

    /**
     * synchronized so that concurrent first calls create only one instance. Construction reads
     * MultiScreenApp.appContext, so that context must exist before the first call.
     */
    public static synchronized Screenshot getInstance() {
        if (mScreenshot == null) {
            mScreenshot = new Screenshot();
        }
        return mScreenshot;
    }

    /**
     * First back end tried. It asks the AppManager screenshot object for encoded image bytes and
     * writes them to path. It returns SCREEN_SHOT_SUCCESS once the bytes are on disk, and
     * SCREEN_SHOT_ERROR for null or empty data or for any reflection or I/O failure.
     */
    private int getScreenshotByte(Context context, int type, final String path) {
        Logger.d(TAG, "getScreenshotByte----start----path:" + path);
        int result = SCREEN_SHOT_ERROR;
        try {
            Class class_appm = Class.forName("com.ralsadex.app.AppManager");
            Class class_screenshot = Class.forName("com.ralsadex.app.screenshot.Screenshot");


            Method method_getInstance = class_appm.getMethod("getInstance", Context.class);
            Object object_appm = method_getInstance.invoke(class_appm, context);

            Method method_getSnapshot = class_appm.getMethod("getScreenshot");
            Object object_screenshot = method_getSnapshot.invoke(object_appm);

            // Looked up by exact signature (int, Rect, int, int, int); a middleware without this
            // overload throws NoSuchMethodException, and getScreenshot then moves on to
            // takeScreenshot.
            Method method_getSnapshotByte = class_screenshot.getMethod("snapshotBuf", new Class[]{int.class, Rect.class, int.class, int.class, int.class});

            // Passes null for the Rect and requests output at mWidth x mHeight. takeScreenshot
            // instead passes the full 0,0,vx,vy rect.
            byte[] data = ((byte[]) method_getSnapshotByte.invoke(object_screenshot, 255, null, 3, mWidth, mHeight));
            if (data != null) {
                Logger.d(TAG, "getScreenshotByte----data.length:" + data.length);
                byte[] byteArray = data;
                // A zero-length array counts as failure, so the caller moves on to the next back
                // end.
                if (byteArray.length <= 0) {
                    return result;
                }
                Logger.d(TAG, "getScreenshotByte mScreenBitmap != null");

                File file = byteToFile(byteArray, path);

                // byteToFile catches its own write errors and still returns the File, so reaching
                // here does not prove that the bytes were written.
                if (file == null) {
                    return result;
                }

                Logger.i(TAG, "getScreenshotByte compress image success!");

                // Only compress sets lubanPath, so for non-GLOBAL types the reported path is the
                // renamed copy, not path itself.
                if (type != Screenshot.SCREEN_TYPE_GLOBAL) {
                    compress(context, path);
                }
                return SCREEN_SHOT_SUCCESS;
            }
        } catch (ClassNotFoundException e) {
            return SCREEN_SHOT_ERROR;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            return SCREEN_SHOT_ERROR;
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            return SCREEN_SHOT_ERROR;
        } catch (InvocationTargetException e) {
            e.printStackTrace();
            return SCREEN_SHOT_ERROR;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return SCREEN_SHOT_ERROR;
        } catch (IOException e) {
            e.printStackTrace();
            return SCREEN_SHOT_ERROR;
        }

        // Reached only when snapshotBuf returned null.
        return result;
    }

    /**
     * Creates the file if needed and overwrites it with byteArray. Write exceptions are caught and
     * printed, and only an IOException from close reaches the caller.
     */
    public File byteToFile(byte[] byteArray, String path) throws IOException {
        File file = new File(path);
        OutputStream os = null;
        try {
            if (!file.exists()) {
                file.createNewFile();
            }
            os = new FileOutputStream(file);
            os.write(byteArray);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (os != null) {
                os.close();
            }
        }
        return file;
    }

    /**
     * Second back end. It prefers a snapshot overload that streams straight into the file and
     * returns a status code. If that overload is absent, it uses an older overload that returns
     * encoded bytes, which are decoded and re-encoded as JPEG.
     */
    private int takeScreenshot(Context context, int type, String path) {

        Logger.d(TAG, "takeScreenshot----start----path:" + path);
        int result = SCREEN_SHOT_SUCCESS;
        FileOutputStream fOut = null;
        try {
            Class class_appm = Class.forName("com.ralsadex.app.AppManager");
            Class class_screenshot = Class.forName("com.ralsadex.app.screenshot.Screenshot");

            Method method_getInstance = class_appm.getMethod("getInstance", Context.class);
            Object object_appm = method_getInstance.invoke(class_appm, context);

            Method method_getSnapshot = class_appm.getMethod("getScreenshot");
            Object object_screenshot = method_getSnapshot.invoke(object_appm);

            // Opening the stream creates or truncates path before capture starts, so a failed
            // capture can leave an empty file behind.
            fOut = new FileOutputStream(path);

            try {
                Logger.d(TAG, "takeScreenshot call middleware new Snapshot interface");
                // The six-argument overload with an OutputStream; its absence throws
                // NoSuchMethodException and selects the older path below.
                Method method_snapshot = class_screenshot.getMethod("snapshot", new Class[]{int.class, Rect.class, OutputStream.class, int.class, int.class, int.class});
                int result_fpp = (int) method_snapshot.invoke(object_screenshot, 255, new Rect(0, 0, vx, vy), fOut, 3, mWidth, mHeight);

                Logger.d(TAG, "takeScreenshot----result_fpp==" + result_fpp);
                if (type != Screenshot.SCREEN_TYPE_GLOBAL) {
                    compressPicture(path);
                }
                Logger.d(TAG, "takeScreenshot----compressPicture ok");

                // The middleware status maps as follows: 0 is success, 1 or 3 is error, 2 or 4 is
                // not supported, and any other value is error. For example, a status of 4 returns
                // SCREEN_SHOT_NOT_SUPPORT, which getScreenshot still treats as a failure because
                // it is non-zero.
                if (result_fpp == SCREEN_SHOT_SUCCESS) {
                    result = SCREEN_SHOT_SUCCESS;
                } else if (result_fpp == 1 || result_fpp == 3) {
                    result = SCREEN_SHOT_ERROR;
                } else if (result_fpp == 2 || result_fpp == 4) {
                    result = SCREEN_SHOT_NOT_SUPPORT;
                } else {
                    result = SCREEN_SHOT_ERROR;
                }

            } catch (NoSuchMethodException e1) {
                e1.printStackTrace();
                Logger.d(TAG, "takeScreenshot call middleware old Snapshot interface");
                Method method_snapshot = class_screenshot.getMethod("snapshot", new Class[]{int.class, Rect.class, int.class, int.class, int.class});
                byte[] data = (byte[]) method_snapshot.invoke(object_screenshot, 255, new Rect(0, 0, vx, vy), 3, mWidth, mHeight);

                if (data != null) {
                    Logger.d(TAG, "takeScreenshot data != null   " + data.length);
                    mScreenBitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                    if (mScreenBitmap != null) {
                        Logger.d(TAG, "takeScreenshot mScreenBitmap != null");
                        // The result depends only on whether JPEG encoding to fOut succeeded, not
                        // on the later compressPicture pass.
                        if (mScreenBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut)) {
                            Logger.i(TAG, "compress image success!");
                            result = SCREEN_SHOT_SUCCESS;
                        } else {
                            result = SCREEN_SHOT_ERROR;
                        }

                        if (type != Screenshot.SCREEN_TYPE_GLOBAL) {
                            compressPicture(path);
                        }

                        // Recycled here because the bitmap has been written out and is not needed
                        // again.
                        if (!mScreenBitmap.isRecycled()) {
                            mScreenBitmap.recycle();
                        }
                    } else {
                        result = SCREEN_SHOT_ERROR;
                    }
                } else {
                    Logger.d(TAG, "data === null");
                    result = SCREEN_SHOT_ERROR;
                }

            } finally {
                // The stream is closed here and nulled on success, so the outer finally does not
                // flush or close it a second time.
                try {
                    fOut.flush();
                } catch (IOException e) {
                    Logger.i(TAG, "fOut.flush()  " + e.toString());
                    e.printStackTrace();
                }
                try {
                    fOut.close();
                    fOut = null;
                } catch (IOException e) {
                    Logger.i(TAG, "fOut.close()  " + e.toString());
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            Logger.d(TAG, "catch exception ----> " + e);
            e.printStackTrace();
            result = SCREEN_SHOT_ERROR;
        } finally {
            if (fOut != null) {
                try {
                    fOut.flush();
                } catch (IOException e) {
                    Logger.i(TAG, "fOut.flush()  " + e.toString());
                    e.printStackTrace();
                }
            }
            if (fOut != null) {
                try {
                    fOut.close();
                } catch (IOException e) {
                    Logger.i(TAG, "fOut.close()  " + e.toString());
                    e.printStackTrace();
                }
            }
        }


        return result;
    }

    /**
     * Reports only SCREEN_TYPE_URL requests; for other types it returns without calling the
     * listener.
     */
    private void dealResult(Context context, int secretType, int type, String path, int result, OnScreenshotResultListener listener) {
        Logger.d(TAG, "dealResult : type=" + type + ",result=" + result);
        if (type == Screenshot.SCREEN_TYPE_URL) {
            listener.onResult(String.valueOf(225) + ">>" + result + ">>" + TCastHelper.getInstance().encodePath("http://" + NetUtils.getNetworkInfo(context).getIp() + ":" + IpMessageConst.HTTP_PORT + path));

        }
    }

    /**
     * Third back end, used when takeScreenshot fails. It reports through dealResult itself,
     * possibly later from the capture callback. Every failure along the way falls back to
     * screenShot with the given width and height.
     */
    private void OldSreenInterface(final Context context, final int secretType, final int type, int width, int height, String path, OnScreenshotResultListener listener) {
        Logger.i(TAG, "OldSreenInterface call OldSreenInterface");
        Class<?> CaptureScreenClass = null;
        try {

            // Checks whether CaptureScreen exists at runtime before its static getInstance is
            // called. A missing class goes straight to the screenShot fallback.
            CaptureScreenClass = Class.forName("com.ralsadex.snapshot.CaptureScreen");
        } catch (Exception e) {
            e.printStackTrace();
            Logger.i(TAG, "OldSreenInterface Exception=" + e);
            int result = screenShot(context, type, width, height, path);
            dealResult(context, secretType, type, path, result, listener);
            return;
        }
        CaptureScreen captureScreen = CaptureScreen.getInstance();
        if (captureScreen == null) {
            Logger.i(TAG, "OldSreenInterface captureScreen==null");
            int result = screenShot(context, type, width, height, path);
            dealResult(context, secretType, type, path, result, listener);
            return;

        }

        try {
            // setContext is called through reflection, and any failure is only logged, so capture
            // is still attempted without a context.
            Method setContextMethod = CaptureScreenClass.getDeclaredMethod("setContext", Context.class);
            try {
                setContextMethod.invoke(captureScreen, context);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                Logger.i(TAG, "OldSreenInterface IllegalArgumentException=" + e);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
                Logger.i(TAG, "OldSreenInterface IllegalAccessException=" + e);
            } catch (InvocationTargetException e) {
                e.printStackTrace();
                Logger.i(TAG, "OldSreenInterface InvocationTargetException=" + e);
            }
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            Logger.i(TAG, "OldSreenInterface NoSuchMethodException=" + e);
        }

        try {
            // Capture size is fixed at 960x540 here. The width and height parameters are used only
            // by the screenShot fallback.
            captureScreen.CapturePictureProcess(960, 540, new CaptureScreen.CaptureCallback() {

                @Override
                public void captureRGB_callback(byte[] buffer, int size) {
                    Logger.i(TAG, "CapturePictureProcess return " + size + " bytes");

                    Logger.i(TAG, " CapturePictureProcess arg0 " + buffer);

                    if (buffer != null) {
                        Logger.d(TAG, "CapturePictureProcess data != null   " + buffer.length);
                        byte[] data = buffer;
                        int byteCount = data.length;

                        // The callback buffer must hold an encoded image that BitmapFactory can
                        // decode; if it cannot be decoded, control goes to the screenShot
                        // fallback.
                        mScreenBitmap = BitmapFactory.decodeByteArray(buffer, 0, byteCount);
                        if (mScreenBitmap != null) {
                            Logger.d(TAG, "takeScreenshot mScreenBitmap != null");

                            FileOutputStream fos = null;
                            try {
                                fos = new FileOutputStream(path);

                                // Non-GLOBAL captures are saved at quality 80 and GLOBAL ones at
                                // 100; no compressPicture pass runs on this path.
                                if (type != Screenshot.SCREEN_TYPE_GLOBAL) {
                                    mScreenBitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
                                } else {
                                    mScreenBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                                }

                                Logger.i(TAG, "capture success");
                                // Reports success with code 0 once compress returns, without
                                // checking its boolean result.
                                dealResult(context, secretType, type, path, 0, listener);

                                if (!mScreenBitmap.isRecycled()) {
                                    mScreenBitmap.recycle();
                                }

                            } catch (Exception e) {
                                Logger.i(TAG, "FileOutputStream  " + e.toString());
                                e.printStackTrace();
                                int result = screenShot(context, type, width, height, path);
                                dealResult(context, secretType, type, path, result, listener);
                                return;
                            } finally {
                                try {
                                    if (fos != null) {
                                        fos.close();
                                        fos = null;
                                    }
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    Logger.i(TAG, "capture IOException:" + e);
                                }
                            }

                            Logger.i(TAG, "capture finish");
                        } else {
                            int result = screenShot(context, type, width, height, path);
                            dealResult(context, secretType, type, path, result, listener);
                        }
                    } else {
                        Logger.d(TAG, "data === null");
                        int result = screenShot(context, type, width, height, path);
                        dealResult(context, secretType, type, path, result, listener);
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            Logger.i(TAG, "OldSreenInterface -Exception=" + e);
            int result = screenShot(context, type, width, height, path);
            dealResult(context, secretType, type, path, result, listener);
            return;
        }
    }

    /**
     * Back end used only when TVUtils.isSupportTSDK() is true. It writes a JPEG at quality 100 and
     * returns 0 on success or 1 on failure or a null bitmap.
     */
    public int tclxScreenShot(Context context, String path) {
        Logger.d(TAG, "tclxScreenShot start");

        // Captures the vx x vy source rect and scales it to the output size mWidth x mHeight.
        Bitmap bitmap = TSurfaceControl.screenshot(new Rect(0, 0, vx, vy), mWidth, mHeight, 2);
        // Starts as 1, which equals SCREEN_SHOT_ERROR, so a null bitmap is reported as an error.
        int result = 1;
        if (bitmap != null) {

            File imageFile = new File(path);

            BufferedOutputStream bos = null;
            try {
                bos = new BufferedOutputStream(new FileOutputStream(imageFile));
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                bos.flush();
                result = 0;
                Logger.d(TAG, "tclxScreenShot succ,path: = " + path);

            } catch (IOException e) {
                result = 1;
                e.printStackTrace();
                Logger.d(TAG, "screenShot  Exception e1 ----> " + e);
            } finally {
                try {
                    if (bos != null) {
                        bos.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Runs whenever a bitmap was captured, for every type including GLOBAL and even if the
            // write failed. dealResult still reports path, not lubanPath.
            compress(context, path);
            bitmap.recycle();
        }
        return result;
    }

    /**
     * Captures the screen on a background thread and reports the result to the listener.
     */
    public void getScreenshot(final Context context, final int secretType, final int type, final String path,final OnScreenshotResultListener listener) {
        // The caller returns at once. The back-end chain and the listener callback run on the new
        // thread.
        Logger.i(TAG, "getScreenshot  takeScreenshot mWidth= " + mWidth + ",mHeight:" + mHeight);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The lock covers the whole back-end chain, so requests run one at a time in the
                // order they acquire it.
                synchronized (mLockScreen) {
                    Logger.i(TAG, "getScreenshot  takeScreenshot start--------------------- ");

                    // With TSDK support no other back end is tried, even if tclxScreenShot fails.
                    if (TVUtils.isSupportTSDK()) {

                        int result = tclxScreenShot(context, path);
                        dealResult(context, secretType, type, path, result, listener);
                        return;

                    } else {
                        // Order of attempts is getScreenshotByte, then takeScreenshot, then
                        // OldSreenInterface; each later one runs only when the earlier one
                        // returned non-zero.
                        int result = getScreenshotByte(context, type, path);
                        Logger.i(TAG, "getScreenshot  takeScreenshot result= " + result);
                        if (result != 0) {
                            result = takeScreenshot(context, type, path);
                            Logger.i(TAG, "getScreenshot  takeScreenshot result= " + result);

                            if (result != 0) {
                                // OldSreenInterface calls dealResult itself, so this branch
                                // returns without reporting.
                                OldSreenInterface(context, secretType, type, mWidth, mHeight, path, listener);
                                return;
                            }
                            dealResult(context, secretType, type, path, result, listener);
                        } else {
                            Logger.d(TAG, "getScreenshot  takeScreenshot result LUBAN " + lubanPath);
                            // Reports lubanPath rather than path. For SCREEN_TYPE_GLOBAL, compress
                            // did not run in getScreenshotByte, so lubanPath keeps whatever value
                            // an earlier call left.
                            dealResult(context, secretType, type, lubanPath, result, listener);
                            return;
                        }
                    }

                }
            }
        }).start();

    }

    /**
     * Writes a compressed copy of path into the same directory under imageName and stores the
     * copy's absolute path in lubanPath.
     */
    private void compress(Context context, String path) {
        Logger.i(TAG, "getScreenshotByte compress luban start!");

        final File file = new File(path);
        // A path with no directory part, such as a bare file name, is skipped, and lubanPath keeps
        // its old value.
        if (file.getParentFile() == null) {
            return;
        }
        try {
            ImageSourceFactory.ImageSourceArgs builder = new ImageSourceFactory.ImageSourceArgs(context);
            builder.sources.add(new FileImageSource(builder, path));
            builder.targetDir = file.getParentFile().getAbsolutePath();
            // Every source is renamed to imageName, so the output name does not depend on the
            // input name.
            builder.renamer = new FileRenamer() {
                @Override
                public String rename(String path) {
                    return imageName;
                }
            };
            List<File> outputs = builder.get();

            // Only the first output is used. There is one source, so at most one file is expected.
            lubanPath = outputs.get(0).getAbsolutePath();
            Logger.i(TAG, "getScreenshotByte compress luban end!---->" + lubanPath);
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Re-encodes the image at path as PNG in place at its full decoded size. No sample size is
     * set, so the whole image is decoded into memory.
     */
    public void compressSnapShot(String path) {
        Logger.d(TAG, "compressPicture path=" + path);
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // The bounds-only pass reads the size without allocating pixels; its result is not used
        // before the full decode below.
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        opts.inJustDecodeBounds = false;

        Bitmap bitmap = BitmapFactory.decodeFile(path, opts);

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(path);

            if (bitmap != null) {
                // Android ignores the quality argument for PNG. If decoding failed, the stream has
                // already truncated path, leaving an empty file.
                bitmap.compress(Bitmap.CompressFormat.PNG, 80, fos);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Logger.d(TAG, "compressPicture FileNotFoundException=" + e);
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                Logger.d(TAG, "compressPicture fos.close() IOException=" + e);
            }
        }
    }

    /**
     * Shrinks the image at path so that its longer side is at most 1024, rewrites it in place as
     * PNG, and records the new size through setmWidth/setmHeight.
     */
    private void compressPicture(String path) {
        Logger.d(TAG, "compressPicture path=" + path);
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        opts.inJustDecodeBounds = false;

        float w = opts.outWidth;
        float h = opts.outHeight;
        Logger.d(TAG, "compressPicture w=" + w + "  h=" + h);
        float dest_width = 1024;

        float zoom = 1;
        // The zoom factor is the longer side divided by 1024 when that side exceeds 1024. For
        // 1920x1080 this gives zoom 1.875; for 1080x1920 the height rules and zoom is also 1.875;
        // for 800x600 zoom stays 1.
        if (w >= h && w > dest_width) {
            zoom = w / dest_width;
        } else if (w < h && h > dest_width) {
            zoom = h / dest_width;
        }

        if (zoom <= 0) zoom = 1;

        // The factor is truncated to an int for decode-time sampling, so 1.875 becomes 1 and 3.75
        // becomes 3; BitmapFactory then rounds down to a power of two, so 3 samples by 2.
        opts.inSampleSize = (int) zoom;
        Bitmap bitmap = BitmapFactory.decodeFile(path, opts);
        int desWidth;
        int desHeight;
        // The target size is derived from the original w and h, not from the sampled bitmap, both
        // divided by the fractional zoom through TVUtils.calcFloatValue.
        desWidth = (int) TVUtils.calcFloatValue(w, zoom, "divide");
        desHeight = (int) TVUtils.calcFloatValue(h, zoom, "divide");

        Logger.d(TAG, "compressPicture desWidth=" + desWidth + "  desHeight=" + desHeight);
        // The exact output size is set here; inSampleSize only lowers decode memory, so the bitmap
        // from the sampled decode is rescaled to desWidth x desHeight.
        Bitmap bm = Bitmap.createScaledBitmap(bitmap, desWidth, desHeight, true);

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(path);

            if (bm != null) {
                // Stored before encoding, so getmWidth/getmHeight report the target size even if
                // the PNG write later fails.
                setmWidth(desWidth);
                setmHeight(desHeight);
                bm.compress(Bitmap.CompressFormat.PNG, 80, fos);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Logger.d(TAG, "compressPicture FileNotFoundException=" + e);
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                Logger.d(TAG, "compressPicture fos.close() IOException=" + e);
            }
        }
    }

    /**
     * Last back end. It calls the static SurfaceControl.screenshot(int, int) through reflection
     * and writes a JPEG at quality 100. It returns 0 on success; on any failure it deletes the
     * file at path and returns SCREEN_SHOT_NOT_SUPPORT.
     */
    private int screenShot(Context context, int type, int width, int height, String path) {
        FileOutputStream bos = null;
        try {
            Logger.d(TAG, "enter screenShot");
            Class<?> screenShotClass = Class.forName("android.view.SurfaceControl");
            // Looked up by the exact (int, int) signature and invoked with a null receiver because
            // it is static. A platform without this overload gives NoSuchMethodException.
            Method screenShotMethod = screenShotClass.getMethod("screenshot", new Class[]{int.class, int.class});
            Bitmap bmp = (Bitmap) screenShotMethod.invoke(null, width, height);
            mScreenBitmap = bmp;
            if (bmp != null) {
                Logger.d(TAG, "screenShot  success!!!!!!!!!!!!!!!!!!!!     " + (bmp == null) + "  " + bmp.getByteCount());

                bos = new FileOutputStream(path);
                mScreenBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);

                // compressPicture runs before bos is flushed, so it reads the file as written so
                // far.
                if (type != Screenshot.SCREEN_TYPE_GLOBAL) {
                    compressPicture(path);
                }

                bos.flush();

                return 0;
            }
            Logger.d(TAG, "screenShot  bmp == null");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            Logger.d(TAG, "screenShot  ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            Logger.d(TAG, "screenShot  NoSuchMethodException");
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            Logger.d(TAG, "screenShot  IllegalAccessException");
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            Logger.d(TAG, "screenShot  IllegalArgumentException");
        } catch (InvocationTargetException e) {
            e.printStackTrace();
            Logger.d(TAG, "screenShot  InvocationTargetException");
        } catch (Exception e) {
            Logger.d(TAG, "screenShot  Exception e1 ----> " + e);
            e.printStackTrace();
        } finally {
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Reached after every failure, including a null bitmap, so no partial file is left at
        // path.
        File file = new File(path);
        if (file.exists() && file.isFile()) {
            file.delete();
        }
        return SCREEN_SHOT_NOT_SUPPORT;
    }

    /**
     * Returns the size recorded by compressPicture, which is 0 until that method has written an
     * image; this is not the capture width in mWidth.
     */
    public int getmWidth() {
        return mDesWidth;
    }

    public void setmWidth(int width) {
        mDesWidth = width;
    }

    public int getmHeight() {
        return mDesHeight;
    }

    public void setmHeight(int height) {
        mDesHeight = height;
    }
}
