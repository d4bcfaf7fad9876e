/*
 * Inflates or wraps the item_app_permission layout, a LinearLayout root with two TextViews,
 * infoPermissionName and infoPermissionInfo. The inflate overloads lead to bind, which resolves
 * info before name and returns a fully populated holder or throws NullPointerException naming the
 * first absent view.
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

public final class ItemAppPermissionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView infoPermissionInfo;

  @NonNull
  public final TextView infoPermissionName;

  private ItemAppPermissionBinding(@NonNull LinearLayout rootView,
      @NonNull TextView infoPermissionInfo, @NonNull TextView infoPermissionName) {
    this.rootView = rootView;
    this.infoPermissionInfo = infoPermissionInfo;
    this.infoPermissionName = infoPermissionName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAppPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAppPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach off returns the LinearLayout itself while parent, when given, still
    // supplies layout parameters; the attach step needs parent non-null.
    View root = inflater.inflate(R.layout.item_app_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAppPermissionBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out of the labeled block to the error below.
    int id;
    missingId: {
      // Each lookup first overwrites id, which the error message after the block reads to name the
      // missing view.
      id = R.id.info_permission_info;
      TextView infoPermissionInfo = ViewBindings.findChildViewById(rootView, id);
      if (infoPermissionInfo == null) {
        break missingId;
      }

      id = R.id.info_permission_name;
      TextView infoPermissionName = ViewBindings.findChildViewById(rootView, id);
      if (infoPermissionName == null) {
        break missingId;
      }

      // The LinearLayout cast runs only after both children resolve; another root type throws
      // ClassCastException here.
      return new ItemAppPermissionBinding((LinearLayout) rootView, infoPermissionInfo,
          infoPermissionName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
