/*
 * Schedules ad display per named placement. Initialize fetches per-placement settings from a
 * server and merges them into the caller's PlacementInfo list. init then sorts each placement's ad
 * sources and asks the listener to create ads, which reach mPlacementList through AddAds. A
 * main-thread Handler ticks every period milliseconds, and myUpdate advances each placement's
 * interval and delay clocks. displayAds passes a placement only when interval, delay and maxCount
 * allow, shows the first loaded ad on the UI thread and rotates that ad to the back; lifecycle
 * calls are forwarded to every ad.
 */
package garlerix.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import garlerix.utils.Helper;
import garlerix.utils.Http;

public class GarleRixAdsWrapper {
    private static  String TAG = "GarleRixAdsWrapper";

    /**
     * Ad formats a placement can carry; GarleRixGoogleAds.CreateAds builds ads for Open, both
     * interstitial kinds and Rewords_video.
     */
    public enum eAdsType {
        Open,Interstial_static, Interstial_video, Native,Rewords_video, FullScreen,Banner,
    };

    /**
     * One ad source for a placement: platform is only logged in init, id goes to the created ad,
     * and priority orders the list in sortAdsList.
     */
    public static class AdsInfo {
        public AdsInfo(String platform,String id,int priority) {
            this.platform =platform;
            this.id = id;
            this.priority = priority;
        }
        public String id;
        public String platform;
        public int priority=0;
    }

    /**
     * Caller-supplied placement defaults. initFromServer overwrites interval, delay, maxCount and
     * sort in place when the server JSON has an entry under this name, and AddAds copies the first
     * three into the live Placement.
     */
    public static class PlacementInfo {
        public PlacementInfo(String name, eAdsType type, List<AdsInfo> adsList, float interval, float delay, int maxCount) {
            this.name = name;
            this.interval = interval;
            this.delay = delay;
            this.maxCount = maxCount;
            this.type = type;
            this.adsList = adsList;
        }
        //广告位置名称,如open placement,native placement等
        public String name;
        //广告展示时间间隔(s)
        public float interval = 0.0f;
        //广告首次可展示前的延迟时间(s)
        public float delay = 0.0f;
        //一次app启动,广告能展示的最大初始值(在初始化时从后台拉取配置,替代固定值)
        public int maxCount  = 999999;
        //广告排序方式(正序或者逆序)
        public int sort = 0;
        //广告类型,比如open ads,banner,interstial等
        public eAdsType type;
        //具体广告对象，配置平台名称
        public List<AdsInfo> adsList;
    };

    //控制某个广告位置的行为
    public class Placement {
        /**
         * Runtime state built by AddAds or CreateAds; myUpdate advances timeElapsed and
         * delayElapsed, while afterDisplay resets timeElapsed and bumps count.
         */
        public Placement() {
        }
        //广告位置名称,如open placement,native placement等
        public String name;
        //广告展示时间间隔(s)
        public float interval = 0.0f;
        //距上次展示经过的时间(s)
        public float timeElapsed = 0.0f;
        //一次app启动,广告能展示的最大初始值
        public int maxCount  = 9999;
        //一次app启动,广告展示的次数(用于和maxCount比较，在maxCount的时候不再显示)
        public int count = 0;
        //广告首次可展示前的延迟时间(s)
        public float delay = 0.0f;
        //已经过的延迟时间(s)
        public float delayElapsed = 0.0f;
        //具体广告对象，配置平台名称
        public ArrayList<GarleRixAds> adsList;
    };

    //广告容器,add diff type ads in this container
    public ArrayList<Placement> mPlacementList = new ArrayList<Placement>();

    public GarleRixAdsWrapperListener wrapperlistener =null;

    /**
     * Set in init and used by displayAdsImp to post Show onto the UI thread, so a display needs
     * init to have run first.
     */
    public Activity activity = null;

    /**
     * Returns at once; placements are built asynchronously after the HTTP reply or failure, so
     * mPlacementList stays empty until init runs on the UI thread.
     */
    public static GarleRixAdsWrapper Initialize(final Activity activity,final List<PlacementInfo> placements,String url, GarleRixAdsWrapperListener listener) {
        GarleRixAdsWrapper wrapper = new GarleRixAdsWrapper();
        wrapper.initFromServer(activity,placements,url,listener);
        return wrapper;
    }

