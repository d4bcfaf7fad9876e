/*
 * Binds the dialog_privacy layout, whose LinearLayoutCompat root holds negative and positive
 * AppCompatButtons, a title TextView, a privacy_text TextView and a LinearLayout named line1. bind
 * resolves these five IDs in order and throws a NullPointerException naming the first one absent.
 * Both inflate overloads pass their root into bind.
 */
package com.garlelor.apkanaly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garlelor.apkanaly.R;

public final class DialogPrivacyBinding implements ViewBinding {
  /**
   * Typed as LinearLayoutCompat, so getRoot returns that type and bind's cast requires the layout
   * root to be one.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatButton dialogNegative;

  @NonNull
  public final AppCompatButton dialogPositive;

  @NonNull
  public final TextView dialogTitle;

  /**
   * Required like the others: if it is absent, bind throws before privacy_text is looked up.
   */
  @NonNull
  public final LinearLayout line1;

  @NonNull
  public final TextView privacyText;

  private DialogPrivacyBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatButton dialogNegative, @NonNull AppCompatButton dialogPositive,
      @NonNull TextView dialogTitle, @NonNull LinearLayout line1, @NonNull TextView privacyText) {
    this.rootView = rootView;
    this.dialogNegative = dialogNegative;
    this.dialogPositive = dialogPositive;
    this.dialogTitle = dialogTitle;
    this.line1 = line1;
    this.privacyText = privacyText;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPrivacyBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false, which gives a detached root with no layout params
    // derived from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPrivacyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returning the layout root instead of parent keeps bind's cast valid; with attachToParent
    // true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.dialog_privacy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPrivacyBinding bind(@NonNull View rootView) {
    int id;
    // Five lookups run in sequence, and any null result jumps past the return to the throw.
    missingId: {
      id = R.id.dialog_negative;
      AppCompatButton dialogNegative = ViewBindings.findChildViewById(rootView, id);
      if (dialogNegative == null) {
        break missingId;
      }

      id = R.id.dialog_positive;
      AppCompatButton dialogPositive = ViewBindings.findChildViewById(rootView, id);
      if (dialogPositive == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.line1;
      LinearLayout line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.privacy_text;
      TextView privacyText = ViewBindings.findChildViewById(rootView, id);
      if (privacyText == null) {
        break missingId;
      }

      return new DialogPrivacyBinding((LinearLayoutCompat) rootView, dialogNegative, dialogPositive,
          dialogTitle, line1, privacyText);
    }
    // For an absent privacy_text, the four earlier lookups succeed and the message carries that
    // ID's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
