/*
 * Gives typed access to the web view screen: a root frame, a loading widget and an embedded web
 * view, each found once by id. inflate builds the layout and delegates to bind. bind checks both
 * child views before constructing the holder, so a returned instance has no null fields. The first
 * absent view ends binding with a NullPointerException naming its resource.
 */
package com.ralsadex.MultiScreenInteraction_TV.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralsadex.MultiScreenInteraction_TV.R;
import com.ralsadex.tcast.ui.view.UIWebView;
import com.ralsadex.uicompat.TCLLoading;

public final class ActivityWebViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TCLLoading loadingView;

  @NonNull
  public final UIWebView webview;

  private ActivityWebViewBinding(@NonNull FrameLayout rootView, @NonNull TCLLoading loadingView,
      @NonNull UIWebView webview) {
    this.rootView = rootView;
    this.loadingView = loadingView;
    this.webview = webview;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand after inflation, so a null parent works only when it is
    // false.
    View root = inflater.inflate(R.layout.activity_web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebViewBinding bind(@NonNull View rootView) {
    // Looks up each required view; the id of the first missing one is reported.
    int id;
    // The loading widget is checked before the web view, so when both are missing the message
    // names loading_view.
    missingId: {
      id = R.id.loading_view;
      TCLLoading loadingView = rootView.findViewById(id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.webview;
      UIWebView webview = rootView.findViewById(id);
      if (webview == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, and a different top element type raises
      // ClassCastException.
      return new ActivityWebViewBinding((FrameLayout) rootView, loadingView, webview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
