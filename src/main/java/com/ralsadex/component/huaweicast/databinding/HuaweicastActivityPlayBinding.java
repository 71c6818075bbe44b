/*
 * Wraps the inflated playback layout and exposes its HiSightSurfaceView field and the huacastWlan
 * image view. Inflation goes through bind, which checks that both children exist and casts the
 * root to FrameLayout. A layout whose root is another type fails with ClassCastException.
 */
package com.ralsadex.component.huaweicast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import androidx.viewbinding.ViewBinding;

import com.huawei.castpluskit.HiSightSurfaceView;
import com.ralsadex.component.huaweicast.R;

public final class HuaweicastActivityPlayBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final HiSightSurfaceView HiSightSurfaceView;

  @NonNull
  public final AppCompatImageView huacastWlan;

  private HuaweicastActivityPlayBinding(@NonNull FrameLayout rootView,
      @NonNull HiSightSurfaceView HiSightSurfaceView, @NonNull AppCompatImageView huacastWlan) {
    this.rootView = rootView;
    this.HiSightSurfaceView = HiSightSurfaceView;
    this.huacastWlan = huacastWlan;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HuaweicastActivityPlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HuaweicastActivityPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout parameters. The next step attaches the view, and only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.huaweicast_activity_play, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HuaweicastActivityPlayBinding bind(@NonNull View rootView) {
    // Lookups run in field order and stop at the first miss. If both views are absent, the
    // exception names only the surface view id.
    int id;
    missingId: {
      id = R.id.HiSightSurfaceView;
      HiSightSurfaceView HiSightSurfaceView = rootView.findViewById(id);
      if (HiSightSurfaceView == null) {
        break missingId;
      }
      id = R.id.huacast_wlan;
      AppCompatImageView huacastWlan = rootView.findViewById(id);
      if (huacastWlan == null) {
        break missingId;
      }

      return new HuaweicastActivityPlayBinding((FrameLayout) rootView, HiSightSurfaceView,
          huacastWlan);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