    /**
     * Registers a ready-made list under a new name with delay 0 and maxCount 9999; if the name
     * already exists the call does nothing and the given list is not used.
     */
    public void CreateAds(ArrayList<GarleRixAds> adsList, String placementName, float interval) {
        if(findPlacement(placementName)==null){
            Placement placement = new Placement();
            placement.interval = interval;
            placement.name = placementName;
            placement.adsList = adsList;
            mPlacementList.add(placement);
        }
    }
    public void AddAds(GarleRixAds ads, PlacementInfo info) {
        //find placement
        Placement placement = findPlacement(info.name);
        if(placement==null) {
            placement = new Placement();
            placement.interval = info.interval;
            placement.name = info.name;
            placement.maxCount = info.maxCount;
            placement.delay = info.delay;
            placement.adsList = new ArrayList<GarleRixAds>(5);
            placement.adsList.add(ads);
            mPlacementList.add(placement);
        } else {
            placement.adsList.add(ads);
        }
    }

    /**
     * Channel 2 reads the tianyi block, channel 1 picks chinese_android or english_android by
     * locale, and any other channel reads english_android. Success, parse failure and request
     * failure all end in init on the UI thread, the failures with caller defaults.
     */
    void initFromServer(final Activity activity,final List<PlacementInfo> placements,String url,final GarleRixAdsWrapperListener listener) {
        Http.initialize(null,new Http.OnRequestCallback() {
            @Override
            public void onSucceed(final String html) {
                activity.runOnUiThread(new Runnable(){
                    @Override
                    public void run() {
                        try {
                            JSONObject jsonObject = new JSONObject(html);

                            JSONObject data;
                            if(Helper.getChannelId(activity.getBaseContext())==2)
                            {
                                data = jsonObject.getJSONObject("tianyi");
                            } else if (Helper.getChannelId(activity.getBaseContext())==1) {
                                if(Helper.isSimpleChinese()) {
                                    data = jsonObject.getJSONObject("chinese_android");
                                } else {
                                    data = jsonObject.getJSONObject("english_android");
                                }
                            } else {
                                data = jsonObject.getJSONObject("english_android");
                            }
                            for(int i=0;i< placements.size();i++) {
                                PlacementInfo placementInfo = placements.get(i);
                                // Placements with no entry in the block keep their caller
                                // defaults. All four keys must be present; a missing one makes
                                // getInt throw and jumps to the catch, leaving earlier placements
                                // already updated.
                                if(data.has(placementInfo.name)) {
                                    JSONObject object = data.getJSONObject(placementInfo.name);
                                    placementInfo.interval = object.getInt("interval");
                                    placementInfo.delay  = object.getInt("delay");
                                    placementInfo.maxCount = object.getInt("maxCount");
                                    placementInfo.sort= object.getInt("sort");
                                    Log.d(TAG,""+placementInfo.interval +" "+placementInfo.delay +" "+placementInfo.maxCount );
                                }
                            }
                            init(activity,placements,listener);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            //配置解析失败,使用默认配置初始化
                            init(activity,placements,listener);
                        }
                    }
                });
            }

            @Override
            public void onFailed(final String error) {

                activity.runOnUiThread(new Runnable(){
                    @Override
                    public void run() {
                        //请求失败,使用默认配置初始化
                        init(activity,placements,listener);
                    }
                });
            }
        }).get(url);
    }
    /**
     * Order 1 sorts by ascending priority and any other value descending; for priorities 1, 3, 2
     * and the default sort 0 the result is 3, 2, 1, so the highest priority ends up at index 0,
     * the first one displayAdsImp tries.
     */
    void  sortAdsList(List<AdsInfo> list,int order) {
        Log.d(TAG,"sortAdsList: order = " + order);
        if(order==1) {
            Collections.sort(list, new Comparator<AdsInfo>() {
                @Override
                public int compare(AdsInfo adsInfo, AdsInfo t1) {
                    return adsInfo.priority - t1.priority;
                }
            });
        } else {
            Collections.sort(list, new Comparator<AdsInfo>() {
                @Override
                public int compare(AdsInfo adsInfo, AdsInfo t1) {
                    return t1.priority - adsInfo.priority;
                }
            });
        }
    }

