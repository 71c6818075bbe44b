/*
 * Wraps the inflated PIN screen layout and keeps direct references to its description text, its
 * PIN group container and its device name text, so callers need no repeated lookups. Both inflate
 * overloads build the view tree and pass it to bind. bind is the single place that resolves and
 * checks the child views, and it can also wrap a tree inflated elsewhere. The root must be a
 * RelativeLayout, or the cast in bind throws ClassCastException.
 */
package com.ralsadex.component.huaweicast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;

import com.ralsadex.component.huaweicast.R;
import com.ralsadex.uicompat.TCLTextView;

public final class HuaweicastActivityPinBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TCLTextView castDesc;

  @NonNull
  public final LinearLayout castPinGroup;

  @NonNull
  public final TCLTextView deviceNameTextview;

  private HuaweicastActivityPinBinding(@NonNull RelativeLayout rootView,
      @NonNull TCLTextView castDesc, @NonNull LinearLayout castPinGroup,
      @NonNull TCLTextView deviceNameTextview) {
    this.rootView = rootView;
    this.castDesc = castDesc;
    this.castPinGroup = castPinGroup;
    this.deviceNameTextview = deviceNameTextview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HuaweicastActivityPinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HuaweicastActivityPinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false, so the parent only supplies layout parameters. Attaching
    // is done explicitly below, only when it is asked for.
    View root = inflater.inflate(R.layout.huaweicast_activity_pin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HuaweicastActivityPinBinding bind(@NonNull View rootView) {
    // id is updated before each lookup, so when break leaves the labeled block it still holds the
    // resource id that was not found. getResourceName then turns that id into a readable name for
    // the exception message.
    int id;
    missingId: {
      id = R.id.cast_desc;
      TCLTextView castDesc = rootView.findViewById(id);
      if (castDesc == null) {
        break missingId;
      }
      id = R.id.cast_pin_group;
      LinearLayout castPinGroup = rootView.findViewById(id);
      if (castPinGroup == null) {
        break missingId;
      }
      id = R.id.device_name_textview;
      TCLTextView deviceNameTextview = rootView.findViewById(id);
      if (deviceNameTextview == null) {
        break missingId;
      }

      return new HuaweicastActivityPinBinding((RelativeLayout) rootView, castDesc, castPinGroup,
          deviceNameTextview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
