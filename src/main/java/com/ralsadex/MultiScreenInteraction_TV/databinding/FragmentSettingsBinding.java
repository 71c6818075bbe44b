/*
 * Binds the fragment_settings layout, a ConstraintLayout root holding four TCLItemLarge items, to
 * final fields. inflate builds the tree and hands its root to bind. bind looks the four items up
 * in a fixed order and returns a binding holding all of them, or throws a NullPointerException
 * naming the first id that is absent.
 */
package com.ralsadex.MultiScreenInteraction_TV.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import com.ralsadex.MultiScreenInteraction_TV.R;
import com.ralsadex.uicompat.TCLItemLarge;

public final class FragmentSettingsBinding implements ViewBinding {
  /**
   * The inflated root, kept as ConstraintLayout so that getRoot returns the narrower type.
   */
  private final ConstraintLayout rootView;

  public final TCLItemLarge itemDeviceName;

  public final TCLItemLarge itemLaunchHomePage;

  public final TCLItemLarge itemMiracastBlackList;

  public final TCLItemLarge itemMultiSink;

  private FragmentSettingsBinding(ConstraintLayout rootView,
      TCLItemLarge itemDeviceName, TCLItemLarge itemLaunchHomePage,
      TCLItemLarge itemMiracastBlackList, TCLItemLarge itemMultiSink) {
    this.rootView = rootView;
    this.itemDeviceName = itemDeviceName;
    this.itemLaunchHomePage = itemLaunchHomePage;
    this.itemMiracastBlackList = itemMiracastBlackList;
    this.itemMultiSink = itemMultiSink;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FragmentSettingsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentSettingsBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater. When it is true, addView attaches the root
    // instead, and parent must not be null.
    View root = inflater.inflate(R.layout.fragment_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentSettingsBinding bind(View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.item_device_name;
      // All four lookups expect the same item type, so a view of another class under any of these
      // ids throws ClassCastException on assignment.
      TCLItemLarge itemDeviceName = rootView.findViewById(id);
      if (itemDeviceName == null) {
        break missingId;
      }

      id = R.id.item_launch_home_page;
      TCLItemLarge itemLaunchHomePage = rootView.findViewById(id);
      if (itemLaunchHomePage == null) {
        break missingId;
      }

      id = R.id.item_miracast_black_list;
      TCLItemLarge itemMiracastBlackList = rootView.findViewById(id);
      if (itemMiracastBlackList == null) {
        break missingId;
      }

      id = R.id.item_multi_sink;
      TCLItemLarge itemMultiSink = rootView.findViewById(id);
      if (itemMultiSink == null) {
        break missingId;
      }

      return new FragmentSettingsBinding((ConstraintLayout) rootView, itemDeviceName,
          itemLaunchHomePage, itemMiracastBlackList, itemMultiSink);
    }
    // This line is reached only by a break, so id holds the id whose lookup returned null. For
    // example, it names item_miracast_black_list when the first two items exist but that one does
    // not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
