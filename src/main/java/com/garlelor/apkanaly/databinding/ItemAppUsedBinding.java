/*
 * Inflates or wraps the item_app_used layout, a LinearLayout root holding name and info TextViews
 * and a Material LinearProgressIndicator. Both inflate overloads pass their view to bind, which
 * resolves info, name and progress in that order and either builds the holder or throws
 * NullPointerException with the resource name of the first missing view.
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

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.garlelor.apkanaly.R;

public final class ItemAppUsedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView usedInfo;

  @NonNull
  public final TextView usedName;

  @NonNull
  public final LinearProgressIndicator usedProgress;

  private ItemAppUsedBinding(@NonNull LinearLayout rootView, @NonNull TextView usedInfo,
      @NonNull TextView usedName, @NonNull LinearProgressIndicator usedProgress) {
    this.rootView = rootView;
    this.usedInfo = usedInfo;
    this.usedName = usedName;
    this.usedProgress = usedProgress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAppUsedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAppUsedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate does not attach, so it returns the LinearLayout and parent only supplies layout
    // parameters; attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.item_app_used, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAppUsedBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out of the labeled block to the error below.
    int id;
    missingId: {
      id = R.id.used_info;
      TextView usedInfo = ViewBindings.findChildViewById(rootView, id);
      if (usedInfo == null) {
        break missingId;
      }

      id = R.id.used_name;
      TextView usedName = ViewBindings.findChildViewById(rootView, id);
      if (usedName == null) {
        break missingId;
      }

      id = R.id.used_progress;
      // The indicator must be a LinearProgressIndicator or subclass; any other class at
      // used_progress throws ClassCastException on this assignment.
      LinearProgressIndicator usedProgress = ViewBindings.findChildViewById(rootView, id);
      if (usedProgress == null) {
        break missingId;
      }

      return new ItemAppUsedBinding((LinearLayout) rootView, usedInfo, usedName, usedProgress);
    }
    // Example: with used_info and used_name present but used_progress absent, id is
    // R.id.used_progress and the message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
