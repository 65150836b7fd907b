package listeners;

/** What the offerwall SDK tells its host screen. */
public interface OfferToroListener {

    void onInitOfferToroSuccess();

    /**
     * The host shows message in a toast.
     */
    void onInitOfferToroFail(String message);

    void onOfferWallNotAvailable();
}
