/*
 * Binds a layout holding a web view that is always inflated straight into a required parent. There
 * is no detached inflate here: the layout's contents land in the parent, and the parent itself
 * becomes the binding root.
 */
package com.ralsadex.MultiScreenInteraction_TV.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.ralsadex.MultiScreenInteraction_TV.R;

import java.util.Objects;

public final class UiWebviewLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final WebView uiWebview;

  private UiWebviewLayoutBinding(@NonNull View rootView, @NonNull WebView uiWebview) {
    this.rootView = rootView;
    this.uiWebview = uiWebview;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static UiWebviewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails at once with a NullPointerException that names the parent argument.
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate attaches to parent, so the web view ends up as a descendant of
    // parent; that is why bind is handed parent and not the inflated result.
    inflater.inflate(R.layout.ui_webview_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static UiWebviewLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.ui_webview;
      WebView uiWebview = rootView.findViewById(id);
      if (uiWebview == null) {
        break missingId;
      }

      // The root is kept as a plain View with no cast, so any container type is accepted.
      return new UiWebviewLayoutBinding(rootView, uiWebview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
