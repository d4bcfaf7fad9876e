/*
 * Holds the dialog_share_copy layout's views: a title and info text plus cancel, copy and share
 * buttons. Its fields and lookups match the binding for dialog_share_copy2, but inflate loads
 * dialog_share_copy, so each class is tied to its own layout resource. Construction always goes
 * through bind, which either returns a binding with every field non-null or throws. No field
 * therefore needs a null check after binding.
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

public final class DialogShareCopyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton shareCopyCancel;

  @NonNull
  public final MaterialButton shareCopyCopy;

  @NonNull
  public final TextView shareCopyInfo;

  @NonNull
  public final MaterialButton shareCopyShare;

  @NonNull
  public final TextView shareCopyTitle;

  private DialogShareCopyBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton shareCopyCancel, @NonNull MaterialButton shareCopyCopy,
      @NonNull TextView shareCopyInfo, @NonNull MaterialButton shareCopyShare,
      @NonNull TextView shareCopyTitle) {
    this.rootView = rootView;
    this.shareCopyCancel = shareCopyCancel;
    this.shareCopyCopy = shareCopyCopy;
    this.shareCopyInfo = shareCopyInfo;
    this.shareCopyShare = shareCopyShare;
    this.shareCopyTitle = shareCopyTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogShareCopyBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false); use the three-argument form when the root
    // should receive a container's layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogShareCopyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The result is the layout's root even when parent is given, because attachment is passed as
    // false.
    View root = inflater.inflate(R.layout.dialog_share_copy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogShareCopyBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups go in field order, cancel first and title last; the first that returns null decides
    // which id the exception names.
    missingId: {
      id = R.id.share_copy_cancel;
      MaterialButton shareCopyCancel = ViewBindings.findChildViewById(rootView, id);
      if (shareCopyCancel == null) {
        break missingId;
      }

      id = R.id.share_copy_copy;
      MaterialButton shareCopyCopy = ViewBindings.findChildViewById(rootView, id);
      if (shareCopyCopy == null) {
        break missingId;
      }

      id = R.id.share_copy_info;
      TextView shareCopyInfo = ViewBindings.findChildViewById(rootView, id);
      if (shareCopyInfo == null) {
        break missingId;
      }

      id = R.id.share_copy_share;
      MaterialButton shareCopyShare = ViewBindings.findChildViewById(rootView, id);
      if (shareCopyShare == null) {
        break missingId;
      }

      id = R.id.share_copy_title;
      TextView shareCopyTitle = ViewBindings.findChildViewById(rootView, id);
      if (shareCopyTitle == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; otherwise a ClassCastException is
      // thrown here, after all five views were found.
      return new DialogShareCopyBinding((LinearLayout) rootView, shareCopyCancel, shareCopyCopy,
          shareCopyInfo, shareCopyShare, shareCopyTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is the failure type for a missing view, so callers see it alike from
    // bind and from both inflate overloads.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
