/*
 * Wraps a telephone message dialog layout whose top element is a notice widget and gives it both
 * as the root and as the notice field. The inflate overloads inflate the layout and delegate to
 * bind, which needs no id lookups.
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

public final class DialogVivoTelMessageBinding implements ViewBinding {
  @NonNull
  private final TCLNotice rootView;

  @NonNull
  public final TCLNotice notice;

  private DialogVivoTelMessageBinding(@NonNull TCLNotice rootView, @NonNull TCLNotice notice) {
    this.rootView = rootView;
    this.notice = notice;
  }

  @Override
  @NonNull
  public TCLNotice getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVivoTelMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVivoTelMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled after inflation rather than by the inflater, and a null parent
    // with true fails at addView.
    View root = inflater.inflate(R.layout.dialog_vivo_tel_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVivoTelMessageBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No findViewById is needed here, because the notice is the root itself, cast once.
    TCLNotice notice = (TCLNotice) rootView;

    return new DialogVivoTelMessageBinding((TCLNotice) rootView, notice);
  }
}
