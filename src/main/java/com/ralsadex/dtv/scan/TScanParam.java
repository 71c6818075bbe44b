/*
 * Bundles the parameters of one scan (port, scan type, frequency range, network id and mode, scram
 * mode, operator id) with a TFrontendSettings subclass and carries them across a Parcel.
 * writeToParcel emits the nine ints and then the settings as a nested Parcelable. CREATOR reads
 * the ints back, lets readFrontendSettings load the settings, and then routes every value through
 * the public constructor. Because of that route, a rebuilt object's mDeliveryType is derived again
 * from the parceled settings rather than copied from the parcel.
 */
package com.ralsadex.dtv.scan;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.ralsadex.dtv.frontend.TAnalogFrontendSettings;
import com.ralsadex.dtv.frontend.TAtsc3FrontendSettings;
import com.ralsadex.dtv.frontend.TAtsccFrontendSettings;
import com.ralsadex.dtv.frontend.TAtsctFrontendSettings;
import com.ralsadex.dtv.frontend.TDtmbFrontendSettings;
import com.ralsadex.dtv.frontend.TDvbcFrontendSettings;
import com.ralsadex.dtv.frontend.TDvbsFrontendSettings;
import com.ralsadex.dtv.frontend.TDvbtFrontendSettings;
import com.ralsadex.dtv.frontend.TFrontendSettings;
import com.ralsadex.dtv.frontend.TIsdbcFrontendSettings;
import com.ralsadex.dtv.frontend.TIsdbs3FrontendSettings;
import com.ralsadex.dtv.frontend.TIsdbsFrontendSettings;
import com.ralsadex.dtv.frontend.TIsdbtFrontendSettings;

