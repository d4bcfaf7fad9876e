/*
 * Binds the custom_native_ad layout, a RelativeLayout that holds the ad library's
 * NativeAdContainer and MediaView alongside TextViews, image views and LinearLayouts. bind
 * resolves all thirteen child IDs in a fixed order and builds the binding only when every one is
 * found. Otherwise it throws a NullPointerException naming the first absent ID. Because all of
 * them are required, a layout variant lacking any one of them, such as the three-image row, cannot
 * be bound.
 */
package com.garlelor.apkanaly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garlelor.apkanaly.R;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.widget.NativeAdContainer;

public final class CustomNativeAdBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout customContainer;

  @NonNull
  public final AppCompatImageView img1;

  @NonNull
  public final AppCompatImageView img2;

  @NonNull
  public final AppCompatImageView img3;

  /**
   * native3img and native3imgAdContainer are separate required LinearLayouts, checked one after
   * the other in bind.
   */
  @NonNull
  public final LinearLayout native3img;

  @NonNull
  public final LinearLayout native3imgAdContainer;

  /**
   * Its lookup comes after those for the three images and both three-image layouts, so any of
   * their absences is reported first.
   */
  @NonNull
  public final NativeAdContainer nativeAdContainer;

  @NonNull
  public final TextView nativeDesc;

  @NonNull
  public final TextView nativeDown;

  @NonNull
  public final AppCompatImageView nativeImgPoster;

  @NonNull
  public final AppCompatImageView nativeLogo;

  /**
   * Resolved as the ad library's MediaView type, so the layout must declare that class under this
   * ID.
   */
  @NonNull
  public final MediaView nativeMediaMedia;

  @NonNull
  public final TextView nativeTitle;

  /**
   * Takes all thirteen views in the order bind found them; it is private, so only bind can build a
   * binding.
   */
  private CustomNativeAdBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout customContainer, @NonNull AppCompatImageView img1,
      @NonNull AppCompatImageView img2, @NonNull AppCompatImageView img3,
      @NonNull LinearLayout native3img, @NonNull LinearLayout native3imgAdContainer,
      @NonNull NativeAdContainer nativeAdContainer, @NonNull TextView nativeDesc,
      @NonNull TextView nativeDown, @NonNull AppCompatImageView nativeImgPoster,
      @NonNull AppCompatImageView nativeLogo, @NonNull MediaView nativeMediaMedia,
      @NonNull TextView nativeTitle) {
    this.rootView = rootView;
    this.customContainer = customContainer;
    this.img1 = img1;
    this.img2 = img2;
    this.img3 = img3;
    this.native3img = native3img;
    this.native3imgAdContainer = native3imgAdContainer;
    this.nativeAdContainer = nativeAdContainer;
    this.nativeDesc = nativeDesc;
    this.nativeDown = nativeDown;
    this.nativeImgPoster = nativeImgPoster;
    this.nativeLogo = nativeLogo;
    this.nativeMediaMedia = nativeMediaMedia;
    this.nativeTitle = nativeTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomNativeAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomNativeAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false returns the layout root, not parent, so bind receives the RelativeLayout it casts;
    // parent still supplies layout params.
    View root = inflater.inflate(R.layout.custom_native_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomNativeAdBinding bind(@NonNull View rootView) {
    int id;
    // Each of the thirteen lookups resets id before searching, so whichever one returns null first
    // decides the message, and later lookups are skipped.
    missingId: {
      id = R.id.custom_container;
      FrameLayout customContainer = ViewBindings.findChildViewById(rootView, id);
      if (customContainer == null) {
        break missingId;
      }

      // img_1 through img_3 are checked in numeric order; if img_2 and img_3 are both absent, only
      // img_2 is reported.
      id = R.id.img_1;
      AppCompatImageView img1 = ViewBindings.findChildViewById(rootView, id);
      if (img1 == null) {
        break missingId;
      }

      id = R.id.img_2;
      AppCompatImageView img2 = ViewBindings.findChildViewById(rootView, id);
      if (img2 == null) {
        break missingId;
      }

      id = R.id.img_3;
      AppCompatImageView img3 = ViewBindings.findChildViewById(rootView, id);
      if (img3 == null) {
        break missingId;
      }

      id = R.id.native_3img;
      LinearLayout native3img = ViewBindings.findChildViewById(rootView, id);
      if (native3img == null) {
        break missingId;
      }

      id = R.id.native_3img_ad_container;
      LinearLayout native3imgAdContainer = ViewBindings.findChildViewById(rootView, id);
      if (native3imgAdContainer == null) {
        break missingId;
      }

      id = R.id.native_ad_container;
      // The generic return is inferred as NativeAdContainer, so a view of a different class with
      // this ID throws ClassCastException here rather than breaking out.
      NativeAdContainer nativeAdContainer = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdContainer == null) {
        break missingId;
      }

      id = R.id.native_desc;
      TextView nativeDesc = ViewBindings.findChildViewById(rootView, id);
      if (nativeDesc == null) {
        break missingId;
      }

      id = R.id.native_down;
      TextView nativeDown = ViewBindings.findChildViewById(rootView, id);
      if (nativeDown == null) {
        break missingId;
      }

      id = R.id.native_img_poster;
      AppCompatImageView nativeImgPoster = ViewBindings.findChildViewById(rootView, id);
      if (nativeImgPoster == null) {
        break missingId;
      }

      id = R.id.native_logo;
      AppCompatImageView nativeLogo = ViewBindings.findChildViewById(rootView, id);
      if (nativeLogo == null) {
        break missingId;
      }

      id = R.id.native_media_media;
      MediaView nativeMediaMedia = ViewBindings.findChildViewById(rootView, id);
      if (nativeMediaMedia == null) {
        break missingId;
      }

      id = R.id.native_title;
      TextView nativeTitle = ViewBindings.findChildViewById(rootView, id);
      if (nativeTitle == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups succeed; the cast requires the layout root to be a
      // RelativeLayout.
      return new CustomNativeAdBinding((RelativeLayout) rootView, customContainer, img1, img2, img3,
          native3img, native3imgAdContainer, nativeAdContainer, nativeDesc, nativeDown,
          nativeImgPoster, nativeLogo, nativeMediaMedia, nativeTitle);
    }
    // For example, if native_desc is absent, id is R.id.native_desc and the message ends with its
    // package:id/native_desc name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
