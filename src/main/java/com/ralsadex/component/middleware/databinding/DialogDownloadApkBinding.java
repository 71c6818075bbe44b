/*
 * Holds the views of the APK download dialog layout, whose root is a TCLNotice, and gives typed
 * access to its progress bar and two text views. Both inflate overloads end in bind, which looks
 * up each view by id in turn. If one is absent, bind throws a NullPointerException naming the
 * first missing id, so a layout edit that drops a view surfaces as soon as the dialog is inflated.
 */
package com.ralsadex.component.middleware.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.ralsadex.component.middleware.R;
import com.ralsadex.uicompat.TCLNotice;
import com.ralsadex.uicompat.TCLTextView;

/**
 * apk下载弹窗
 */
public final class DialogDownloadApkBinding implements ViewBinding {


  private final TCLNotice rootView;

  public final LinearProgressIndicator progressIndicator;

  public final TCLTextView tvDownloadProgress;

  public final TCLTextView tvDownloadStatus;

  private DialogDownloadApkBinding(
      TCLNotice rootView,
      LinearProgressIndicator progressIndicator,
      TCLTextView tvDownloadProgress,
      TCLTextView tvDownloadStatus
  ) {
    this.rootView = rootView;
    this.progressIndicator = progressIndicator;
    this.tvDownloadProgress = tvDownloadProgress;
    this.tvDownloadStatus = tvDownloadStatus;
  }

  @Override
  public TCLNotice getRoot() {
    return rootView;
  }

  public static DialogDownloadApkBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogDownloadApkBinding inflate(
      LayoutInflater inflater,
      ViewGroup parent,
      boolean attachToParent
  ) {
    // Inflated with attachToParent false and added by hand, so the root exists before bind runs;
    // with attachToParent true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.dialog_download_apk, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogDownloadApkBinding bind(View rootView) {
    
    int id;
    // The labelled block lets each failed lookup break out with id still holding the missing
    // resource id, which the lines after the block turn into its resource name.
    missingId: {
      id = R.id.progress_indicator;
      LinearProgressIndicator progressIndicator = rootView.findViewById(id);
      if (progressIndicator == null) {
        break missingId;
      }

      id = R.id.tv_download_progress;
      TCLTextView tvDownloadProgress = rootView.findViewById(id);
      if (tvDownloadProgress == null) {
        break missingId;
      }

      id = R.id.tv_download_status;
      TCLTextView tvDownloadStatus = rootView.findViewById(id);
      if (tvDownloadStatus == null) {
        break missingId;
      }

      // The cast requires the layout root to be a TCLNotice; any other root type throws
      // ClassCastException here.
      return new DialogDownloadApkBinding((TCLNotice) rootView, progressIndicator,
          tvDownloadProgress, tvDownloadStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
