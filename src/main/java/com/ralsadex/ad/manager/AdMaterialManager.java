/*
 * Public entry point of the ad SDK: a process-wide singleton that passes loading, click handling,
 * configuration and reporting calls to the AdMaterialManagerImp singleton, always using the
 * Context captured when it was first created. Most methods wrap the call in a try/catch that
 * prints the stack trace and returns a default, so callers get null or false instead of an
 * exception. The registered AdSDKListener is also kept here, so two loadAd overloads can post an
 * UPDATE_SUCCESS message to it before the load starts.
 */
package com.ralsadex.ad.manager;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;

import com.ralsadex.ad.info.AdExtraBody;
import com.ralsadex.ad.info.AdsInfo;
import com.ralsadex.ad.info.MediaReq;
import com.ralsadex.adsdk.AdMaterialManagerImp;
import com.ralsadex.adsdk.callback.AdClickListener;
import com.ralsadex.adsdk.callback.AdPositionListener;
import com.ralsadex.adsdk.callback.AdSDKListener;
import com.ralsadex.adsdk.database.SelfLog;

import java.util.ArrayList;

import org.json.JSONArray;

public class AdMaterialManager {
    private static final String TAG = AdMaterialManager.class.getSimpleName();

    /**
     * Marker put in Message.arg1 when loadAd notifies the AdSDKListener; receivers should compare
     * against this constant.
     */
    public static final int UPDATE_SUCCESS = 1001;
    /**
     * Lazily created in getInstance under the class lock and never replaced afterwards.
     */
    private static AdMaterialManager sAdvertManager = null;

    /**
     * Context from the first getInstance call; every later call to AdMaterialManagerImp passes
     * this one, not a context given in later getInstance calls.
     */
    private Context mContext = null;

    /**
     * Set by setAdListener and null until then; the loadAd overloads skip the UPDATE_SUCCESS
     * message while it is null.
     */
    private AdSDKListener mAdSDKListener;
    
    /**
     * Callback passed unchanged to AdMaterialManagerImp.loadAd; it receives the position, a return
     * code and the loaded list.
     */
    public static abstract class AdLoadListener {
        public abstract void loadCompleted(String adPosition, int retcode,ArrayList<AdsInfo> mAdsList);
    }

    /**
     * get one only instance for AdvertManager
     *
     * @param context context
     * @return AdvertManager
     */
    public static AdMaterialManager getInstance(Context context) {
        // The class lock makes creation happen once even with concurrent callers, so a context
        // passed after the first call is ignored here.
        synchronized (AdMaterialManager.class) {
            if (null == sAdvertManager) {
                sAdvertManager = new AdMaterialManager(context);
            }
            // Runs on every call so the implementation singleton exists before any method is used;
            // it is only built on its first call, with the context passed then.
            AdMaterialManagerImp.getInstance(context);
            return sAdvertManager;
        }
    }

    private AdMaterialManager(Context context) {
        mContext = context;
    }

