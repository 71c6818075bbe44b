package com.ralsadex.commonupdate.http.listener;

/**
 * Result of an update-info request.
 */
public interface IDataNotifyListener<T> {
    void dataNotifySuccess(T data);

    void dataError(String failReason);
}
