/*
 * Input method that exchanges text with other components through broadcasts. On binding it sends a
 * notice and, one second later, broadcasts up to 100 characters before the cursor as defaultValue;
 * on unbinding it sends an unbind notice. The inner receiver, registered in onCreate and
 * unregistered in onDestroy, answers requests to report that text, press enter, or replace that
 * text with a received value. The handler and the receiver both act on whichever input connection
 * is current when they run.
 */
package com.ralsadex.multiscreeninteractiontv.stringinput;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.inputmethodservice.InputMethodService;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.inputmethod.InputConnection;

import com.ralsadex.multiscreeninteractiontv.Logger;

public class SoftKeyboard extends InputMethodService {


	public static String TAG = "SoftKeyboard";
	/**
	 * Message code shared by the delayed read after binding and by the get.charset request.
	 */
	public final int MSG_GET_CHARSET = 0x03E9;

	public BroadcastReceiver mInputReceiver;

	@SuppressLint("HandlerLeak")
	public Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case MSG_GET_CHARSET:
					InputConnection connection = getCurrentInputConnection();
					if (connection == null)
						break;
					// At most 100 characters are read, so longer text is reported only by its last
					// 100.
					CharSequence charSequence = getCurrentInputConnection().getTextBeforeCursor(100, 0);
					if (charSequence != null) {
						Logger.i(TAG, "onBindInput====" + charSequence);
						Intent intent = new Intent("com.ralsadex.input.default");
						intent.putExtra("defaultValue", String.valueOf(charSequence));
						intent.setPackage(getPackageName());
						sendBroadcast(intent);
					}

					break;
			}

		}
	};

	@Override
	public boolean onEvaluateFullscreenMode() {
		// Returning false keeps the keyboard from taking over the whole screen.
		return false;
	}

	@Override
	public void onBindInput() {
		Logger.d(TAG, "onBindInput");
		sendBroadcast(new Intent("com.ralsadex.input.send"));
		if (handler != null) {
			handler.sendEmptyMessageDelayed(MSG_GET_CHARSET, 1000);
		}
	}

	@Override
	public void onUnbindInput() {
		sendBroadcast(new Intent("com.ralsadex.input.unbind"));
	}

	@Override
	public void onCreate() {
		super.onCreate();
		Logger.i(TAG, "SoftKeyboard onCreate()....");
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.ralsadex.input.send.charset");
		filter.addAction("com.ralsadex.input.get.charset");
		filter.addAction("com.ralsadex.input.get.enter");
		// From Android 13 the receiver is registered as not exported, so other apps cannot deliver
		// these actions to it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(mInputReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(mInputReceiver, filter);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
			// Clearing the field makes the receiver ignore later get.charset requests instead of
			// posting to a handler that is no longer in use.
			handler = null;
		}
		Logger.d(TAG, "onDestroy");
		unregisterReceiver(mInputReceiver);
	}

	{
		// Built in an instance initializer, which runs before onCreate, so the receiver is never
		// null when it is registered.
		mInputReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				String strinput = intent == null ? "" : intent
						.getAction();
				if (TextUtils.isEmpty(strinput) || intent == null) {
					return;
				}
				Logger.d(TAG, "onReceive===" + strinput);
				if ("com.ralsadex.input.get.charset".equalsIgnoreCase(strinput)&& handler != null) {
					handler.sendEmptyMessage(MSG_GET_CHARSET);
				} else if ("com.ralsadex.input.get.enter".equalsIgnoreCase(strinput)) {
					if (getCurrentInputConnection() == null)
		                return;
					CharSequence cs = getCurrentInputConnection().getTextBeforeCursor(100,0);
					Logger.d(TAG, "CharSequence is =  " + cs);
					// Enter is sent only when some text comes before the cursor.
					if (cs != null && cs.length() > 0) {
						sendKeyChar('\n');
					}
				} else if ("com.ralsadex.input.send.charset".equalsIgnoreCase(strinput)) {
					// Replace the text before the cursor with the received value
					String str;
					try {
						str = intent.getStringExtra("value");
						Logger.d(TAG,
								"mInputReceiver intent get str is " + str);
					} catch (Exception e) {
						Logger.d(TAG,
								"mInputReceiver intent value is null!!!!!!");
						return;
					}
					try {
		                if (getCurrentInputConnection() == null)
		                    return;
		                CharSequence cs = getCurrentInputConnection()
		                        .getTextBeforeCursor(100, 0);
		                if (cs != null) {
							Logger.i(TAG, "get str is + "	+ cs);
							Logger.i(TAG, "get char seque nums is + "	+ cs.length());
							// Deletes the up to 100 characters just read, then commits the new
							// value. For "hello" with the cursor at its end and the value "world",
							// it deletes 5 characters and commits "world". Text after the cursor
							// is left untouched.
							getCurrentInputConnection().deleteSurroundingText(cs.length(), 0);
							if (str != null)
								getCurrentInputConnection().commitText(str,	str.length());
		                }
		            } catch (Exception e) {
		                e.printStackTrace();
		            }
				}
			}
		};
	}
}
