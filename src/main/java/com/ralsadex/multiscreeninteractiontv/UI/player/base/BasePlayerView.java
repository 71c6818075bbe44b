/*
 * An abstract player view that inflates its subclass layout and wraps a BasePlayer, driving
 * playback through a Handler on the thread that builds the view. The constructor calls getLayout,
 * initView, initBasePlayer, init, listener registration and initData in that order. These abstract
 * calls run before any subclass field initializers or constructor body. Pause, resume and seek
 * requests are posted as messages. While playing, a refresh-time message reschedules itself every
 * second, and pausePlay cancels it. Every message is then handed to handleEvent, so subclasses can
 * react to the same codes.
 */
package com.ralsadex.multiscreeninteractiontv.UI.player.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ralsadex.common.mediaplayer.aidl.MediaBean;
import com.ralsadex.multiscreeninteractiontv.Logger;
import com.ralsadex.uicompat.TCLLoading;

public abstract class BasePlayerView extends ConstraintLayout implements PlayerContact.OnPlayerResultListener {
    public String TAG = BasePlayerView.class.getSimpleName();

    public MediaBean currMediaBean;

    public BasePlayer basePlayer;
    /**
     * Static, so shared by every instance; the seek message sets it to true and nothing in this
     * class resets it.
     */
    public static boolean isStartSeek;
    /**
     * Playback position in whole seconds, taken from the player's millisecond position.
     */
    public int currTime = 0;
    public int currSeekPro = 1;

    public Context mContext;

    public abstract int getLayout();

    public abstract void initView(View view);

    public abstract BasePlayer initBasePlayer();

    public abstract void refreshTimeResult();

    public abstract void disMissWaitDialog();

    public abstract void showWaitDialog();

    public abstract void handleEvent(Message msg);

    public abstract void initData();


    public TCLLoading tclLoading;

