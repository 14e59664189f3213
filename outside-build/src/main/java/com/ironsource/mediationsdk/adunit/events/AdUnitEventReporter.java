/*
 * Turns ad lifecycle events into numeric event ids and logs them for one ad unit and one source.
 * The constructor picks an events manager by ad unit, fills four lookup tables from AdUnitEvent to
 * EventCodes, one per ad unit family, and then hands itself to six event handlers. reportEvent is
 * the only method here that logs: it picks the table matching adUnit, asks the entry for the code
 * matching source, and drops the event when that code is -1. Otherwise it merges the provider's
 * data with the caller's extra data into a JSON payload and passes it to the manager's log method.
 * adUnit, source and the tables are fixed after construction, while dataProvider and the handler
 * fields can be reassigned later.
 */
package com.ironsource.mediationsdk.adunit.events;

import com.ironsource.environment.events.EventData;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.events.BaseEventsManager;
import com.ironsource.mediationsdk.events.InterstitialEventsManager;
import com.ironsource.mediationsdk.events.RewardedVideoEventsManager;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * All four tables are built for every instance even though reportEvent reads only the one for
 * adUnit, so each instance carries the full set of mappings.
 */
public final class AdUnitEventReporter {
    /**
     * Used twice: the constructor picks the events manager by it, and reportEvent picks the lookup
     * table by it. Only INTERSTITIAL, REWARDED_VIDEO, BANNER and NATIVE_AD have a table branch.
     */
    public final IronSource.AD_UNIT adUnit;
    /**
     * Passed to EventCodes.getCode to pick which of an entry's two codes is sent, so the same
     * AdUnitEvent can yield different ids, or none at all, for MEDIATION and PROVIDER reporters.
     */
    public final AdSource source;
    /**
     * Not final and may be null. reportEvent reads it on each call, so replacing it changes the
     * base data of later events, and a null provider leaves only the caller's additional data in
     * the payload.
     */
    public AdUnitDataProvider dataProvider;

    /**
     * Each handler receives this reporter only after every table is filled. These fields are
     * public and not final, so a handler can be swapped after construction.
     */
    public SessionEventHandler sessionHandler;
    public PlacementEventHandler placementHandler;
    public BidEventHandler bidHandler;
    public AuctionEventHandler auctionHandler;
    public LoadEventHandler loadHandler;
    public ShowEventHandler showHandler;

    /**
     * Receives every event that reportEvent does not drop. It comes from a static getInstance
     * call, so reporters that pick the same manager type may share one instance.
     */
    public final BaseEventsManager eventManager;
    /**
     * Keyed by AdUnitEvent. An event with no key in the table for the current ad unit is handled
     * like a -1 code and is not reported.
     */
    public final HashMap<AdUnitEvent, EventCodes> rewardedVideoEvents;
    public final HashMap<AdUnitEvent, EventCodes> bannerEvents;
    public final HashMap<AdUnitEvent, EventCodes> interstitialEvents;
    public final HashMap<AdUnitEvent, EventCodes> nativeAdEvents;


    /**
     * reportEvent hands this value to getCode, which selects between the two codes that each
     * EventCodes entry holds.
     */
    public enum AdSource {
        MEDIATION, PROVIDER
    }