    /**
     * Call order matters: OnInitializeSDK runs before any ad is created, OnCreateAdsInPlacement
     * runs once per AdsInfo in sorted order, the tick timer starts only once placements exist, and
     * OnDisplayOpenAds comes last.
     */
    void init(Activity activity,List<PlacementInfo> placements,GarleRixAdsWrapperListener listener) {
        this.activity = activity;
        wrapperlistener = listener;
        listener.OnInitializeSDK();
        //foreach
        for(int i=0;i< placements.size();i++) {
            PlacementInfo placementInfo = placements.get(i);

            //按优先级排序,sort为1时升序,否则降序
            sortAdsList(placementInfo.adsList,placementInfo.sort);
            String string = placements.get(i).name+" => ";
            //creat adlist by product config
            for(int j=0;j< placementInfo.adsList.size();j++) {
                AdsInfo adsInfo = placementInfo.adsList.get(j);
                string +=" ["+j+"] : " + adsInfo.platform;

                //call by subclass
                listener.OnCreateAdsInPlacement(adsInfo,placementInfo,this);
            }
            Log.d(TAG,string);
        }

        adsRequireStart();

        listener.OnDisplayOpenAds();
    }

    /**
     * Checks only the delay gate, not interval or maxCount, and returns false without loading
     * while the delay runs. Otherwise it returns true if any ad is loaded and asks every unloaded
     * ad to Load, even when another is already ready.
     */
    public boolean isPlacementReady(String name) {
        Placement placement = findPlacement(name);
        //当前没有这个广告位
        if(placement==null) {
            return false;
        }
        if(placement.delay>placement.delayElapsed){
            return false;
        }

        boolean ready = false;
        //任一广告已加载即就绪,未加载的触发加载
        for(int i=0;i<placement.adsList.size();i++){
            GarleRixAds ads = placement.adsList.get(i);
            boolean loaded = ads.IsLoaded();
            if(loaded) {
                ready = true;
            } else {
                ads.Load();
            }
        }
        Log.d(TAG,"is placement: "+ name + " ready = " + ready);
        return ready;
    }

    /**
     * Runs every period ms (10 s) from the handler and adds 10 to each clock only while it is
     * below its target, so a clock stops at the first value at or above it. With interval 25,
     * timeElapsed goes 10, 20, 30 and stays there until afterDisplay resets it.
     */
    void myUpdate() {
        for(int i=0;i< mPlacementList.size();i++) {
            Placement placement = mPlacementList.get(i);
            if(placement.timeElapsed<placement.interval) {
                placement.timeElapsed += period/1000.0f;
                Log.d(TAG,placement.name+":"+placement.timeElapsed);
            }
            if(placement.delayElapsed<placement.delay) {
                placement.delayElapsed += period/1000.0f;
            }
        }
    }

    /**
     * Synchronized so concurrent calls see count and timeElapsed already updated by afterDisplay
     * before the next check; an unknown name yields false.
     */
    public synchronized boolean displayAds(String name) {
        Placement placement = findPlacement(name);
        return displayAdsImp(placement,0);
    }

