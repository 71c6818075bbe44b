/*
 * Detects whether a playing stream carries an HEVC video track and counts decode failures so the
 * user is warned once per round. hasHevcTrack chooses the system MediaPlayer or the ijk track
 * inspection based on the player type, and each scan returns on the first video track whose mime
 * or codec name is HEVC. checkHevcAsync skips portrait video and runs a HevcCheckRunnable on
 * AsyncManager with this instance. recordDecodeFailure and resetFailures share failCount,
 * firstFailTime and failureReported, so resetFailures must be called to re-arm the toast.
 */
package com.hpplay.sdk.sink.business;

import android.annotation.TargetApi;
import android.content.Context;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.hpplay.common.asyncmanager.AsyncManager;
import com.hpplay.ijk.media.player.IjkMediaMeta;
import com.hpplay.ijk.media.player.misc.ITrackInfo;
import com.hpplay.ijk.media.player.misc.IjkMediaFormat;
import com.hpplay.ijk.media.player.misc.IjkTrackInfo;
import com.hpplay.sdk.sink.business.widget.ToastHelper;
import com.hpplay.sdk.sink.player.LelinkPlayer;
import com.hpplay.sdk.sink.store.Session;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;
import com.hpplay.sdk.sink.util.Resource;
import com.hpplay.sdk.sink.util.decoder.Decoder;

public class VideoFixer {

    private static final String TAG = "VideoFixer";
    /**
     * Compared against getTrackType() for both system and ijk tracks; in the Android MediaPlayer
     * API, 1 is the video track type.
     */
    private static final int TRACK_TYPE_VIDEO = 1;
    Decoder decoder;
    /* ── 解码失败计数 ───────────── */
    private int failCount = 0;
    private static final int FAIL_THRESHOLD = 3;      // 失败次数上限
    private static final long FAIL_WINDOW_MS = 5000;    // 5 秒内计数，超出重置
    /**
     * 本轮是否已提示过
     */
    private boolean failureReported = false;
    /**
     * Start of the current 5-second counting window; it is set on the first failure of a round and
     * again whenever the window expires.
     */
    private long firstFailTime = 0;
    Context context;
    /**
     * Bound to the main looper, so the messages it handles run on the UI thread.
     */
    Handler handler = new VideoFixerHandler(this, Looper.getMainLooper());

    /**
     * Requires Session.getInstance() to be non-null, because the decoder is taken from it at
     * construction.
     */
    public VideoFixer(Context context) {
        this.context = context;
        decoder = Session.getInstance().getDecoder();
    }

