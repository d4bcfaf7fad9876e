/*
 * Binds the music player screen's layout to typed fields. inflate inflates without attaching, adds
 * the root to the parent only when asked, and passes it to bind. bind looks up seven views by ID
 * in a fixed order: button, cover, name, seek bar, elapsed time, total time, toolbar. Then it
 * builds the binding around the root. The first lookup that fails stops the search, and the
 * exception names that view's resource.
 */
package com.garlelor.apkanaly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garlelor.apkanaly.R;

/**
 * Holds the views of R.layout.activity_music: cover, name, play button, seek bar and the elapsed
 * and total times. The fields stay non-null for the life of the binding.
 */
public final class ActivityMusicBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The play button view; this binding only holds it.
   */
  @NonNull
  public final ImageView musicBtn;

  @NonNull
  public final ImageView musicImage;

  @NonNull
  public final TextView musicName;

  /**
   * The seek bar, bound next to the two time labels.
   */
  @NonNull
  public final SeekBar musicProgress;

  @NonNull
  public final TextView musicProgressTime;

  @NonNull
  public final TextView musicProgressTotal;

  @NonNull
  public final Toolbar toolbar;

  private ActivityMusicBinding(@NonNull LinearLayout rootView, @NonNull ImageView musicBtn,
      @NonNull ImageView musicImage, @NonNull TextView musicName, @NonNull SeekBar musicProgress,
      @NonNull TextView musicProgressTime, @NonNull TextView musicProgressTotal,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.musicBtn = musicBtn;
    this.musicImage = musicImage;
    this.musicName = musicName;
    this.musicProgress = musicProgress;
    this.musicProgressTime = musicProgressTime;
    this.musicProgressTotal = musicProgressTotal;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMusicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMusicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the returned View is the layout's own root; attaching afterwards keeps
    // that root for bind.
    View root = inflater.inflate(R.layout.activity_music, parent, false);
    // With attachToParent true a null parent throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMusicBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // The lookups run in field order, so if several views are missing only the first of them
      // appears in the message.
      id = R.id.music_btn;
      ImageView musicBtn = ViewBindings.findChildViewById(rootView, id);
      if (musicBtn == null) {
        break missingId;
      }

      id = R.id.music_image;
      ImageView musicImage = ViewBindings.findChildViewById(rootView, id);
      if (musicImage == null) {
        break missingId;
      }

      id = R.id.music_name;
      TextView musicName = ViewBindings.findChildViewById(rootView, id);
      if (musicName == null) {
        break missingId;
      }

      id = R.id.music_progress;
      SeekBar musicProgress = ViewBindings.findChildViewById(rootView, id);
      if (musicProgress == null) {
        break missingId;
      }

      id = R.id.music_progress_time;
      TextView musicProgressTime = ViewBindings.findChildViewById(rootView, id);
      if (musicProgressTime == null) {
        break missingId;
      }

      id = R.id.music_progress_total;
      TextView musicProgressTotal = ViewBindings.findChildViewById(rootView, id);
      if (musicProgressTotal == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new ActivityMusicBinding((LinearLayout) rootView, musicBtn, musicImage, musicName,
          musicProgress, musicProgressTime, musicProgressTotal, toolbar);
    }
    // id still holds the lookup that failed, and getResourceName turns it into a name like
    // package:id/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