    /**
     * The arguments are stored before the tables are built. adUnit must be non-null, because
     * equals is called on it directly.
     */
    public AdUnitEventReporter(IronSource.AD_UNIT i_adUnit, AdSource i_source, AdUnitDataProvider i_dataProvider) {
        adUnit = i_adUnit;
        source = i_source;
        dataProvider = i_dataProvider;
        // Banners and native ads have no branch here, so their events go to the interstitial
        // manager alongside interstitial events.
        if (adUnit.equals(IronSource.AD_UNIT.REWARDED_VIDEO) || adUnit.equals(IronSource.AD_UNIT.OFFERWALL)) {
            eventManager = RewardedVideoEventsManager.getInstance();
        } else {
            eventManager = InterstitialEventsManager.getInstance();
        }
        // Read only for INTERSTITIAL. Each put replaces any earlier entry for the same key, so
        // every event must appear once.
        interstitialEvents = new HashMap<>();
        interstitialEvents.put(AdUnitEvent.INIT_STARTED, new EventCodes(82312, -1));
        interstitialEvents.put(AdUnitEvent.INIT_ENDED, new EventCodes(82313, -1));
        // An entry with -1 in one slot sends nothing whenever getCode returns that slot. For
        // example, SESSION_CAPPED here holds a real code, 2401, only in its second slot.
        interstitialEvents.put(AdUnitEvent.SESSION_CAPPED, new EventCodes(-1, 2401));
        interstitialEvents.put(AdUnitEvent.PLACEMENT_CAPPED, new EventCodes(2400, -1));
        interstitialEvents.put(AdUnitEvent.AUCTION_REQUEST, new EventCodes(2000, -1));
        interstitialEvents.put(AdUnitEvent.AUCTION_SUCCESS, new EventCodes(2301, -1));
        interstitialEvents.put(AdUnitEvent.AUCTION_FAILED, new EventCodes(2300, -1));
        interstitialEvents.put(AdUnitEvent.AUCTION_REQUEST_WATERFALL, new EventCodes(2310, -1));
        interstitialEvents.put(AdUnitEvent.AUCTION_RESULT_WATERFALL, new EventCodes(2311, -1));
        // Both slots are -1, so INIT_SUCCESS and INIT_FAILED are never logged for interstitials as
        // long as getCode returns one of the two slots. This pair is -1 in all four tables.
        interstitialEvents.put(AdUnitEvent.INIT_SUCCESS, new EventCodes(-1, -1));
        interstitialEvents.put(AdUnitEvent.INIT_FAILED, new EventCodes(-1, -1));
        interstitialEvents.put(AdUnitEvent.SHOW_AD_SUCCESS, new EventCodes(-1,2202));
        interstitialEvents.put(AdUnitEvent.AD_OPENED, new EventCodes(-1,2005));
        interstitialEvents.put(AdUnitEvent.AD_CLOSED, new EventCodes(-1,2204 ));
        interstitialEvents.put(AdUnitEvent.AD_CLICKED, new EventCodes(-1,2006));
        // Load and show steps hold different real ids in the two slots, for example 2001 and 2002
        // for LOAD_AD, so the two sources do not send the same id for that step.
        interstitialEvents.put(AdUnitEvent.LOAD_AD, new EventCodes(2001,2002));
        interstitialEvents.put(AdUnitEvent.LOAD_AD_SUCCESS, new EventCodes(2004,2003));
        interstitialEvents.put(AdUnitEvent.LOAD_AD_FAILED_WITH_REASON, new EventCodes(2110,2200));
        interstitialEvents.put(AdUnitEvent.LOAD_AD_NO_FILL, new EventCodes(-1,2213));
        interstitialEvents.put(AdUnitEvent.SHOW_AD, new EventCodes(2100,2201));
        interstitialEvents.put(AdUnitEvent.SHOW_AD_FAILED, new EventCodes(2111,2203));
        interstitialEvents.put(AdUnitEvent.AD_UNIT_CAPPED, new EventCodes(2303, -1));
        interstitialEvents.put(AdUnitEvent.COLLECT_TOKEN, new EventCodes(2320, -1));
        interstitialEvents.put(AdUnitEvent.COLLECT_TOKENS_COMPLETED, new EventCodes(2321, -1));
        interstitialEvents.put(AdUnitEvent.COLLECT_TOKENS_FAILED, new EventCodes(2322, -1));
        interstitialEvents.put(AdUnitEvent.INSTANCE_COLLECT_TOKEN, new EventCodes(2020, -1));
        interstitialEvents.put(AdUnitEvent.INSTANCE_COLLECT_TOKEN_SUCCESS, new EventCodes(2021, -1));
        interstitialEvents.put(AdUnitEvent.INSTANCE_COLLECT_TOKEN_FAILED, new EventCodes(2022, -1));
        interstitialEvents.put(AdUnitEvent.INSTANCE_COLLECT_TOKEN_TIMED_OUT, new EventCodes(2023, -1));
        // Troubleshooting entries repeat one code in both slots, so they send the same id from
        // either source. The interstitial ones sit in the 82xxx range.
        interstitialEvents.put(AdUnitEvent.TROUBLESHOOT_PROVIDER_SETTINGS_MISSING, new EventCodes(82040, 82040));
        interstitialEvents.put(AdUnitEvent.TROUBLESHOOT_BIDDING_DATA_MISSING, new EventCodes(82041, 82041));
        interstitialEvents.put(AdUnitEvent.TROUBLESHOOT_UNEXPECTED_INIT_SUCCESS, new EventCodes(82050, 82050));
        interstitialEvents.put(AdUnitEvent.TROUBLESHOOT_UNEXPECTED_INIT_FAILED, new EventCodes(82051, 82051));
        interstitialEvents.put(AdUnitEvent.TROUBLESHOOT_UNEXPECTED_AUCTION_SUCCESS, new EventCodes(82060,82060));
        interstitialEvents.put(AdUnitEvent.TROUBLESHOOT_UNEXPECTED_AUCTION_FAILED, new EventCodes(82061,82061));
        interstitialEvents.put(AdUnitEvent.TROUBLESHOOT_UNEXPECTED_LOAD_SUCCESS, new EventCodes(82070,82070));
        interstitialEvents.put(AdUnitEvent.TROUBLESHOOT_UNEXPECTED_LOAD_FAILED, new EventCodes(82071,82071));
        interstitialEvents.put(AdUnitEvent.TROUBLESHOOT_UNEXPECTED_SHOW_FAILED, new EventCodes(82074,82074));
        interstitialEvents.put(AdUnitEvent.TROUBLESHOOT_UNEXPECTED_CLOSED, new EventCodes(82075,82075));
        interstitialEvents.put(AdUnitEvent.TROUBLESHOOT_UNEXPECTED_TIMEOUT, new EventCodes(82073, 82073));
        interstitialEvents.put(AdUnitEvent.TROUBLESHOOT_INTERNAL_ERROR, new EventCodes(82072, 82072));
        // 88001 and 88002 are the same in every table that holds them. The ad unit is therefore
        // not encoded in these ids; only the chosen events manager differs.
        interstitialEvents.put(AdUnitEvent.TROUBLESHOOT_ADAPTER_REPOSITORY_INTERNAL_ERROR, new EventCodes(88001, 88001));
        interstitialEvents.put(AdUnitEvent.TROUBLESHOOT_AUCTION_SUCCESSFUL_RECOVERY_ERROR, new EventCodes(88002, 88002));
        interstitialEvents.put(AdUnitEvent.TROUBLESHOOT_NOTIFICATION_ERROR, new EventCodes(82317, -1));

        // The rewarded video table is the largest. Its playback, reward, visibility and
        // availability events appear in no other table, so those events are dropped for every
        // other ad unit. It is read only when adUnit is REWARDED_VIDEO.
        rewardedVideoEvents = new HashMap<>();
        rewardedVideoEvents.put(AdUnitEvent.INIT_STARTED, new EventCodes(81312, -1));
        rewardedVideoEvents.put(AdUnitEvent.INIT_ENDED, new EventCodes(81313, -1));
        rewardedVideoEvents.put(AdUnitEvent.SESSION_CAPPED, new EventCodes(-1, 1401));
        rewardedVideoEvents.put(AdUnitEvent.PLACEMENT_CAPPED, new EventCodes(1400, -1));
        rewardedVideoEvents.put(AdUnitEvent.AUCTION_REQUEST, new EventCodes(1300, -1));
        rewardedVideoEvents.put(AdUnitEvent.AUCTION_SUCCESS, new EventCodes(1302, -1));
        rewardedVideoEvents.put(AdUnitEvent.AUCTION_FAILED, new EventCodes(1301, -1));
        rewardedVideoEvents.put(AdUnitEvent.AUCTION_REQUEST_WATERFALL, new EventCodes(1310, -1));
        rewardedVideoEvents.put(AdUnitEvent.AUCTION_RESULT_WATERFALL, new EventCodes(1311, -1));
        rewardedVideoEvents.put(AdUnitEvent.INIT_SUCCESS, new EventCodes(-1, -1));
        rewardedVideoEvents.put(AdUnitEvent.INIT_FAILED, new EventCodes(-1, -1));
        rewardedVideoEvents.put(AdUnitEvent.AD_VISIBLE, new EventCodes(-1, 1206));
        rewardedVideoEvents.put(AdUnitEvent.AD_OPENED, new EventCodes(-1,1005));
        rewardedVideoEvents.put(AdUnitEvent.AD_CLOSED, new EventCodes(-1,1203));
        rewardedVideoEvents.put(AdUnitEvent.AD_STARTED, new EventCodes(-1,1204));
        rewardedVideoEvents.put(AdUnitEvent.AD_ENDED, new EventCodes(-1,1205));
        rewardedVideoEvents.put(AdUnitEvent.AD_CLICKED, new EventCodes(-1,1006));
        rewardedVideoEvents.put(AdUnitEvent.AD_REWARDED, new EventCodes(-1,1010));
        // Availability changes are split into two events, TRUE and FALSE, each with its own pair
        // of ids.
        rewardedVideoEvents.put(AdUnitEvent.AD_AVAILABILITY_CHANGED_TRUE, new EventCodes(1111,1207));
        rewardedVideoEvents.put(AdUnitEvent.AD_AVAILABILITY_CHANGED_FALSE, new EventCodes(1112,1208));
        rewardedVideoEvents.put(AdUnitEvent.LOAD_AD, new EventCodes(1000,1001));
        rewardedVideoEvents.put(AdUnitEvent.LOAD_AD_SUCCESS, new EventCodes(1003,1002));
        // LOAD_AD_FAILED has an entry only in this table. The other three tables hold just
        // LOAD_AD_FAILED_WITH_REASON and LOAD_AD_NO_FILL for load failures.
        rewardedVideoEvents.put(AdUnitEvent.LOAD_AD_FAILED, new EventCodes(-1,1200));
        rewardedVideoEvents.put(AdUnitEvent.LOAD_AD_FAILED_WITH_REASON, new EventCodes(1220,1212));
        rewardedVideoEvents.put(AdUnitEvent.LOAD_AD_NO_FILL, new EventCodes(-1,1213));
        rewardedVideoEvents.put(AdUnitEvent.SHOW_AD, new EventCodes(1100,1201));
        rewardedVideoEvents.put(AdUnitEvent.SHOW_AD_CHANCE, new EventCodes(-1,1209));
        rewardedVideoEvents.put(AdUnitEvent.SHOW_AD_FAILED, new EventCodes(1113,1202));
        rewardedVideoEvents.put(AdUnitEvent.AD_UNIT_CAPPED, new EventCodes(1303, -1));
        rewardedVideoEvents.put(AdUnitEvent.COLLECT_TOKEN, new EventCodes(1320, -1));
        rewardedVideoEvents.put(AdUnitEvent.COLLECT_TOKENS_COMPLETED, new EventCodes(1321, -1));
        rewardedVideoEvents.put(AdUnitEvent.COLLECT_TOKENS_FAILED, new EventCodes(1322, -1));
        rewardedVideoEvents.put(AdUnitEvent.INSTANCE_COLLECT_TOKEN, new EventCodes(1020, -1));
        // Per-instance token results carry the same id in both slots here, 1021 to 1023, so they
        // are sent from either source. The interstitial table puts -1 in the second slot for the
        // same events.
        rewardedVideoEvents.put(AdUnitEvent.INSTANCE_COLLECT_TOKEN_SUCCESS, new EventCodes(1021, 1021));
        rewardedVideoEvents.put(AdUnitEvent.INSTANCE_COLLECT_TOKEN_FAILED, new EventCodes(1022, 1022));
        rewardedVideoEvents.put(AdUnitEvent.INSTANCE_COLLECT_TOKEN_TIMED_OUT, new EventCodes(1023, 1023));
        rewardedVideoEvents.put(AdUnitEvent.TROUBLESHOOT_PROVIDER_SETTINGS_MISSING, new EventCodes(81040, 81040));
        rewardedVideoEvents.put(AdUnitEvent.TROUBLESHOOT_BIDDING_DATA_MISSING, new EventCodes(81041, 81041));
        rewardedVideoEvents.put(AdUnitEvent.TROUBLESHOOT_UNEXPECTED_INIT_SUCCESS, new EventCodes(81050, 81050));
        rewardedVideoEvents.put(AdUnitEvent.TROUBLESHOOT_UNEXPECTED_INIT_FAILED, new EventCodes(81051, 81051));
        rewardedVideoEvents.put(AdUnitEvent.TROUBLESHOOT_UNEXPECTED_AUCTION_SUCCESS, new EventCodes(81060,81060));
        rewardedVideoEvents.put(AdUnitEvent.TROUBLESHOOT_UNEXPECTED_AUCTION_FAILED, new EventCodes(81061,81061));
        rewardedVideoEvents.put(AdUnitEvent.TROUBLESHOOT_UNEXPECTED_LOAD_SUCCESS, new EventCodes(81070,81070));
        rewardedVideoEvents.put(AdUnitEvent.TROUBLESHOOT_UNEXPECTED_LOAD_FAILED, new EventCodes(81071,81071));
        rewardedVideoEvents.put(AdUnitEvent.TROUBLESHOOT_UNEXPECTED_SHOW_FAILED, new EventCodes(81074,81074));
        rewardedVideoEvents.put(AdUnitEvent.TROUBLESHOOT_UNEXPECTED_CLOSED, new EventCodes(81075,81075));
        rewardedVideoEvents.put(AdUnitEvent.TROUBLESHOOT_UNEXPECTED_TIMEOUT, new EventCodes(81073, 81073));
        rewardedVideoEvents.put(AdUnitEvent.TROUBLESHOOT_LOAD_FAILED, new EventCodes(81001, 81001));
        rewardedVideoEvents.put(AdUnitEvent.TROUBLESHOOT_INTERNAL_ERROR, new EventCodes(81072, 81072));
        rewardedVideoEvents.put(AdUnitEvent.TROUBLESHOOT_ADAPTER_REPOSITORY_INTERNAL_ERROR, new EventCodes(88001, 88001));
        // TROUBLESHOOTING_WATERFALL_OVERHEAD, TROUBLESHOOT_LOAD_FAILED and TROUBLESHOOT_AD_EXPIRED
        // appear in no other table. This table also has no
        // TROUBLESHOOT_AUCTION_SUCCESSFUL_RECOVERY_ERROR key, so that event is dropped for
        // rewarded video.
        rewardedVideoEvents.put(AdUnitEvent.TROUBLESHOOTING_WATERFALL_OVERHEAD, new EventCodes(81318, 81318));
        rewardedVideoEvents.put(AdUnitEvent.TROUBLESHOOT_NOTIFICATION_ERROR, new EventCodes(81317, -1));
        rewardedVideoEvents.put(AdUnitEvent.TROUBLESHOOT_AD_EXPIRED, new EventCodes(81323, 81323));

        // Banner ids use the 3xxx and 83xxx ranges. The table has no SESSION_CAPPED, SHOW_AD or
        // AD_CLOSED key, so those events are dropped for banners.
        bannerEvents = new HashMap<>();
        bannerEvents.put(AdUnitEvent.INIT_STARTED, new EventCodes(83312, -1));
        bannerEvents.put(AdUnitEvent.INIT_ENDED, new EventCodes(83313, -1));
        bannerEvents.put(AdUnitEvent.PLACEMENT_CAPPED, new EventCodes(3400, -1));
        bannerEvents.put(AdUnitEvent.AUCTION_REQUEST, new EventCodes(3500, -1));
        bannerEvents.put(AdUnitEvent.AUCTION_SUCCESS, new EventCodes(3502, -1));
        bannerEvents.put(AdUnitEvent.AUCTION_FAILED, new EventCodes(3501, -1));
        bannerEvents.put(AdUnitEvent.AUCTION_REQUEST_WATERFALL, new EventCodes(3510, -1));
        bannerEvents.put(AdUnitEvent.AUCTION_RESULT_WATERFALL, new EventCodes(3511, -1));
        bannerEvents.put(AdUnitEvent.INIT_SUCCESS, new EventCodes(-1, -1));
        bannerEvents.put(AdUnitEvent.INIT_FAILED, new EventCodes(-1, -1));
        bannerEvents.put(AdUnitEvent.AD_OPENED, new EventCodes(3119,3009));
        bannerEvents.put(AdUnitEvent.AD_CLICKED, new EventCodes(3112,3008));
        bannerEvents.put(AdUnitEvent.LOAD_AD, new EventCodes(3001,3002));
        // Each RELOAD_ event mirrors a LOAD_ event with its own ids. LOAD_AD gives 3001 and 3002
        // while RELOAD_AD gives 3011 and 3012, so a reload is logged under a different id than a
        // first load.
        bannerEvents.put(AdUnitEvent.RELOAD_AD, new EventCodes(3011,3012));
        bannerEvents.put(AdUnitEvent.LOAD_AD_SUCCESS, new EventCodes(3110,3005));
        bannerEvents.put(AdUnitEvent.RELOAD_AD_SUCCESS, new EventCodes(3116,3015));
        bannerEvents.put(AdUnitEvent.LOAD_AD_FAILED_WITH_REASON, new EventCodes(3111,3300));
        bannerEvents.put(AdUnitEvent.RELOAD_AD_FAILED_WITH_REASON, new EventCodes(3201,3301));
        bannerEvents.put(AdUnitEvent.LOAD_AD_NO_FILL, new EventCodes(-1,3306));
        bannerEvents.put(AdUnitEvent.RELOAD_AD_NO_FILL, new EventCodes(-1,3307));
        bannerEvents.put(AdUnitEvent.AD_UNIT_CAPPED, new EventCodes(3506, -1));
        bannerEvents.put(AdUnitEvent.COLLECT_TOKEN, new EventCodes(3520, -1));
        bannerEvents.put(AdUnitEvent.COLLECT_TOKENS_COMPLETED, new EventCodes(3521, -1));
        bannerEvents.put(AdUnitEvent.COLLECT_TOKENS_FAILED, new EventCodes(3522, -1));
        bannerEvents.put(AdUnitEvent.INSTANCE_COLLECT_TOKEN, new EventCodes(3020, -1));
        bannerEvents.put(AdUnitEvent.INSTANCE_COLLECT_TOKEN_SUCCESS, new EventCodes(3021, 3021));
        bannerEvents.put(AdUnitEvent.INSTANCE_COLLECT_TOKEN_FAILED, new EventCodes(3022, 3022));
        bannerEvents.put(AdUnitEvent.INSTANCE_COLLECT_TOKEN_TIMED_OUT, new EventCodes(3023, 3023));
        // DESTROY_AD, SKIP_RELOAD_AD and the left-application, present-screen and dismiss-screen
        // events are in the banner table. The native table shares only DESTROY_AD among them.
        bannerEvents.put(AdUnitEvent.DESTROY_AD, new EventCodes(3100,3305));
        // The second slot is -1, so a skipped reload is sent only when getCode returns the first
        // slot.
        bannerEvents.put(AdUnitEvent.SKIP_RELOAD_AD, new EventCodes(3200, -1));
        bannerEvents.put(AdUnitEvent.AD_LEFT_APPLICATION, new EventCodes(3115,3304));
        bannerEvents.put(AdUnitEvent.AD_PRESENT_SCREEN, new EventCodes(3113,3302));
        bannerEvents.put(AdUnitEvent.AD_DISMISS_SCREEN, new EventCodes(3114,3303));
        bannerEvents.put(AdUnitEvent.TROUBLESHOOT_PROVIDER_SETTINGS_MISSING, new EventCodes(83040, 83040));
        bannerEvents.put(AdUnitEvent.TROUBLESHOOT_BIDDING_DATA_MISSING, new EventCodes(83041, 83041));
        bannerEvents.put(AdUnitEvent.TROUBLESHOOT_UNEXPECTED_INIT_SUCCESS, new EventCodes(83050, 83050));
        bannerEvents.put(AdUnitEvent.TROUBLESHOOT_UNEXPECTED_INIT_FAILED, new EventCodes(83051, 83051));
        bannerEvents.put(AdUnitEvent.TROUBLESHOOT_UNEXPECTED_AUCTION_SUCCESS, new EventCodes(83060,83060));
        bannerEvents.put(AdUnitEvent.TROUBLESHOOT_UNEXPECTED_AUCTION_FAILED, new EventCodes(83061,83061));
        bannerEvents.put(AdUnitEvent.TROUBLESHOOT_UNEXPECTED_LOAD_SUCCESS, new EventCodes(83070,83070));
        bannerEvents.put(AdUnitEvent.TROUBLESHOOT_UNEXPECTED_LOAD_FAILED, new EventCodes(83071,83071));
        bannerEvents.put(AdUnitEvent.TROUBLESHOOT_UNEXPECTED_RELOAD_SUCCESS, new EventCodes(83074,83074));
        bannerEvents.put(AdUnitEvent.TROUBLESHOOT_UNEXPECTED_RELOAD_FAILED, new EventCodes(83075,83075));
        bannerEvents.put(AdUnitEvent.TROUBLESHOOT_UNEXPECTED_TIMEOUT, new EventCodes(83073, 83073));
        bannerEvents.put(AdUnitEvent.TROUBLESHOOT_UNEXPECTED_OPENED, new EventCodes(83076,83076));
        bannerEvents.put(AdUnitEvent.TROUBLESHOOT_INTERNAL_ERROR, new EventCodes(83072,83072));
        bannerEvents.put(AdUnitEvent.TROUBLESHOOT_ADAPTER_REPOSITORY_INTERNAL_ERROR, new EventCodes(88001,88001));
        bannerEvents.put(AdUnitEvent.TROUBLESHOOT_AUCTION_SUCCESSFUL_RECOVERY_ERROR, new EventCodes(88002,88002));
        bannerEvents.put(AdUnitEvent.TROUBLESHOOT_NOTIFICATION_ERROR, new EventCodes(83317, -1));

        // Native ad ids use the 4xxx and 84xxx ranges. The table follows the banner layout without
        // the reload and screen events, and it has no SESSION_CAPPED key.
        nativeAdEvents = new HashMap<>();
        nativeAdEvents.put(AdUnitEvent.INIT_STARTED, new EventCodes(84312, -1));
        nativeAdEvents.put(AdUnitEvent.INIT_ENDED, new EventCodes(84313, -1));
        nativeAdEvents.put(AdUnitEvent.PLACEMENT_CAPPED, new EventCodes(4400, -1));
        nativeAdEvents.put(AdUnitEvent.AUCTION_REQUEST, new EventCodes(4500, -1));
        nativeAdEvents.put(AdUnitEvent.AUCTION_SUCCESS, new EventCodes(4502, -1));
        nativeAdEvents.put(AdUnitEvent.AUCTION_FAILED, new EventCodes(4501, -1));
        nativeAdEvents.put(AdUnitEvent.AUCTION_REQUEST_WATERFALL, new EventCodes(4510, -1));
        nativeAdEvents.put(AdUnitEvent.AUCTION_RESULT_WATERFALL, new EventCodes(4511, -1));
        nativeAdEvents.put(AdUnitEvent.INIT_SUCCESS, new EventCodes(-1, -1));
        nativeAdEvents.put(AdUnitEvent.INIT_FAILED, new EventCodes(-1, -1));
        // AD_OPENED and AD_CLICKED hold real codes in both slots here and in the banner table. The
        // interstitial and rewarded tables leave the first slot at -1 for them.
        nativeAdEvents.put(AdUnitEvent.AD_OPENED, new EventCodes(4119,4009));
        nativeAdEvents.put(AdUnitEvent.AD_CLICKED, new EventCodes(4112,4008));
        nativeAdEvents.put(AdUnitEvent.LOAD_AD, new EventCodes(4001,4002));
        nativeAdEvents.put(AdUnitEvent.LOAD_AD_SUCCESS, new EventCodes(4110,4005));
        nativeAdEvents.put(AdUnitEvent.LOAD_AD_FAILED_WITH_REASON, new EventCodes(4111,4300));
        nativeAdEvents.put(AdUnitEvent.LOAD_AD_NO_FILL, new EventCodes(-1,4306));
        nativeAdEvents.put(AdUnitEvent.AD_UNIT_CAPPED, new EventCodes(4506, -1));
        nativeAdEvents.put(AdUnitEvent.COLLECT_TOKEN, new EventCodes(4520, -1));
        nativeAdEvents.put(AdUnitEvent.COLLECT_TOKENS_COMPLETED, new EventCodes(4521, -1));
        nativeAdEvents.put(AdUnitEvent.COLLECT_TOKENS_FAILED, new EventCodes(4522, -1));
        nativeAdEvents.put(AdUnitEvent.INSTANCE_COLLECT_TOKEN, new EventCodes(4020, -1));
        nativeAdEvents.put(AdUnitEvent.INSTANCE_COLLECT_TOKEN_SUCCESS, new EventCodes(4021, 4021));
        nativeAdEvents.put(AdUnitEvent.INSTANCE_COLLECT_TOKEN_FAILED, new EventCodes(4022, 4022));
        nativeAdEvents.put(AdUnitEvent.INSTANCE_COLLECT_TOKEN_TIMED_OUT, new EventCodes(4023, 4023));
        nativeAdEvents.put(AdUnitEvent.DESTROY_AD, new EventCodes(4100,4305));
        nativeAdEvents.put(AdUnitEvent.TROUBLESHOOT_PROVIDER_SETTINGS_MISSING, new EventCodes(84040, 84040));
        nativeAdEvents.put(AdUnitEvent.TROUBLESHOOT_BIDDING_DATA_MISSING, new EventCodes(84041, 84041));
        nativeAdEvents.put(AdUnitEvent.TROUBLESHOOT_UNEXPECTED_INIT_SUCCESS, new EventCodes(84050, 84050));
        nativeAdEvents.put(AdUnitEvent.TROUBLESHOOT_UNEXPECTED_INIT_FAILED, new EventCodes(84051, 84051));
        nativeAdEvents.put(AdUnitEvent.TROUBLESHOOT_UNEXPECTED_AUCTION_SUCCESS, new EventCodes(84060,84060));
        nativeAdEvents.put(AdUnitEvent.TROUBLESHOOT_UNEXPECTED_AUCTION_FAILED, new EventCodes(84061,84061));
        nativeAdEvents.put(AdUnitEvent.TROUBLESHOOT_UNEXPECTED_LOAD_SUCCESS, new EventCodes(84070,84070));
        nativeAdEvents.put(AdUnitEvent.TROUBLESHOOT_UNEXPECTED_LOAD_FAILED, new EventCodes(84071,84071));
        nativeAdEvents.put(AdUnitEvent.TROUBLESHOOT_UNEXPECTED_TIMEOUT, new EventCodes(84073, 84073));
        nativeAdEvents.put(AdUnitEvent.TROUBLESHOOT_UNEXPECTED_OPENED, new EventCodes(84076,84076));
        nativeAdEvents.put(AdUnitEvent.TROUBLESHOOT_INTERNAL_ERROR, new EventCodes(84072,84072));
        nativeAdEvents.put(AdUnitEvent.TROUBLESHOOT_ADAPTER_REPOSITORY_INTERNAL_ERROR, new EventCodes(88001,88001));
        nativeAdEvents.put(AdUnitEvent.TROUBLESHOOT_AUCTION_SUCCESSFUL_RECOVERY_ERROR, new EventCodes(88002,88002));
        nativeAdEvents.put(AdUnitEvent.TROUBLESHOOT_NOTIFICATION_ERROR, new EventCodes(84317, -1));
        //Handlers
        sessionHandler = new SessionEventHandler(this);
        // The handlers are built last, so each one receives a reporter whose tables and events
        // manager are already set.
        placementHandler = new PlacementEventHandler(this);
        bidHandler = new BidEventHandler(this);
        auctionHandler = new AuctionEventHandler(this);
        loadHandler = new LoadEventHandler(this);
        showHandler = new ShowEventHandler(this);
    }

