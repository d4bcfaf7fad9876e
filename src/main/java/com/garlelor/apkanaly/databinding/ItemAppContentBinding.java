/*
 * Inflates or wraps the item_app_content layout, a LinearLayout root holding name and info
 * TextViews and a ProgressBar. The inflate overloads both reach bind, which looks up info, name
 * and progress in that order and returns a holder only when all three are present, otherwise
 * throwing NullPointerException with the first missing view's resource name.
 */
package com.garlelor.apkanaly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garlelor.apkanaly.R;

public final class ItemAppContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView appContentInfo;

  @NonNull
  public final TextView appContentName;

  @NonNull
  public final ProgressBar appContentProgress;

  private ItemAppContentBinding(@NonNull LinearLayout rootView, @NonNull TextView appContentInfo,
      @NonNull TextView appContentName, @NonNull ProgressBar appContentProgress) {
    this.rootView = rootView;
    this.appContentInfo = appContentInfo;
    this.appContentName = appContentName;
    this.appContentProgress = appContentProgress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAppContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAppContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach off, inflate returns the LinearLayout itself and uses parent only for layout
    // parameters; attaching comes next and requires parent non-null when requested.
    View root = inflater.inflate(R.layout.item_app_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAppContentBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out of the labeled block to the error below.
    int id;
    missingId: {
      id = R.id.app_content_info;
      TextView appContentInfo = ViewBindings.findChildViewById(rootView, id);
      if (appContentInfo == null) {
        break missingId;
      }

      id = R.id.app_content_name;
      TextView appContentName = ViewBindings.findChildViewById(rootView, id);
      if (appContentName == null) {
        break missingId;
      }

      // Reached only when both TextViews were found; the ProgressBar lookup is last, so a layout
      // missing it reports app_content_progress.
      id = R.id.app_content_progress;
      ProgressBar appContentProgress = ViewBindings.findChildViewById(rootView, id);
      if (appContentProgress == null) {
        break missingId;
      }

      return new ItemAppContentBinding((LinearLayout) rootView, appContentInfo, appContentName,
          appContentProgress);
    }
    // id holds the id of the lookup that returned null; lookups after it never ran.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
