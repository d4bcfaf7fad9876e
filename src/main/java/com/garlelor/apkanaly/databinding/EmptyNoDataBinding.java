/*
 * Wraps the empty_no_data layout, whose root view is itself the TextView, so the root and
 * emptyNodataText are the same object. Inflation goes through bind, which only checks for null and
 * casts.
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

public final class EmptyNoDataBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView emptyNodataText;

  private EmptyNoDataBinding(@NonNull TextView rootView, @NonNull TextView emptyNodataText) {
    this.rootView = rootView;
    this.emptyNodataText = emptyNodataText;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyNoDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmptyNoDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only informs layout parameters; attaching happens below so root stays the inflated
    // view, and attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.empty_no_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyNoDataBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup: the cast throws ClassCastException if the view is not a TextView, and the
    // same reference fills both fields.
    TextView emptyNodataText = (TextView) rootView;

    return new EmptyNoDataBinding((TextView) rootView, emptyNodataText);
  }
}
