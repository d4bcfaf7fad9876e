// Stand-in for the ad SDK (com.qq.e): replaces its VideoOption, the playback settings of a native
// ad's video. The stand-in plays no video; the settings are only kept.
package com.qq.e.ads.cfg;

public class VideoOption {
  final int autoPlayPolicy;
  final boolean autoPlayMuted;
  final boolean detailPageMuted;
  final boolean needCoverImage;
  final boolean needProgressBar;
  final boolean enableDetailPage;
  final boolean enableUserControl;

  private VideoOption(Builder builder) {
    autoPlayPolicy = builder.autoPlayPolicy;
    autoPlayMuted = builder.autoPlayMuted;
    detailPageMuted = builder.detailPageMuted;
    needCoverImage = builder.needCoverImage;
    needProgressBar = builder.needProgressBar;
    enableDetailPage = builder.enableDetailPage;
    enableUserControl = builder.enableUserControl;
  }

  public static final class Builder {
    private int autoPlayPolicy;
    private boolean autoPlayMuted = true;
    private boolean detailPageMuted;
    private boolean needCoverImage = true;
    private boolean needProgressBar = true;
    private boolean enableDetailPage = true;
    private boolean enableUserControl;

    public Builder setAutoPlayPolicy(int autoPlayPolicy) {
      this.autoPlayPolicy = autoPlayPolicy;
      return this;
    }

    public Builder setAutoPlayMuted(boolean autoPlayMuted) {
      this.autoPlayMuted = autoPlayMuted;
      return this;
    }

    public Builder setDetailPageMuted(boolean detailPageMuted) {
      this.detailPageMuted = detailPageMuted;
      return this;
    }

    public Builder setNeedCoverImage(boolean needCoverImage) {
      this.needCoverImage = needCoverImage;
      return this;
    }

    public Builder setNeedProgressBar(boolean needProgressBar) {
      this.needProgressBar = needProgressBar;
      return this;
    }

    public Builder setEnableDetailPage(boolean enableDetailPage) {
      this.enableDetailPage = enableDetailPage;
      return this;
    }

    public Builder setEnableUserControl(boolean enableUserControl) {
      this.enableUserControl = enableUserControl;
      return this;
    }

    public VideoOption build() {
      return new VideoOption(this);
    }
  }
}