    /**
     * initBasePlayer must return a non-null player, because init and setOnPlayerResultListener are
     * called on it right away.
     */
    public BasePlayerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.mContext = context;
        View v = View.inflate(context, getLayout(), this);
        initView(v);
        basePlayer = initBasePlayer();
        basePlayer.init(mContext);
        basePlayer.setOnPlayerResultListener(this);
        initData();
    }

    public void destroy() {
        disMissWaitDialog();
        // Dropping every pending message stops the one-second refresh loop before the player is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
        basePlayer.destroy();
    }

    public final int WHAT_REFRESHTIME = 1001;       //刷新时间的hander
    public final int WHAT_PAUSEPLAY = 1002;         //暂停播放
    public final int WHAT_PAUSE2RESUMEPLAY = 1003;  //继续播放
    public final int WHAT_SEEK = 1004;              //进度条拉动
    public final int WHAT_DISMISSCONTROLANDTITLE = 1005;
    public final int WHAT_SHOWCONTROLANDTITLE = 1006;
    public final int WHAT_SHOWAUDOANIM = 1007;      //音频动画

    @SuppressLint({"StaticFieldLeak", "HandlerLeak"})
    public Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

                case WHAT_REFRESHTIME: //刷新时间

                    // For example, 65432 ms becomes 65 s. refreshTime(true) then posts this same
                    // message one second later, which keeps the loop running until pausePlay
                    // removes it.
                    if (basePlayer.getmMediaPlayer() != null) {
                        currTime = basePlayer.getmMediaPlayer().getCurrentPosition() / 1000;
                        refreshTime(true, "1");
                    }
                    break;
                case WHAT_PAUSEPLAY:
                    pausePlay();
                    break;
                case WHAT_PAUSE2RESUMEPLAY: //继续播放
                    pause2ResumePlay();
                    break;

                case WHAT_SEEK:
                    isStartSeek = true;
                    // This local shadows the field; arg1 holds the target position in seconds, as
                    // sendHander2Seek put it there.
                    int currTime = msg.arg1;
                    seekTime(currTime);
                    break;
                default:
                    break;
            }
            // Runs for every message, including those already handled above, so subclass handling
            // comes after the base action.
            handleEvent(msg);
        }
    };

    /**
     * refreshTimeResult runs first. Then the next refresh is queued, either one second later or at
     * once.
     */
    public void refreshTime(boolean useDelayed, String remColse) {
        refreshTimeResult();
        if (useDelayed) {
            handler.sendEmptyMessageDelayed(WHAT_REFRESHTIME, 1000);
        } else {
            handler.sendEmptyMessage(WHAT_REFRESHTIME);
        }
    }

    //根据播放器状态，执行相应的操作。
    public void sendHander2PlayerStatus() {
        // Works as a toggle: a playing player gets a pause message, any other state gets a resume
        // message.
        if (basePlayer.isPlayer()) {
            handler.sendEmptyMessage(WHAT_PAUSEPLAY);
        } else {
            handler.sendEmptyMessage(WHAT_PAUSE2RESUMEPLAY);
        }
    }

    //发送拖动进度
    public void sendHander2Seek(long currPlayPosition) {
        Message msg = handler.obtainMessage();
        msg.what = WHAT_SEEK;
        // The long is cut to int. seekTime later multiplies it by 1000, so the value is taken as
        // seconds.
        msg.arg1 = (int) currPlayPosition;
        handler.sendMessage(msg);
    }

    //play
    public BasePlayerView startPlayer(MediaBean mediaBean, SurfaceHolder surfaceHolder) {
        Logger.i(TAG, "player media = " + mediaBean.artist);
        currMediaBean = mediaBean;
        basePlayer.setPlaySurfaceHolder(surfaceHolder, currMediaBean);
        return this;
    }


    public long mediaDuration;

    // 当前媒体对象临时保存
    public void dmr_play(MediaBean mediaBean) {
        Logger.i(TAG, "player media = " + mediaBean.artist);
        currTime = 0;
        currMediaBean = mediaBean;
        // Resets the existing media player before preparing the new item; currTime is cleared
        // first so the display starts at zero.
        basePlayer.getmMediaPlayer().reset();
        // 准备播放
        basePlayer.preparPlay(mediaBean);
    }

    // 暂停播放
    public void pausePlay() {
        // Removing the queued refresh message stops the position loop while paused.
        if (handler.hasMessages(WHAT_REFRESHTIME))
            handler.removeMessages(WHAT_REFRESHTIME);
        if (isPlayer()) {
            basePlayer.pausePlay();
        }
    }


    // 跳转到seekTime
    public void seekTime(int seekTime) {
        // Pauses first, which also stops the refresh loop; seekComplete is what refreshes and
        // starts playback again. Seconds become milliseconds, for example 90 gives 90000.
        pausePlay();
        basePlayer.getmMediaPlayer().seekTo(seekTime * 1000);
    }

    // 马上刷新显示当前播放进度
    public void seekComplete() {
        // The refresh is sent at once, without delay, and it restarts the one-second loop before
        // playback resumes.
        refreshTime(false, "2");
        basePlayer.startPlay();
    }

    // 播放
    public void pause2ResumePlay() {
        // Only acts when not already playing, so a second refresh loop is not started.
        if (!basePlayer.isPlayer()) {
            basePlayer.startPlay();
            refreshTime(false, "4");
        }
    }

    public boolean isPlayer() {
        return basePlayer.isPlayer();
    }

    // 获取当前播放进度
    public int getCurrPosTime() {
        // Returns milliseconds, unlike currTime, which is in seconds.
        return basePlayer.getmMediaPlayer().getCurrentPosition();
    }

    // 获取当前媒体时长
    public long getMediaDuration() {
        // Returns the public field as last assigned; this class itself never writes it.
        return mediaDuration;
    }

    public PlayerContact.OnPlayerResultUIListener onPlayerResultUIListener;

    public BasePlayerView setOnPlayerResultUIListener(PlayerContact.OnPlayerResultUIListener onPlayerResultUIListener) {
        this.onPlayerResultUIListener = onPlayerResultUIListener;
        return this;
    }


}
