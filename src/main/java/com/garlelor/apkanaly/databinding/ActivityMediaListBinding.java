/*
 * Binds the media list screen's layout to typed fields. inflate inflates without attaching, adds
 * the root to the parent only when asked, and calls bind. bind looks up the list and the toolbar
 * by ID in that order, then wraps them with the root. When a lookup fails, the loop breaks out and
 * the exception names that first missing ID.
 */
package com.garlelor.apkanaly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garlelor.apkanaly.R;

/**
 * Holds the views of R.layout.activity_media_list. The fields stay non-null for the life of the
 * binding.
 */
public final class ActivityMediaListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView mediaRecycler;

  @NonNull
  public final Toolbar toolbar;

  private ActivityMediaListBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView mediaRecycler, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.mediaRecycler = mediaRecycler;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMediaListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMediaListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the returned View is the layout root that bind expects, not the parent.
    View root = inflater.inflate(R.layout.activity_media_list, parent, false);
    // A true flag with a null parent throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMediaListBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // Checked before the toolbar, so when both are missing the list's ID is the one reported.
      id = R.id.media_recycler;
      RecyclerView mediaRecycler = ViewBindings.findChildViewById(rootView, id);
      if (mediaRecycler == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new ActivityMediaListBinding((LinearLayout) rootView, mediaRecycler, toolbar);
    }
    // getResourceName gives the full resource name, in the form package:id/entry, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
