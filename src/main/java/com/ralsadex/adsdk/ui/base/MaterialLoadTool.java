/*
 * Turns an ad's material (a still image, a GIF or a video) into content on a view and reports the
 * outcome through a LoadToolListener. loadAdsInfo creates a new view for the ad type, while
 * loadImg, loadEximg and loadVideo fill views the caller supplies. For each material,
 * DownloadController decides whether it is read from its URL or from its downloaded file path.
 * Disk and network work runs on ADExecutorPool, and view changes are posted to the view's own
 * queue. Outcomes go through returnSuccess and returnFailed, which ignore a null listener, so a
 * failure may be reported on the caller's thread, a pool thread or the UI thread.
 */
package com.ralsadex.adsdk.ui.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.ralsadex.ad.info.AdsInfo;
import com.ralsadex.ad.manager.DownloadController;
import com.ralsadex.adsdk.ADExecutorPool;
import com.ralsadex.adsdk.core.AdUtil;
import com.ralsadex.adsdk.database.SelfLog;
import com.ralsadex.adsdk.ui.palyer.ELiveVideoView;

import java.io.File;
import java.util.concurrent.atomic.AtomicInteger;

import pl.droidsonroids.gif.GifImageView;

public class MaterialLoadTool {
    private static final String TAG = "MaterialLoadTool";
    /**
     * Numbers the online GIF files within this process: the first download uses online_1.gif and
     * the next uses online_2.gif. It is atomic because several pool tasks can take numbers at the
     * same time.
     */
    private static final AtomicInteger ONLINE_GIF_SEQ = new AtomicInteger();

    public MaterialLoadTool() {
    }

    // Materials that may not be downloaded are loaded from their URL instead of a local file
    private static boolean isOnline(String adId) {
        return !DownloadController.isAllowDownloadMaterials(adId);
    }

    /**
     * Returns a new view that is not attached to any layout, and returns it before the
     * asynchronous load finishes, so the listener fires later. Types "I" and "I_SS" become an
     * image view or a GIF view, and "V" and "EX_SS" become a playing video view. A null adsInfo or
     * any other type returns null without calling the listener.
     */
    public static View loadAdsInfo(Context context, AdsInfo adsInfo, MaterialLoadTool.LoadToolListener listener) {
        if (adsInfo == null) {
            return null;
        } else {
            String adType = adsInfo.mAdType;
            switch(adType) {
                case "I":
                case "I_SS":
                    // An online image is classed as a GIF by its URL suffix, and a downloaded one
                    // by its local path suffix.
                    if (isOnline(adsInfo.mAdId)) {
                        if (isGif(adsInfo.mAdMaterialUrl)) {
                            GifImageView onlineGifView = new GifImageView(context);
                            // A null ImageView is passed because this freshly created view has no
                            // sibling to hide.
                            loadGifOnline(adsInfo.mAdMaterialUrl, (ImageView)null, onlineGifView, listener);
                            return onlineGifView;
                        }

                        ImageView onlineImageView = new ImageView(context);
                        loadImgOnline(adsInfo.mAdMaterialUrl, onlineImageView, (GifImageView)null, listener);
                        return onlineImageView;
                    }

                    if (isGif(adsInfo.mAdFileOutputPath)) {
                        GifImageView localGifView = new GifImageView(context);
                        loadGifLocal(adsInfo.mAdFileOutputPath, (ImageView)null, localGifView, listener);
                        return localGifView;
                    }

                    ImageView localImageView = new ImageView(context);
                    loadImgLocal(adsInfo.mAdFileOutputPath, localImageView, (GifImageView)null, listener);
                    return localImageView;
                case "V":
                case "EX_SS":
                    ELiveVideoView videoView = new ELiveVideoView(context, null);
                    loadVideo(adsInfo, videoView, listener);
                    return videoView;
                default:
                    return null;
            }
        }
    }

    /**
     * Always fetches exImageUrl from the network, whatever the download permission of the ad. A
     * null adsInfo or an empty exImageUrl fails at once on the caller's thread.
     */
    public static void loadEximg(AdsInfo adsInfo, ImageView imageView, GifImageView gifImageView, LoadToolListener listener) {
        SelfLog.show("MaterialLoadTool", "loadEximg :online");
        if (adsInfo != null && !TextUtils.isEmpty(adsInfo.exImageUrl)) {
            if (isGif(adsInfo.exImageUrl)) {
                SelfLog.show("MaterialLoadTool", "loadImg:gif");
                loadGifOnline(adsInfo.exImageUrl, imageView, gifImageView, listener);
            } else {
                SelfLog.show("MaterialLoadTool", "loadImg:img");
                loadImgOnline(adsInfo.exImageUrl, imageView, gifImageView, listener);
            }

        } else {
            returnFailed(listener, "图片加载异常");
        }
    }

