/*
 * Binds the activity_progress layout, holding its progress bar and tip text view beside the
 * RelativeLayout root. Inflation goes through bind, which looks up both IDs in order and throws a
 * NullPointerException carrying the resource name of the first one missing.
 */
package com.ralsadex.MultiScreenInteraction_TV.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralsadex.MultiScreenInteraction_TV.R;

public final class ActivityProgressBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressBar progressLoad;

  @NonNull
  public final TextView textviewTip;

  private ActivityProgressBinding(@NonNull RelativeLayout rootView,
      @NonNull ProgressBar progressLoad, @NonNull TextView textviewTip) {
    this.rootView = rootView;
    this.progressLoad = progressLoad;
    this.textviewTip = textviewTip;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the parent only contributes layout parameters. A true
    // attachToParent then calls addView on the parent, so it must be non-null in that case.
    View root = inflater.inflate(R.layout.activity_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProgressBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its ID goes into the error message.
    int id;
    // id keeps the last ID tried when a break occurs. If progress_load is present but textview_tip
    // is not, the thrown message names R.id.textview_tip.
    missingId: {
      id = R.id.progress_load;
      ProgressBar progressLoad = rootView.findViewById(id);
      if (progressLoad == null) {
        break missingId;
      }

      id = R.id.textview_tip;
      TextView textviewTip = rootView.findViewById(id);
      if (textviewTip == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a RelativeLayout.
      return new ActivityProgressBinding((RelativeLayout) rootView, progressLoad, textviewTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
