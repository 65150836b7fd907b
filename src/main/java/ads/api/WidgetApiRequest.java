/*
 * Request whose path is the offer wall's widget path, which OfferWallAd appends to a base URL.
 */
package ads.api;

public final class WidgetApiRequest
  extends ApiRequest {

  public WidgetApiRequest() {

    url = "/androidwidget/";
  }
}
