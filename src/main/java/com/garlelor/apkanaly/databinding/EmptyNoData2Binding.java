/*
 * Inflates or wraps the empty_no_data2 layout and holds typed references to its LinearLayout root,
 * its MaterialButton action and its TextView info. Both inflate overloads funnel into bind, which
 * looks up each child by id and throws if one is absent, so a returned instance always has every
 * field set.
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

import com.google.android.material.button.MaterialButton;
import com.garlelor.apkanaly.R;

public final class EmptyNoData2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton emptyNoDataAction;

  @NonNull
  public final TextView emptyNoDataInfo;

  private EmptyNoData2Binding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton emptyNoDataAction, @NonNull TextView emptyNoDataInfo) {
    this.rootView = rootView;
    this.emptyNoDataAction = emptyNoDataAction;
    this.emptyNoDataInfo = emptyNoDataInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyNoData2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmptyNoData2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach forced off, using parent only for layout parameters, so the inflated
    // view itself is returned and attached by hand below; attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.empty_no_data2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyNoData2Binding bind(@NonNull View rootView) {
    // Any missing child view breaks out of the labeled block to the error below.
    int id;
    missingId: {
      // id is reassigned before each lookup so that, on failure, it still names the view that was
      // not found.
      id = R.id.empty_no_data_action;
      MaterialButton emptyNoDataAction = ViewBindings.findChildViewById(rootView, id);
      if (emptyNoDataAction == null) {
        break missingId;
      }

      id = R.id.empty_no_data_info;
      TextView emptyNoDataInfo = ViewBindings.findChildViewById(rootView, id);
      if (emptyNoDataInfo == null) {
        break missingId;
      }

      return new EmptyNoData2Binding((LinearLayout) rootView, emptyNoDataAction, emptyNoDataInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
