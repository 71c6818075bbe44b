/*
 * Binds a notification message dialog whose root is a notice widget and exposes that same widget a
 * second time as the notice field. inflate builds the layout and hands its root to bind, which
 * only checks for null and casts.
 */
package com.ralsadex.MultiScreenInteraction_TV.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralsadex.MultiScreenInteraction_TV.R;
import com.ralsadex.uicompat.TCLNotice;

public final class DialogVivoNotificationMessageBinding implements ViewBinding {
  @NonNull
  private final TCLNotice rootView;

  /**
   * Refers to the same object that getRoot returns, so changes made through either one are seen by
   * both.
   */
  @NonNull
  public final TCLNotice notice;

  private DialogVivoNotificationMessageBinding(@NonNull TCLNotice rootView,
      @NonNull TCLNotice notice) {
    this.rootView = rootView;
    this.notice = notice;
  }

  @Override
  @NonNull
  public TCLNotice getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVivoNotificationMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVivoNotificationMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the root; the attachToParent branch below does, and it needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.dialog_vivo_notification_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVivoNotificationMessageBinding bind(@NonNull View rootView) {
    // Stops a null root before the cast and fails with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    TCLNotice notice = (TCLNotice) rootView;

    return new DialogVivoNotificationMessageBinding((TCLNotice) rootView, notice);
  }
}
