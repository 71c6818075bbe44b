/*
 * Wraps the multisink_item_menu layout, a LinearLayout root with five required Button children for
 * dismiss, dismiss others, scale up, side by side and voice control. The inflate overloads lead
 * into bind, which looks up the buttons in that order and stops at the first one missing. The
 * returned binding exposes the root and all five buttons.
 */
package com.ralsadex.MultiScreenInteraction_TV.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralsadex.MultiScreenInteraction_TV.R;

public final class MultisinkItemMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The five Button fields are set only by bind after all five lookups succeed, so none of them is
   * null in a built binding.
   */
  @NonNull
  public final Button buttonMultisinkItemDismiss;

  @NonNull
  public final Button buttonMultisinkItemDismissOthers;

  @NonNull
  public final Button buttonMultisinkItemScaleUp;

  @NonNull
  public final Button buttonMultisinkItemSideBySide;

  @NonNull
  public final Button buttonMultisinkItemVoiceControl;

  private MultisinkItemMenuBinding(@NonNull LinearLayout rootView,
      @NonNull Button buttonMultisinkItemDismiss,
      @NonNull Button buttonMultisinkItemDismissOthers,
      @NonNull Button buttonMultisinkItemScaleUp,
      @NonNull Button buttonMultisinkItemSideBySide,
      @NonNull Button buttonMultisinkItemVoiceControl) {
    this.rootView = rootView;
    this.buttonMultisinkItemDismiss = buttonMultisinkItemDismiss;
    this.buttonMultisinkItemDismissOthers = buttonMultisinkItemDismissOthers;
    this.buttonMultisinkItemScaleUp = buttonMultisinkItemScaleUp;
    this.buttonMultisinkItemSideBySide = buttonMultisinkItemSideBySide;
    this.buttonMultisinkItemVoiceControl = buttonMultisinkItemVoiceControl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MultisinkItemMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the menu root detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MultisinkItemMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached, with parent supplying only layout params; attaching waits
    // for addView, so the return value is always the menu root.
    View root = inflater.inflate(R.layout.multisink_item_menu, parent, false);
    if (attachToParent) {
      // Calling this with attachToParent true and a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MultisinkItemMenuBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id; it is reported if that view is missing.
    int id;
    missingId: {
      id = R.id.button_multisink_item_dismiss;
      // Each button lookup casts to Button; a view of another type under the id throws
      // ClassCastException, while a missing view reaches the null check.
      Button buttonMultisinkItemDismiss = (Button) rootView.findViewById(id);
      if (buttonMultisinkItemDismiss == null) {
        break missingId;
      }

      id = R.id.button_multisink_item_dismiss_others;
      Button buttonMultisinkItemDismissOthers = (Button) rootView.findViewById(id);
      if (buttonMultisinkItemDismissOthers == null) {
        break missingId;
      }

      id = R.id.button_multisink_item_scale_up;
      Button buttonMultisinkItemScaleUp = (Button) rootView.findViewById(id);
      if (buttonMultisinkItemScaleUp == null) {
        break missingId;
      }

      id = R.id.button_multisink_item_side_by_side;
      Button buttonMultisinkItemSideBySide = (Button) rootView.findViewById(id);
      if (buttonMultisinkItemSideBySide == null) {
        break missingId;
      }

      // Voice control is looked up last; if it and the dismiss button are both missing, the
      // message names button_multisink_item_dismiss.
      id = R.id.button_multisink_item_voice_control;
      Button buttonMultisinkItemVoiceControl = (Button) rootView.findViewById(id);
      if (buttonMultisinkItemVoiceControl == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all five buttons are found, so a missing
      // button is reported before a wrong root type.
      return new MultisinkItemMenuBinding((LinearLayout) rootView, buttonMultisinkItemDismiss,
          buttonMultisinkItemDismissOthers, buttonMultisinkItemScaleUp,
          buttonMultisinkItemSideBySide, buttonMultisinkItemVoiceControl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
