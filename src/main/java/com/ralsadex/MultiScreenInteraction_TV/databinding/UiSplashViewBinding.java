/*
 * Binds the splash layout, whose root is a ViewFlipper, to its background image and version text
 * view. inflate builds the tree detached, adds it to the parent only on request, and hands it to
 * bind. bind looks the two children up in a fixed order and fails on the first one missing, so the
 * error names only that child.
 */
package com.ralsadex.MultiScreenInteraction_TV.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.ralsadex.MultiScreenInteraction_TV.R;
import com.ralsadex.uicompat.TCLTextView;

public final class UiSplashViewBinding implements ViewBinding {
  @NonNull
  private final ViewFlipper rootView;

  @NonNull
  public final AppCompatImageView bg;

  @NonNull
  public final TCLTextView versionTv;

  private UiSplashViewBinding(@NonNull ViewFlipper rootView, @NonNull AppCompatImageView bg,
      @NonNull TCLTextView versionTv) {
    this.rootView = rootView;
    this.bg = bg;
    this.versionTv = versionTv;
  }

  @Override
  @NonNull
  public ViewFlipper getRoot() {
    return rootView;
  }

  @NonNull
  public static UiSplashViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiSplashViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached even when attaching, so root is the flipper itself rather than the parent;
    // a true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.ui_splash_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiSplashViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // id is reassigned before each lookup, so after a break it still holds the ID that failed:
      // if bg is found but version_tv is not, the message names version_tv.
      id = R.id.bg;
      AppCompatImageView bg = rootView.findViewById(id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.version_tv;
      TCLTextView versionTv = rootView.findViewById(id);
      if (versionTv == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ViewFlipper.
      return new UiSplashViewBinding((ViewFlipper) rootView, bg, versionTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