    /**
     * The file's existence is checked on the calling thread, and only the view update is posted.
     * img is hidden so that only the GIF is visible.
     */
    private static void loadGifLocal(final String imgPath, final ImageView img, final GifImageView gifImg, final MaterialLoadTool.LoadToolListener loadToolListener) {
        // A null GIF view, an empty path or a missing file fails synchronously, before anything is
        // posted.
        if (gifImg != null && !TextUtils.isEmpty(imgPath)) {
            final File file = new File(imgPath);
            if (!file.exists()) {
                returnFailed(loadToolListener, "在线图片获取失败");
                return;
            }

            // Posting puts the visibility swap and the decode on the view's thread, and any
            // exception thrown there is reported as a failure.
            gifImg.post(() -> {
                if (img != null) {
                    img.setVisibility(View.GONE);
                }

                gifImg.setVisibility(View.VISIBLE);
                gifImg.setScaleType(ImageView.ScaleType.CENTER_CROP);

                try {
                    gifImg.setImageURI(Uri.fromFile(file));
                    returnSuccess(loadToolListener);
                } catch (Exception e) {
                    e.printStackTrace();
                    returnFailed(loadToolListener, "在线图片获取失败");
                }

            });
        } else {
            returnFailed(loadToolListener, "在线图片获取失败");
        }
    }

    /**
     * Downloads to its own numbered online GIF file in the app files directory, then shows it.
     * Each call uses a separate path, deleted once the view has opened it or the load failed.
     */
    private static void loadGifOnline(final String imgUrl, final ImageView img, final GifImageView gifImg, final MaterialLoadTool.LoadToolListener loadToolListener) {
        // A missing view or a URL that AdUtil.isValidURL rejects fails on the caller's thread, and
        // nothing is queued.
        if (gifImg != null && imgUrl != null && AdUtil.isValidURL(imgUrl)) {
            ADExecutorPool.instance().execute(() -> {
                String gifPath = AdUtil.getContext().getFilesDir().getAbsolutePath() + "/online_" + ONLINE_GIF_SEQ.incrementAndGet() + ".gif";
                // Removes any file left at this path by an earlier run before downloading over it.
                AdUtil.deleteOneFile(gifPath);
                SelfLog.show("MaterialLoadTool", "download gif :" + imgUrl);
                // The download blocks this pool thread. If it fails, the partial file is removed
                // and the failure is reported from the pool thread.
                boolean downloaded = AdUtil.downLoadPicture(imgUrl, gifPath);
                SelfLog.show("MaterialLoadTool", "download isDone :" + downloaded);
                if (!downloaded) {
                    AdUtil.deleteOneFile(gifPath);
                    returnFailed(loadToolListener, "在线图片获取失败");
                } else {
                    gifImg.post(() -> {
                        if (img != null) {
                            img.setVisibility(View.GONE);
                        }

                        gifImg.setVisibility(View.VISIBLE);
                        gifImg.setScaleType(ImageView.ScaleType.CENTER_CROP);

                        try {
                            gifImg.setImageURI(Uri.fromFile(new File(gifPath)));
                            returnSuccess(loadToolListener);
                        } catch (Exception e) {
                            e.printStackTrace();
                            returnFailed(loadToolListener, "在线图片获取失败");
                        }
                        // Deletion happens in the same posted task, after setImageURI has
                        // returned, whether or not it threw.
                        AdUtil.deleteOneFile(gifPath);

                    });
                }
            });
        } else {
            returnFailed(loadToolListener, "在线图片获取失败");
        }
    }

