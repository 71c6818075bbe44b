/*
 * Abstract base for cover cards that carry one HomeStreamResp.Data record and derive their id from
 * it.
 */
package com.ralsadex.multiscreeninteractiontv.UI.home.bean;

import androidx.viewbinding.ViewBinding;

public abstract class HomeStreamCoverBaseCardBean<T extends ViewBinding> implements HomeStreamBaseBean<T> {

    public HomeStreamResp.Data data;

    public HomeStreamResp.Data getData() {
        return data;
    }

    public void setData(HomeStreamResp.Data data) {
        this.data = data;
    }

    @Override
    public long getItemId() {
        // Data must be set first; a null data or id throws here.
        return (data.getId()).hashCode();
    }
}
