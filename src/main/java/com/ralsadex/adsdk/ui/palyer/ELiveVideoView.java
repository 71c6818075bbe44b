/*
 * Plays one video, from a Uri or an AssetFileDescriptor, onto a render view it adds as its child:
 * a SurfaceRenderView for some client types and a TextureRenderView otherwise. All player work
 * goes through handler messages. A surface appearing, or a new source on a missing player, posts
 * INIT_PLAYER, which builds the MediaPlayer and posts START_PLAY_VIDEO to set the source and
 * prepare asynchronously. Preparation seeks to the saved position and starts playback only if
 * start() has been called. A first error rebuilds the player, a second one is reported, and a
 * check three seconds after each new source reports a timeout if nothing is playing. LOCK_OBJECT
 * guards the player and its flags between handler steps and player callbacks.
 */
package com.ralsadex.adsdk.ui.palyer;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.View;
import android.widget.RelativeLayout;

import com.ralsadex.adsdk.core.AdUtil;
import com.ralsadex.adsdk.database.SelfLog;
import com.ralsadex.adsdk.ui.util.AudioFocusUtil;

public class ELiveVideoView extends RelativeLayout {
    private static final String TAG = "ELiveVideoView";
    /**
     * Static, so it is shared by every instance of this view.
     */
    private static final Object LOCK_OBJECT = new Object();

    private Context mContext;
    // settable by the client
    private Uri mUri;
    private AssetFileDescriptor mFileDescriptor;

    // All the stuff we need for playing and showing a video
    private IRenderView mRenderView;
    private int mSurfaceWidth;
    private int mSurfaceHeight;
    private MediaPlayer mMediaPlayer = null;
    /**
     * Position in ms that is applied once the player is prepared. Each setVideoURI resets it to 0.
     */
    private int mSeekPos;
    private MediaPlayer.OnCompletionListener mCompletionListener;
    private OnTimeListener mTimeListener;
    private MediaPlayer.OnInfoListener mInfoListener;
    private boolean mIsLooping = false;
    /**
     * Set by start() and cleared by pause() and stopPlayback(). onPrepared starts playback only
     * when it is true.
     */
    private boolean mIsStart;

    private AudioFocusUtil audioFocusUtil;

    private boolean mIsMute = false;
    private View mThisView = this;

    /**
     * Codes passed to the info listener as what and extra: ELIVE_INFO_START with extra 0 when
     * prepared, or ELIVE_INFO_ERROR with ELIVE_ERROR_EXCEP or ELIVE_ERROR_OUTTIME on failure.
     */
    public static final int ELIVE_INFO_START = 10000;
    public static final int ELIVE_INFO_ERROR = 10001;
    public static final int ELIVE_ERROR_EXCEP = 101;
    public static final int ELIVE_ERROR_OUTTIME = 102;

    /**
     * Message codes used only with mHandler.
     */
    private static final int INIT_PLAYER = 10000;
    private static final int START_PLAY_VIDEO = 10002;
    private static final int STOP_PLAY_VIDEO = 10003;
    private static final int UPDATA_PLAY_INFO = 10004;
    private static final int CHECK_PLAYER_START = 10005;
    private static final int PLAYER_TIMER = 10006;
    /**
     * Static, so it is shared by all instances, and setVideoURI resets it to 0. The first error
     * since then rebuilds the player; the second one stops playback and reports.
     */
    private static int sErrorCount = 0;

    /**
     * mIsPrepared gates the query and control calls. mIsSetData stops START_PLAY_VIDEO from
     * setting a second source on the same player until STOP_PLAY_VIDEO clears it.
     */
    private boolean mIsPrepared;
    private boolean mIsSetData;

