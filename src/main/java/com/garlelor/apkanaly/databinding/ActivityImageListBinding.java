/*
 * Binds the activity_image_list layout to typed references for its image list recycler and
 * toolbar, under a CoordinatorLayout root. The inflate overloads build the tree and call bind,
 * which finds both IDs in order, throws naming the first one absent, and otherwise builds the
 * binding that getRoot and the two fields expose.
 */
package com.garlelor.apkanaly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garlelor.apkanaly.R;

/**
 * Both public fields are non-null in any instance, because bind constructs only after both lookups
 * succeed.
 */
public final class ActivityImageListBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final RecyclerView imageListRecycler;

  @NonNull
  public final Toolbar toolbar;

  private ActivityImageListBinding(@NonNull CoordinatorLayout rootView,
      @NonNull RecyclerView imageListRecycler, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.imageListRecycler = imageListRecycler;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityImageListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImageListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the returned view as the inflated root rather than the parent; a true
    // attachToParent is handled by addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_image_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImageListBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    // A break skips the return and reaches the throw with id still naming the lookup that failed,
    // so a missing toolbar is reported as toolbar even when the recycler was found.
    missingId: {
      id = R.id.image_list_recycler;
      RecyclerView imageListRecycler = ViewBindings.findChildViewById(rootView, id);
      if (imageListRecycler == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's top element is not a CoordinatorLayout.
      return new ActivityImageListBinding((CoordinatorLayout) rootView, imageListRecycler, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // No binding is built on this path, so callers never receive one with a missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
