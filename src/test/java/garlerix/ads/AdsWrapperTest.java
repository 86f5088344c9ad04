/*
 * Drives the ad wrapper with fake networks that only count loads, shows, removals and resumes. It
 * checks each gate a placement passes before displayAds returns true. Each test builds one
 * placement "p" through the wrapper helper, whose listener turns every network the wrapper creates
 * into a FakeAds and adds it back to that placement. Time moves forward only through idle from the
 * shared base class, so intervals and delays are measured in simulated milliseconds.
 */
package garlerix.ads;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.cocos2dx.donkeytonto.GameTestBase;
import org.junit.Test;

/** The wrapper's gates: interval, delay, maxCount, fallback to the next network, rotation, order. */
public class AdsWrapperTest extends GameTestBase {

    /**
     * Reports loaded by default, so only the tests that clear loaded exercise the fallback. The
     * counters show which network the wrapper touched and how often.
     */
    static class FakeAds extends GarleRixAds {
        final String platform;
        boolean loaded = true;
        int loads, shows, removes, resumes;

        FakeAds(String platform) {
            this.platform = platform;
        }

        @Override
        public boolean IsLoaded() {
            return loaded;
        }

        @Override
        public void Load() {
            loads++;
        }

        @Override
        public void Show() {
            shows++;
        }

        @Override
        public void Remove() {
            removes++;
        }

        @Override
        public void onResume() {
            resumes++;
        }
    }

    /**
     * Filled by the listener as networks are created; with a single platform, created.get(0) is
     * its only network.
     */
    private final List<FakeAds> created = new ArrayList<>();

    /** A wrapper with one placement "p" whose networks are named by the given platforms (priorities 0, 1, ...). */
    private GarleRixAdsWrapper wrapper(float interval, float delay, int maxCount, int sort, String... platforms) {
        launch();
        List<GarleRixAdsWrapper.AdsInfo> ads = new ArrayList<>();
        // Priority equals the index, so later platforms rank higher when the wrapper sorts.
        for (int i = 0; i < platforms.length; i++) ads.add(new GarleRixAdsWrapper.AdsInfo(platforms[i], "unit-" + i, i));
        GarleRixAdsWrapper.PlacementInfo info = new GarleRixAdsWrapper.PlacementInfo("p", GarleRixAdsWrapper.eAdsType.Interstial_static, ads, interval, delay, maxCount);
        info.sort = sort;
        // Only OnCreateAdsInPlacement does any work here; the other events are ignored by these
        // tests.
        GarleRixAdsWrapper wrapper = GarleRixAdsWrapper.Initialize(activity, Arrays.asList(info), null, new GarleRixAdsWrapperListener() {
            public void OnInitializeSDK() {}
            public void OnCreateAdsInPlacement(GarleRixAdsWrapper.AdsInfo adsInfo, GarleRixAdsWrapper.PlacementInfo placementInfo, GarleRixAdsWrapper w) {
                FakeAds fake = new FakeAds(adsInfo.platform);
                created.add(fake);
                w.AddAds(fake, placementInfo);
            }
            public void OnDisplayOpenAds() {}
            public void OnRewardAdsClosed(String placement, boolean rewarded) {}
            public void OnRewardDidOpen(String placement) {}
            public void OnInterstialDidOpen(String placement) {}
            public void OnInterstialDidClose(String placement) {}
            public void OnInterstialClicked(String placement) {}
            public void OnRewardClicked(String placement) {}
        });
        // a null config URL fails, and the defaults are used
        waitFor("placements", () -> wrapper.findPlacement("p") != null);
        return wrapper;
    }

    private List<String> order(GarleRixAdsWrapper wrapper) {
        List<String> names = new ArrayList<>();
        // The cast holds because every network in "p" comes from the listener above.
        for (GarleRixAds ads : wrapper.findPlacement("p").adsList) names.add(((FakeAds) ads).platform);
        return names;
    }

