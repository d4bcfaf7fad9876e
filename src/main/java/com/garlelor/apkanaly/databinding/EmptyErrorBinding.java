/*
 * Binds the empty_error layout, whose only required view is the empty_error_action MaterialButton
 * under a LinearLayout root. inflate loads the layout and bind checks for that one button,
 * throwing a NullPointerException that names empty_error_action if it is missing.
 */
package com.garlelor.apkanaly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.garlelor.apkanaly.R;

public final class EmptyErrorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton emptyErrorAction;

  private EmptyErrorBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton emptyErrorAction) {
    this.rootView = rootView;
    this.emptyErrorAction = emptyErrorAction;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyErrorBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root neither gets container layout parameters nor is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmptyErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.empty_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyErrorBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // With a single lookup, id can only hold empty_error_action when the block is left early.
    missingId: {
      id = R.id.empty_error_action;
      MaterialButton emptyErrorAction = ViewBindings.findChildViewById(rootView, id);
      if (emptyErrorAction == null) {
        break missingId;
      }

      // The button was found; a root other than a LinearLayout fails this cast.
      return new EmptyErrorBinding((LinearLayout) rootView, emptyErrorAction);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
