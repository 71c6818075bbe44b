/*
 * Binds the layout_multisink_menu_button layout by inflating it directly into a caller-supplied
 * parent rather than creating a separate root. The single inflate overload attaches the layout's
 * children to parent and then binds parent, so the binding's root is the container the caller
 * passed in. bind finds two AppCompatImageView children and one TCLTextView by id and fails on the
 * first one missing.
 */
package com.ralsadex.MultiScreenInteraction_TV.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.ralsadex.MultiScreenInteraction_TV.R;
import com.ralsadex.uicompat.TCLTextView;

public final class LayoutMultisinkMenuButtonBinding implements ViewBinding {
  /**
   * Typed as plain View because the root is whatever container the caller supplied, not a view
   * created by this layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageView ivCorner;

  @NonNull
  public final AppCompatImageView ivPrefix;

  @NonNull
  public final TCLTextView tvContent;

  private LayoutMultisinkMenuButtonBinding(@NonNull View rootView,
      @NonNull AppCompatImageView ivCorner, @NonNull AppCompatImageView ivPrefix,
      @NonNull TCLTextView tvContent) {
    this.rootView = rootView;
    this.ivCorner = ivCorner;
    this.ivPrefix = ivPrefix;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Only this overload exists: parent is required, since the layout is inflated into it and has no
   * root of its own to return.
   */
  @NonNull
  public static LayoutMultisinkMenuButtonBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Explicit check so a null parent fails with the message parent before inflation starts.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root and no attach flag, inflate adds the layout's views to parent; calling
    // this twice on one parent adds a second set of the same ids.
    inflater.inflate(R.layout.layout_multisink_menu_button, parent);
    // bind searches parent's whole subtree, so a child with a matching id that parent held before
    // inflation can be found instead of the newly inflated one.
    return bind(parent);
  }

  @NonNull
  public static LayoutMultisinkMenuButtonBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id; it is reported if that view is missing.
    int id;
    missingId: {
      id = R.id.iv_corner;
      AppCompatImageView ivCorner = (AppCompatImageView) rootView.findViewById(id);
      if (ivCorner == null) {
        break missingId;
      }

      id = R.id.iv_prefix;
      AppCompatImageView ivPrefix = (AppCompatImageView) rootView.findViewById(id);
      if (ivPrefix == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TCLTextView tvContent = (TCLTextView) rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      // rootView is stored without a cast, so bind accepts any View that contains the three ids.
      return new LayoutMultisinkMenuButtonBinding(rootView, ivCorner, ivPrefix, tvContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
