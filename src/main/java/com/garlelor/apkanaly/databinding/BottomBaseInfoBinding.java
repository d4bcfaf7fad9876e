/*
 * Binds the bottom_base_info layout, a LinearLayout root holding a RecyclerView and a title
 * TextView, so callers read those views as fields instead of searching by ID. Inflating with or
 * without a parent goes through bind. bind requires both children and throws a
 * NullPointerException naming the first one not found.
 */
package com.garlelor.apkanaly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garlelor.apkanaly.R;

public final class BottomBaseInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView bottomBaseRecycler;

  @NonNull
  public final TextView bottomBaseTitle;

  private BottomBaseInfoBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView bottomBaseRecycler, @NonNull TextView bottomBaseTitle) {
    this.rootView = rootView;
    this.bottomBaseRecycler = bottomBaseRecycler;
    this.bottomBaseTitle = bottomBaseTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomBaseInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomBaseInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate returning the layout root rather than parent, and parent supplies only
    // layout params; parent is dereferenced below, so it must be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.bottom_base_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomBaseInfoBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this labelled block skips the constructor and reaches the throw, with id set
    // to the lookup that returned null.
    missingId: {
      id = R.id.bottom_base_recycler;
      RecyclerView bottomBaseRecycler = ViewBindings.findChildViewById(rootView, id);
      if (bottomBaseRecycler == null) {
        break missingId;
      }

      id = R.id.bottom_base_title;
      TextView bottomBaseTitle = ViewBindings.findChildViewById(rootView, id);
      if (bottomBaseTitle == null) {
        break missingId;
      }

      return new BottomBaseInfoBinding((LinearLayout) rootView, bottomBaseRecycler,
          bottomBaseTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