    /**
     * Uses the same online/local and GIF/still choice as loadAdsInfo, but targets the caller's two
     * views. The loaders hide whichever view is not used, so the caller can lay out both views
     * together.
     */
    public static void loadImg(AdsInfo adsInfo, ImageView imageView, GifImageView gifImageView, LoadToolListener listener) {
        if (adsInfo == null) {
            returnFailed(listener, "本地图片获取失败");
        } else {
            if (isOnline(adsInfo.mAdId)) {
                SelfLog.show("MaterialLoadTool", "loadImg:online");
                if (isGif(adsInfo.mAdMaterialUrl)) {
                    SelfLog.show("MaterialLoadTool", "loadImg:gif");
                    loadGifOnline(adsInfo.mAdMaterialUrl, imageView, gifImageView, listener);
                } else {
                    SelfLog.show("MaterialLoadTool", "loadImg:img");
                    loadImgOnline(adsInfo.mAdMaterialUrl, imageView, gifImageView, listener);
                }
            } else {
                SelfLog.show("MaterialLoadTool", "loadImg:local");
                if (isGif(adsInfo.mAdFileOutputPath)) {
                    SelfLog.show("MaterialLoadTool", "loadImg:gif");
                    loadGifLocal(adsInfo.mAdFileOutputPath, imageView, gifImageView, listener);
                } else {
                    SelfLog.show("MaterialLoadTool", "loadImg:img");
                    loadImgLocal(adsInfo.mAdFileOutputPath, imageView, gifImageView, listener);
                }
            }

        }
    }

