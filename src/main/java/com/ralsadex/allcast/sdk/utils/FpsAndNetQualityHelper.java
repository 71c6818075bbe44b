/*
 * Measures the decoded frame rate and estimates network delay for a video stream and an optional
 * audio stream, then grades each second into one of four quality levels. Callers report each
 * frame's presentation timestamp, and the delay is the arrival gap minus the timestamp gap. They
 * also bump atomic frame counters. A tick posted every second on a dedicated HandlerThread drains
 * these, classifies the second using a small sliding window of recent seconds, logs received
 * traffic, and, when a preference allows, notifies the registered listeners. setVideoFramePlaying
 * and setAudioPlaying register listeners and start the tick, and stop ends the thread and clears
 * the counters. While audio and video play together it also counts degraded seconds and reports a
 * detection once thresholds are reached.
 */
package com.ralsadex.allcast.sdk.utils;

import android.content.Context;
import android.net.TrafficStats;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;
import android.text.TextUtils;

import com.ralsadex.allcast.sdk.confuse.AllCastProperties;
import com.ralsadex.allcast.sdk.confuse.ConfigManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public class FpsAndNetQualityHelper {
	private static final String TAG = "FpsAndNetHelper";

	private static final int DEFAULT_AUDIO_AND_VIDEO_CHECK_TIME = 120;
	private static final int DEFAULT_AUDIO_AND_VIDEO_CONTINUE_DELAY_COUNT = 5;
	private static final int DEFAULT_AUDIO_AND_VIDEO_NET_DELAY_COUNT = 5;
	private static final long DEFAULT_AUDIO_NET_DELAY_INTERVAL = 120L;
	private static final long DEFAULT_HUGE_NET_DELAY_INTERVAL = 500L;
	private static final long DEFAULT_NET_DELAY_HUGE_COUNT_TIME = 600L;
	private static final long DEFAULT_NET_DELAY_MEDIUM_COUNT_TIME = 400L;
	private static final long DEFAULT_VIDEO_NET_DELAY_INTERVAL = 150L;

	/**
	 * 记录视频网络时延的最小值
	 */
	private long defaultVideoNetDelayInterval = 150;

    /**
     * 记录音频网络时延的最小值
     */
	private long defaultAudioNetDelayInterval = 120;

    /**
     * 判断是否为巨大时延的阈值
     */
	private long defaultVideoHugeNetDelayInterval = 500;

    /**
     * 视频巨大时延判断的阈值
     */
	private long defaultVideoNetDelayHugeCountTime = 600;

    /**
     * 视频中等时延判断的阈值
     */
	private long defaultVideoNetDelayMediumCountTime = 400;

	//音视频总时间检测间隔
	private long defaultAudioAndVideoCheckTimeInterval = 120;

	//音视频检测卡顿的次数
	private long defaultAudioAndVideoNetDelayCount = 5;

	//音视频检测连续卡顿的次数
	private long defaultAudioAndVideoContinueDelayCount = 5;

	/**
	 * Lower values mean worse quality; each tick starts from NETWORK_QUALITY_GOOD and can only be
	 * lowered.
	 */
	public final static int NETWORK_QUALITY_BAD = 2;
	public final static int NETWORK_QUALITY_GENERAL = 3;
	public final static int NETWORK_QUALITY_GOOD = 4;
	public final static int NETWORK_QUALITY_WORSE = 1;

	/**
	 * The tick rarely runs exactly every 1000 ms, so counts are scaled by this over the measured
	 * interval to give a per-second figure.
	 */
	private static final long FPS_INTERVAL_TIME = 1000;

	/**
	 * Prevents a second start() and gates the tick's self-rescheduling, so stop() ends the loop by
	 * clearing it.
	 */
	private volatile boolean bIsStarting = false;

	/**
	 * Incremented from any thread by the setVideoFrame*Increment methods, then read and zeroed by
	 * each tick.
	 */
	private final AtomicInteger fpsCountInteger = new AtomicInteger();
	private final AtomicInteger fpsInputCountInteger = new AtomicInteger();
	private final AtomicInteger fpsOutputCountInteger = new AtomicInteger();
	/**
	 * Start of the current measurement window, reset at the end of each tick.
	 */
	private long mFpsRecordTime;

    /**
     * Cumulative receive byte counts from the previous sample; the tick logs the difference as
     * per-second traffic, and a zero total tells start() no baseline has been taken.
     */
    private long totalTrafficSize = 0;
    private long appTrafficSize = 0;

	/**
	 * A previous timestamp of 0 is the "no previous frame" marker, so the next frame only sets the
	 * baseline.
	 */
	private long lastVideoFramePts = 0;
	private long lastVideoFrameTime = 0;
	/**
	 * Delays at or above the video threshold seen during the current second; the copy-on-write
	 * list lets the tick copy it while frame callers keep appending.
	 */
	private final List<Long> videoFrameNetDelayList = new CopyOnWriteArrayList<>();
	/**
	 * Sum of the positive delays of the current second, used by the tick for the medium and huge
	 * total thresholds.
	 */
	private final AtomicLong videoTotalNetDelay = new AtomicLong();
	private volatile boolean bIsVideoFramePlaying = false;

	private long lastAudioFramePts = 0;
	private long lastAudioFrameTime = 0;
	private final List<Long> audioFrameNetDelayList = new CopyOnWriteArrayList<>();
	private final AtomicLong audioTotalNetDelay = new AtomicLong();
	private volatile boolean bIsAudioPlaying = false;

	/**
	 * Tick-side snapshots of the per-second delay lists, so classification works on a stable copy.
	 */
	private final List<Long> tempVideoIntervalList = new ArrayList<>(40);
	private final List<Long> tempAudioIntervalList = new ArrayList<>(40);

	/**
	 * Sliding window of recent seconds whose total video delay stayed within the medium threshold;
	 * each evaluation either clears it or drops its oldest entry, so it holds at most three.
	 */
	private final List<FpsNetQualityBean> fpsNetDelayBeanList = new ArrayList<>(4);
	/**
	 * Running total of recorded delays since stop(); the GENERAL grade is only issued when it is a
	 * multiple of 5.
	 */
	private int totalNetDelayCount = 0;

	private HandlerThread fpsHandlerThread;
	private Handler fpsHandler;
    private final List<FpsAndNetQualityListener> mListenerList = new CopyOnWriteArrayList<>();
	private Context mContext;

	//判断音视频同步检测
	private volatile boolean bIsAudioAndVideoMonitoring = false;
	/**
	 * Seconds counted while both streams play, degraded seconds, the current run of consecutive
	 * degraded seconds and the longest finished run.
	 */
	private int audioAndVideoPlayTime = 0;
	private int audioAndVideoNetDelayCount = 0;
	private int audioAndVideoContinueDelayCount = 0;
	private int maxAudioAndVideoContinueDelayCount = 0;
	//连续卡顿次数达到该值时立即进行音视频检测
	private final int experimentMaxAudioAndVideoContinueDelayCount = 8;

    /**
     * If the config map is null every threshold keeps its default. A value that fails to parse
     * throws and ends the block, so keys before it stay applied and keys after it are skipped.
     */
    public FpsAndNetQualityHelper(Context context) {
        mContext = context.getApplicationContext();

        HashMap<String, String> map = ConfigManager.getInstance().getConfigMap();
        if (map == null) {
            return;
        }

        try {
            if (map.containsKey("airplay_net_quality_video_delay_time") && !TextUtils.isEmpty(map.get("airplay_net_quality_video_delay_time"))) {
                defaultVideoNetDelayInterval = Long.parseLong(map.get("airplay_net_quality_video_delay_time"));
            }
            if (map.containsKey("airplay_net_quality_audio_delay_time") && !TextUtils.isEmpty(map.get("airplay_net_quality_audio_delay_time"))) {
                defaultAudioNetDelayInterval = Long.parseLong(map.get("airplay_net_quality_audio_delay_time"));
            }
			if (map.containsKey("airplay_net_quality_video_huge_delay_time") && !TextUtils.isEmpty(map.get("airplay_net_quality_video_huge_delay_time"))) {
				defaultVideoHugeNetDelayInterval = Long.parseLong(map.get("airplay_net_quality_video_huge_delay_time"));
			}
			if (map.containsKey("airplay_net_quality_video_huge_count_time") && !TextUtils.isEmpty(map.get("airplay_net_quality_video_huge_count_time"))) {
				defaultVideoNetDelayHugeCountTime = Long.parseLong(map.get("airplay_net_quality_video_huge_count_time"));
			}
			if (map.containsKey("airplay_net_quality_video_medium_delay_time") && !TextUtils.isEmpty(map.get("airplay_net_quality_video_medium_delay_time"))) {
				defaultVideoNetDelayMediumCountTime = Long.parseLong(map.get("airplay_net_quality_video_medium_delay_time"));
			}

			if (map.containsKey("airplay_audio_video_time_interval") && !TextUtils.isEmpty(map.get("airplay_audio_video_time_interval"))) {
				defaultAudioAndVideoCheckTimeInterval = Long.parseLong(map.get("airplay_audio_video_time_interval"));
			}
			if (map.containsKey("airplay_audio_video_delay_count") && !TextUtils.isEmpty(map.get("airplay_audio_video_delay_count"))) {
				defaultAudioAndVideoNetDelayCount = Long.parseLong(map.get("airplay_audio_video_delay_count"));
			}
			if (map.containsKey("airplay_audio_video_continue_delay_count") && !TextUtils.isEmpty(map.get("airplay_audio_video_continue_delay_count"))) {
				defaultAudioAndVideoContinueDelayCount = Long.parseLong(map.get("airplay_audio_video_continue_delay_count"));
			}
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

	private final Runnable mFpsRunnable = new Runnable() {

		@Override
		public void run() {
			// Holds the helper's monitor, so a tick never interleaves with setVideoFramePlaying,
			// setAudioPlaying or stop.
			synchronized (FpsAndNetQualityHelper.this) {
			if (bIsAudioAndVideoMonitoring) {
				audioAndVideoPlayTime++;
			}

			// Example: 30 frames counted over 1250 ms gives rate 0.8 and fps 24.
			long intervalTime = SystemClock.elapsedRealtime() - mFpsRecordTime;
			float count = fpsCountInteger.get();//1s内的总帧数
			float rate = FPS_INTERVAL_TIME * 1.0f / intervalTime;
			int fps = (int) (count * rate);
			int inputFps = (int) (fpsInputCountInteger.get() * rate);
			int outputFps = (int) (fpsOutputCountInteger.get() * rate);

			tempVideoIntervalList.clear();
			tempVideoIntervalList.addAll(videoFrameNetDelayList);
			videoFrameNetDelayList.clear();
			long delayTotal = videoTotalNetDelay.get();
			videoTotalNetDelay.set(0);

			// The audio total is reset every tick, but the audio list is only drained while audio
			// plays; otherwise the temp audio list stays as setAudioPlaying or stop cleared it and
			// adds nothing.
			long audioDelayTotal = audioTotalNetDelay.get();
			audioTotalNetDelay.set(0);
			if (!bIsAudioPlaying) {
				//1s内卡顿次数
				LogUtil.d(TAG, generateLogPrefix() + "FPS帧率: " + fps + ", decode fps input 帧率: " + inputFps + ", output 帧率: " +
						outputFps + ", intervalTime: " + intervalTime + ", 1s内video 总网络延迟: " +
						delayTotal + ", 网络时延次数: " + tempVideoIntervalList.size() + ", " + tempVideoIntervalList.toString());
			} else {
				tempAudioIntervalList.clear();
				tempAudioIntervalList.addAll(audioFrameNetDelayList);
				audioFrameNetDelayList.clear();
				//1s内卡顿次数
				LogUtil.d(TAG, generateLogPrefix() + "FPS帧率: " + fps + ", decode fps input 帧率: " + inputFps + ", output 帧率: " +
						outputFps + ", intervalTime: " + intervalTime + ", 1s内video 总网络延迟: " +
						delayTotal + ", 网络时延次数: " + tempVideoIntervalList.size() + ", " + tempVideoIntervalList.toString() +
						", audio 总网络延迟: " + audioDelayTotal + ", 网络时延次数: " + tempAudioIntervalList.size() + ", " + tempAudioIntervalList.toString());
			}
			// Cumulative across ticks; only stop() sets it back to zero.
			totalNetDelayCount += tempVideoIntervalList.size();
			totalNetDelayCount += tempAudioIntervalList.size();
			int qualityType = NETWORK_QUALITY_GOOD;
			boolean bHugeNetDelay = false;

			// Any single delay at or above the huge threshold grades the second WORSE; audio
			// delays are checked against the same video threshold.
			for (Long delay : tempVideoIntervalList) {
				if (delay >= defaultVideoHugeNetDelayInterval) {
					bHugeNetDelay = true;
					break;
				}
			}

			if (!bHugeNetDelay && bIsAudioPlaying) {
				for (Long delay : tempAudioIntervalList) {
					if (delay >= defaultVideoHugeNetDelayInterval) {
						bHugeNetDelay = true;
						break;
					}
				}
			}

			// Only the video total is graded: above the huge total (600 ms by default) gives
			// WORSE, above the medium total (400 ms) gives BAD. Example: a video total of 450 ms
			// with no huge single delay gives BAD.
			if (!bHugeNetDelay && delayTotal <= defaultVideoNetDelayHugeCountTime) {
				if (delayTotal <= defaultVideoNetDelayMediumCountTime) {
					// 总时延不超过中等阈值，记录本次统计结果
					fpsNetDelayBeanList.add(new FpsNetQualityBean(fps, tempVideoIntervalList.size(),
							tempAudioIntervalList.size(), delayTotal, audioDelayTotal));

					//3s均进行了检测
					if (fpsNetDelayBeanList.size() >= 3) {
						// Sums recorded delays over the three seconds in the window. At three or
						// more the grade is BAD. One or two give GENERAL only when the running
						// total is a multiple of 5, otherwise the window slides by one.
						int netDelayCount = 0;
						for (FpsNetQualityBean bean : fpsNetDelayBeanList) {
							netDelayCount += bean.videoNetDelayCount + bean.audioNetDelayCount;
						}

						if (netDelayCount >= 3) {//网络总卡次数大于等于3次，3s内网络很差
							LogUtil.w(TAG, generateLogPrefix() + "当前网络很差 netDelayCount: " +
									netDelayCount + ", totalDelayCount: " + totalNetDelayCount);

							//清空链表，重新统计
							fpsNetDelayBeanList.clear();
							qualityType = NETWORK_QUALITY_BAD;
						} else if (netDelayCount > 0) {//3s内卡顿1，2次
							// Example: with a running total of 10 this second is GENERAL and the
							// window restarts; with 7 the oldest second is dropped and grading
							// continues.
							if (totalNetDelayCount % 5 != 0) {
								//删除最前面一个bean，继续后面统计
								fpsNetDelayBeanList.remove(0);
							} else {
								LogUtil.w(TAG, generateLogPrefix() + "当前网络差 netDelayCount: " +
										netDelayCount + ", totalDelayCount: " + totalNetDelayCount);

								//清空链表，重新统计
								fpsNetDelayBeanList.clear();
								qualityType = NETWORK_QUALITY_GENERAL;
							}
						} else {
							//无卡顿，删除最前面一个bean，继续后面统计
							fpsNetDelayBeanList.remove(0);
						}
					}
				} else {
					// 总时延超过中等阈值，网络很差
					LogUtil.w(TAG, generateLogPrefix() + "当前网络很差, totalDelayCount: " + totalNetDelayCount);

					//清空链表，重新统计
					fpsNetDelayBeanList.clear();
					qualityType = NETWORK_QUALITY_BAD;
				}
			} else {
				// 存在巨大单次时延或总时延超过巨大阈值，网络极差
				LogUtil.w(TAG, generateLogPrefix() + "当前网络极差, totalDelayCount: " + totalNetDelayCount);

				//清空链表，重新统计
				fpsNetDelayBeanList.clear();
				qualityType = NETWORK_QUALITY_WORSE;
			}

			//累计卡顿情况，音视频同步检测
			if (bIsAudioAndVideoMonitoring) {
				// Any grade other than GOOD extends the current run; a GOOD second closes the run
				// and keeps the longest one seen.
				if (qualityType != NETWORK_QUALITY_GOOD) {
					audioAndVideoNetDelayCount += 1;
					audioAndVideoContinueDelayCount += 1;
				} else {
					maxAudioAndVideoContinueDelayCount = Math.max(maxAudioAndVideoContinueDelayCount,
							audioAndVideoContinueDelayCount);
					audioAndVideoContinueDelayCount = 0;
				}
			}

			// Device-wide and per-app receive byte totals; the differences from the previous
			// sample are logged in KB.
			long totalRxBytes = TrafficStats.getTotalRxBytes();
			int uid = TrafficUtil.getAppUid(mContext);
			long appTotalRxBytes = TrafficStats.getUidRxBytes(uid);

			LogUtil.d(TAG, generateLogPrefix() + "记录TV总流量： " + totalRxBytes + ", 应用总流量: " + appTotalRxBytes +
					"， 1s内TV总流量: " + ((totalRxBytes - totalTrafficSize) * 1.0f / 1024) +
					"k, 应用总流量: " + ((appTotalRxBytes - appTrafficSize) * 1.0f / 1024) + "k");

			// Counters and baselines are reset after being read, so the next window starts here.
			fpsCountInteger.set(0);
			fpsInputCountInteger.set(0);
			fpsOutputCountInteger.set(0);
            totalTrafficSize = totalRxBytes;
            appTrafficSize = appTotalRxBytes;
			mFpsRecordTime = SystemClock.elapsedRealtime();

			// Reschedules before listeners are called, and only while started, so after stop() no
			// further tick is queued.
			if (bIsStarting) {
				if (fpsHandler != null) {
					fpsHandler.postDelayed(mFpsRunnable, 1000);
				}
			}

			// Listeners are notified only when the stored preference is true; without an
			// initialized context it counts as false.
			boolean isQualityMonitoringEnabled;
			AllCastProperties properties = AllCastProperties.getInstance();
			if (!properties.hasContext()) {
				LogUtil.e("AllCastProperties", "please init context first!");
				isQualityMonitoringEnabled = false;
			} else {
				isQualityMonitoringEnabled = properties.preferences.getBoolean("airplay_show_play_info", false);
			}
			if (isQualityMonitoringEnabled) {
				for (FpsAndNetQualityListener listener : mListenerList) {
					if (listener != null) {
						listener.onFpsAndNetQuality(fps, inputFps, outputFps, qualityType);

						// Fires every check interval (at seconds 120, 240, … by default) or as
						// soon as the current run reaches 8. The counts are reset inside the
						// listener loop, so with several listeners only the first to reach this
						// point sees the accumulated totals.
						if (bIsAudioAndVideoMonitoring &&
								(audioAndVideoPlayTime % defaultAudioAndVideoCheckTimeInterval == 0 ||
										audioAndVideoContinueDelayCount >= experimentMaxAudioAndVideoContinueDelayCount)) {
							//到达检测间隔或连续卡顿次数过多时进行判断
							LogUtil.d(TAG, generateLogPrefix() + "audioAndVideoPlayTime: " + audioAndVideoPlayTime +
									", NetDeyCount: " + audioAndVideoNetDelayCount + ", continueDelayCount: " + maxAudioAndVideoContinueDelayCount);

							// The longest run is only updated when a GOOD second ends it, so a run
							// still in progress counts here through the degraded-second total.
							// Example: 8 degraded seconds in a row push that total to at least 8,
							// which passes the default 5.
							if (audioAndVideoNetDelayCount >= defaultAudioAndVideoNetDelayCount ||
									maxAudioAndVideoContinueDelayCount >= defaultAudioAndVideoContinueDelayCount) {
								listener.onVideoInMirrorDetected(defaultAudioAndVideoCheckTimeInterval, audioAndVideoNetDelayCount);
							}

							audioAndVideoNetDelayCount = 0;
							audioAndVideoContinueDelayCount = 0;
							maxAudioAndVideoContinueDelayCount = 0;
						}
					}
				}
			}
		}
			}
	};

	/**
	 * Example: a timestamp gap of 33 and an arrival gap of 200 ms give a delay of 167; it is added
	 * to the total and, being at least 150, recorded. Frames arriving sooner than their timestamp
	 * gap give a negative delay and are ignored.
	 */
	public void calculateVideoFrameNetDelay(long videoPts) {
		long now = SystemClock.elapsedRealtime();

		if (lastVideoFramePts == 0) {
			lastVideoFramePts = videoPts;
			lastVideoFrameTime = now;
		} else {
			long videoInterval = videoPts - lastVideoFramePts;
			long currFrameDelayTime = now - lastVideoFrameTime;
			long lastNetDelay = currFrameDelayTime - videoInterval;

			lastVideoFramePts = videoPts;
			lastVideoFrameTime = now;

			// A timestamp that does not advance is taken as a stream restart: the baseline moves
			// and nothing is recorded.
			if (videoInterval <= 0) {
				LogUtil.w(TAG, generateLogPrefix() + "frame start anew");
			} else {
				if (lastNetDelay > 0) {
					videoTotalNetDelay.addAndGet(lastNetDelay);
				}

				if (lastNetDelay >= defaultVideoNetDelayInterval) {
					videoFrameNetDelayList.add(lastNetDelay);
				}
			}
		}
	}

	/**
	 * Same calculation as for video, with the audio threshold (120 ms by default) deciding which
	 * delays are recorded.
	 */
	public void calculateAudioFrameNetDelay(long audioPts) {
		long now = SystemClock.elapsedRealtime();

		if (lastAudioFramePts == 0) {
			lastAudioFramePts = audioPts;
			lastAudioFrameTime = now;
		} else {
			long audioInterval = audioPts - lastAudioFramePts;
			long currFrameDelayTime = now - lastAudioFrameTime;
			long lastNetDelay = currFrameDelayTime - audioInterval;

			lastAudioFramePts = audioPts;
			lastAudioFrameTime = now;

			if (audioInterval <= 0) {
				LogUtil.w(TAG, generateLogPrefix() + "frame start anew");
			} else {
				if (lastNetDelay > 0) {
					audioTotalNetDelay.addAndGet(lastNetDelay);
				}

				if (lastNetDelay >= defaultAudioNetDelayInterval) {
					audioFrameNetDelayList.add(lastNetDelay);
				}
			}
		}
	}
	/**
	 * Built from this instance's hash code in hex, so log lines from different helpers can be told
	 * apart.
	 */
	private final String mLogPrefix = Integer.toHexString(hashCode()) + "@";

	private String generateLogPrefix() {
		return mLogPrefix;
	}

	/**
	 * Resets video timing state and the audio/video counters. On true it adds the listener and
	 * starts the tick, enabling joint monitoring only if audio already plays. On false it removes
	 * the listener but leaves the tick running. The list keeps duplicates, so a repeated true adds
	 * the same listener again.
	 */
	public synchronized void setVideoFramePlaying(boolean videoFramePlaying, FpsAndNetQualityListener listener) {
		LogUtil.d(TAG, "setVideoFramePlaying: " + videoFramePlaying);

		this.bIsVideoFramePlaying = videoFramePlaying;

		this.lastVideoFramePts = 0;
		this.lastVideoFrameTime = 0;
		this.videoFrameNetDelayList.clear();
		this.tempVideoIntervalList.clear();

		//音视频检测卡顿初始化
		bIsAudioAndVideoMonitoring = false;
		audioAndVideoPlayTime = 0;
		audioAndVideoNetDelayCount = 0;
		audioAndVideoContinueDelayCount = 0;
		maxAudioAndVideoContinueDelayCount = 0;

		if (bIsVideoFramePlaying) {
			mListenerList.add(listener);
			start();

			if (bIsAudioPlaying) {
				bIsAudioAndVideoMonitoring = true;
			}
		} else {
			mListenerList.remove(listener);
		}
	}

	/**
	 * Mirrors setVideoFramePlaying for audio, except that a null listener is neither added nor
	 * removed.
	 */
	public synchronized void setAudioPlaying(boolean audioPlaying, FpsAndNetQualityListener listener) {
		LogUtil.d(TAG, "setAudioPlaying: " + audioPlaying);

		bIsAudioPlaying = audioPlaying;

		lastAudioFramePts = 0;
		lastAudioFrameTime = 0;

		this.audioFrameNetDelayList.clear();
		this.tempAudioIntervalList.clear();

		//音视频检测卡顿初始化
		bIsAudioAndVideoMonitoring = false;
		audioAndVideoPlayTime = 0;
		audioAndVideoNetDelayCount = 0;
		audioAndVideoContinueDelayCount = 0;
		maxAudioAndVideoContinueDelayCount = 0;

		if (bIsAudioPlaying) {
			if (listener != null) {
				mListenerList.add(listener);
			}

			start();

			if (bIsVideoFramePlaying) {
				bIsAudioAndVideoMonitoring = true;
			}
		} else {
			if (listener != null) {
				mListenerList.remove(listener);
			}
		}
	}

	/**
	 * A live handler is reused. stop() drops the handler, so the next start creates a new thread.
	 * The traffic baseline is only taken when the total is zero, and stop() keeps it, so a
	 * restarted helper measures from the last value sampled before stopping.
	 */
	private void start() {
		if (bIsStarting) {
			LogUtil.w(TAG, generateLogPrefix() + "fpsAndNetHelper is started");
			return;
		}

		bIsStarting = true;

		if (fpsHandler == null) {
			fpsHandlerThread = new HandlerThread("fpsAndNetMonitor");
			fpsHandlerThread.start();
			fpsHandler = new Handler(fpsHandlerThread.getLooper());
		}

		mFpsRecordTime = SystemClock.elapsedRealtime();

		if (totalTrafficSize == 0) {
			totalTrafficSize = TrafficStats.getTotalRxBytes();
			int uid = TrafficUtil.getAppUid(mContext);
			appTrafficSize = TrafficStats.getUidRxBytes(uid);

			LogUtil.d(TAG, generateLogPrefix() + "开始TV总流量： " + totalTrafficSize + ", 应用总流量: " + appTrafficSize);
		}

		if (fpsHandler != null) {
            fpsHandler.postDelayed(mFpsRunnable, 1000);
		}
	}

	/**
	 * Lock-free and callable from any thread; the tick reads and zeroes the count once per second.
	 */
	public void setVideoFrameIncrement() {
		fpsCountInteger.getAndIncrement();
	}

	public void setVideoFrameInputIncrement() {
		fpsInputCountInteger.getAndIncrement();
	}

	public void setVideoFrameOutputIncrement() {
		fpsOutputCountInteger.getAndIncrement();
	}

	/**
	 * Does nothing unless started. Since it shares the monitor with the tick, it waits for a
	 * running tick to finish, then removes the pending tick and quits the thread.
	 */
	public synchronized void stop() {
		LogUtil.d(TAG, "stop");

		if (!bIsStarting) {
			return;
		}

		bIsStarting = false;

        mListenerList.clear();

		if (this.fpsHandler != null) {
			fpsHandler.removeCallbacks(mFpsRunnable);
			fpsHandler = null;
		}

		if (fpsHandlerThread != null) {
			// quitSafely exists only from API 18, so older devices fall back to quit.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
				fpsHandlerThread.quit();
			} else {
				fpsHandlerThread.quitSafely();
			}

			fpsHandlerThread = null;
		}

		fpsCountInteger.set(0);
		fpsInputCountInteger.set(0);
		fpsOutputCountInteger.set(0);

		videoTotalNetDelay.set(0);
		audioTotalNetDelay.set(0);
		lastVideoFramePts = 0;
		lastVideoFrameTime = 0;
		videoFrameNetDelayList.clear();

		//音视频
		lastAudioFramePts = 0;
		lastAudioFrameTime = 0;
		audioFrameNetDelayList.clear();

		tempVideoIntervalList.clear();
		tempAudioIntervalList.clear();
		fpsNetDelayBeanList.clear();

		bIsVideoFramePlaying = false;
		bIsAudioPlaying = false;
		totalNetDelayCount = 0;

		//音视频检测卡顿初始化
		bIsAudioAndVideoMonitoring = false;
		audioAndVideoPlayTime = 0;
		audioAndVideoNetDelayCount = 0;
		audioAndVideoContinueDelayCount = 0;
		maxAudioAndVideoContinueDelayCount = 0;
	}

    /**
     * onFpsAndNetQuality is called once per tick with one of the NETWORK_QUALITY values;
     * onVideoInMirrorDetected receives the check interval and the degraded-second count that
     * triggered it.
     */
    public interface FpsAndNetQualityListener {
        void onFpsAndNetQuality(long fps, long inputFps, long outputFps, int qualityType);
        void onVideoInMirrorDetected(long checkTimeInterval, int delayCount);
    }

	/**
	 * One graded second in the sliding window; grading reads only the two delay counts, and the
	 * last two fields hold that second's video and audio delay sums.
	 */
	public static class FpsNetQualityBean {
		public int fps;
		public int videoNetDelayCount;
		public int audioNetDelayCount;
		public long totalVideoNetDelayCount;
		public long totalAudioNetDelayCount;

		public FpsNetQualityBean(int fps, int videoNetDelayCount, int audioNetDelayCount, long totalVideoNetDelayCount, long totalAudioNetDelayCount) {
			this.fps = fps;
			this.videoNetDelayCount = videoNetDelayCount;
			this.audioNetDelayCount = audioNetDelayCount;
			this.totalVideoNetDelayCount = totalVideoNetDelayCount;
			this.totalAudioNetDelayCount = totalAudioNetDelayCount;
		}
	}
}
