/*
 * Provides a screenShot folder under the app's private files directory, and per-index PNG file
 * paths inside it. The folder path is cached in a static field and rebuilt whenever the folder is
 * missing, and getScreenCapFilePath creates a fresh empty file on each call.
 */
package com.ralsadex.multiscreeninteractiontv.Utils;

import android.content.Context;

import app.core.MultiScreenApp;

import com.ralsadex.multiscreeninteractiontv.Logger;

import java.io.File;
import java.io.IOException;

public class NSFileUtils {
	public static String TAG = "NSFileUtils";

	public static String mScreenCapDirctory;

	public final Context mContext;
	public NSFileUtils() {
		mContext = MultiScreenApp.appContext;
	}

	public static String getScreenCapFileDirectory(Context context) {
		File file = new File(context.getFilesDir(), "screenShot");
		// The cached path is reused only while the folder still exists, so a deleted folder is
		// recreated on the next call.
		if (mScreenCapDirctory == null || !file.exists()) {
			File directory = context.getFilesDir();
			if (null == directory) {
		        Logger.d(TAG, "getScreenCapFileDirectory null == directory");
				return null;
			}
			if (!directory.exists() || !directory.isDirectory()) {
				directory.mkdirs();
			}
			File screenCapImageDirctory = new File(context.getFilesDir(),
					"screenShot");
			// A regular file named screenShot would block mkdirs, so it is deleted first.
			if (screenCapImageDirctory.exists()
					&& !screenCapImageDirctory.isDirectory()) {
				screenCapImageDirctory.delete();
			}

			if (!screenCapImageDirctory.exists()) {
				screenCapImageDirctory.mkdirs();
			}
			screenCapImageDirctory.setWritable(true);
			screenCapImageDirctory.setReadable(true);
			mScreenCapDirctory = screenCapImageDirctory.getAbsolutePath();
		}
		return mScreenCapDirctory;
	}

	/**
	 * Returns null if the directory can't be obtained or the file can't be created. For index 3 it
	 * replaces any old screenShot/3.PNG with an empty file and returns its absolute path.
	 */
	public static String getScreenCapFilePath(Context context, int index) {
		if (getScreenCapFileDirectory(context) == null) {
			Logger.d(TAG, "getScreenCapFilePath null");
			return null;
		}
		String screenCapFilePath = getScreenCapFileDirectory(context) + "/"
				+ index + ".PNG";

		Logger.d(TAG, "getScreenCapFilePath path=" + screenCapFilePath);
		File screenCapImage = new File(screenCapFilePath);
		if (screenCapImage.exists()) {
			screenCapImage.delete();
		}
		try {
			screenCapImage.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
			Logger.d(TAG, "getScreenCapFilePath IOException=" + e);
			return null;
		}

		screenCapImage.setWritable(true);
		screenCapImage.setReadable(true);
		return screenCapImage.getAbsolutePath();
	}
}
