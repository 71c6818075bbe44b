package com.ralsadex.dtv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import com.ralsadex.dtv.frontend.TDvbcFrontendSettings;
import com.ralsadex.dtv.scan.TChannelConflictGroup;
import com.ralsadex.dtv.scan.TChannelConflictInfo;
import com.ralsadex.dtv.scan.TScanParam;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DtvRecordParcelTest {

    private static <T> T roundTrip(android.os.Parcelable p, android.os.Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        p.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        T t = creator.createFromParcel(parcel);
        parcel.recycle();
        return t;
    }

    @Test
    public void scanParamKeepsItsFrontendSettingsByDeliveryType() {
        Parcel in = Parcel.obtain();
        for (int v : new int[]{5, 1, 474000, 6875, 64}) {
            in.writeInt(v);
        }
        in.setDataPosition(0);
        TDvbcFrontendSettings settings = (TDvbcFrontendSettings) TDvbcFrontendSettings.CREATOR.createFromParcel(in);
        in.recycle();

        TScanParam param = new TScanParam(0, 2, 100000, 800000, settings, 7, 0, 0, 3);
        assertEquals(5, param.mDeliveryType);
        TScanParam back = roundTrip(param, TScanParam.CREATOR);
        assertEquals(800000, back.freqTo);
        assertEquals(3, back.mOperatorId);
        assertTrue(back.mFrontendSettings instanceof TDvbcFrontendSettings);
        assertEquals(6875, ((TDvbcFrontendSettings) back.mFrontendSettings).symbolrate);
    }

    @Test
    public void conflictGroupKeepsItsChannels() {
        TChannelConflictGroup group = new TChannelConflictGroup();
        group.groupId = 4;
        TChannelConflictInfo info = new TChannelConflictInfo();
        info.channelNumber = 12;
        info.channelName = "News";
        group.conflictChannels.add(info);
        TChannelConflictGroup back = roundTrip(group, TChannelConflictGroup.CREATOR);
        assertEquals(4, back.groupId);
        assertEquals("News", back.conflictChannels.get(0).channelName);
        assertEquals(12, back.conflictChannels.get(0).channelNumber);
    }
}
