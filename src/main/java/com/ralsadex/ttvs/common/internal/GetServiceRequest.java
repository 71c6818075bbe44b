/*
 * Request that carries a service name, version, package name, extras and account. Each is tagged
 * with a numbered safe-parcel field so the request can be written to and read from a Parcel.
 */
package com.ralsadex.ttvs.common.internal;

import android.accounts.Account;
import android.os.Bundle;

import org.ralsadex.safeparcel.AutoSafeParcelable;
import org.ralsadex.safeparcel.SafeParcelable;

public class GetServiceRequest extends AutoSafeParcelable {

    @SafeParcelable.SafeField(2)
    public final String serviceName;

    @SafeParcelable.SafeField(3)
    public int                      ttvsVersion = 19420000;
    @SafeParcelable.SafeField(4)
    public  String                  packageName;
    @SafeParcelable.SafeField(7)
    public  Bundle                  extras;
    @SafeParcelable.SafeField(8)
    public  Account                 account;

    /**
     * The final serviceName must be set in every constructor, so the no-argument form uses an
     * empty string.
     */
    public GetServiceRequest() {
        serviceName = "";
    }

    public GetServiceRequest(String serviceName) {
        this.serviceName = serviceName;
    }


    @Override
    public String toString() {
        // Extras and account appear only when they are not null, while the other three fields
        // always print, even if null.
        return "GetServiceRequest{" +
                "serviceName=" + serviceName +
                ", ttvsVersion=" + ttvsVersion +
                ", packageName='" + packageName + '\'' +
                (extras == null ? "" : ", extras=" + extras) +
                (account != null ? ", account=" + account : "") +
                '}';
    }

}
