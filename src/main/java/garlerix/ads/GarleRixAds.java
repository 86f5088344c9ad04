package garlerix.ads;

/**
 * One network's ad in a placement of GarleRixAdsWrapper.
 */
public abstract class GarleRixAds {
    /**
     * Abstract, so every network's ad must report its own loaded state.
     */
    public abstract boolean IsLoaded();

    /** Starts loading when no ad is loaded or loading. */
    public abstract void Load();

    public abstract void Show();

    /**
     * The default does nothing, as do onResume and onPause below.
     */
    public void Remove() {
    }

    public void onResume() {
    }

    public void onPause() {
    }
}
