package ad.intf;

/**
 * Ad events from the backend; N7Ad relays each one to JavaScript.
 */
public interface n7ad_callback {
  public void adsStart(String a);
  public void adsFinish(String type);
  public void adsError(String err);
  public void adsClick(String a);
}
