/*
 * Wraps the item_app_more layout, whose root is a single TextView and which exposes no other
 * views; the root is reachable only through getRoot.
 */
package com.garlelor.apkanaly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.garlelor.apkanaly.R;

public final class ItemAppMoreBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private ItemAppMoreBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAppMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAppMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to addView below so the returned view is the TextView; attachToParent
    // true with a null parent throws there.
    View root = inflater.inflate(R.layout.item_app_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAppMoreBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a TextView.
    return new ItemAppMoreBinding((TextView) rootView);
  }
}
