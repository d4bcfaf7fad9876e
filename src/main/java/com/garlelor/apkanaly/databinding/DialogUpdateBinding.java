/*
 * Binds the dialog_update layout's views: title and message text views and three MaterialButtons,
 * dialog_cancel, dialog_link and dialog_market. inflate loads the layout and calls bind, which
 * resolves the five ids in order. bind returns a binding only when every one is found under a
 * LinearLayout root, and otherwise throws.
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

public final class DialogUpdateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton dialogCancel;

  @NonNull
  public final MaterialButton dialogLink;

  @NonNull
  public final MaterialButton dialogMarket;

  @NonNull
  public final TextView dialogMessage;

  @NonNull
  public final TextView dialogTitle;

  /**
   * Reached only from bind, so each argument is a view bind has just found under rootView.
   */
  private DialogUpdateBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton dialogCancel, @NonNull MaterialButton dialogLink,
      @NonNull MaterialButton dialogMarket, @NonNull TextView dialogMessage,
      @NonNull TextView dialogTitle) {
    this.rootView = rootView;
    this.dialogCancel = dialogCancel;
    this.dialogLink = dialogLink;
    this.dialogMarket = dialogMarket;
    this.dialogMessage = dialogMessage;
    this.dialogTitle = dialogTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps root as the returned view; if attachToParent is
    // true and parent is null, addView below throws a NullPointerException.
    View root = inflater.inflate(R.layout.dialog_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUpdateBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The checks run cancel, link, market, message, title. If dialog_market and dialog_message are
    // both missing, id is left at dialog_market when the block exits.
    missingId: {
      id = R.id.dialog_cancel;
      MaterialButton dialogCancel = ViewBindings.findChildViewById(rootView, id);
      if (dialogCancel == null) {
        break missingId;
      }

      id = R.id.dialog_link;
      MaterialButton dialogLink = ViewBindings.findChildViewById(rootView, id);
      if (dialogLink == null) {
        break missingId;
      }

      id = R.id.dialog_market;
      MaterialButton dialogMarket = ViewBindings.findChildViewById(rootView, id);
      if (dialogMarket == null) {
        break missingId;
      }

      id = R.id.dialog_message;
      TextView dialogMessage = ViewBindings.findChildViewById(rootView, id);
      if (dialogMessage == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      // Every lookup succeeded; the cast fails with a ClassCastException if rootView is not a
      // LinearLayout.
      return new DialogUpdateBinding((LinearLayout) rootView, dialogCancel, dialogLink, dialogMarket,
          dialogMessage, dialogTitle);
    }
    // getResourceName turns the id into package:type/entry form, for example
    // com.garlelor.apkanaly:id/dialog_link.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
