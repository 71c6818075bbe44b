/*
 * Wraps the item_home_functions_list layout: it inflates the layout or takes an existing view,
 * then finds the children with ids function_one, function_three and function_two and wraps each in
 * its own ItemHomeFunctionBinding. Both inflate overloads end in bind, where all lookups happen
 * and where a missing child causes the failure. The result holds the RelativeLayout root and the
 * three nested bindings, which callers read directly.
 */
package com.ralsadex.MultiScreenInteraction_TV.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralsadex.MultiScreenInteraction_TV.R;

public final class ItemHomeFunctionsListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Nested binding built by ItemHomeFunctionBinding.bind on the view found under function_one, so
   * that view's own children are reached through this field.
   */
  @NonNull
  public final ItemHomeFunctionBinding functionOne;

  @NonNull
  public final ItemHomeFunctionBinding functionThree;

  @NonNull
  public final ItemHomeFunctionBinding functionTwo;

  private ItemHomeFunctionsListBinding(@NonNull RelativeLayout rootView,
      @NonNull ItemHomeFunctionBinding functionOne, @NonNull ItemHomeFunctionBinding functionThree,
      @NonNull ItemHomeFunctionBinding functionTwo) {
    this.rootView = rootView;
    this.functionOne = functionOne;
    this.functionThree = functionThree;
    this.functionTwo = functionTwo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeFunctionsListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and is attached to
    // nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeFunctionsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent always false, so the call returns the layout root rather than
    // the parent; a non-null parent still supplies layout params, and attaching is done by hand
    // below.
    View root = inflater.inflate(R.layout.item_home_functions_list, parent, false);
    if (attachToParent) {
      // parent is marked nullable, but passing true with a null parent fails here with a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeFunctionsListBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id; it is reported if that view is missing.
    int id;
    missingId: {
      id = R.id.function_one;
      View functionOne = rootView.findViewById(id);
      if (functionOne == null) {
        break missingId;
      }
      ItemHomeFunctionBinding binding_functionOne = ItemHomeFunctionBinding.bind(functionOne);

      // Lookups run in the order one, three, two, so if both function_three and function_two are
      // absent, the error names function_three.
      id = R.id.function_three;
      View functionThree = rootView.findViewById(id);
      if (functionThree == null) {
        break missingId;
      }
      ItemHomeFunctionBinding binding_functionThree = ItemHomeFunctionBinding.bind(functionThree);

      id = R.id.function_two;
      View functionTwo = rootView.findViewById(id);
      if (functionTwo == null) {
        break missingId;
      }
      ItemHomeFunctionBinding binding_functionTwo = ItemHomeFunctionBinding.bind(functionTwo);

      // The root is cast to RelativeLayout without a check; a layout whose root is another type
      // throws ClassCastException here.
      return new ItemHomeFunctionsListBinding((RelativeLayout) rootView, binding_functionOne,
          binding_functionThree, binding_functionTwo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
