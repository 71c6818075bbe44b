/*
 * Holds a prompt dialog layout whose root is a notice widget with no other bound children, so bind
 * does no id lookups. Callers inflate through either inflate overload or bind a root they already
 * have.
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

public final class DialogScreenControlPromptBinding implements ViewBinding {
  @NonNull
  private final TCLNotice rootView;

  private DialogScreenControlPromptBinding(@NonNull TCLNotice rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TCLNotice getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogScreenControlPromptBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogScreenControlPromptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the layout parameters here, and when attachToParent is true it must
    // not be null.
    View root = inflater.inflate(R.layout.dialog_screen_control_prompt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogScreenControlPromptBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast needs the top element to be the notice type, and any other type raises
    // ClassCastException.
    return new DialogScreenControlPromptBinding((TCLNotice) rootView);
  }
}