    /**
     * img must be non-null, while gifImg may be null because it is only hidden. Decoding happens
     * in an ADExecutorPool task, and the bitmap is posted to img.
     */
    public static void loadImgLocal(final String imgPath, final ImageView img, final GifImageView gifImg, final MaterialLoadTool.LoadToolListener loadToolListener) {
        if (img != null && !TextUtils.isEmpty(imgPath)) {
            ADExecutorPool.instance().execute(() -> {
                File imgFile = new File(imgPath);
                // The existence check runs on the pool thread, so a missing file is reported from
                // that thread and not the caller's.
                if (!imgFile.exists()) {
                    returnFailed(loadToolListener, "本地图片获取失败");
                } else {
                    try {
                        // decodeFile returns null for a file it cannot read as an image, and that
                        // is treated as a failure.
                        Bitmap bitmap = BitmapFactory.decodeFile(imgPath);
                        if (bitmap == null) {
                            returnFailed(loadToolListener, "本地图片获取失败");
                            return;
                        }

                        img.post(() -> {
                            if (gifImg != null) {
                                gifImg.setVisibility(View.GONE);
                            }

                            img.setVisibility(View.VISIBLE);
                            img.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            img.setImageBitmap(bitmap);
                            returnSuccess(loadToolListener);
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
        } else {
            returnFailed(loadToolListener, "本地图片获取失败");
        }
    }

    /**
     * An empty or invalid URL fails before any work is queued. Otherwise the bitmap is fetched in
     * a pool task and then posted to img.
     */
    private static void loadImgOnline(final String imgUrl, final ImageView img, final GifImageView gifImg, final MaterialLoadTool.LoadToolListener loadToolListener) {
        if (img != null && !TextUtils.isEmpty(imgUrl) && AdUtil.isValidURL(imgUrl)) {
            ADExecutorPool.instance().execute(() -> {
                // The blocking fetch stays on the pool thread, and a null bitmap is reported as a
                // failure from there.
                Bitmap bitmap = AdUtil.getUrlBitmap(imgUrl);
                if (bitmap == null) {
                    SelfLog.show("MaterialLoadTool", "error ONLINE_IMG_NULL");
                    returnFailed(loadToolListener, "在线图片获取失败");
                } else {
                    img.post(() -> {
                        if (gifImg != null) {
                            gifImg.setVisibility(View.GONE);
                        }

                        img.setVisibility(View.VISIBLE);
                        img.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        img.setImageBitmap(bitmap);
                        returnSuccess(loadToolListener);
                    });
                }
            });
        } else {
            returnFailed(loadToolListener, "在线图片获取失败");
        }
    }

    /**
     * Online video streams straight from mAdMaterialUrl. Local video needs a non-empty path to an
     * existing file. Any missing piece fails before the view is touched, and playback then starts
     * through loadVideoUrl.
     */
    public static void loadVideo(AdsInfo adsInfo, ELiveVideoView videoView, MaterialLoadTool.LoadToolListener loadToolListener) {
        if (adsInfo == null) {
            returnFailed(loadToolListener, "加载视频异常");
        } else {
            boolean online = isOnline(adsInfo.mAdId);
            Uri uri;
            if (online) {
                if (TextUtils.isEmpty(adsInfo.mAdMaterialUrl)) {
                    returnFailed(loadToolListener, "加载视频异常");
                    return;
                }

                SelfLog.show("MaterialLoadTool", "loadVideo mAdMaterialUrl :" + adsInfo.mAdMaterialUrl);
                // Uri.parse does no validation, so a malformed URL only shows up later through the
                // info listener.
                uri = Uri.parse(adsInfo.mAdMaterialUrl);
            } else {
                if (TextUtils.isEmpty(adsInfo.mAdFileOutputPath)) {
                    returnFailed(loadToolListener, "加载视频异常");
                    return;
                }

                File videoFile = new File(adsInfo.mAdFileOutputPath);
                if (!videoFile.exists()) {
                    returnFailed(loadToolListener, "加载视频异常");
                    return;
                }

                SelfLog.show("MaterialLoadTool", "loadVideo videoFile exists :" + adsInfo.mAdFileOutputPath);
                uri = Uri.fromFile(videoFile);
            }

            loadVideoUrl(uri, videoView, loadToolListener);
        }
    }

    /**
     * Only a null view fails up front. Looping is turned off so that the completion listener can
     * fire. All three listeners are installed before start(), so events raised once playback
     * begins already have a handler.
     */
    public static void loadVideoUrl(Uri uri, ELiveVideoView videoView, MaterialLoadTool.LoadToolListener loadToolListener) {
        if (videoView == null) {
            returnFailed(loadToolListener, "加载视频异常");
        } else {
            videoView.setmIsLooping(false);
            videoView.setVideoURI(uri);
            // Code 3 means success. 10001 and the UiConstant MEDIA_INFO codes 1002 to 1004 mean
            // failure, and an extra of 102 (ELIVE_ERROR_OUTTIME) is reported as a timeout. All other
            // codes are ignored, and every path returns false.
            videoView.setOnInfoListener((mp, what, extra) -> {
                SelfLog.show("MaterialLoadTool", "loadVideo setOnInfoListener code:" + what + "  i1:" + extra);
                if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                    returnSuccess(loadToolListener);
                } else if (what != ELiveVideoView.ELIVE_INFO_ERROR && what != UiConstant.MEDIA_INFO_AUDIO_UNSUPPORT
                        && what != UiConstant.MEDIA_INFO_VIDEO_UNSUPPORT && what != UiConstant.MEDIA_INFO_VIDEO_DECODE_CONTINUOUS_ERR) {
                    return false;
                } else {
                    SelfLog.show("MaterialLoadTool", "loadVideo error ERROR_LOCAL_LOADING");
                    // For example, what 10001 with extra 102 gives the timeout message, and what
                    // 1003 with extra 0 gives the general video failure message.
                    if (extra == ELiveVideoView.ELIVE_ERROR_OUTTIME) {
                        returnFailed(loadToolListener, "加载视频超时");
                    } else {
                        returnFailed(loadToolListener, "加载视频异常");
                    }

                    return false;
                }
                return false;
            });
            // Completion and time ticks go to the listener's default methods unless the listener
            // overrides them.
            videoView.setCompletionListener((iMediaPlayer) -> {
                if (loadToolListener != null) {
                    loadToolListener.onCompletion();
                }

            });
            videoView.setTimeListener((time) -> {
                if (loadToolListener != null) {
                    loadToolListener.onTime(time);
                }

            });
            videoView.start();
        }
    }

    /**
     * With a null listener the failure is dropped. The message always matches one of the
     * BI_RENDER_ERROR strings in UiConstant.
     */
    private static void returnFailed(MaterialLoadTool.LoadToolListener loadToolListener, String msg) {
        if (loadToolListener != null) {
            loadToolListener.onFailed(msg);
        }

    }

    private static void returnSuccess(MaterialLoadTool.LoadToolListener loadToolListener) {
        if (loadToolListener != null) {
            loadToolListener.onSuccess();
        }

    }

    /**
     * A case-insensitive suffix test: "a/B.GIF" counts as a GIF, but "x.gif?v=1" does not. A null
     * value returns false, so it goes to the still-image loaders, whose empty checks then fail it.
     */
    private static boolean isGif(String materialUrl) {
        return materialUrl != null && materialUrl.toLowerCase().endsWith(".gif");
    }

    /**
     * Implementers must provide onSuccess and onFailed. onCompletion and onTime default to
     * LoadToolCallbacks, which is passed this listener.
     */
    public interface LoadToolListener {
        default void onCompletion() {
            LoadToolCallbacks.onCompletion(this);
        }

        void onSuccess();

        void onFailed(String msg);

        default void onTime(int time) {
            LoadToolCallbacks.onTime(this, time);
        }
    }
}
