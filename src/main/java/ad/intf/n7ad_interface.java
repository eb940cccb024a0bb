/*
 * Contract that N7Ad forwards its static calls to; AdMob is the implementation that vinit creates.
 */
package ad.intf;

public interface n7ad_interface {
  public int[] canAdVideo();
  public void shBanners(boolean flag);
  public void centerBanner(String flag);
  public void onMainShowed();
  public void showRewardAd(String rewardType);
  public void showIntersitialAd(String value);
  public void onPause();
  public void onDestroy();
  public void onResume();
}