    /**
     * Uses the Looper of the thread that constructs the view, so every step below runs on that
     * thread in posting order.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case INIT_PLAYER:
                    SelfLog.show(TAG,"init player");
                    synchronized (LOCK_OBJECT) {
                        // An existing player is reused, so the listener and volume setup below
                        // runs only for a newly built player.
                        if (mMediaPlayer == null) {
                            mMediaPlayer = new MediaPlayer();
                            mMediaPlayer.setLooping(mIsLooping);
                            mMediaPlayer.setOnPreparedListener(mPreparedListener);
                            mMediaPlayer.setOnCompletionListener(mCompletionListener);
                            mMediaPlayer.setOnErrorListener(mMediaPlayerErrorListener);
                            mMediaPlayer.setOnVideoSizeChangedListener(mSizeChangeListener);
                            mMediaPlayer.setOnInfoListener(mInfoListener);
                            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                            mMediaPlayer.setScreenOnWhilePlaying(true);
                            float  leftVolume = mIsMute ? 0 : 1;
                            mMediaPlayer.setVolume(leftVolume, leftVolume);
                        }

                        // The surface may not exist yet. When it is created, the render listener
                        // hands it over and posts INIT_PLAYER again.
                        if (mRenderView != null && mRenderView.getmSurface() != null) {
                            mMediaPlayer.setSurface(mRenderView.getmSurface());
                        }

                        // Without a source nothing more happens here. setVideoURI later posts
                        // START_PLAY_VIDEO or INIT_PLAYER.
                        if (mUri != null || mFileDescriptor != null) {
                            mHandler.removeMessages(START_PLAY_VIDEO);
                            mHandler.sendEmptyMessage(START_PLAY_VIDEO);
                        }
                    }

                    break;
                case START_PLAY_VIDEO:
                    SelfLog.show(TAG,"start player");
                    synchronized (LOCK_OBJECT) {

                        // MediaPlayer accepts setDataSource only in its idle state, so a repeat
                        // before STOP_PLAY_VIDEO resets the player is skipped.
                        if (mIsSetData) {
                            break;
                        }
                        try {
                            if (mMediaPlayer == null) {
                                break;
                            }
                            if (mUri != null) {
                                mMediaPlayer.setDataSource(mContext, mUri);
                                mIsSetData = true;
                            } else if (mFileDescriptor != null) {
                                mMediaPlayer.setDataSource(mFileDescriptor.getFileDescriptor(), mFileDescriptor.getStartOffset(), mFileDescriptor.getLength());
                                mIsSetData = true;
                            }
                            // Preparation completes in mPreparedListener. Audio focus is requested
                            // only when the view is not muted.
                            mMediaPlayer.prepareAsync();
                            if (!mIsMute) {
                                audioFocusUtil.getAudioFocus();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    break;
                case STOP_PLAY_VIDEO:
                    synchronized (LOCK_OBJECT){
                        SelfLog.show(TAG," release player");
                        // Focus is released and both flags are cleared before the reset, so the
                        // next START_PLAY_VIDEO can set a new source on the same player object.
                        audioFocusUtil.releaseAudioFocus();
                        mIsPrepared = false;
                        mIsSetData = false;
                        if (mMediaPlayer != null) {
                            try {
                                if (mMediaPlayer.isPlaying()) {
                                    mMediaPlayer.stop();
                                }
                                // reset returns the player to idle without releasing it; only
                                // onDetachedFromWindow releases it.
                                mMediaPlayer.reset();
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    break;
                case UPDATA_PLAY_INFO:
                    mHandler.sendEmptyMessageDelayed(UPDATA_PLAY_INFO,1000);

                    break;
                case CHECK_PLAYER_START:
                    // Runs 3000 ms after a source is set. A missing player, or one that is not
                    // playing yet, counts as a timeout and is stopped.
                    if(mMediaPlayer == null || !mMediaPlayer.isPlaying()){
                        SelfLog.show(TAG,"VIDEO loading outtime");
                        if(mInfoListener != null){
                            mInfoListener.onInfo(mMediaPlayer,ELIVE_INFO_ERROR, ELIVE_ERROR_OUTTIME);
                        }
                        mHandler.sendEmptyMessage(STOP_PLAY_VIDEO);
                    }

                    break;
                case PLAYER_TIMER:
                    // Ticks once a second in whole seconds, so 2500 ms is reported as 2. The chain
                    // ends when playback stops or no time listener is set, and start() or
                    // onPrepared restarts it.
                    if(mMediaPlayer != null && mMediaPlayer.isPlaying()){
                        if(mTimeListener != null) {
                            mTimeListener.onTime(mMediaPlayer.getCurrentPosition() / 1000);
                            mHandler.sendEmptyMessageDelayed(PLAYER_TIMER,1000);
                        }
                    }
                    break;
                default:
                    break;
            }
            return false;
        }
    });

    private MediaPlayer.OnPreparedListener mPreparedListener = mp -> {
        synchronized (LOCK_OBJECT) {
            SelfLog.show(TAG," mPreparedListener onPrepared");
            mIsPrepared = true;
            // Applies the saved position, which is 0 for a fresh source.
            mMediaPlayer.seekTo(mSeekPos);
            if (mIsStart){
                mMediaPlayer.start();
                mHandler.sendEmptyMessage(PLAYER_TIMER);
            }

            if(mInfoListener != null){
                mInfoListener.onInfo(mMediaPlayer, ELIVE_INFO_START, 0);
            }
        }

    };

    /**
     * Returning true marks the error as handled, so MediaPlayer does not also call the completion
     * listener.
     */
    private MediaPlayer.OnErrorListener mMediaPlayerErrorListener = (mp, error1, error2) -> {
        SelfLog.show(TAG," mMediaPlayerErrorListener : error1="+error1+" ::: error2="+error2);
        sErrorCount++;
        SelfLog.show(TAG,"errorCount :" + sErrorCount);
        // sErrorCount going from 1 to 2 gives up and reports. Going from 0 to 1 drops every
        // pending message, including the timeout check and timer, then resets the player and sets
        // the source again through INIT_PLAYER.
        if (sErrorCount > 1) {
            mHandler.sendEmptyMessage(STOP_PLAY_VIDEO);
            if(mInfoListener != null){
                mInfoListener.onInfo(mMediaPlayer,ELIVE_INFO_ERROR, ELIVE_ERROR_EXCEP);
            }
        } else {
            mHandler.removeCallbacksAndMessages(null);
            mHandler.sendEmptyMessage(STOP_PLAY_VIDEO);
            mHandler.sendEmptyMessage(INIT_PLAYER);
        }
        return true;
    };

