/*
 * Gathers device and client identifiers for the ad SDK by calling platform classes through
 * reflection, so the SDK still runs where those classes are missing. The constructor loads
 * SqlCommon, TDeviceInfo and TvManager instances and caches the context's ContentResolver in a
 * static field. Each getter then invokes one reflected method, stores the result in its field and
 * returns it. If a class could not be loaded or a call throws, the getter logs and returns the
 * field's previous value, initially the declared default ("" for most fields, "0" for the device
 * id). getSystemVersion also falls back to the "sv" entry of a device info file.
 */
package com.ralsadex.adsdk.core;

import android.content.ContentResolver;
import android.content.Context;

import com.ralsadex.adsdk.database.SelfLog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

/**
 * get some information from system
 * @functions： AdUserAgent
 */
public class AdUserAgent {
	private static final String TAG = "AdUserAgent";
	public static final boolean TVOSMODE = true;//公司产品

	// reads the value after '=' on the first line of /data/devinfo.txt containing whichData
	private static String readDevinfo(String whichData){
    	String systemVersion = null;
		try {
			FileReader fileReader = new FileReader(new File(
					"/data/devinfo.txt"));
			BufferedReader bufferedReader = new BufferedReader(fileReader);
			String tempString = null;
			while ((tempString = bufferedReader.readLine()) != null) {
				if (tempString.contains(whichData)) {
					systemVersion = tempString.substring(
							tempString.indexOf("=") + 1, tempString.length());
					break;
				}

			}

		} catch (FileNotFoundException e) {
			SelfLog.show("gl+gl systemVersion ", "FileNotFoundException");
			e.printStackTrace();
			return "";
		} catch (IOException e) {
			SelfLog.show("gl+gl systemVersion ", "IOException");
			e.printStackTrace();
			return "";
		}
		// The value "000" is treated as no version and mapped to "".
		if ("000".equals(systemVersion)) {
			SelfLog.show("gl+gl systemVersion ", "000");
			return "";
		}

		return systemVersion;

    }
	// get client name
	private final String mClientBrand = "TCL";
	// client type
	private String mClientType = "";
	// system software version
	private String mSystemVersion = "";
	// this constant field will be "webkit", but it isn't used now
	private final String mBrowserVersion = "webkit";
	// device number
	private String mDum = "";
	// huan ID
	private String mHuanID = "";
	// device token
	private String mDeviceToken = "";
	// user token
	private String mUserToken = "";
	// device id
	private String mDid = "0";
	// country, like: CN
	private String mCountryCode = "CN";
	// custom code, like: TCL
	private String mCustomCode = "";
	private Context mContext = null;

	/**
	 * Static, so the resolver from the first context is shared by all instances and passed to
	 * every SqlCommon call.
	 */
	private static ContentResolver resolver = null;

	private Class<?> mTDeviceInfoClass;
	private Object mTDeviceInfo;
	
	private Class<?> mSqlCommonClass;
	private Object mSqlcommon;
	
	private Class<?> mTvManagerClass;
	private Object mTvManager;
	
	/**
	 * constructor
	 */
	public AdUserAgent(Context context) {
		// Must be set before initTvManager, which passes mContext to the reflected getInstance.
		this.mContext = context;
		// reflect method from TDeviceInfo or SqlCommon
		initSqlCommon();
		initTDeviceInfo();
		initTvManager();
		
		// create ContentResolver
		getContentResolver();
	}

	// reflect method from com.ralsadex.device.authentication.SqlCommon
	public void initSqlCommon() {
		try {
			mSqlCommonClass = Class
					.forName("com.ralsadex.device.authentication.SqlCommon");
			SelfLog.show("=======", "find this mSqlCommonClass");
			if (mSqlCommonClass != null) {
				// Needs an accessible no-argument constructor; on any failure mSqlcommon stays
				// null and the SqlCommon getters return their defaults.
				mSqlcommon = mSqlCommonClass.newInstance();
			}
		} catch (Exception e) {
			SelfLog.show("AdUserAgent", "Exception sqlcommon is not exist ");
		}

	}

