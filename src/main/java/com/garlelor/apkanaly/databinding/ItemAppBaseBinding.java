/*
 * Inflates or wraps the item_app_base layout, a LinearLayout root holding two TextViews,
 * appBaseName and appBaseInfo. Both inflate overloads lead to bind, which finds each child by id
 * in a fixed order, info first, and throws NullPointerException naming the first one absent, so a
 * built instance never holds a null field.
 */
package com.garlelor.apkanaly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garlelor.apkanaly.R;

public final class ItemAppBaseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView appBaseInfo;

  @NonNull
  public final TextView appBaseName;

  private ItemAppBaseBinding(@NonNull LinearLayout rootView, @NonNull TextView appBaseInfo,
      @NonNull TextView appBaseName) {
    this.rootView = rootView;
    this.appBaseInfo = appBaseInfo;
    this.appBaseName = appBaseName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAppBaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAppBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate is told not to attach so it returns this layout's root instead of parent; parent
    // still supplies layout parameters, and attachToParent true requires it non-null.
    View root = inflater.inflate(R.layout.item_app_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAppBaseBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out of the labeled block to the error below.
    int id;
    missingId: {
      id = R.id.app_base_info;
      TextView appBaseInfo = ViewBindings.findChildViewById(rootView, id);
      if (appBaseInfo == null) {
        break missingId;
      }

      id = R.id.app_base_name;
      TextView appBaseName = ViewBindings.findChildViewById(rootView, id);
      if (appBaseName == null) {
        break missingId;
      }

      return new ItemAppBaseBinding((LinearLayout) rootView, appBaseInfo, appBaseName);
    }
    // Example: if app_base_info is found but app_base_name is not, id still holds
    // R.id.app_base_name and the message ends with that view's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
