/*
 * Wraps the layout_home_tv_info layout: a LinearLayout root with one ImageView, iv_net_type, and
 * three TCLTextView children, tv_ip, tv_name and tv_ssid. The inflate overloads create the tree
 * and pass it to bind. bind looks up all four children in a fixed order and fails on the first one
 * missing; only a complete set produces a binding that holds every view.
 */
package com.ralsadex.MultiScreenInteraction_TV.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralsadex.MultiScreenInteraction_TV.R;
import com.ralsadex.uicompat.TCLTextView;

public final class LayoutHomeTvInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivNetType;

  @NonNull
  public final TCLTextView tvIp;

  @NonNull
  public final TCLTextView tvName;

  @NonNull
  public final TCLTextView tvSsid;

  private LayoutHomeTvInfoBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivNetType,
      @NonNull TCLTextView tvIp, @NonNull TCLTextView tvName, @NonNull TCLTextView tvSsid) {
    this.rootView = rootView;
    this.ivNetType = ivNetType;
    this.tvIp = tvIp;
    this.tvName = tvName;
    this.tvSsid = tvSsid;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHomeTvInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent; the root gets no layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHomeTvInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and then calling addView keeps the returned view the layout root
    // whether or not it is attached.
    View root = inflater.inflate(R.layout.layout_home_tv_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHomeTvInfoBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id; it is reported if that view is missing.
    int id;
    missingId: {
      id = R.id.iv_net_type;
      // A wrong view type under iv_net_type throws ClassCastException here; a missing view is
      // caught by the null check instead.
      ImageView ivNetType = (ImageView) rootView.findViewById(id);
      if (ivNetType == null) {
        break missingId;
      }

      // Lookups go iv_net_type, tv_ip, tv_name, tv_ssid; with tv_ip and tv_ssid both missing, the
      // message names tv_ip, because the block exits at the first gap.
      id = R.id.tv_ip;
      TCLTextView tvIp = (TCLTextView) rootView.findViewById(id);
      if (tvIp == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TCLTextView tvName = (TCLTextView) rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_ssid;
      TCLTextView tvSsid = (TCLTextView) rootView.findViewById(id);
      if (tvSsid == null) {
        break missingId;
      }

      // The root is cast to LinearLayout here, after every child has been found, so a missing
      // child is reported before a wrong root type would be.
      return new LayoutHomeTvInfoBinding((LinearLayout) rootView, ivNetType, tvIp, tvName, tvSsid);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
