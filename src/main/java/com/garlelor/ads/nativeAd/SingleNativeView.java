/*
 * Shows one native ad slot: it inflates a fixed layout and fills it from a shared ad cache. The
 * constructor reads two ad-unit ids from XML attributes. If at least ten minutes have passed since
 * the last recorded ad click, it takes the first cached NativeAdHolder from the NativeAdManager
 * singleton, or asks the manager to load ads when the cache is empty. onAttachedToWindow binds
 * that holder, choosing by its type field, either to the NativeUnifiedADData views inside
 * adContainer or to the Google Mobile Ads NativeAdView. onDetachedFromWindow destroys the ad and
 * clears adData.
 */
package com.garlelor.ads.nativeAd;

import nativeads.AdEventListener;
import nativeads.NativeAdHolder;
import nativeads.NativeAdManager;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.garlelor.apkanaly.R;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;

import java.util.ArrayList;
import java.util.List;

import kotlin.random.Random;

import styleable.AdStyleable;

public final class SingleNativeView extends RelativeLayout {
    public final RelativeLayout totalLayout;
    public final MediaView mediaView;
    public final ImageView posterImage;
    public final NativeAdContainer adContainer;
    public final LinearLayout threeImageContainer;
    public final TextView descText;
    public final TextView titleText;
    public final TextView downloadText;
    public final ImageView logoImage;
    /**
     * Holds the Google Mobile Ads asset views; it is made visible and filled only when the
     * holder's type is 1.
     */
    public final NativeAdView admobNativeAdView;
    /**
     * Set at most once in the constructor, read in onAttachedToWindow and cleared in
     * onDetachedFromWindow; while it is null, attaching hides totalLayout.
     */
    public NativeAdHolder adData;

    public SingleNativeView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        // Passing this as the root adds the inflated children to this layout, which every
        // findViewById lookup below depends on.
        LayoutInflater.from(getContext()).inflate(R.layout.ad_native_ad, this);
        totalLayout = findViewById(R.id.total_layout);
        mediaView = findViewById(R.id.native_media_media);
        posterImage = findViewById(R.id.native_img_poster);
        adContainer = findViewById(R.id.native_ad_container);
        threeImageContainer = findViewById(R.id.native_3img_ad_container);
        descText = findViewById(R.id.native_desc);
        titleText = findViewById(R.id.native_title);
        downloadText = findViewById(R.id.native_down);
        logoImage = findViewById(R.id.native_logo);
        admobNativeAdView = findViewById(R.id.admob_layout);

        final AppCompatImageView close = findViewById(R.id.ad_close);
        // The close button only hides the view; the ad objects are destroyed later, when the view
        // is detached.
        close.setOnClickListener((v) -> {
            setVisibility(View.GONE);
        });