    // Resolves the event id for this ad unit and source; events without an id (-1) are not reported.
    public final void reportEvent(AdUnitEvent adUnitEvent, HashMap<String, Object> additionalData, long timestamp) {
        // Starts at -1, so a missing table key, an ad unit without a branch, or an exception
        // during lookup all end in the same early return.
        int eventID = -1;

        try {
            // Both the ad unit and containsKey on its table must match. adUnit can match at most
            // one branch, so at most one table is read per call.
            if(IronSource.AD_UNIT.INTERSTITIAL.equals(adUnit) && interstitialEvents.containsKey(adUnitEvent)) {
                eventID = interstitialEvents.get(adUnitEvent).getCode(source);
            } else if(IronSource.AD_UNIT.REWARDED_VIDEO.equals(adUnit) && rewardedVideoEvents.containsKey(adUnitEvent)) {
                eventID = rewardedVideoEvents.get(adUnitEvent).getCode(source);
            } else if(IronSource.AD_UNIT.BANNER.equals(adUnit) && bannerEvents.containsKey(adUnitEvent)) {
                eventID = bannerEvents.get(adUnitEvent).getCode(source);
            } else if(IronSource.AD_UNIT.NATIVE_AD.equals(adUnit) && nativeAdEvents.containsKey(adUnitEvent)) {
                eventID = nativeAdEvents.get(adUnitEvent).getCode(source);
            }
        } catch (Exception e) {
                // eventID is assigned only after getCode returns, so an exception leaves it at -1.
                // The exception is printed and swallowed, and the event is dropped instead of
                // failing the caller.
                e.printStackTrace();
        }

        // Example: an interstitial reporter asked for AD_REWARDED finds no key in
        // interstitialEvents and keeps -1. It then returns without asking the provider for data or
        // building a payload.
        if(-1 == eventID) {
            return;
        }

        // A fresh map is built on every call, so merging never alters the provider's returned map
        // or the caller's additionalData.
        HashMap<String,Object> eventData = new HashMap<>();

        if(dataProvider != null) {
            // Provider data goes in first and is requested per adUnitEvent, so the provider can
            // return different base fields for each event.
            eventData.putAll(dataProvider.getEventData(adUnitEvent));
        }
        if(additionalData != null && !additionalData.isEmpty()) {
            // Caller entries go in second and replace provider entries that have the same key.
            // Provider {"reason": "a"} plus additional {"reason": "b"} yields "b". A null or empty
            // additionalData leaves the provider data unchanged.
            eventData.putAll(additionalData);
        }

        // The timestamp is passed through unchanged, so callers set the event time; this method
        // never reads a clock.
        EventData event = new EventData(eventID, timestamp, new JSONObject(eventData));
        // Logs through the manager chosen in the constructor, so banner and native events share
        // the interstitial manager with interstitial events.
        eventManager.log(event);
    }
}
