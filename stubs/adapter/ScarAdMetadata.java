package adapter;

/** Stand-in for the Unity Ads SCAR adapter: what the Unity Ads host says of an ad: its ad unit and its ad string. */
public class ScarAdMetadata {
    private final String adUnitId;
    private final String adString;

    public ScarAdMetadata(String adUnitId, String adString) {
        this.adUnitId = adUnitId;
        this.adString = adString;
    }

    public String getAdString() {
        return adString;
    }

    public String getAdUnitId() {
        return adUnitId;
    }
}
