/*
 * Binds the activity_main layout: the two buttons, containers, list, palette image, splash view
 * and title become final fields, and the included layout_tv_info section is wrapped in its own
 * binding object. inflate inflates without attaching, optionally adds the root to the parent, then
 * hands off to bind. bind looks up each ID in a fixed order, casts the root to ConstraintLayout
 * and throws a NullPointerException naming the first ID that is absent.
 */
package com.ralsadex.MultiScreenInteraction_TV.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ralsadex.MultiScreenInteraction_TV.R;
import com.ralsadex.tcast.ui.view.UISplashView;
import com.ralsadex.uicompat.TCLButton;
import com.ralsadex.uicompat.TCLTextView;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TCLButton btnFeedback;

  @NonNull
  public final TCLButton btnSettings;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  /**
   * Binding for the included section, so its inner views are reached through this field rather
   * than looked up from the root.
   */
  @NonNull
  public final LayoutHomeTvInfoBinding layoutTvInfo;

  /**
   * Found under the platform ID android.R.id.list rather than an app-defined one, so the layout
   * must give the list that ID.
   */
  @NonNull
  public final RecyclerView list;

  @NonNull
  public final AppCompatImageView paletteView;

  @NonNull
  public final UISplashView splashView;

  @NonNull
  public final TCLTextView tvTitle;

  private ActivityMainBinding(@NonNull ConstraintLayout rootView, @NonNull TCLButton btnFeedback,
      @NonNull TCLButton btnSettings, @NonNull ConstraintLayout container,
      @NonNull FragmentContainerView fragmentContainer, @NonNull LayoutHomeTvInfoBinding layoutTvInfo,
      @NonNull RecyclerView list, @NonNull AppCompatImageView paletteView,
      @NonNull UISplashView splashView, @NonNull TCLTextView tvTitle) {
    this.rootView = rootView;
    this.btnFeedback = btnFeedback;
    this.btnSettings = btnSettings;
    this.container = container;
    this.fragmentContainer = fragmentContainer;
    this.layoutTvInfo = layoutTvInfo;
    this.list = list;
    this.paletteView = paletteView;
    this.splashView = splashView;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false so the parent only contributes layout parameters. The
    // attachToParent branch then adds the view, which requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its ID goes into the error message.
    int id;
    // When a lookup fails, id is left at the ID just tried. Example: with btn_feedback present but
    // btn_settings absent, the second check breaks and the message ends in the resource name of
    // R.id.btn_settings, in package:type/entry form.
    missingId: {
      id = R.id.btn_feedback;
      TCLButton btnFeedback = rootView.findViewById(id);
      if (btnFeedback == null) {
        break missingId;
      }

      id = R.id.btn_settings;
      TCLButton btnSettings = rootView.findViewById(id);
      if (btnSettings == null) {
        break missingId;
      }

      id = R.id.container;
      ConstraintLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      FragmentContainerView fragmentContainer = rootView.findViewById(id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.layout_tv_info;
      View layoutTvInfo = rootView.findViewById(id);
      if (layoutTvInfo == null) {
        break missingId;
      }
      // The include is first found as a plain View, then passed to the nested binding's bind. That
      // call can throw its own missing-view error before list and the later IDs are checked.
      LayoutHomeTvInfoBinding binding_layoutTvInfo = LayoutHomeTvInfoBinding.bind(layoutTvInfo);

      id = android.R.id.list;
      RecyclerView list = rootView.findViewById(id);
      if (list == null) {
        break missingId;
      }

      id = R.id.palette_view;
      AppCompatImageView paletteView = rootView.findViewById(id);
      if (paletteView == null) {
        break missingId;
      }

      id = R.id.splash_view;
      UISplashView splashView = rootView.findViewById(id);
      if (splashView == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TCLTextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view passed in is not a ConstraintLayout.
      return new ActivityMainBinding((ConstraintLayout) rootView, btnFeedback, btnSettings,
          container, fragmentContainer, binding_layoutTvInfo, list, paletteView, splashView,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