	// reflect method from com.ralsadex.deviceinfo.TDeviceInfo
	public void initTDeviceInfo() {
		try {
			mTDeviceInfoClass = Class.forName("com.ralsadex.deviceinfo.TDeviceInfo");
			SelfLog.show("=======", "find this mTDeviceInfoClass");
			if (mTDeviceInfoClass != null) {
				// getInstance is static, so the receiver passed to invoke is ignored.
				mTDeviceInfo = mTDeviceInfoClass.getDeclaredMethod(
						"getInstance").invoke(mTDeviceInfoClass);
			}

		} catch (Exception e) {
			SelfLog.show("AdUserAgent", "Exception TDeviceInfo is not exist ");
		}
	}

	// reflect method from com.ralsadex.tvmanager.TvManager
	public void initTvManager() {
		try {
			mTvManagerClass = Class
					.forName("com.ralsadex.tvmanager.TvManager");
			SelfLog.show("=======", "find this mTvManagerClass");
			if (mTvManagerClass != null) {
				// Same pattern as above, but getInstance takes the Context as its argument.
				mTvManager = mTvManagerClass.getDeclaredMethod(
						"getInstance", Context.class).invoke(mTvManagerClass, mContext);
			}

		} catch (Exception e) {
			SelfLog.show("AdUserAgent", "Exception TvManager is not exist ");
		}
	}

	/**
	 * mCountryCode is only set at declaration, so this returns "CN".
	 */
	public String getAreaZone() {
		SelfLog.show(TAG, "mCountryCode == " + mCountryCode);
		return mCountryCode;
	}

	public String getClientType() {
		try {

			// The project id is fetched first because getClientType takes it as its int argument;
			// a non-Integer result fails the cast and is caught below.
			if (mTDeviceInfoClass != null && mTDeviceInfo != null) {

				// get ProjectID to for param
				int pid = (Integer) mTDeviceInfoClass.getMethod(
						"getProjectID").invoke(mTDeviceInfo);

				// invoke method from TDeviceInfo
				mClientType = (String) mTDeviceInfoClass.getMethod(
						"getClientType", int.class)
						.invoke(mTDeviceInfo, pid);
			}

		} catch (Exception e) {
			SelfLog.show("AdUserAgent", "Exception TDeviceInfo is not exist ");
		} catch (Error e) {
			SelfLog.show("AdUserAgent", "Error TDeviceInfo is not exist ");
		}

		SelfLog.show(TAG, "mClientType == " + mClientType);
		return mClientType;

	}

	public void getContentResolver() {
		if (resolver == null) {
			// Only the first call sets the shared resolver.
			resolver = mContext.getContentResolver();
		}
	}

	public String getCustomCode() {
		// Reads the manufacturer property through getTvosProperty, so this is "" when TvManager or
		// Property is unavailable.
		mCustomCode = getTvosProperty("ro.sita.cfg.model.Products.MANUFACTURER_NAME");
		SelfLog.show("AdUserAgent", "mCustomCode== " + mCustomCode);
		return mCustomCode;
	}

	public String getDeviceToken() {
		try {

			if (mSqlCommonClass != null && mSqlcommon != null) {
				// invoke method from SqlCommon
				mDeviceToken = (String) mSqlCommonClass.getMethod(
						"getDidtoken", ContentResolver.class).invoke(mSqlcommon, resolver);
			}
		} catch (Exception e) {
			SelfLog.show("AdUserAgent", "Exception sqlcommon is not exist ");
		} catch (Error e) {
			SelfLog.show("AdUserAgent", "Error sqlcommon is not exist ");
		}
		// Logs only whether a token was obtained, not its value.
		SelfLog.show(TAG, "mDeviceToken present == " + (mDeviceToken != null && !mDeviceToken.isEmpty()));
		return mDeviceToken;
	}

	public String getDid() {
		try {
		
			if (mTDeviceInfoClass != null && mTDeviceInfo != null) {
				// invoke method from TDeviceInfo
				mDid = (String) mTDeviceInfoClass.getMethod("getDeviceID")
						.invoke(mTDeviceInfo);
			}
		} catch (Exception e) {
			SelfLog.show("AdUserAgent", "Exception TDeviceInfo sqlcommon is not exist ");
		} catch (Error e) {
			SelfLog.show("AdUserAgent", "Error TDeviceInfo sqlcommon is not exist ");
		}
		SelfLog.show(TAG, "mDid == " + mDid);
		return mDid;
	}

