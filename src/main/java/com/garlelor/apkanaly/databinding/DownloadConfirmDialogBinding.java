/*
 * Binds the download_confirm_dialog layout: a close image, confirm and reload buttons, a content
 * LinearLayout, a holder FrameLayout and a progress bar, plus the root itself. inflate loads the
 * layout and hands its root to bind, which looks up six ids below the root and reuses the root as
 * downloadConfirmRoot. So downloadConfirmRoot and getRoot return the same LinearLayout, and only
 * the six searched views can cause the missing-id NullPointerException.
 */
package com.garlelor.apkanaly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garlelor.apkanaly.R;

public final class DownloadConfirmDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView downloadConfirmClose;

  @NonNull
  public final Button downloadConfirmConfirm;

  @NonNull
  public final LinearLayout downloadConfirmContent;

  @NonNull
  public final FrameLayout downloadConfirmHolder;

  @NonNull
  public final ProgressBar downloadConfirmProgressBar;

  @NonNull
  public final Button downloadConfirmReloadButton;

  /**
   * Refers to the same object as rootView, assigned in bind without a lookup.
   */
  @NonNull
  public final LinearLayout downloadConfirmRoot;

  /**
   * Both rootView and downloadConfirmRoot receive the same view from bind.
   */
  private DownloadConfirmDialogBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView downloadConfirmClose, @NonNull Button downloadConfirmConfirm,
      @NonNull LinearLayout downloadConfirmContent, @NonNull FrameLayout downloadConfirmHolder,
      @NonNull ProgressBar downloadConfirmProgressBar, @NonNull Button downloadConfirmReloadButton,
      @NonNull LinearLayout downloadConfirmRoot) {
    this.rootView = rootView;
    this.downloadConfirmClose = downloadConfirmClose;
    this.downloadConfirmConfirm = downloadConfirmConfirm;
    this.downloadConfirmContent = downloadConfirmContent;
    this.downloadConfirmHolder = downloadConfirmHolder;
    this.downloadConfirmProgressBar = downloadConfirmProgressBar;
    this.downloadConfirmReloadButton = downloadConfirmReloadButton;
    this.downloadConfirmRoot = downloadConfirmRoot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same LinearLayout as the downloadConfirmRoot field.
    return rootView;
  }

  @NonNull
  public static DownloadConfirmDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DownloadConfirmDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Root is returned rather than parent because attachment is passed as false; adding to parent
    // happens only when attachToParent is set.
    View root = inflater.inflate(R.layout.download_confirm_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DownloadConfirmDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Six lookups run in field order. If download_confirm_holder and the reload button are both
    // absent, the exception names download_confirm_holder because it is checked first.
    missingId: {
      id = R.id.download_confirm_close;
      ImageView downloadConfirmClose = ViewBindings.findChildViewById(rootView, id);
      if (downloadConfirmClose == null) {
        break missingId;
      }

      id = R.id.download_confirm_confirm;
      Button downloadConfirmConfirm = ViewBindings.findChildViewById(rootView, id);
      if (downloadConfirmConfirm == null) {
        break missingId;
      }

      id = R.id.download_confirm_content;
      LinearLayout downloadConfirmContent = ViewBindings.findChildViewById(rootView, id);
      if (downloadConfirmContent == null) {
        break missingId;
      }

      id = R.id.download_confirm_holder;
      FrameLayout downloadConfirmHolder = ViewBindings.findChildViewById(rootView, id);
      if (downloadConfirmHolder == null) {
        break missingId;
      }

      id = R.id.download_confirm_progress_bar;
      ProgressBar downloadConfirmProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (downloadConfirmProgressBar == null) {
        break missingId;
      }

      id = R.id.download_confirm_reload_button;
      Button downloadConfirmReloadButton = ViewBindings.findChildViewById(rootView, id);
      if (downloadConfirmReloadButton == null) {
        break missingId;
      }

      // The root is taken as is rather than looked up by id, so this step can throw only a
      // ClassCastException, never the missing-id error.
      LinearLayout downloadConfirmRoot = (LinearLayout) rootView;

      return new DownloadConfirmDialogBinding((LinearLayout) rootView, downloadConfirmClose,
          downloadConfirmConfirm, downloadConfirmContent, downloadConfirmHolder,
          downloadConfirmProgressBar, downloadConfirmReloadButton, downloadConfirmRoot);
    }
    // Only the six searched ids can reach this line; the message carries the resource name of
    // whichever failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