public class TScanParam
    implements Parcelable
{

    /**
     * mDeliveryType has no parameter and is copied from settings.frontendType; for example, a settings
     * object with type 6 gives mDeliveryType 6. With null settings it stays 0 and only a warning
     * is logged.
     */
    public TScanParam(int port, int type, int startFreq, int endFreq, TFrontendSettings settings, int netWorkId, int netMode, int sMode, int opId)
    {
        freqFrom = 99000;
        freqTo = 858000;
        networkId = 65535;
        mDeliveryType = 0;
        mPort = port;
        mScanType = type;
        freqFrom = startFreq;
        freqTo = endFreq;
        mFrontendSettings = settings;
        networkId = netWorkId;
        mNetworkMode = netMode;
        mScramMode = sMode;
        mOperatorId = opId;
        // writeToParcel reads mFrontendSettings.frontendType, so an instance built with null settings can
        // be constructed but not parceled.
        if(mFrontendSettings != null)
            mDeliveryType = mFrontendSettings.frontendType;
        else
            Log.w("TScanParam", "TScanParam(): invalid mFrontendSettings");
    }

    /**
     * Reads one TFrontendSettings from the parcel's current position and returns it.
     * Parcel.readParcelable takes the concrete class name from the data itself, so tmpDeliveryType
     * only decides which class's loader is passed and how the result is logged: for example, 6
     * passes TDvbsFrontendSettings' loader, and 99 falls to the default with the base class's
     * loader. The caller must have consumed exactly the nine ints that writeToParcel writes first.
     */
    public static TFrontendSettings readFrontendSettings(int tmpDeliveryType, Parcel in)
    {
        TFrontendSettings frontendSettings = null;
        switch(tmpDeliveryType)
        {
        case 5:
            frontendSettings = (TFrontendSettings)in.readParcelable(TDvbcFrontendSettings.class.getClassLoader());
            Log.d("TScanParam", frontendSettings.toString());
            break;

        case 6:
            frontendSettings = (TFrontendSettings)in.readParcelable(TDvbsFrontendSettings.class.getClassLoader());
            Log.d("TScanParam", frontendSettings.toString());
            break;

        case 7:
            frontendSettings = (TFrontendSettings)in.readParcelable(TDvbtFrontendSettings.class.getClassLoader());
            Log.d("TScanParam", frontendSettings.toString());
            break;

        case 2:
            frontendSettings = (TFrontendSettings)in.readParcelable(TAtsctFrontendSettings.class.getClassLoader());
            // The analog, ATSC-family and cqam cases prefix the log line with a short tag; the
            // other cases log toString alone.
            Log.d("TScanParam", (new StringBuilder()).append("atsc:").append(frontendSettings.toString()).toString());
            break;

        case 1:
            frontendSettings = (TFrontendSettings)in.readParcelable(TAnalogFrontendSettings.class.getClassLoader());
            Log.d("TScanParam", (new StringBuilder()).append("analog:").append(frontendSettings.toString()).toString());
            break;

        case 3:
            frontendSettings = (TFrontendSettings)in.readParcelable(TAtsccFrontendSettings.class.getClassLoader());
            Log.d("TScanParam", (new StringBuilder()).append("cqam:").append(frontendSettings.toString()).toString());
            break;

        case 4:
            frontendSettings = (TFrontendSettings)in.readParcelable(TAtsc3FrontendSettings.class.getClassLoader());
            Log.d("TScanParam", (new StringBuilder()).append("atsc3:").append(frontendSettings.toString()).toString());
            break;

        case 8:
            frontendSettings = (TFrontendSettings)in.readParcelable(TIsdbsFrontendSettings.class.getClassLoader());
            Log.d("TScanParam", frontendSettings.toString());
            break;

        case 9:
            frontendSettings = (TFrontendSettings)in.readParcelable(TIsdbs3FrontendSettings.class.getClassLoader());
            Log.d("TScanParam", frontendSettings.toString());
            break;

        case 10:
            frontendSettings = (TFrontendSettings)in.readParcelable(TIsdbtFrontendSettings.class.getClassLoader());
            Log.d("TScanParam", frontendSettings.toString());
            break;

        case 11:
            frontendSettings = (TFrontendSettings)in.readParcelable(TIsdbcFrontendSettings.class.getClassLoader());
            Log.d("TScanParam", frontendSettings.toString());
            break;
        case 12:
            frontendSettings = (TFrontendSettings)in.readParcelable(TDtmbFrontendSettings.class.getClassLoader());
            Log.d("TScanParam", frontendSettings.toString());
            break;
        default:
            frontendSettings = (TFrontendSettings)in.readParcelable(TFrontendSettings.class.getClassLoader());
            // Unknown types still read a Parcelable and also log the numeric type next to the
            // result.
            Log.d("TScanParam", (new StringBuilder()).append("deliveryType=").append(tmpDeliveryType).append(",").append(frontendSettings.toString()).toString());
            break;
        }
        return frontendSettings;
    }

    @Override
    public String toString()
    {
        // Prints the settings through their own toString and labels some fields with names that
        // differ from the fields, for example freqFrom prints as mFreqFrom and networkId as
        // mNetworkId.
        return (new StringBuilder()).append("TScanParam{mPort=").append(mPort).append(", mScanType=").append(mScanType).append(", mFreqFrom=").append(freqFrom).append(", mFreqTo=").append(freqTo).append(", mNetworkId=").append(networkId).append(", mNetworkMode=").append(mNetworkMode).append(", mScramMode=").append(mScramMode).append(", mOperatorID=").append(mOperatorId).append(", mFrontendSettings=").append(mFrontendSettings).append(", mDeliveryType=").append(mDeliveryType).append('}').toString();
    }

    public int describeContents()
    {
        return 0;
    }

    /**
     * Writes nine ints, then the settings. The reader picks its class loader from the ninth int,
     * mDeliveryType, while this method switches on mFrontendSettings.frontendType. The two agree when
     * mDeliveryType came from the constructor.
     */
    public void writeToParcel(Parcel out, int flags)
    {
        // Wire order is mPort, mScanType, freqFrom, freqTo, networkId, mNetworkMode, mScramMode,
        // mOperatorId, mDeliveryType; createFromParcel reads them back in this sequence, so any
        // change must be made in both places.
        out.writeInt(mPort);
        out.writeInt(mScanType);
        out.writeInt(freqFrom);
        out.writeInt(freqTo);
        out.writeInt(networkId);
        out.writeInt(mNetworkMode);
        out.writeInt(mScramMode);
        out.writeInt(mOperatorId);
        out.writeInt(mDeliveryType);
        Log.d("TScanParam", (new StringBuilder()).append("frontendSettings.type=").append(mFrontendSettings.frontendType).append(",DeliveryType=").append(mDeliveryType).toString());
        // Each cast checks the object against the class for its type and throws ClassCastException
        // if, say, frontendType is 5 but the object is not a TDvbcFrontendSettings;
        // writeParcelable itself records the object's runtime class either way.
        switch(mFrontendSettings.frontendType)
        {
        case 5:
            out.writeParcelable((TDvbcFrontendSettings)mFrontendSettings, flags);
            break;

        case 6:
            out.writeParcelable((TDvbsFrontendSettings)mFrontendSettings, flags);
            break;

        case 7:
            out.writeParcelable((TDvbtFrontendSettings)mFrontendSettings, flags);
            break;

        case 2:
            out.writeParcelable((TAtsctFrontendSettings)mFrontendSettings, flags);
            break;

        case 1:
            out.writeParcelable((TAnalogFrontendSettings)mFrontendSettings, flags);
            break;

        case 3:
            out.writeParcelable((TAtsccFrontendSettings)mFrontendSettings, flags);
            break;

        case 4:
            out.writeParcelable((TAtsc3FrontendSettings)mFrontendSettings, flags);
            break;

        case 8:
            out.writeParcelable((TIsdbsFrontendSettings)mFrontendSettings, flags);
            break;

        case 9:
            out.writeParcelable((TIsdbs3FrontendSettings)mFrontendSettings, flags);
            break;

        case 10:
            out.writeParcelable((TIsdbtFrontendSettings)mFrontendSettings, flags);
            break;

        case 11:
            out.writeParcelable((TIsdbcFrontendSettings)mFrontendSettings, flags);
            break;

        case 12:
            out.writeParcelable((TDtmbFrontendSettings)mFrontendSettings, flags);
            break;

        default:
            // Types outside 1 to 12 are written without a cast, which matches the default branch
            // of readFrontendSettings.
            out.writeParcelable(mFrontendSettings, flags);
            break;
        }
    }

    /**
     * Rebuilds a TScanParam by reading values in writeToParcel's order and then calling the public
     * constructor instead of setting the fields directly.
     */
    public static final android.os.Parcelable.Creator<TScanParam> CREATOR = new android.os.Parcelable.Creator() {

        public TScanParam createFromParcel(Parcel in)
        {
            TScanParam tscanParam;
            int mPort;
            int mScanType;
            int freqFrom;
            int freqTo;
            int mFreqFrom;
            int mFreqTo;
            int networkId;
            int mNetworkMode;
            int mScramMode;
            int mScramModeOperator;
            int mOperatorId;
            int tmpDeliveryType;
            TFrontendSettings frontendSettings;
            mPort = in.readInt();
            mScanType = in.readInt();
            freqFrom = in.readInt();
            freqTo = in.readInt();
            // mFreqFrom, mFreqTo and, below, mOperatorId are plain copies of the values just read;
            // no conversion happens.
            mFreqFrom = freqFrom;
            mFreqTo = freqTo;
            networkId = in.readInt();
            mNetworkMode = in.readInt();
            mScramMode = in.readInt();
            mScramModeOperator = in.readInt();
            mOperatorId = mScramModeOperator;
            // This is the ninth int. It only chooses how readFrontendSettings loads the settings
            // and is not passed on, because the constructor recomputes mDeliveryType from
            // frontendSettings.frontendType.
            tmpDeliveryType = in.readInt();
            frontendSettings = TScanParam.readFrontendSettings(tmpDeliveryType, in);
            Log.d("TScanParam", (new StringBuilder()).append("createFromParcel,tmpDeliveryType=").append(tmpDeliveryType).toString());
            // The argument order differs from the parcel: settings go fifth here but were read
            // last. Example: a parcel whose ninth int is 7 but whose settings have frontendType 6
            // yields an object with mDeliveryType 6.
            tscanParam = new TScanParam(mPort, mScanType, mFreqFrom, mFreqTo, frontendSettings, networkId, mNetworkMode, mScramMode, mOperatorId);
            return tscanParam;
        }

        public TScanParam[] newArray(int size)
        {
            return new TScanParam[size];
        }
    };

    public int mPort;
    public int mScanType;
    public int freqFrom;
    public int freqTo;
    /**
     * Must be non-null, and of the class matching its frontendType, whenever writeToParcel runs.
     */
    public TFrontendSettings mFrontendSettings;
    public int networkId;
    public int mNetworkMode;
    public int mScramMode;
    public int mOperatorId;
    public int mDeliveryType;
}
