/*
 * Holds typed references to the views of the activity_app_info layout. It has the same set of
 * views as the APK screen plus baseMore and three used-area views. Both inflate overloads end in
 * bind, which searches the root for each of the twenty-one required IDs in a fixed order. bind
 * throws at the first ID with no matching view, and otherwise passes every view with the root to
 * the private constructor. After that the object only hands out its final references, with getRoot
 * giving the top CoordinatorLayout.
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
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.garlelor.apkanaly.R;
import com.garlelor.apkanaly.UsedChartView;
import com.garlelor.apkanaly.ad.CustomNativeAd;

/**
 * Once built, every public field refers to a view found under the root, because construction
 * happens only after all twenty-one lookups return non-null.
 */
public final class ActivityAppInfoBinding implements ViewBinding {
  /**
   * Supplied by bind's cast and exposed only through getRoot.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final TextView baseMore;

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

  @NonNull
  public final UsedChartView usedChart;

  @NonNull
  public final LinearLayoutCompat usedContent;

  @NonNull
  public final RecyclerView usedRecycler;

  /**
   * Private, so bind is the only way to obtain an instance; arguments follow the order of the
   * lookups in bind.
   */
  private ActivityAppInfoBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull TextView baseMore, @NonNull RecyclerView baseRecycler, @NonNull TextView certV1,
      @NonNull TextView certV2, @NonNull TextView certV3, @NonNull TextView certV4,
      @NonNull RecyclerView contentRecycler, @NonNull RecyclerView marketRecycler,
      @NonNull CustomNativeAd nativeId, @NonNull AppCompatImageView packageLogo,
      @NonNull RecyclerView permissionRecycler, @NonNull ProgressBar signLoading,
      @NonNull TextView signMore, @NonNull RecyclerView signRecycler, @NonNull TextView signSub,
      @NonNull Toolbar toolbar, @NonNull CollapsingToolbarLayout toolbarLayout,
      @NonNull UsedChartView usedChart, @NonNull LinearLayoutCompat usedContent,
      @NonNull RecyclerView usedRecycler) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.baseMore = baseMore;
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
    this.usedChart = usedChart;
    this.usedContent = usedContent;
    this.usedRecycler = usedRecycler;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAppInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and attachToParent false, so the returned root is detached and has
    // no container-specific LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAppInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed on purpose even when the caller asked to attach: inflating with attach true
    // would return the parent instead of the new root, and bind must receive the root itself.
    View root = inflater.inflate(R.layout.activity_app_info, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts an existing view tree built from this layout, such as one inflated elsewhere, and
   * checks all of its required children in a single pass.
   */
  @NonNull
  public static ActivityAppInfoBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    // A break jumps past the return to the throw below, and id keeps the value of the lookup that
    // just failed. For example, if every view through toolbar_layout is found but used_chart is
    // not, id is R.id.used_chart and the message names that entry.
    missingId: {
      // Order matters only for reporting: with both base_more and used_content missing, just
      // base_more is named, because the scan stops at the first failure.
      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.base_more;
      TextView baseMore = ViewBindings.findChildViewById(rootView, id);
      if (baseMore == null) {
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

      id = R.id.used_chart;
      // The found view is assigned to a UsedChartView variable, so a view with this ID but of
      // another class fails with ClassCastException here rather than with the missing-view
      // message.
      UsedChartView usedChart = ViewBindings.findChildViewById(rootView, id);
      if (usedChart == null) {
        break missingId;
      }

      id = R.id.used_content;
      LinearLayoutCompat usedContent = ViewBindings.findChildViewById(rootView, id);
      if (usedContent == null) {
        break missingId;
      }

      id = R.id.used_recycler;
      RecyclerView usedRecycler = ViewBindings.findChildViewById(rootView, id);
      if (usedRecycler == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a CoordinatorLayout; any other root type
      // throws ClassCastException after all lookups have passed.
      return new ActivityAppInfoBinding((CoordinatorLayout) rootView, appBar, baseMore, baseRecycler,
          certV1, certV2, certV3, certV4, contentRecycler, marketRecycler, nativeId, packageLogo,
          permissionRecycler, signLoading, signMore, signRecycler, signSub, toolbar, toolbarLayout,
          usedChart, usedContent, usedRecycler);
    }
    // The name comes back as "package:type/entry", so a missing used recycler produces "Missing
    // required view with ID: com.garlelor.apkanaly:id/used_recycler".
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, keeping the @NonNull promise on bind's return value.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
