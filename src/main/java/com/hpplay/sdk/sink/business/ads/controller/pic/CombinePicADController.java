/*
 * Picture ad that runs for the config duration plus an extra period, reporting patch events while
 * that extra period counts down; getDuration returns the separately set duration, which
 * updateSkipTip uses for elapsed time.
 */
package com.hpplay.sdk.sink.business.ads.controller.pic;

import android.content.Context;

import com.hpplay.sdk.sink.upgrade.support.SinkLog;

public class CombinePicADController extends PicADController {
	private int duration;
	private int extraDuration;

	public CombinePicADController(Context context) {
		super(context);
		logTag = "AD_CombinePicADController";
	}

	public void setExtraDuration(int extraDuration) {
		this.extraDuration = extraDuration;
	}

	public void setDuration(int duration) {
		SinkLog.i(logTag, "setDuration " + duration);
		this.duration = duration;
	}

	@Override
	protected void updateCountdown() {
		super.updateCountdown();
		// Checked after the parent tick has taken one interval off: with config duration 5000 and
		// extraDuration 3000, remaining starts at 8000 and notifyPatch fires on the ticks leaving
		// 3000, 2000 and 1000, not at 0.
		if (remaining > 0 && remaining <= extraDuration) {
			notifyPatch();
		}
	}

	@Override
	protected int getDuration() {
		SinkLog.i(logTag, "getDuration " + duration);
		return duration;
	}

	@Override
	protected void notifyPatch() {
		SinkLog.i(logTag, "makePatch");
		if (listener != null) {
			if (startTime > 0) {
				long duration = System.currentTimeMillis() - startTime;
				listener.onADPatch(this, (int) duration / 1000);
				startTime = System.currentTimeMillis();
			} else {
				listener.onADPatch(this, -1);
			}
		}
	}

	@Override
	public void updateAD(boolean isSecondAD) {
		super.updateAD(isSecondAD);
		remaining = effectiveBean.duration + extraDuration;
	}
}
