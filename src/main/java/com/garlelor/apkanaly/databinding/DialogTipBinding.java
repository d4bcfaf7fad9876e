/*
 * Gives typed access to the dialog_tip layout: cancel and confirm MaterialButtons plus title and
 * info text views. inflate creates the layout and passes its root to bind, which demands all four
 * views and a LinearLayout root before building the binding.
 */
package com.garlelor.apkanaly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.garlelor.apkanaly.R;

public final class DialogTipBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton tipCancel;

  @NonNull
  public final MaterialButton tipConfirm;

  @NonNull
  public final TextView tipInfo;

  @NonNull
  public final TextView tipTitle;

  /**
   * Four views plus the root; unlike the dialog_tip2 binding there is no tip_center field, and
   * bind never searches for one.
   */
  private DialogTipBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton tipCancel,
      @NonNull MaterialButton tipConfirm, @NonNull TextView tipInfo, @NonNull TextView tipTitle) {
    this.rootView = rootView;
    this.tipCancel = tipCancel;
    this.tipConfirm = tipConfirm;
    this.tipInfo = tipInfo;
    this.tipTitle = tipTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTipBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, leaving placement to the caller, for instance
    // through getRoot.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTipBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // With four checks in sequence, a missing tip_info is reported only if both buttons were
    // found, while a missing tip_cancel is always the one reported.
    missingId: {
      id = R.id.tip_cancel;
      MaterialButton tipCancel = ViewBindings.findChildViewById(rootView, id);
      if (tipCancel == null) {
        break missingId;
      }

      id = R.id.tip_confirm;
      MaterialButton tipConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tipConfirm == null) {
        break missingId;
      }

      id = R.id.tip_info;
      TextView tipInfo = ViewBindings.findChildViewById(rootView, id);
      if (tipInfo == null) {
        break missingId;
      }

      id = R.id.tip_title;
      TextView tipTitle = ViewBindings.findChildViewById(rootView, id);
      if (tipTitle == null) {
        break missingId;
      }

      return new DialogTipBinding((LinearLayout) rootView, tipCancel, tipConfirm, tipInfo,
          tipTitle);
    }
    // Builds the message from the resource name of the id that broke out of the block above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
