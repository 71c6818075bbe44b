/*
 * Binds the activity_presentation layout, exposing its activity container frame, multi-sink menu
 * view and top bar frame as final fields. inflate inflates without attaching and may add the root
 * to the parent before calling bind. bind looks up the three IDs in order, casts the root to
 * FrameLayout and throws a NullPointerException naming the first missing ID.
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
import com.ralsadex.allcast.presentation.view.multisink.MultiSinkMenuView;

public final class ActivityPresentationBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout activityContainer;

  @NonNull
  public final MultiSinkMenuView multiSinkMenu;

  @NonNull
  public final FrameLayout topBar;

  private ActivityPresentationBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout activityContainer, @NonNull MultiSinkMenuView multiSinkMenu,
      @NonNull FrameLayout topBar) {
    this.rootView = rootView;
    this.activityContainer = activityContainer;
    this.multiSinkMenu = multiSinkMenu;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPresentationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPresentationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters here. Attaching happens in the branch below
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_presentation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPresentationBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its ID goes into the error message.
    int id;
    // On the first null lookup, control jumps to the throw with id unchanged. For example, a
    // layout lacking top_bar passes the first two checks and yields an error naming R.id.top_bar.
    missingId: {
      id = R.id.activity_container;
      FrameLayout activityContainer = rootView.findViewById(id);
      if (activityContainer == null) {
        break missingId;
      }

      id = R.id.multi_sink_menu;
      MultiSinkMenuView multiSinkMenu = rootView.findViewById(id);
      if (multiSinkMenu == null) {
        break missingId;
      }

      id = R.id.top_bar;
      FrameLayout topBar = rootView.findViewById(id);
      if (topBar == null) {
        break missingId;
      }

      // Reached only when all three views were found; the cast fails if the root is not a
      // FrameLayout.
      return new ActivityPresentationBinding((FrameLayout) rootView, activityContainer, multiSinkMenu,
          topBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