    /**
     * Only valid for ijk players, since the track info is cast to IjkTrackInfo[]; a null track
     * info counts as no HEVC.
     */
    private boolean hasHevcIjkTrack(final LelinkPlayer player) {
        Object trackInfo = player.getTrackInfo();
        if (trackInfo == null) {
            SinkLog.i(TAG, "fixIjkPlayer ");
            return false;
        }
        IjkTrackInfo[] trackInfos = (IjkTrackInfo[]) trackInfo;
        SinkLog.i(TAG, "fixIjkPlayer size:" + trackInfos.length);
        for (int i = 0; i < trackInfos.length; i++) {
            ITrackInfo track = trackInfos[i];
            int type = track.getTrackType();
            SinkLog.i(TAG, "fixIjkPlayer track:" + track.getTrackType() + "/" + track.getInfoInline());
            if (type == TRACK_TYPE_VIDEO) {
                IjkMediaFormat ijkMediaFormat = (IjkMediaFormat) track.getFormat();
                if (ijkMediaFormat != null) {
                    String mime = ijkMediaFormat.getString("mime");
                    SinkLog.i(TAG, "fixIjkPlayer mime:" + mime);
                    if ("video/hevc".equalsIgnoreCase(mime)) {
                        return true;
                    }
                    // Falls back to the stream's codec short name when the mime is not HEVC, so a
                    // track whose mime is missing but whose codec is named "hevc" still matches.
                    IjkMediaMeta.IjkStreamMeta meta = ijkMediaFormat.mMediaFormat;
                    if (meta != null) {
                        String codecShortNameInline = meta.getCodecShortNameInline();
                        SinkLog.i(TAG, "fixIjkPlayer codec:" + codecShortNameInline);
                        if ("hevc".equalsIgnoreCase(codecShortNameInline)) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Example: 1080x1920 has a height greater than its width, so it is skipped without a check;
     * 1920x1080 is checked off the calling thread.
     */
    public void checkHevcAsync(final LelinkPlayer lelinkPlayer, int videoWidth, int videoHeight) {
        if (videoHeight > videoWidth) {
            SinkLog.i(TAG, "fix,vertical video not check video");
            return;
        }
        AsyncManager.getInstance().exeRunnable(new HevcCheckRunnable(this, lelinkPlayer, videoWidth, videoHeight), null);
    }

    /**
     * 重置失败计数
     */
    public void resetFailures() {
        // A firstFailTime of -1 is never used as a window start, because failCount is 0 and the
        // next recorded failure overwrites it.
        failCount = 0;
        failureReported = false;
        firstFailTime = -1;
    }

    /**
     * 记录一次解码失败。
     * FAIL_WINDOW_MS 内累计达到 FAIL_THRESHOLD 次则弹出提示，
     * 同一轮只提示一次，直到 resetFailures() 重置后才有机会再次提示。
     */

    public void recordDecodeFailure() {
        // Example: failures at 0, 1000 and 2000 ms reach a count of 3 and show the toast; a
        // failure at 6000 ms after one at 0 is more than 5000 ms later, so the count restarts at
        // 1.
        SinkLog.i(TAG, "fixIjk " + failCount);
        if (failCount == 0) {
            firstFailTime = System.currentTimeMillis();
        }
        if (System.currentTimeMillis() - firstFailTime > FAIL_WINDOW_MS) {
            failCount = 0;
            firstFailTime = System.currentTimeMillis();
        }
        // Failures keep counting after the threshold, but the toast shows only once because
        // failureReported is cleared only by resetFailures, not by a window restart.
        if (++failCount >= FAIL_THRESHOLD) {
            if (failureReported) {
                return; // 本轮已提示，不再重复
            }
            failureReported = true;
            ToastHelper.show(context, Resource.getString("ijk_decode_failed"), ToastHelper.DEFAULT_DURATION);
        }
    }

    private boolean hasHevcSystemTrack(final LelinkPlayer player) {
        if (player == null) {
            return false;
        }
        if (Build.VERSION.SDK_INT < 16) {
            return false;
        }
        // MediaPlayer.TrackInfo.getFormat() exists only from API 19, so older devices report no
        // HEVC; the mime comparison here is case-sensitive.
        if (Build.VERSION.SDK_INT < 19) {
            return false;
        }
        Object trackInfo = player.getTrackInfo();
        if (trackInfo == null) {
            SinkLog.i(TAG, "fixSystemPlayer ");
            return false;
        }

        MediaPlayer.TrackInfo[] trackInfos = (MediaPlayer.TrackInfo[]) trackInfo;
        SinkLog.i(TAG, "fixSystemPlayer size:" + trackInfos.length);
        for (int i = 0; i < trackInfos.length; i++) {
            MediaPlayer.TrackInfo track = trackInfos[i];
            int type = track.getTrackType();
            if (type == TRACK_TYPE_VIDEO) {
                MediaFormat mediaFormat = track.getFormat();
                if (mediaFormat != null) {
                    String mime = mediaFormat.getString("mime");
                    SinkLog.i(TAG, "fixSystemPlayer mime:" + mime + " / " + mediaFormat.toString());
                    if ("video/hevc".equals(mime)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Player type 1 goes to the system MediaPlayer track check and type 2 to the ijk check; any
     * other type or a null player returns false.
     */
    public boolean hasHevcTrack(final LelinkPlayer player) {
        if (player == null) {
            return false;
        }
        int playerType = player.getPlayerType();
        switch (playerType) {
            case 1:
                return hasHevcSystemTrack(player);
            case 2:
                return hasHevcIjkTrack(player);
            default:
                break;
        }
        return false;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private boolean hasHevcInFile(String path) {
        try {
            MediaExtractor mex = new MediaExtractor();
            mex.setDataSource(path);
            int trackCount = mex.getTrackCount();
            for (int i = 0; i < trackCount; i++) {
                MediaFormat format = mex.getTrackFormat(i);
                String mime = format.getString("mime");
                if ("video/hevc".equalsIgnoreCase(mime)) {
                    return true;
                }
            }
        } catch (Exception e) {
            SinkLog.w(TAG, e);
        }
        return false;
    }

    private void logIjkMeta(IjkMediaMeta.IjkStreamMeta meta) {
        StringBuffer buffer = new StringBuffer();
        buffer.append("fixIjkPlayer prop:" + metaEntry(meta, "format") +
                metaEntry(meta, "duration_us") +
                metaEntry(meta, "start_us") +
                metaEntry(meta, "bitrate") +

                metaEntry(meta, "video") +
                metaEntry(meta, "audio") +
                metaEntry(meta, "timedtext") +

                metaEntry(meta, "type") +
                metaEntry(meta, "video") +
                metaEntry(meta, "audio") +
                metaEntry(meta, "timedtext") +
                metaEntry(meta, "unknown") +

                metaEntry(meta, "language") +
                metaEntry(meta, "codec_name") +
                metaEntry(meta, "codec_profile") +
                metaEntry(meta, "codec_level") +
                metaEntry(meta, "codec_long_name") +
                metaEntry(meta, "codec_pixel_format") +
                metaEntry(meta, "codec_profile_id") +

                metaEntry(meta, "width") +
                metaEntry(meta, "height") +
                metaEntry(meta, "fps_num") +
                metaEntry(meta, "fps_den") +
                metaEntry(meta, "tbr_num") +
                metaEntry(meta, "tbr_den") +
                metaEntry(meta, "sar_num") +
                metaEntry(meta, "sar_den") +

                metaEntry(meta, "sample_rate") +
                metaEntry(meta, "channel_layout") +
                metaEntry(meta, "streams"));
        SinkLog.i(TAG, buffer.toString());
    }

    private String metaEntry(IjkMediaMeta.IjkStreamMeta meta, String key) {
        return key + ":" + meta.getString(key) + " / " + meta.getInt(key) + "\n";
    }

}
