package com.garlelor.apkanaly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garlelor.apkanaly.R;

/**
 * Holds the views of R.layout.activity_manifests: the decoded manifest text and the loader shown
 * until it is set. The fields stay non-null for the life of the binding.
 */
public final class ActivityManifestsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView manifestsInfo;

  @NonNull
  public final ProgressBar manifestsLoad;

  @NonNull
  public final Toolbar toolbar;

  private ActivityManifestsBinding(@NonNull LinearLayout rootView, @NonNull TextView manifestsInfo,
      @NonNull ProgressBar manifestsLoad, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.manifestsInfo = manifestsInfo;
    this.manifestsLoad = manifestsLoad;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityManifestsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityManifestsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_manifests, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityManifestsBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.manifests_info;
      TextView manifestsInfo = ViewBindings.findChildViewById(rootView, id);
      if (manifestsInfo == null) {
        break missingId;
      }

      id = R.id.manifests_load;
      ProgressBar manifestsLoad = ViewBindings.findChildViewById(rootView, id);
      if (manifestsLoad == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new ActivityManifestsBinding((LinearLayout) rootView, manifestsInfo, manifestsLoad,
          toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