        // Attribute index 1 becomes id_1 and index 0 becomes id_2, and loadAd receives them in
        // that order.
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, AdStyleable.singleNativeView);
        final String id_1 = typedArray.getString(1);
        final String id_2 = typedArray.getString(0);
        // The TypedArray is recycled only after both strings have been read out, since it must not
        // be used after recycling.
        typedArray.recycle();
        // Preferences file "sp" is opened with mode 0 (MODE_PRIVATE); a missing key reads as 0, so
        // the gate passes on first run.
        long lastClickTime = getContext().getSharedPreferences("sp", 0).getLong("native_click_ad", 0L);
        // The gap is 10 * 60 * 1000 = 600000 ms. A click stored five minutes ago gives 300000,
        // which fails the test, so adData stays null and the slot hides on attach.
        if ((System.currentTimeMillis() - lastClickTime) >= 10 * 60 * 1000) {
            // Lazily creates the shared manager; the null check is repeated under
            // NativeAdManager.lock so that only one instance gets stored.
            NativeAdManager mManager = NativeAdManager.instance;
            if (mManager == null) {
                synchronized (NativeAdManager.lock) {
                    mManager = NativeAdManager.instance;
                    if (mManager == null) {
                        mManager = new NativeAdManager();
                        NativeAdManager.instance = mManager;
                    }
                }
            }
            final Context currentContext = getContext();
            NativeAdHolder nextAd = null;
            // If getContext returns null, nextAd stays null and no load is requested.
            if (currentContext != null) {
                long lastClick = currentContext.getSharedPreferences("sp", 0).getLong("native_click_ad", 0L);
                if ((System.currentTimeMillis() - lastClick) >= 10 * 60 * 1000) {
                    ArrayList<NativeAdHolder> cachedAds = mManager.adList;
                    // A random entry is read but not used; the first cached ad is taken
                    if (!cachedAds.isEmpty()) {
                        cachedAds.get(Random.Default.nextInt(cachedAds.size()));
                    }
                    // remove(0) takes the holder out of the shared list, so a later view reading
                    // the list gets the next entry instead of this one.
                    NativeAdHolder first = cachedAds.isEmpty() ? null : cachedAds.remove(0);
                    if (first == null) {
                        // With an empty cache this view starts a load but gets no ad from it;
                        // nextAd stays null.
                        mManager.loadAd(currentContext, id_1, id_2);
                    } else {
                        nextAd = first;
                    }
                }
            }
            // adData is assigned only inside the time gate; when the gate fails, the field keeps
            // its default null.
            adData = nextAd;
        }
    }

    /**
     * Sets the label of downloadText from the ad's state; a non-app ad always gets the
     * click_for_details text and its status is not read.
     */
    public final void bindData(final NativeUnifiedADData adData) {
        if (!adData.isAppAd()) {
            if (downloadText != null) {
                downloadText.setText(getContext().getString(R.string.click_for_details));
            }
            return;
        }

        // Statuses 0 and 32 show down_ad_app, 1 open_ad_app, 4 the progress, 8 insert_ad_app and
        // 16 down_ad_failed. Any other value falls back to click_for_details.
        final int appStatus = adData.getAppStatus();
        switch (appStatus) {
            case 0:
            case 32:
                if (downloadText != null) {
                    downloadText.setText(getContext().getString(R.string.down_ad_app));
                }
                break;
            case 1:
                if (downloadText != null) {
                    downloadText.setText(getContext().getString(R.string.open_ad_app));
                }
                break;
            case 4: {
                if (downloadText != null) {
                    // The progress integer is joined with a percent sign, so a progress of 45
                    // shows "45%".
                    downloadText.setText((adData.getProgress() + "%"));
                }
                break;
            }
            case 8:
                if (downloadText != null) {
                    downloadText.setText(getContext().getString(R.string.insert_ad_app));
                }
                break;
            case 16:
                if (downloadText != null) {
                    downloadText.setText(getContext().getString(R.string.down_ad_failed));
                }
                break;
            default:
                if (downloadText != null) {
                    downloadText.setText(getContext().getString(R.string.click_for_details));
                }
                break;
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        final NativeAdHolder data = adData;
        // With no holder, the whole content is hidden, but the view itself keeps its own
        // visibility.
        if (data == null) {
            if (totalLayout != null) {
                totalLayout.setVisibility(RelativeLayout.GONE);
            }
        } else if (data.type == 0) {
            if (adContainer != null) {
                adContainer.setVisibility(NativeAdContainer.VISIBLE);
            }
            final NativeAdHolder adData2 = this.adData;
            if (adData2 != null) {
                final NativeUnifiedADData gdtAd = adData2.gdtAd;
                if (gdtAd != null) {
                    if (titleText != null) {
                        titleText.setText(gdtAd.getTitle());
                    }
                    if (descText != null) {
                        descText.setText(gdtAd.getDesc());
                    }

                    // clickViews gathers the views handed to bindAdToView to be clickable, and
                    // more are added per pattern type below. customViews stays empty.
                    final List<View> clickViews = new ArrayList<>();
                    final List<View> customViews = new ArrayList<>();
                    if (downloadText != null) {
                        clickViews.add(downloadText);
                    }
                    if (logoImage != null) {
                        // Glide loads the icon URL asynchronously into logoImage, and the logo is
                        // also made clickable.
                        Glide.with(logoImage).load(gdtAd.getIconUrl()).skipMemoryCache(false).into(logoImage);
                        clickViews.add(logoImage);
                    }
                    if (titleText != null) {
                        clickViews.add(titleText);
                    }
                    if (descText != null) {
                        clickViews.add(descText);
                    }

                    // The listener receives both this view and the ad; bindData is then called
                    // once to set the initial label before any event arrives.
                    gdtAd.setNativeAdEventListener(new AdEventListener(this, gdtAd));
                    bindData(gdtAd);

                    List<ImageView> imageViews;
                    // Pattern types: 1 and 4 single image, 3 three images, 2 video
                    switch (gdtAd.getAdPatternType()) {
                        case 1:
                        case 4:
                            if (threeImageContainer != null) {
                                threeImageContainer.setVisibility(View.GONE);
                            }

                            imageViews = new ArrayList<>();
                            if (posterImage != null) {
                                clickViews.add(posterImage);
                                imageViews.add(posterImage);
                            }

                            // posterImage joins clickViews before this call, so it is registered
                            // as clickable along with the text views.
                            gdtAd.bindAdToView(getContext(), this.adContainer, null, clickViews, customViews);

                            break;
                        case 3:
                            if (threeImageContainer != null) {
                                threeImageContainer.setVisibility(View.VISIBLE);
                            }

                            if (mediaView != null) {
                                // The single-image media and poster views are hidden so that only
                                // the three-image container shows.
                                mediaView.setVisibility(View.GONE);
                            }
                            if (posterImage != null) {
                                posterImage.setVisibility(View.GONE);
                            }
                            if (threeImageContainer != null) {
                                threeImageContainer.setVisibility(View.VISIBLE);
                                clickViews.add(threeImageContainer);
                            }

                            gdtAd.bindAdToView(getContext(), this.adContainer, null, clickViews, customViews);

                            // The three image slots are looked up by id each time and passed in
                            // order img_1, img_2, img_3.
                            imageViews = new ArrayList<>();
                            imageViews.add(findViewById(R.id.img_1));
                            imageViews.add(findViewById(R.id.img_2));
                            imageViews.add(findViewById(R.id.img_3));
                            break;
                        case 2:
                            if (threeImageContainer != null) {
                                threeImageContainer.setVisibility(View.GONE);
                            }

                            if (mediaView != null) {
                                clickViews.add(mediaView);
                            }

                            gdtAd.bindAdToView(getContext(), this.adContainer, null, clickViews, customViews);

                            // Video ads return here after binding the media view, so
                            // bindImageViews is never called for them.
                            gdtAd.bindMediaView(mediaView, getVideoOption(), null);
                            return;
                        default:
                            // Unknown pattern types return before bindAdToView, so nothing is
                            // registered for clicks.
                            return;
                    }

                    // Reached only for pattern types 1, 3 and 4, each of which has filled
                    // imageViews beforehand.
                    gdtAd.bindImageViews(imageViews, 0);
                }
            }
        } else if (data.type == 1) {
            if (admobNativeAdView != null) {
                admobNativeAdView.setVisibility(NativeAdContainer.VISIBLE);
            }

            final NativeAd admobAd = adData != null ? adData.admobAd : null;
            // The Google ad is bound only when the holder carries one and a context is available;
            // otherwise the container is shown empty.
            if (admobAd != null && getContext() != null) {
                // The layout's own ad view, which holds the asset views below, is registered.
                final NativeAdView admobAdView = admobNativeAdView;
                final com.google.android.gms.ads.nativead.MediaView mediaView = findViewById(R.id.ad_media);
                final TextView bodyView = findViewById(R.id.ad_body);
                final TextView headlineView = findViewById(R.id.ad_headline);
                final Button callToActionView = findViewById(R.id.ad_call_to_action);
                final ImageView iconView = findViewById(R.id.ad_app_icon);
                final TextView priceView = findViewById(R.id.ad_price);
                final TextView storeView = findViewById(R.id.ad_store);
                final RatingBar starRatingView = findViewById(R.id.ad_stars);
                final TextView advertiserView = findViewById(R.id.ad_advertiser);
                // Each asset view is registered with the ad view so the SDK can track it; the
                // registration must happen before setNativeAd.
                admobAdView.setMediaView(mediaView);
                admobAdView.setHeadlineView(headlineView);
                admobAdView.setBodyView(bodyView);
                admobAdView.setCallToActionView(callToActionView);
                admobAdView.setIconView(iconView);
                admobAdView.setPriceView(priceView);
                admobAdView.setStarRatingView(starRatingView);
                admobAdView.setStoreView(storeView);
                admobAdView.setAdvertiserView(advertiserView);

                headlineView.setText(admobAd.getHeadline());
                //Check if the NativeAd contains video content and handle MediaContent.

                final MediaContent mediaContent = admobAd.getMediaContent();
                if (mediaContent != null && mediaView != null) {
                    mediaView.setMediaContent(mediaContent);
                }

                //If the NativeAd's body field is not null, show the "body" TextView.
                if (admobAd.getBody() == null) {
                    // INVISIBLE keeps the view's space in the layout, so the other assets do not
                    // shift when the body is absent.
                    bodyView.setVisibility(View.INVISIBLE);
                } else {
                    bodyView.setVisibility(View.VISIBLE);
                    bodyView.setText(admobAd.getBody());
                }

                //If the NativeAd's callToAction field is not null, show the "call to action" Button.
                if (admobAd.getCallToAction() == null) {
                    callToActionView.setVisibility(View.INVISIBLE);
                } else {
                    callToActionView.setVisibility(View.VISIBLE);
                    callToActionView.setText(admobAd.getCallToAction());
                }

                //If the NativeAd's icon field is not null, show the "icon" ImageView.
                if (admobAd.getIcon() == null) {
                    // Unlike the other optional assets, a missing icon uses GONE, which collapses
                    // its space.
                    iconView.setVisibility(View.GONE);
                } else {
                    iconView.setImageDrawable(
                            admobAd
                                    .getIcon()
                                    .getDrawable());
                    iconView.setVisibility(View.VISIBLE);
                }

                //If the NativeAd's price field is not null, show the "price" TextView.
                if (admobAd.getPrice() == null) {
                    priceView.setVisibility(View.INVISIBLE);
                } else {
                    priceView.setVisibility(View.VISIBLE);
                    priceView.setText(admobAd.getPrice());
                }

                //If the NativeAd's store field is not null, show the "store" TextView.
                if (admobAd.getStore() == null) {
                    storeView.setVisibility(View.INVISIBLE);
                } else {
                    storeView.setVisibility(View.VISIBLE);
                    storeView.setText(admobAd.getStore());
                }

                //If the NativeAd's star rating field is not null, show the "star rating" RatingBar.
                if (admobAd.getStarRating() == null) {
                    starRatingView.setVisibility(View.INVISIBLE);
                } else {
                    // getStarRating returns a Double, which is narrowed to the float that
                    // RatingBar takes.
                    starRatingView.setRating((float) admobAd.getStarRating().doubleValue());
                    starRatingView.setVisibility(View.VISIBLE);
                }

                //If the NativeAd's advertiser field is not null, show the "advertiser" TextView.
                if (admobAd.getAdvertiser() == null) {
                    advertiserView.setVisibility(View.INVISIBLE);
                } else {
                    advertiserView.setText(admobAd.getAdvertiser());
                    advertiserView.setVisibility(View.VISIBLE);
                }

                // setNativeAd is called last, once every asset view is registered and filled.
                admobAdView.setNativeAd(admobAd);
            }
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Both ad objects are destroyed whenever they are present, so an ad's resources are
        // released when its view leaves the window.
        final NativeAdHolder data = adData;
        if (data != null) {
            final NativeAd admobAd = data.admobAd;
            if (admobAd != null) {
                admobAd.destroy();
            }
        }

        if (data != null) {
            final NativeUnifiedADData gdtAd = data.gdtAd;
            if (gdtAd != null) {
                gdtAd.destroy();
            }
        }
        // A destroyed ad is never bound again: attaching once more hides the slot.
        adData = null;
    }

    /**
     * Builds the video settings used by bindMediaView: muted autoplay in the list, sound on the
     * detail page, a cover image, a progress bar, the detail page enabled and user control
     * disabled.
     */
    private VideoOption getVideoOption() {
        final VideoOption.Builder builder = new VideoOption.Builder();
        // The policy value 1 is passed to the SDK as is.
        builder.setAutoPlayPolicy(1);
        builder.setAutoPlayMuted(true);
        builder.setDetailPageMuted(false);
        builder.setNeedCoverImage(true);
        builder.setNeedProgressBar(true);
        builder.setEnableDetailPage(true);
        builder.setEnableUserControl(false);
        return builder.build();
    }
}
