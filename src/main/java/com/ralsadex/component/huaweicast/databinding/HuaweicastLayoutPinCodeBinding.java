/*
 * Binding for a layout whose root is itself the single text view. The root is the only reference
 * held, and bind does no child lookups.
 */
package com.ralsadex.component.huaweicast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;

import com.ralsadex.component.huaweicast.R;
import com.ralsadex.uicompat.TCLTextView;

public final class HuaweicastLayoutPinCodeBinding implements ViewBinding {
  @NonNull
  private final TCLTextView rootView;

  private HuaweicastLayoutPinCodeBinding(@NonNull TCLTextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TCLTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static HuaweicastLayoutPinCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HuaweicastLayoutPinCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.huaweicast_layout_pin_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HuaweicastLayoutPinCodeBinding bind(@NonNull View rootView) {
    // The explicit check throws a NullPointerException naming rootView right away, before the cast
    // is reached. Any non-null root that is not a TCLTextView fails the cast below with
    // ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new HuaweicastLayoutPinCodeBinding((TCLTextView) rootView);
  }
}
