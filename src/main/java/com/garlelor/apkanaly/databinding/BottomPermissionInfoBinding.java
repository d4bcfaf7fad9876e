/*
 * Binds the bottom_permission_info layout, giving direct access to two TextViews and a
 * RecyclerView under its LinearLayout root. bind checks the three IDs in the order info, recycler,
 * title. If several are absent, the thrown message names only the first of them. The inflate
 * helpers create the root and pass it straight to bind.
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

public final class BottomPermissionInfoBinding implements ViewBinding {
  /**
   * Returned by getRoot; the cast in bind means the layout's root must be a LinearLayout, or a
   * ClassCastException is thrown.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView bottomPermissionInfo;

  @NonNull
  public final RecyclerView bottomPermissionRecycler;

  @NonNull
  public final TextView bottomPermissionTitle;

  /**
   * Private, so instances come only from bind, and every field is non-null once the binding is
   * built.
   */
  private BottomPermissionInfoBinding(@NonNull LinearLayout rootView,
      @NonNull TextView bottomPermissionInfo, @NonNull RecyclerView bottomPermissionRecycler,
      @NonNull TextView bottomPermissionTitle) {
    this.rootView = rootView;
    this.bottomPermissionInfo = bottomPermissionInfo;
    this.bottomPermissionRecycler = bottomPermissionRecycler;
    this.bottomPermissionTitle = bottomPermissionTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomPermissionInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomPermissionInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false the inflater returns the layout root, so bind receives the view it
    // expects; the optional addView then attaches it.
    View root = inflater.inflate(R.layout.bottom_permission_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomPermissionInfoBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup breaks here and falls through to the throw, so the constructor runs only
    // when all three views were found.
    missingId: {
      id = R.id.bottom_permission_info;
      TextView bottomPermissionInfo = ViewBindings.findChildViewById(rootView, id);
      if (bottomPermissionInfo == null) {
        break missingId;
      }

      id = R.id.bottom_permission_recycler;
      RecyclerView bottomPermissionRecycler = ViewBindings.findChildViewById(rootView, id);
      if (bottomPermissionRecycler == null) {
        break missingId;
      }

      id = R.id.bottom_permission_title;
      TextView bottomPermissionTitle = ViewBindings.findChildViewById(rootView, id);
      if (bottomPermissionTitle == null) {
        break missingId;
      }

      return new BottomPermissionInfoBinding((LinearLayout) rootView, bottomPermissionInfo,
          bottomPermissionRecycler, bottomPermissionTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
