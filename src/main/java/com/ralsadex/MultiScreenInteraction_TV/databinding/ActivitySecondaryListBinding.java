/*
 * Binds the activity_secondary_list layout: a recycler list, a subtitle text view and a marquee
 * title text view under a ConstraintLayout root. Both inflate overloads lead into bind, which
 * looks up the three IDs in order. It stops at the first absent one with a NullPointerException
 * naming it; otherwise it casts the root and builds the instance.
 */
package com.ralsadex.MultiScreenInteraction_TV.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ralsadex.MultiScreenInteraction_TV.R;
import com.ralsadex.component.middleware.ui.view.AlwaysMarqueeTextView;
import com.ralsadex.uicompat.TCLTextView;

public final class ActivitySecondaryListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final TCLTextView tvSubtitle;

  @NonNull
  public final AlwaysMarqueeTextView tvTitle;

  private ActivitySecondaryListBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView list, @NonNull TCLTextView tvSubtitle,
      @NonNull AlwaysMarqueeTextView tvTitle) {
    this.rootView = rootView;
    this.list = list;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySecondaryListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySecondaryListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching. The branch below adds the root instead and
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_secondary_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySecondaryListBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its ID goes into the error message.
    int id;
    missingId: {
      // Uses the platform ID android.R.id.list, not an app ID. A list tagged with an app-defined
      // ID would not be found, and the error would name android:id/list.
      id = android.R.id.list;
      RecyclerView list = rootView.findViewById(id);
      if (list == null) {
        break missingId;
      }

      id = R.id.tv_subtitle;
      TCLTextView tvSubtitle = rootView.findViewById(id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AlwaysMarqueeTextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Fails with ClassCastException if the root is not a ConstraintLayout.
      return new ActivitySecondaryListBinding((ConstraintLayout) rootView, list, tvSubtitle,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
