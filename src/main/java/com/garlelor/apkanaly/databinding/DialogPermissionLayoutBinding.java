/*
 * Binds the dialog_permission_layout layout: a LinearLayout root with title and info TextViews and
 * two Buttons, perm_d_pos and perm_d_neg. bind looks them up in the order info, neg, pos, title,
 * which is also the order in which a missing view is reported. It returns a binding only when all
 * four exist.
 */
package com.garlelor.apkanaly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garlelor.apkanaly.R;

public final class DialogPermissionLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView permDInfo;

  /**
   * The fields and constructor parameters follow the same alphabetical order as the lookups in
   * bind.
   */
  @NonNull
  public final Button permDNeg;

  @NonNull
  public final Button permDPos;

  @NonNull
  public final TextView permDTitle;

  /**
   * Private, so a binding exists only after bind has found every view, and all fields are then
   * non-null.
   */
  private DialogPermissionLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView permDInfo, @NonNull Button permDNeg, @NonNull Button permDPos,
      @NonNull TextView permDTitle) {
    this.rootView = rootView;
    this.permDInfo = permDInfo;
    this.permDNeg = permDNeg;
    this.permDPos = permDPos;
    this.permDTitle = permDTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPermissionLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPermissionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only contributes layout params here; attachment is done by addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_permission_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPermissionLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.perm_d_info;
      TextView permDInfo = ViewBindings.findChildViewById(rootView, id);
      if (permDInfo == null) {
        break missingId;
      }

      id = R.id.perm_d_neg;
      Button permDNeg = ViewBindings.findChildViewById(rootView, id);
      if (permDNeg == null) {
        break missingId;
      }

      id = R.id.perm_d_pos;
      Button permDPos = ViewBindings.findChildViewById(rootView, id);
      if (permDPos == null) {
        break missingId;
      }

      id = R.id.perm_d_title;
      TextView permDTitle = ViewBindings.findChildViewById(rootView, id);
      if (permDTitle == null) {
        break missingId;
      }

      return new DialogPermissionLayoutBinding((LinearLayout) rootView, permDInfo, permDNeg,
          permDPos, permDTitle);
    }
    // If, say, perm_d_pos is absent, the lookups stop after perm_d_neg succeeds and the message
    // names perm_d_pos; perm_d_title is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