	public String getDnum() {
		try {

			if (mSqlCommonClass != null && mSqlcommon != null) {
				// invoke method from SqlCommon
				mDum = (String) mSqlCommonClass
						.getMethod("getDum", ContentResolver.class).invoke(mSqlcommon, resolver);
			}
		} catch (Exception e) {
			SelfLog.show("AdUserAgent", "Exception sqlcommon is not exist ");
		} catch (Error e) {
			SelfLog.show("AdUserAgent", "Error sqlcommon is not exist ");
		}
		SelfLog.show(TAG, "mDum == " + mDum);
		return mDum;
	}

	public String getHuanID() {
		try {

			if (mSqlCommonClass != null && mSqlcommon != null) {
				// invoke method from SqlCommon
				mHuanID = (String) mSqlCommonClass.getMethod("getHuanid",
						ContentResolver.class).invoke(mSqlcommon,
						resolver);
			}
		} catch (Exception e) {
			SelfLog.show("AdUserAgent", "Exception sqlcommon is not exist ");
		} catch (Error e) {
			SelfLog.show("AdUserAgent", "Error sqlcommon is not exist ");
		}
		SelfLog.show(TAG, "mHuanID == " + mHuanID);
		return mHuanID;
	}

	public String getSystemVersion() {
		try{
			if (mTDeviceInfoClass != null && mTDeviceInfo != null) {
				// invoke method from TDeviceInfo
				mSystemVersion = (String) mTDeviceInfoClass.getMethod(
						"getSoftwareVersion").invoke(mTDeviceInfo);
			}
		}catch (Error e) {
				
			SelfLog.show("gl+gl systemVersion ", "Error e ");
			e.printStackTrace();
			// If TDeviceInfo fails, the version comes from the "sv" entry of the device info file,
			// which can be "" or null.
			mSystemVersion = readDevinfo("sv");
		}  catch(Exception e){
				SelfLog.show("gl+gl systemVersion ", "Exception e ");
				e.printStackTrace();
				mSystemVersion = readDevinfo("sv");
		}

		SelfLog.show(TAG, "mSystemVersion == " + mSystemVersion);
		return mSystemVersion;
	}

	public String getTvosProperty(String strparam)
	{
		String customCode = "";
		try {	
			
			if (mTvManagerClass != null && mTvManager != null) {
				// Property is loaded on each call; if it is absent the exception is caught and ""
				// is returned.
				Class<?> mPropertyClass = Class.forName("com.ralsadex.utility.property.Property");
				
				// invoke method from TvManager:com.ralsadex.tvmanager.TvManager
				Object mTvProperty = mTvManagerClass.getMethod("getProperty").invoke(mTvManager);
				if (mTvProperty != null) {
			
					// invoke method from Property:com.ralsadex.utility.property.Property
					String strkey = strparam;
					// Calls Property.get(key, default) with "" as the default for a missing key.
					customCode = (String) mPropertyClass.getMethod("get", String.class,String.class).invoke(mTvProperty, strkey,"");
					SelfLog.show("AdUserAgent", "customCode: " + customCode);
				} 
			}
		} catch (Exception e) {
			SelfLog.show("AdUserAgent", "Exception mTvManager is not exist ");
		} catch (Error e) {
			SelfLog.show("AdUserAgent", "Error mTvManager is not exist ");
		}
		return customCode;		
	}
	
	public String getUserToken() {
		try {

			if (mSqlCommonClass != null && mSqlcommon != null) {
				// invoke method from SqlCommon
				mUserToken = (String) mSqlCommonClass.getMethod(
						"getToken", ContentResolver.class).invoke(mSqlcommon, resolver);
			}
		} catch (Exception e) {
			SelfLog.show("AdUserAgent", "Exception sqlcommon is not exist ");
		} catch (Error e) {
			SelfLog.show("AdUserAgent", "Error sqlcommon is not exist ");
		}
		// Like getDeviceToken, only presence is logged, not the token itself.
		SelfLog.show(TAG, "mUserToken present == " + (mUserToken != null && !mUserToken.isEmpty()));
		return mUserToken;

	}

}
