/*
 * Wraps the layout_multisink_menu layout, whose FrameLayout root holds a background frame, a
 * FlexLinearLayout drop-down, two TclRecyclerView lists and two TCLTextView labels. The inflate
 * overloads lead into bind, which looks up six children by id in a fixed order and fails on the
 * first missing one. The root itself also serves as menuContainer, so the binding exposes seven
 * views plus the root, and two of those references point to the same object.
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
import com.ralsadex.allcast.presentation.view.multisink.FlexLinearLayout;
import com.ralsadex.allcast.presentation.view.multisink.TclRecyclerView;
import com.ralsadex.uicompat.TCLTextView;

public final class LayoutMultisinkMenuBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Child looked up under bg_menu; it is a separate FrameLayout from the root.
   */
  @NonNull
  public final FrameLayout bgMenu;

  @NonNull
  public final FlexLinearLayout linearMenuDropDown;

  /**
   * Not looked up by id: bind sets it to the root itself, so menuContainer and getRoot() always
   * return the same view.
   */
  @NonNull
  public final FrameLayout menuContainer;

  @NonNull
  public final TclRecyclerView recyclerViewMajorScreen;

  @NonNull
  public final TclRecyclerView recyclerViewScreenAudio;

  @NonNull
  public final TCLTextView tvMajorScreen;

  @NonNull
  public final TCLTextView tvScreenAudio;

  private LayoutMultisinkMenuBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout bgMenu,
      @NonNull FlexLinearLayout linearMenuDropDown, @NonNull FrameLayout menuContainer,
      @NonNull TclRecyclerView recyclerViewMajorScreen,
      @NonNull TclRecyclerView recyclerViewScreenAudio, @NonNull TCLTextView tvMajorScreen,
      @NonNull TCLTextView tvScreenAudio) {
    this.rootView = rootView;
    this.bgMenu = bgMenu;
    this.linearMenuDropDown = linearMenuDropDown;
    this.menuContainer = menuContainer;
    this.recyclerViewMajorScreen = recyclerViewMajorScreen;
    this.recyclerViewScreenAudio = recyclerViewScreenAudio;
    this.tvMajorScreen = tvMajorScreen;
    this.tvScreenAudio = tvScreenAudio;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMultisinkMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root has no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMultisinkMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the menu root as the returned view; the optional addView below does the
    // attaching, and it needs parent to be non-null.
    View root = inflater.inflate(R.layout.layout_multisink_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMultisinkMenuBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id; it is reported if that view is missing.
    int id;
    missingId: {
      id = R.id.bg_menu;
      FrameLayout bgMenu = (FrameLayout) rootView.findViewById(id);
      if (bgMenu == null) {
        break missingId;
      }

      // The drop-down must be a FlexLinearLayout; a view of another type under this id throws
      // ClassCastException here.
      id = R.id.linear_menu_drop_down;
      FlexLinearLayout linearMenuDropDown = (FlexLinearLayout) rootView.findViewById(id);
      if (linearMenuDropDown == null) {
        break missingId;
      }

      // No lookup or null check happens for this field: the root is reused, and the id variable
      // keeps bg_menu's or linear_menu_drop_down's value until the next assignment.
      FrameLayout menuContainer = (FrameLayout) rootView;

      // The two lists are found in the order major screen, then screen audio; if both are missing,
      // the error names recycler_view_major_screen.
      id = R.id.recycler_view_major_screen;
      TclRecyclerView recyclerViewMajorScreen = (TclRecyclerView) rootView.findViewById(id);
      if (recyclerViewMajorScreen == null) {
        break missingId;
      }

      id = R.id.recycler_view_screen_audio;
      TclRecyclerView recyclerViewScreenAudio = (TclRecyclerView) rootView.findViewById(id);
      if (recyclerViewScreenAudio == null) {
        break missingId;
      }

      // The label lookups come last, so a missing label is reported only after every earlier view
      // was found.
      id = R.id.tv_major_screen;
      TCLTextView tvMajorScreen = (TCLTextView) rootView.findViewById(id);
      if (tvMajorScreen == null) {
        break missingId;
      }

      id = R.id.tv_screen_audio;
      TCLTextView tvScreenAudio = (TCLTextView) rootView.findViewById(id);
      if (tvScreenAudio == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as menuContainer, and is cast to
      // FrameLayout here as well, which fails for any other root type.
      return new LayoutMultisinkMenuBinding((FrameLayout) rootView, bgMenu, linearMenuDropDown,
          menuContainer, recyclerViewMajorScreen, recyclerViewScreenAudio, tvMajorScreen,
          tvScreenAudio);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
