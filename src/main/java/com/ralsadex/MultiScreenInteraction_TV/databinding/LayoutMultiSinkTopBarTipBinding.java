/*
 * Wraps the layout_multi_sink_top_bar_tip layout, a LinearLayout root that exposes no child views.
 * Both inflate overloads lead into bind, which checks the root and casts it.
 */
package com.ralsadex.MultiScreenInteraction_TV.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralsadex.MultiScreenInteraction_TV.R;

public final class LayoutMultiSinkTopBarTipBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private LayoutMultiSinkTopBarTipBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMultiSinkTopBarTipBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the returned root has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMultiSinkTopBarTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root stays unattached here; the addView below attaches it only when attachToParent is
    // true, and that step needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_multi_sink_top_bar_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMultiSinkTopBarTipBinding bind(@NonNull View rootView) {
    // Guards against a null argument, which would otherwise pass the cast and be stored as the
    // root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a LinearLayout throws ClassCastException.
    return new LayoutMultiSinkTopBarTipBinding((LinearLayout) rootView);
  }
}
