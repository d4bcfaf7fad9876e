/*
 * Inflates or wraps the item_app_sign layout: a LinearLayout root with an AppCompatTextView info
 * and a TextView name. Every inflate call ends in bind, which looks up info then name and returns
 * a holder only if both exist, else throws with the missing view's resource name.
 */
package com.garlelor.apkanaly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garlelor.apkanaly.R;

public final class ItemAppSignBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as AppCompatTextView, so bind requires that class or a subclass at app_sign_info.
   */
  @NonNull
  public final AppCompatTextView appSignInfo;

  @NonNull
  public final TextView appSignName;

  private ItemAppSignBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView appSignInfo, @NonNull TextView appSignName) {
    this.rootView = rootView;
    this.appSignInfo = appSignInfo;
    this.appSignName = appSignName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAppSignBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAppSignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false means inflate returns the inflated root; the addView that follows is the only
    // attaching, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.item_app_sign, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAppSignBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out of the labeled block to the error below.
    int id;
    missingId: {
      id = R.id.app_sign_info;
      AppCompatTextView appSignInfo = ViewBindings.findChildViewById(rootView, id);
      if (appSignInfo == null) {
        break missingId;
      }

      id = R.id.app_sign_name;
      TextView appSignName = ViewBindings.findChildViewById(rootView, id);
      if (appSignName == null) {
        break missingId;
      }

      return new ItemAppSignBinding((LinearLayout) rootView, appSignInfo, appSignName);
    }
    // Example: if app_sign_info is missing, the name is never looked up and the message names
    // app_sign_info.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