    /**
     * get advert info list from local
     * @param adPosition advert position
     * @return local advert info list, or null on failure
     */
    public synchronized ArrayList<AdsInfo> getLocalData(String adPosition) {
        // Any exception from the implementation is swallowed and turned into null, so null means
        // either failure or no data.
        try {
            return AdMaterialManagerImp.getInstance(mContext).getLocalData(adPosition);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public synchronized boolean needLoadAD(String adPosition, String path) {
        boolean result = false;
        try {
            // A null or empty position or path skips the query and returns false, as does an
            // exception; false therefore covers both "no load needed" and bad input.
            if (!TextUtils.isEmpty(adPosition)
                    && !TextUtils.isEmpty(path)) {
                result = AdMaterialManagerImp
                        .getInstance(mContext).needLoadAD(adPosition, path);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
    
    /**
     * this function is for advert performance click action
     *
     * @param ctx a param context to start activity
     * @param adsInfo an adsInfo came from get advert info
     */
    public void performClick(Context ctx, AdsInfo adsInfo) {
        // Same as performPreviousClick with a null listener, so the caller gets no click callback.
        performPreviousClick(ctx, adsInfo, null);
    }

    /**
     * this function is for advert performance click action
     *
     * @param context      a param context to start activity
     * @param adsInfo an adsInfo came from get advert info
     * @param adClickListener click listener, may be null
     */
    public void performPreviousClick(final Context context, final AdsInfo adsInfo,
            final AdClickListener adClickListener) {
        try {
            AdMaterialManagerImp.getInstance(mContext)
                    .performPreviousClick(context, adsInfo, adClickListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * if using specific path to store images or videos, please using this function to set path name
     *
     * @param adFilePath path to store images or videos
     */
    public void setAdFilePath(String adFilePath) {
        try {
            AdMaterialManagerImp.getInstance(mContext).setAdFilePath(adFilePath);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * register AdSDK listener
     *
     * @param adListener AdSDK listener
     */
    public void setAdListener(AdSDKListener adListener) {
        try {
            // Stored before the call to the implementation, so loadAd can still notify it if that
            // call throws.
            mAdSDKListener = adListener;
            SelfLog.show(TAG, "mAdSDKListener == " + mAdSDKListener);
            AdMaterialManagerImp.getInstance(mContext).setAdListener(adListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setDebugServer(boolean debugFlag) {
        try {
            SelfLog.show(TAG, "debugFlag == " + debugFlag);
            AdMaterialManagerImp.getInstance(mContext).setDebugServer(debugFlag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setVodCp(String vodCp){
        try {
            SelfLog.show(TAG, "vodCp == " + vodCp);
            AdMaterialManagerImp.getInstance(mContext).setVodCp(vodCp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public synchronized void uploadClickPv(AdsInfo adsInfo) {
        try {
            // Goes to the two-argument upload with a null MediaReq.
            AdMaterialManagerImp.getInstance(mContext).uploadClickPv(adsInfo,null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public synchronized void uploadClickPvEX(AdsInfo adsInfo) {
        try {
            AdMaterialManagerImp.getInstance(mContext).uploadClickPvEX(adsInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Like the other upload methods, synchronized on this facade, so reports from several threads
     * reach the implementation one at a time.
     */
    public synchronized void uploadPV(AdsInfo adsInfo) {
        try {
            AdMaterialManagerImp.getInstance(mContext).uploadPV(adsInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public synchronized void uploadShowPvEX(AdsInfo adsInfo, MediaReq mMediaReq) {
        try {
            AdMaterialManagerImp.getInstance(mContext).uploadShowPvEX(adsInfo,mMediaReq);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public synchronized void uploadTm(String program_id, JSONArray mApp, String impid) {
        try {
            AdMaterialManagerImp.getInstance(mContext).uploadTm(program_id, mApp, impid);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public synchronized void uploadClickPv(AdsInfo adsInfo, MediaReq mMediaReq) {
        try {
            AdMaterialManagerImp.getInstance(mContext).uploadClickPv(adsInfo, mMediaReq);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public synchronized void uploadTm(int action, AdsInfo adsInfo, MediaReq mMediaReq) {
        try {
            AdMaterialManagerImp.getInstance(mContext).uploadTm(action, adsInfo, mMediaReq);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void loadAdPosition(String appCode, String adFlag, int pageSize, String pageCode, AdPositionListener adPositionListener) {
        // Unlike most methods here there is no try/catch, so exceptions from the implementation
        // reach the caller.
        AdMaterialManagerImp.getInstance(mContext).loadAdPosition(appCode, adFlag, pageSize, pageCode, adPositionListener);
    }

    public void loadAd(final String adFlag, final AdLoadListener adLoadListener) {
       
        try {
            // The message is delivered synchronously on the caller's thread before the load is
            // requested; only this overload and the gender/age overload without pageCode send it.
            if (mAdSDKListener != null) {
                // Message.obtain takes a message from the shared pool; only arg1 is set.
                Message msg = Message.obtain();
                msg.arg1 = UPDATE_SUCCESS;
                mAdSDKListener.onMessage(msg);
            }

            // No extra targeting body and no page code are sent.
            AdMaterialManagerImp.getInstance(mContext).loadAd(adFlag,
                    null, null, adLoadListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    public void loadAd(final String adFlag, final String pageCode, final AdLoadListener adLoadListener) {
        
        try {
            // Unlike the two-argument overload, no UPDATE_SUCCESS message is sent to the listener.
            AdMaterialManagerImp.getInstance(mContext).loadAd(adFlag,
                    null,pageCode, adLoadListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    public void loadAd(final String adFlag, final int gender, final int age, final String videoType,final AdLoadListener adLoadListener) {
        
        try {
            if (mAdSDKListener != null) {
                Message msg = Message.obtain();
                msg.arg1 = UPDATE_SUCCESS;
                mAdSDKListener.onMessage(msg);
            }
            // A new body is built per call; its other fields stay at their defaults.
            AdExtraBody adExtraBody = new AdExtraBody();
            adExtraBody.mGender = gender;
            adExtraBody.mAge = age;
            adExtraBody.mVideoType = videoType;
            
            AdMaterialManagerImp.getInstance(mContext).loadAd(adFlag,
                    adExtraBody, null, adLoadListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    public void loadAd(final String adFlag, final int gender, final int age, final String videoType,
            final String pageCode,final AdLoadListener adLoadListener) {
        
        try {
            // Same body as the gender/age overload plus pageCode, but without the listener
            // message.
            AdExtraBody adExtraBody = new AdExtraBody();
            adExtraBody.mGender = gender;
            adExtraBody.mAge = age;
            adExtraBody.mVideoType = videoType;
            
            AdMaterialManagerImp.getInstance(mContext).loadAd(adFlag,
                    adExtraBody, pageCode, adLoadListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void loadAd(final String adFlag, final String cId, final String cType, final String cP,final AdLoadListener adLoadListener) {
        // Fills mCid, mCtype and mCp from cId, cType and cP; there is no try/catch, so exceptions
        // propagate.
        AdExtraBody mAdExtraBody = new AdExtraBody();
        mAdExtraBody.mCid = cId;
        mAdExtraBody.mCtype = cType;
        mAdExtraBody.mCp = cP;
        AdMaterialManagerImp.getInstance(mContext).loadAd(adFlag,
                mAdExtraBody, null, adLoadListener);
    }

    public void loadAd(final String adFlag, final AdExtraBody mAdExtraBody,final AdLoadListener adLoadListener) {
        // The caller's body is passed as is, with no page code and no try/catch.
        AdMaterialManagerImp.getInstance(mContext).loadAd(adFlag,
                mAdExtraBody, null, adLoadListener);
    }
}
