/*
 * Relays broadcasts to the SoftKeyboard service by starting it with the same action, and does
 * nothing when the package com.ralsadex.ttvs is installed.
 */
package com.ralsadex.multiscreeninteractiontv.stringinput;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralsadex.multiscreeninteractiontv.Logger;
import com.ralsadex.multiscreeninteractiontv.TVUtils;

public class InputReceiver extends BroadcastReceiver{

	public static final String TAG = "InputReceiver";

	@Override
	public void onReceive(Context context, Intent intent) {
		Logger.i(TAG, "InputReceiver onReceive()..");
		if (intent == null) {
			return;
		}
		if(TVUtils.isAppInstalled(context, "com.ralsadex.ttvs")) {
			return;
		}
		String action = intent.getAction();
		if (action == null) {
			return;
		}

		Intent launchIntent = new Intent(context, SoftKeyboard.class);

		// Only this action carries the "value" text across; any other action reaches the service
		// with no extras.
		if (action.equals("com.ralsadex.multiscreeninteractiontv.stringinput.InputReceiver")) {
			String shareStr = intent.getStringExtra("value");
			launchIntent.putExtra("value", shareStr);
		}
		launchIntent.setAction(action);
		context.startService(launchIntent);
	}

}
