/*
 * Wraps the item_multi_sink_menu layout, whose root view is itself a MenuButton with no required
 * children. bind does no id lookups; it only checks the root and wraps it.
 */
package com.ralsadex.MultiScreenInteraction_TV.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralsadex.MultiScreenInteraction_TV.R;
import com.ralsadex.allcast.presentation.view.multisink.MenuButton;

public final class ItemMultiSinkMenuBinding implements ViewBinding {
  @NonNull
  private final MenuButton rootView;

  @NonNull
  public final MenuButton button;

  /**
   * rootView and button are the same object, so getRoot() and button always return one view.
   */
  private ItemMultiSinkMenuBinding(@NonNull MenuButton rootView, @NonNull MenuButton button) {
    this.rootView = rootView;
    this.button = button;
  }

  @Override
  @NonNull
  public MenuButton getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMultiSinkMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMultiSinkMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_multi_sink_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMultiSinkMenuBinding bind(@NonNull View rootView) {
    // Casting null succeeds in Java, so without this check a null root would be stored silently in
    // both fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The same view is cast once for the button field and again for the root; a root of another
    // type throws ClassCastException.
    MenuButton button = (MenuButton) rootView;

    return new ItemMultiSinkMenuBinding((MenuButton) rootView, button);
  }
}
