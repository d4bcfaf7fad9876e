/*
 * Binds the bottom_content_info layout: a LinearLayout root with a RecyclerView and a title
 * TextView, both required. The one-argument inflate builds a detached root, and the three-argument
 * one may add it to a parent. Both hand the root to bind, which resolves the children in order,
 * recycler then title.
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

public final class BottomContentInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView bottomContentRecycler;

  @NonNull
  public final TextView bottomContentTitle;

  private BottomContentInfoBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView bottomContentRecycler, @NonNull TextView bottomContentTitle) {
    this.rootView = rootView;
    this.bottomContentRecycler = bottomContentRecycler;
    this.bottomContentTitle = bottomContentTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomContentInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomContentInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView so that the returned view is the layout root, which bind casts
    // to LinearLayout.
    View root = inflater.inflate(R.layout.bottom_content_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomContentInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bottom_content_recycler;
      // The lookup's type comes from the variable, so a view with this ID of another class fails
      // with ClassCastException here rather than returning null.
      RecyclerView bottomContentRecycler = ViewBindings.findChildViewById(rootView, id);
      if (bottomContentRecycler == null) {
        break missingId;
      }

      id = R.id.bottom_content_title;
      TextView bottomContentTitle = ViewBindings.findChildViewById(rootView, id);
      if (bottomContentTitle == null) {
        break missingId;
      }

      return new BottomContentInfoBinding((LinearLayout) rootView, bottomContentRecycler,
          bottomContentTitle);
    }
    // getResourceName turns the numeric id into its package:type/entry form for the message; for
    // example, it gives the recycler's full name when that is the view not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
