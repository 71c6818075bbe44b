/*
 * Binds the item_home_function layout, whose root is an AllCellsGlowLayout, to an icon and a title
 * text. inflate creates the item view, and bind finds both children by platform ids. bind returns
 * a binding or throws a NullPointerException naming the first missing id.
 */
package com.ralsadex.MultiScreenInteraction_TV.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;

import com.ralsadex.MultiScreenInteraction_TV.R;
import com.ralsadex.ff.component.animer.glow.view.AllCellsGlowLayout;
import com.ralsadex.uicompat.TCLTextView;

public final class ItemHomeFunctionBinding implements ViewBinding {
  private final AllCellsGlowLayout rootView;

  public final ImageView icon;

  public final TCLTextView title;

  private ItemHomeFunctionBinding(AllCellsGlowLayout rootView, ImageView icon,
      TCLTextView title) {
    this.rootView = rootView;
    this.icon = icon;
    this.title = title;
  }

  @Override
  public AllCellsGlowLayout getRoot() {
    return rootView;
  }

  public static ItemHomeFunctionBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemHomeFunctionBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The item is inflated detached, and addView attaches it only when requested, so a null parent
    // works only with attachToParent false.
    View root = inflater.inflate(R.layout.item_home_function, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemHomeFunctionBinding bind(View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Both children use platform ids, android.R.id.icon and android.R.id.title, so the layout
      // must declare them as @android:id entries.
      id = android.R.id.icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = android.R.id.title;
      TCLTextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The root must be an AllCellsGlowLayout, or this cast throws ClassCastException.
      return new ItemHomeFunctionBinding((AllCellsGlowLayout) rootView, icon, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
