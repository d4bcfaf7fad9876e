/*
 * Inflates or wraps the item_app layout: a ConstraintLayout root with an AppCompatImageView logo,
 * a MaterialCardView logo card, and name and package TextViews. Every inflate path ends in bind,
 * which resolves the four children by id in the order logo, logo card, name, package and builds
 * the holder only when all four exist; otherwise it throws naming the first missing id.
 */
package com.garlelor.apkanaly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.garlelor.apkanaly.R;

public final class ItemAppBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView itemAppLogo;

  @NonNull
  public final MaterialCardView itemAppLogoCard;

  @NonNull
  public final TextView itemAppName;

  @NonNull
  public final TextView itemAppPackage;

  private ItemAppBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView itemAppLogo, @NonNull MaterialCardView itemAppLogoCard,
      @NonNull TextView itemAppName, @NonNull TextView itemAppPackage) {
    this.rootView = rootView;
    this.itemAppLogo = itemAppLogo;
    this.itemAppLogoCard = itemAppLogoCard;
    this.itemAppName = itemAppName;
    this.itemAppPackage = itemAppPackage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAppBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach off returns the new ConstraintLayout; the manual addView below is why
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAppBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out of the labeled block to the error below.
    int id;
    missingId: {
      id = R.id.item_app_logo;
      // findChildViewById returns null when no view below rootView carries the id; a match of
      // another view class surfaces as ClassCastException at this assignment.
      AppCompatImageView itemAppLogo = ViewBindings.findChildViewById(rootView, id);
      if (itemAppLogo == null) {
        break missingId;
      }

      id = R.id.item_app_logo_card;
      MaterialCardView itemAppLogoCard = ViewBindings.findChildViewById(rootView, id);
      if (itemAppLogoCard == null) {
        break missingId;
      }

      id = R.id.item_app_name;
      TextView itemAppName = ViewBindings.findChildViewById(rootView, id);
      if (itemAppName == null) {
        break missingId;
      }

      id = R.id.item_app_package;
      TextView itemAppPackage = ViewBindings.findChildViewById(rootView, id);
      if (itemAppPackage == null) {
        break missingId;
      }

      // The root is cast only after all lookups succeed, so a root that is not a ConstraintLayout
      // throws ClassCastException rather than the missing-view error.
      return new ItemAppBinding((ConstraintLayout) rootView, itemAppLogo, itemAppLogoCard,
          itemAppName, itemAppPackage);
    }
    // Example: with the logo and logo card present but item_app_name absent, id is
    // R.id.item_app_name and the message ends with its resource name; item_app_package is never
    // looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
