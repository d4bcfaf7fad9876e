/*
 * Holds typed references to the views of the activity_apk_info layout so callers can reach them
 * without looking each one up. The one-argument inflate hands off to the three-argument one, which
 * builds the view tree and passes its root to bind. bind finds each of the seventeen required
 * child views by ID, stops with an exception at the first one that is absent, and otherwise hands
 * all of them and the root to the private constructor. getRoot returns the top CoordinatorLayout
 * so it can be shown or added to a container.
 */
package com.garlelor.apkanaly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.garlelor.apkanaly.R;
import com.garlelor.apkanaly.ad.CustomNativeAd;

/**
 * Every public field is final and set once in the constructor, and bind throws before constructing
 * when any lookup fails, so an instance never holds a null view.
 */
public final class ActivityApkInfoBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot; bind supplies it by casting the view it was
   * given.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final RecyclerView baseRecycler;

  @NonNull
  public final TextView certV1;

  @NonNull
  public final TextView certV2;

  @NonNull
  public final TextView certV3;

  @NonNull
  public final TextView certV4;

  @NonNull
  public final RecyclerView contentRecycler;

  @NonNull
  public final RecyclerView marketRecycler;

  @NonNull
  public final CustomNativeAd nativeId;

  @NonNull
  public final AppCompatImageView packageLogo;

  @NonNull
  public final RecyclerView permissionRecycler;

  @NonNull
  public final ProgressBar signLoading;

  @NonNull
  public final TextView signMore;

  @NonNull
  public final RecyclerView signRecycler;

  @NonNull
  public final TextView signSub;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final CollapsingToolbarLayout toolbarLayout;

  /**
   * Private so that instances come only from bind, which has already checked every argument;
   * parameters follow the same order in which bind looks the views up.
   */
  private ActivityApkInfoBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull RecyclerView baseRecycler, @NonNull TextView certV1, @NonNull TextView certV2,
      @NonNull TextView certV3, @NonNull TextView certV4, @NonNull RecyclerView contentRecycler,
      @NonNull RecyclerView marketRecycler, @NonNull CustomNativeAd nativeId,
      @NonNull AppCompatImageView packageLogo, @NonNull RecyclerView permissionRecycler,
      @NonNull ProgressBar signLoading, @NonNull TextView signMore,
      @NonNull RecyclerView signRecycler, @NonNull TextView signSub, @NonNull Toolbar toolbar,
      @NonNull CollapsingToolbarLayout toolbarLayout) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.baseRecycler = baseRecycler;
    this.certV1 = certV1;
    this.certV2 = certV2;
    this.certV3 = certV3;
    this.certV4 = certV4;
    this.contentRecycler = contentRecycler;
    this.marketRecycler = marketRecycler;
    this.nativeId = nativeId;
    this.packageLogo = packageLogo;
    this.permissionRecycler = permissionRecycler;
    this.signLoading = signLoading;
    this.signMore = signMore;
    this.signRecycler = signRecycler;
    this.signSub = signSub;
    this.toolbar = toolbar;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityApkInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing null and false means the root gets no LayoutParams from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityApkInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false even when attachToParent is true: the parent is used only to build the
    // root's LayoutParams, and attaching is left to addView below, because inflating with attach
    // true would return the parent rather than the inflated root that bind needs.
    View root = inflater.inflate(R.layout.activity_apk_info, parent, false);
    // With attachToParent true the parent must be non-null, or the addView call throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view tree that holds this layout, not only one inflated here; the lookups happen
   * once, so the fields can be read later without searching again.
   */
  @NonNull
  public static ActivityApkInfoBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    // The block is left either by the return at its end or by a break, so the code after it runs
    // only after a failed lookup, with id still holding that lookup's ID; if app_bar and
    // base_recycler are found but cert_v1 is not, id is R.id.cert_v1 when the throw is reached.
    missingId: {
      // The lookups run in this fixed order, so when several views are missing only the earliest
      // in this sequence is named.
      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.base_recycler;
      RecyclerView baseRecycler = ViewBindings.findChildViewById(rootView, id);
      if (baseRecycler == null) {
        break missingId;
      }

      id = R.id.cert_v1;
      TextView certV1 = ViewBindings.findChildViewById(rootView, id);
      if (certV1 == null) {
        break missingId;
      }

      id = R.id.cert_v2;
      TextView certV2 = ViewBindings.findChildViewById(rootView, id);
      if (certV2 == null) {
        break missingId;
      }

      id = R.id.cert_v3;
      TextView certV3 = ViewBindings.findChildViewById(rootView, id);
      if (certV3 == null) {
        break missingId;
      }

      id = R.id.cert_v4;
      TextView certV4 = ViewBindings.findChildViewById(rootView, id);
      if (certV4 == null) {
        break missingId;
      }

      id = R.id.content_recycler;
      RecyclerView contentRecycler = ViewBindings.findChildViewById(rootView, id);
      if (contentRecycler == null) {
        break missingId;
      }

      id = R.id.market_recycler;
      RecyclerView marketRecycler = ViewBindings.findChildViewById(rootView, id);
      if (marketRecycler == null) {
        break missingId;
      }

      id = R.id.native_id;
      CustomNativeAd nativeId = ViewBindings.findChildViewById(rootView, id);
      if (nativeId == null) {
        break missingId;
      }

      id = R.id.package_logo;
      AppCompatImageView packageLogo = ViewBindings.findChildViewById(rootView, id);
      if (packageLogo == null) {
        break missingId;
      }

      id = R.id.permission_recycler;
      RecyclerView permissionRecycler = ViewBindings.findChildViewById(rootView, id);
      if (permissionRecycler == null) {
        break missingId;
      }

      id = R.id.sign_loading;
      ProgressBar signLoading = ViewBindings.findChildViewById(rootView, id);
      if (signLoading == null) {
        break missingId;
      }

      id = R.id.sign_more;
      TextView signMore = ViewBindings.findChildViewById(rootView, id);
      if (signMore == null) {
        break missingId;
      }

      id = R.id.sign_recycler;
      RecyclerView signRecycler = ViewBindings.findChildViewById(rootView, id);
      if (signRecycler == null) {
        break missingId;
      }

      id = R.id.sign_sub;
      TextView signSub = ViewBindings.findChildViewById(rootView, id);
      if (signSub == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      CollapsingToolbarLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a CoordinatorLayout; a root of any other type
      // throws ClassCastException here, only after all seventeen lookups have succeeded.
      return new ActivityApkInfoBinding((CoordinatorLayout) rootView, appBar, baseRecycler,
          certV1, certV2, certV3, certV4, contentRecycler, marketRecycler, nativeId, packageLogo,
          permissionRecycler, signLoading, signMore, signRecycler, signSub, toolbar, toolbarLayout);
    }
    // getResourceName returns the full "package:type/entry" form, so a missing app bar is reported
    // as "com.garlelor.apkanaly:id/app_bar".
    String missingId = rootView.getResources().getResourceName(id);
    // No partial binding is ever returned, since the constructor is reached only after every
    // lookup succeeds.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