    private MediaPlayer.OnVideoSizeChangedListener mSizeChangeListener = (mp, width, height) -> {
    };

    public ELiveVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ELiveVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        initVideoView();
    }

    private void initVideoView() {
        SelfLog.show(TAG,"initVideoView");
        audioFocusUtil = new AudioFocusUtil(mContext);
        // When the focus listener fires during playback, the player is silenced.
        audioFocusUtil.setFocusListener(() -> {
            if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                mMediaPlayer.setVolume(0, 0);
            }
        });

        String clienttype = AdUtil.getDeviceInfomation().getmClienttype();
        // Client types that contain this marker get the SurfaceView renderer; every other client
        // type gets the TextureView one.
        if (!TextUtils.isEmpty(clienttype) && clienttype.contains("HV8111")) {
            mRenderView = new SurfaceRenderView(mContext);
            addView((SurfaceRenderView) mRenderView);
        } else {
            mRenderView = new TextureRenderView(mContext);
            addView((TextureRenderView) mRenderView);
        }

        // Each new surface goes to the player if one exists, and it posts INIT_PLAYER, which
        // creates the player on first use and continues with the source.
        mRenderView.setListener(new IRenderView.SurfaceListener() {
            @Override
            public void onCreate(Surface surface) {
                if (mMediaPlayer != null){
                    mMediaPlayer.setSurface(surface);
                }
                mHandler.removeMessages(INIT_PLAYER);
                mHandler.sendEmptyMessage(INIT_PLAYER);
            }
        });
    }

    public int getCurrentPosition() {
        // Before preparation these return 0 or false instead of querying the player.
        if (mMediaPlayer != null && mIsPrepared) {
            return mMediaPlayer.getCurrentPosition();
        }
        return 0;
    }

    public long getDuration() {
        if (mMediaPlayer != null && mIsPrepared) {
            return mMediaPlayer.getDuration();
        }
        return 0;
    }

    public boolean isPlaying() {
        if (mMediaPlayer != null && mIsPrepared) {
            return mMediaPlayer.isPlaying();
        }
        return false;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        SelfLog.show(TAG,"onDetachedFromWindow:");
        // Pending messages are dropped first, so no handler step touches the player after it has
        // been released and set to null.
        mHandler.removeCallbacksAndMessages(null);
        audioFocusUtil.releaseAudioFocus();
        synchronized (LOCK_OBJECT) {
            mIsPrepared = false;
            mIsSetData = false;
            if (mMediaPlayer != null) {
                mMediaPlayer.release();
                mMediaPlayer = null;
            }
        }
    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        SelfLog.show(TAG,"onMeasure w:" + widthMeasureSpec + "  h:" + heightMeasureSpec);
        // A non-zero stored surface size overrides the measured size.
        if (mSurfaceWidth != 0 && mSurfaceHeight != 0) {
            setMeasuredDimension(mSurfaceWidth, mSurfaceHeight);
        }
        invalidate();
    }

    public void pause() {
        // Clearing the flag also stops a preparation that is still pending from starting playback
        // on its own.
        mIsStart = false;
        if (mMediaPlayer != null && mIsPrepared) {
            mMediaPlayer.pause();
        }
    }

    public void seekTo(int msec) {
        // Stored so that a seek requested before preparation is applied in onPrepared.
        mSeekPos = msec;
        if (mMediaPlayer != null && mIsPrepared) {
            mMediaPlayer.seekTo(msec);
        }
    }

    public void setCompletionListener(MediaPlayer.OnCompletionListener listener) {
        mCompletionListener = listener;
        if (mMediaPlayer != null) {
            mMediaPlayer.setOnCompletionListener(mCompletionListener);
        }
    }

    /**
     * The view also uses this listener to report its own start, timeout and exception codes.
     */
    public void setOnInfoListener(MediaPlayer.OnInfoListener listener) {
        mInfoListener = listener;
        if (mMediaPlayer != null) {
            mMediaPlayer.setOnInfoListener(mInfoListener);
        }
    }

    public void setTimeListener(OnTimeListener listener) {
        mTimeListener = listener;
    }

    public interface OnTimeListener{
        void onTime(int time);
    }

    /**
     * Stops the current playback, rearms the 3000 ms start check, then either builds the player or
     * sets the new source on the existing one. The error counter restarts at 0.
     */
    public void setVideoURI(Uri uri) {
        SelfLog.show(TAG," setVideoURI->uri = " + uri.toString());
        mUri = uri;
        mFileDescriptor = null;
        mSeekPos = 0;
        sErrorCount = 0;
        // STOP_PLAY_VIDEO is queued ahead of START_PLAY_VIDEO, so the player is reset and
        // mIsSetData is cleared before the new source is set.
        mHandler.sendEmptyMessage(STOP_PLAY_VIDEO);
        mHandler.removeMessages(CHECK_PLAYER_START);
        mHandler.sendEmptyMessageDelayed(CHECK_PLAYER_START,3000);
        if (mMediaPlayer == null) {
            mHandler.removeMessages(INIT_PLAYER);
            mHandler.sendEmptyMessage(INIT_PLAYER);
        }else {
            mHandler.removeMessages(START_PLAY_VIDEO);
            mHandler.sendEmptyMessage(START_PLAY_VIDEO);
        }
    }

    /**
     * Follows the same sequence as the Uri overload, passing the descriptor's offset and length to
     * the player.
     */
    public void setVideoURI(AssetFileDescriptor fileDescriptor) {
        if (fileDescriptor != null){
            SelfLog.show(TAG," setVideoURI->uri = " + fileDescriptor.toString());
        }
        mFileDescriptor = fileDescriptor;
        mUri = null;
        mSeekPos = 0;
        sErrorCount = 0;
        mHandler.sendEmptyMessage(STOP_PLAY_VIDEO);
        mHandler.removeMessages(CHECK_PLAYER_START);
        mHandler.sendEmptyMessageDelayed(CHECK_PLAYER_START,3000);
        if (mMediaPlayer == null) {
            mHandler.removeMessages(INIT_PLAYER);
            mHandler.sendEmptyMessage(INIT_PLAYER);
        }else {
            mHandler.removeMessages(START_PLAY_VIDEO);
            mHandler.sendEmptyMessage(START_PLAY_VIDEO);
        }
    }

    /**
     * Focus follows the mute state only during playback. Otherwise START_PLAY_VIDEO decides
     * whether to request focus when it runs.
     */
    public void setVolumeMute(boolean isMute) {
        mIsMute = isMute;
        if (mMediaPlayer != null) {
            float  leftVolume = isMute ? 0 : 1;
            mMediaPlayer.setVolume(leftVolume, leftVolume);
            if (mMediaPlayer.isPlaying()) {
                if (isMute) {
                    audioFocusUtil.releaseAudioFocus();
                } else {
                    audioFocusUtil.getAudioFocus();
                }
            }
        }
    }

    public void setmIsLooping(boolean mIsLooping) {
        this.mIsLooping = mIsLooping;
        if (mMediaPlayer != null){
            mMediaPlayer.setLooping(mIsLooping);
        }
    }

    /**
     * If the player is not prepared yet, only the flag is set, and onPrepared starts playback
     * later.
     */
    public void start() {
        mIsStart = true;
        if (mMediaPlayer != null && mIsPrepared) {
            mMediaPlayer.start();
            mHandler.sendEmptyMessage(PLAYER_TIMER);
        }
    }

    public void stopPlayback() {
        SelfLog.show(TAG," stopPlay");
        mIsStart = false;
        // Removes pending ticks, the timeout check and start steps before queueing the reset.
        mHandler.removeCallbacksAndMessages(null);
        mHandler.sendEmptyMessage(STOP_PLAY_VIDEO);
    }

}
