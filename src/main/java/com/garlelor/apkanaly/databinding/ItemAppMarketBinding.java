/*
 * Inflates or wraps the item_app_market layout: a ConstraintLayout root with an AppCompatImageView
 * icon and a TextView name. Inflation routes through bind, which finds the icon then the name by
 * id and either builds the holder or throws naming the first one absent.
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

import com.garlelor.apkanaly.R;

public final class ItemAppMarketBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView appMarketIcon;

  @NonNull
  public final TextView appMarketName;

  private ItemAppMarketBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView appMarketIcon, @NonNull TextView appMarketName) {
    this.rootView = rootView;
    this.appMarketIcon = appMarketIcon;
    this.appMarketName = appMarketName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAppMarketBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAppMarketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; parent only yields layout parameters, so the returned view is
    // this layout's root, and addView below needs a non-null parent.
    View root = inflater.inflate(R.layout.item_app_market, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAppMarketBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out of the labeled block to the error below.
    int id;
    missingId: {
      id = R.id.app_market_icon;
      // A null result means no descendant of rootView has app_market_icon; a match of another view
      // class fails the assignment with ClassCastException.
      AppCompatImageView appMarketIcon = ViewBindings.findChildViewById(rootView, id);
      if (appMarketIcon == null) {
        break missingId;
      }

      id = R.id.app_market_name;
      TextView appMarketName = ViewBindings.findChildViewById(rootView, id);
      if (appMarketName == null) {
        break missingId;
      }

      return new ItemAppMarketBinding((ConstraintLayout) rootView, appMarketIcon, appMarketName);
    }
    // Example: a layout lacking both views reports only app_market_icon, since the icon is looked
    // up first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
