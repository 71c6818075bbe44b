package com.ralsadex.ttvs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Bundle;
import android.os.Parcel;

import com.ralsadex.ttvs.common.internal.GetServiceRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.ralsadex.safeparcel.AutoSafeParcelable;
import org.robolectric.RobolectricTestRunner;

/** The TTVS service request crosses the binder as a SafeParcel: numbered fields survive the trip. */
@RunWith(RobolectricTestRunner.class)
public class SafeParcelTest {

    @Test
    public void serviceRequestKeepsItsNumberedFields() {
        GetServiceRequest request = new GetServiceRequest("com.ralsadex.ttvs.bi");
        request.packageName = "com.ralsadex.MultiScreenInteraction_TV";
        request.extras = new Bundle();
        request.extras.putString("k", "v");

        Parcel parcel = Parcel.obtain();
        request.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        GetServiceRequest copy = (GetServiceRequest) new AutoSafeParcelable.ParcelCreator<>(GetServiceRequest.class)
                .createFromParcel(parcel);
        parcel.recycle();

        assertEquals("com.ralsadex.ttvs.bi", copy.serviceName);
        assertEquals(19420000, copy.ttvsVersion);
        assertEquals("com.ralsadex.MultiScreenInteraction_TV", copy.packageName);
        assertEquals("v", copy.extras.getString("k"));
        assertNull(copy.account);
    }
}