    @Test
    public void intervalIsCountedInTenSecondTicks() {
        // With an interval of 15 s, a call after 10 s is still refused and a call after 20 s
        // shows, so the wait is counted in whole 10-second ticks. The next call is refused because
        // the interval starts again. An unknown placement returns false rather than throwing.
        GarleRixAdsWrapper wrapper = wrapper(15, 0, 100, 0, "a");
        assertFalse(wrapper.displayAds("p"));
        idle(10_000);
        assertFalse(wrapper.displayAds("p"));
        idle(10_000);
        assertTrue(wrapper.displayAds("p"));
        assertEquals(1, created.get(0).shows);
        assertFalse(wrapper.displayAds("p"));
        assertFalse(wrapper.displayAds("unknown"));
    }

    @Test
    public void delayHoldsBackTheFirstShowAndReadiness() {
        // A delay of 20 s with no interval holds back both readiness and display until 20 s of
        // idle time have passed.
        GarleRixAdsWrapper wrapper = wrapper(0, 20, 100, 0, "a");
        assertFalse(wrapper.isPlacementReady("p"));
        assertFalse(wrapper.displayAds("p"));
        idle(20_000);
        assertTrue(wrapper.isPlacementReady("p"));
        assertTrue(wrapper.displayAds("p"));
        assertFalse(wrapper.isPlacementReady("unknown"));
    }

    @Test
    public void maxCountEndsTheShowsOfThisLaunch() {
        // With maxCount 2 and no interval, the third call is refused, and the fake confirms that
        // only two real shows happened.
        GarleRixAdsWrapper wrapper = wrapper(0, 0, 2, 0, "a");
        assertTrue(wrapper.displayAds("p"));
        assertTrue(wrapper.displayAds("p"));
        assertFalse(wrapper.displayAds("p"));
        assertEquals(2, created.get(0).shows);
    }

    @Test
    public void anUnloadedNetworkIsLoadedAndTheNextOneShown() {
        // default order puts the highest priority first: b (1), then a (0)
        GarleRixAdsWrapper wrapper = wrapper(0, 0, 100, 0, "a", "b");
        assertEquals(Arrays.asList("b", "a"), order(wrapper));
        FakeAds b = (FakeAds) wrapper.findPlacement("p").adsList.get(0);
        FakeAds a = (FakeAds) wrapper.findPlacement("p").adsList.get(1);
        // b is first but unloaded, so displayAds asks it to load and falls through to a, which
        // shows. b keeps first place because only the network shown moves to the end.
        b.loaded = false;
        assertTrue(wrapper.displayAds("p"));
        assertEquals(1, b.loads);
        assertEquals(1, a.shows);
        // the network shown goes to the end
        assertEquals(Arrays.asList("b", "a"), order(wrapper));
        // With both unloaded, each gets one more load request and the call fails: b reaches 2
        // loads, a reaches 1. Readiness is false because no network reports loaded.
        a.loaded = false;
        assertFalse(wrapper.displayAds("p"));
        assertEquals(2, b.loads);
        assertEquals(1, a.loads);
        assertFalse(wrapper.isPlacementReady("p"));
    }

    @Test
    public void shownNetworkRotatesToTheEnd() {
        // sort 1 orders by ascending priority. Each show moves the shown head to the tail: a,b,c
        // becomes b,c,a, then c,a,b.
        GarleRixAdsWrapper wrapper = wrapper(0, 0, 100, 1, "a", "b", "c");
        assertEquals(Arrays.asList("a", "b", "c"), order(wrapper)); // sort 1: lowest priority first
        assertTrue(wrapper.displayAds("p"));
        assertEquals(Arrays.asList("b", "c", "a"), order(wrapper));
        assertTrue(wrapper.displayAds("p"));
        assertEquals(Arrays.asList("c", "a", "b"), order(wrapper));
    }

    @Test
    public void removeLifecycleAndOwnership() {
        GarleRixAdsWrapper wrapper = wrapper(0, 0, 100, 0, "a");
        FakeAds a = created.get(0);
        assertEquals("p", wrapper.findPlacementFromAds(a));
        // Ads that no placement owns map to the empty string, not null.
        assertEquals("", wrapper.findPlacementFromAds(new FakeAds("other")));
        // Resume and removal are passed on to the placement's networks, and removal also drops "p"
        // from lookup.
        wrapper.onResume();
        assertEquals(1, a.resumes);
        wrapper.removeAds("p");
        assertEquals(1, a.removes);
        assertNull(wrapper.findPlacement("p"));
    }
}
