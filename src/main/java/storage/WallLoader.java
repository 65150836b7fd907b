package storage;

import model.OfferType;
import offerwall.WallLoadTask;

/** The wall's data: initOfferWall loads the user's credits for a kind of wall; open follows once they are in. */
public final class WallLoader {

    /**
     * Never assigned in this class; the static methods need no instance.
     */
    public static WallLoader instance;

    /**
     * Each call starts a fresh WallLoadTask, and nothing here stops two loads for one type.
     */
    public static void initOfferWall(OfferType type) {
        new WallLoadTask(type).run();
    }

    /** The SDK wall needs nothing more once the credits are in: the host opens it on init success. */
    public static void open(OfferType type) {
    }
}
