/*
 * Binds the activity_file layout, whose root is a LinearLayoutCompat, to typed references for its
 * two recyclers and its toolbar. Both inflate overloads pass the inflated root to bind, which
 * looks up the three IDs in order and either constructs the binding or throws naming the first ID
 * that is absent.
 */
package com.garlelor.apkanaly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garlelor.apkanaly.R;

/**
 * All three public fields are non-null once built, since bind constructs only after every lookup
 * succeeds.
 */
public final class ActivityFileBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final RecyclerView fileAddressRecycler;

  @NonNull
  public final RecyclerView fileRecycler;

  @NonNull
  public final Toolbar toolbar;

  private ActivityFileBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull RecyclerView fileAddressRecycler, @NonNull RecyclerView fileRecycler,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.fileAddressRecycler = fileAddressRecycler;
    this.fileRecycler = fileRecycler;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent for LayoutParams but never attaches here, so bind gets the new
    // root; attaching is left to addView when asked.
    View root = inflater.inflate(R.layout.activity_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFileBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    // Leaving this block by break skips the return and reaches the throw with id set to the
    // failing lookup, so a missing file_recycler is reported as file_recycler even though
    // file_address_recycler was found.
    missingId: {
      id = R.id.file_address_recycler;
      RecyclerView fileAddressRecycler = ViewBindings.findChildViewById(rootView, id);
      if (fileAddressRecycler == null) {
        break missingId;
      }

      id = R.id.file_recycler;
      RecyclerView fileRecycler = ViewBindings.findChildViewById(rootView, id);
      if (fileRecycler == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root must really be a LinearLayoutCompat, or this cast throws ClassCastException.
      return new ActivityFileBinding((LinearLayoutCompat) rootView, fileAddressRecycler,
          fileRecycler, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown before any object is built, so no half-filled binding escapes.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