    /**
     * Walks backward so removing an element does not shift an unchecked one past the index; every
     * placement with this name is removed after Remove is called on each of its ads.
     */
    public void removeAds(String placementName) {
        for (int i=mPlacementList.size() - 1; i >=0 ; i--) {
            Placement p = mPlacementList.get(i);
            if (p.name.compareTo(placementName) == 0) {
                Log.d(TAG, "removeAds1" + placementName);
                for (GarleRixAds ads: p.adsList
                ) {
                    ads.Remove();
                }
                mPlacementList.remove(p);
            }
        }
    }
    /**
     * Rotates the shown ad to the back so the next display tries the others first: with [A, B, C]
     * and B shown at index 1, the list becomes [A, C, B]. Resetting timeElapsed restarts the
     * interval wait, and count moves toward maxCount.
     */
    private void afterDisplay(Placement placement,int adsId) {
        //退到末尾并且重置定时
        GarleRixAds ads = placement.adsList.get(adsId);
        placement.adsList.remove(adsId);
        placement.adsList.add(ads);
        //累加,判断是否在上限范围内
        placement.timeElapsed = 0.0f;
        placement.count++;
    }
    private boolean displayAdsImp(Placement placement ,int adsId) {
        // Interval and delay must both have elapsed and fewer than maxCount displays have
        // happened. Since timeElapsed starts at 0, a placement with a nonzero interval cannot show
        // until myUpdate has advanced its clock that far.
        if(placement!= null && !(placement.timeElapsed<placement.interval)&&!(placement.delayElapsed<placement.delay)&&placement.count<placement.maxCount) {
            ArrayList<GarleRixAds>  adsList = placement.adsList;
            // Recursion ends here when no ad from the starting index onward was loaded.
            if(adsId >= adsList.size()) {
                return false;
            }
            GarleRixAds ads= adsList.get(adsId);
            boolean ready = ads.IsLoaded();
            if(ready) {
                // count and timeElapsed change before returning, so a second call from another
                // thread cannot pass the same gates before the ad is shown.
                afterDisplay(placement,adsId);
                activity.runOnUiThread(new Runnable(){
                    @Override
                    public void run() {
                        ads.Show();
                        enableAdsRequire =false;
                        // adsId is the index before rotation, so the list logged below no longer
                        // has this ad at that position.
                        Log.d(TAG, "displayAds: " + placement.name +" AdsId: " +  adsId );

                        String string = placement.name+" => ";
                        for(int i=0;i< placement.adsList.size();i++) {
                            GarleRixAds ads = placement.adsList.get(i);
                            string +=" ["+i+"] : " + ads.toString();
                        }
                        Log.d(TAG,string);
                    }
                });
                return true;
            } else {
                //没有成功加载,只能call to load,并尝试下一个广告
                ads.Load();
                // Each unloaded ad gets a Load request on the way, so a call that finds none ready
                // still starts loading all of them.
                return displayAdsImp(placement,adsId+1);
            }
        } else {
            if(placement != null ) {
                Log.d(TAG,placement.name+" not ready! skip!");
            }
        }
        return false;
    }

    private boolean adsRequireStarted = false;//start or stop
    private Handler adsRequireHandler = new Handler(Looper.getMainLooper());
    private boolean enableAdsRequire = false;
    /**
     * Fires after period ms on the main looper, advances the clocks, then reposts itself while
     * adsRequireStarted holds, which forms the repeating tick.
     */
    private Runnable adsRequireRunnable = new Runnable() {
        @Override
        public void run() {
            enableAdsRequire =true;
            myUpdate();

            if (adsRequireStarted) {
                adsRequireStart();
            }
        }
    };

    private long period = 10000;  // 10 seconds
    /**
     * Clears the flag and any pending run; a run already executing sees the flag false and does
     * not repost.
     */
    public void adsRequireStop() {
        adsRequireStarted = false;
        adsRequireHandler.removeCallbacks(adsRequireRunnable);
    }

    public void adsRequireStart() {
        adsRequireStarted = true;
        adsRequireHandler.postDelayed(adsRequireRunnable,period);
    }

    /**
     * Returns the first placement whose name matches, or null.
     */
    public Placement findPlacement(String placementName) {
        for(Placement item:mPlacementList) {
            if(item.name.equals(placementName)) {
                return item;
            }
        }
        return null;
    }

    /**
     * Matches by reference, not equals, and returns an empty string when no placement holds the
     * ad.
     */
    public String findPlacementFromAds(GarleRixAds ads) {
        for(Placement placement:mPlacementList) {
            for (GarleRixAds placementAds : placement.adsList) {
                if (placementAds == ads) {
                    return placement.name;
                }
            }
        }
        return "";
    }

    /**
     * Forwards resume to every ad of every placement; onPause below does the same for pause.
     */
    public void onResume() {
        for(int i=0;i< mPlacementList.size();i++) {
            Placement placement = mPlacementList.get(i);
            for(int j=0;j< placement.adsList.size();j++) {
                placement.adsList.get(j).onResume();
            }
        }
    }

    public void onPause() {
        for(int i=0;i< mPlacementList.size();i++) {
            Placement placement = mPlacementList.get(i);
            for(int j=0;j< placement.adsList.size();j++) {
                placement.adsList.get(j).onPause();
            }
        }
    }
}
