/*
 * Binds the bottom_sign_info layout: a LinearLayout root with two TextViews, bottom_sign_info and
 * bottom_sign_title. bind looks for the info view first, then the title, and throws a
 * NullPointerException naming the first one absent. Both inflate overloads end in bind.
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

public final class BottomSignInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView bottomSignInfo;

  @NonNull
  public final TextView bottomSignTitle;

  private BottomSignInfoBinding(@NonNull LinearLayout rootView, @NonNull TextView bottomSignInfo,
      @NonNull TextView bottomSignTitle) {
    this.rootView = rootView;
    this.bottomSignInfo = bottomSignInfo;
    this.bottomSignTitle = bottomSignTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSignInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root takes no layout params from one and stays detached
    // until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSignInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bottom_sign_info, parent, false);
    // parent is dereferenced here, so attachToParent true needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSignInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bottom_sign_info;
      TextView bottomSignInfo = ViewBindings.findChildViewById(rootView, id);
      if (bottomSignInfo == null) {
        break missingId;
      }

      id = R.id.bottom_sign_title;
      TextView bottomSignTitle = ViewBindings.findChildViewById(rootView, id);
      if (bottomSignTitle == null) {
        break missingId;
      }

      return new BottomSignInfoBinding((LinearLayout) rootView, bottomSignInfo, bottomSignTitle);
    }
    // Reached only through a break; id then holds the ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
