/*
 * Registers 35 route entries for one ARouter group, so a path string such as
 * "/moduleCoreFindyr/DemoTaskActivity" can be resolved to the class it opens or provides. The
 * single method writes into a map the caller owns and keeps no state of its own. Each entry is
 * built by RouteMeta.build with a route type, a destination class, a lowercased path, the group
 * name "modulecorefindyr", no parameter-type map, priority -1 and extra Integer.MIN_VALUE.
 * ACTIVITY entries name screens to start, and PROVIDER entries name classes resolved as services.
 * Several keys differ from their destination class names, so callers must use the key rather than
 * the class name.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.zaltavia.module_findyr.DemoTaskActivity;
import com.zaltavia.module_findyr.FindyrMainActivity;
import com.zaltavia.module_findyr.GdtFastAwardActivity;
import com.zaltavia.module_findyr.LeagueTaskActivity;
import com.zaltavia.module_findyr.ListH5FragmentActivity;
import com.zaltavia.module_findyr.LuckyBag2Activity;
import com.zaltavia.module_findyr.LuckyBag3Activity;
import com.zaltavia.module_findyr.LuckyBagActivity;
import com.zaltavia.module_findyr.LuckyBagSkinActivity;
import com.zaltavia.module_findyr.MyWaitDisposeActivity;
import com.zaltavia.module_findyr.NewsTaskVideo4Activity;
import com.zaltavia.module_findyr.OperationCashPackageKeepActivity;
import com.zaltavia.module_findyr.OperationMiddleTaskActivity;
import com.zaltavia.module_findyr.OperationMoreTaskActivity;
import com.zaltavia.module_findyr.OperationSignPackageKeepActivity;
import com.zaltavia.module_findyr.OperationWithdrawPackageKeepActivity;
import com.zaltavia.module_findyr.SearchTask2Activity;
import com.zaltavia.module_findyr.SearchTaskActivity;
import com.zaltavia.module_findyr.SearchTogetherActivity;
import com.zaltavia.module_findyr.ZbLobbyActivity;
import com.zaltavia.module_findyr.ZjswTaskActivity;
import com.zaltavia.module_findyr.ZjswWebViewActivity;
import com.zaltavia.module_findyr.ZqlTaskActivity;
import com.zaltavia.module_findyr.provider.FindyrCorowdsourcingFragment;
import com.zaltavia.module_findyr.provider.LobbyFragment;
import com.zaltavia.module_findyr.provider.OperationHomeFragment;
import com.zaltavia.module_findyr.provider.OperationSignPackageFragment;
import com.zaltavia.module_findyr.provider.SearchTogetherExpertFragment;
import com.zaltavia.module_findyr.provider.ZbMainMarketFragment;
import com.zaltavia.module_findyr.provider.ZbMainFragment;
import com.zaltavia.module_findyr.provider.ZbOnlyMainFragment;
import com.zaltavia.module_findyr.provider.AsoOnlyMainFragment;
import com.zaltavia.module_findyr.provider.SearchTogetherFragment;
import com.zaltavia.module_findyr.service.FindyrFragmentService;

import java.util.Map;

/**
 * Holds no fields, so loadInto can run more than once, and each run rebuilds the same 35
 * key-to-class entries in the given map.
 */
public class ARouter$$Group$$moduleCoreFindyr implements IRouteGroup {
    /**
     * Adds all 35 routes of this group to the given map in one call and removes nothing. Map.put
     * replaces an existing entry with the same key, so a path repeated here or in another group
     * would silently override the earlier one.
     */
    @Override
    public void loadInto(Map<String, RouteMeta> map) {
        // Every entry below passes its arguments in this order: route type, destination class,
        // path, group, parameter-type map, priority and extra flags. The parameter-type map is
        // null, so no typed extras are recorded, priority is -1 and extra is Integer.MIN_VALUE.
        // The key keeps its mixed case, "/moduleCoreFindyr/AsoOnlyMainFragment", while the stored
        // path is lowercased to "/modulecorefindyr/asoonlymainfragment". A lookup in this map must
        // match the key exactly, because String keys are case-sensitive.
        map.put("/moduleCoreFindyr/AsoOnlyMainFragment", RouteMeta.build(RouteType.PROVIDER, AsoOnlyMainFragment.class, "/modulecorefindyr/asoonlymainfragment", "modulecorefindyr", null, -1, Integer.MIN_VALUE));
        // Here the key and the destination disagree: "/moduleCoreFindyr/AylDetailActivity" opens
        // ListH5FragmentActivity. Renaming or replacing that class means editing this entry, not
        // searching for a class named after the key.
        map.put("/moduleCoreFindyr/AylDetailActivity", RouteMeta.build(RouteType.ACTIVITY, ListH5FragmentActivity.class, "/modulecorefindyr/ayldetailactivity", "modulecorefindyr", null, -1, Integer.MIN_VALUE));
        map.put("/moduleCoreFindyr/DemoTaskActivity", RouteMeta.build(RouteType.ACTIVITY, DemoTaskActivity.class, "/modulecorefindyr/demotaskactivity", "modulecorefindyr", null, -1, Integer.MIN_VALUE));
        map.put("/moduleCoreFindyr/FindyrCorowdsourcingFragment", RouteMeta.build(RouteType.PROVIDER, FindyrCorowdsourcingFragment.class, "/modulecorefindyr/findyrcorowdsourcingfragment", "modulecorefindyr", null, -1, Integer.MIN_VALUE));
        // The key "FindyrFragment" resolves to FindyrFragmentService as a PROVIDER. ARouter
        // creates a PROVIDER destination as a service instance instead of starting it.
        map.put("/moduleCoreFindyr/FindyrFragment", RouteMeta.build(RouteType.PROVIDER, FindyrFragmentService.class, "/modulecorefindyr/findyrfragment", "modulecorefindyr", null, -1, Integer.MIN_VALUE));
        map.put("/moduleCoreFindyr/FindyrMainActivity", RouteMeta.build(RouteType.ACTIVITY, FindyrMainActivity.class, "/modulecorefindyr/findyrmainactivity", "modulecorefindyr", null, -1, Integer.MIN_VALUE));
        map.put("/moduleCoreFindyr/GdtFastAwardActivity", RouteMeta.build(RouteType.ACTIVITY, GdtFastAwardActivity.class, "/modulecorefindyr/gdtfastawardactivity", "modulecorefindyr", null, -1, Integer.MIN_VALUE));
        map.put("/moduleCoreFindyr/LeagueTaskActivity", RouteMeta.build(RouteType.ACTIVITY, LeagueTaskActivity.class, "/modulecorefindyr/leaguetaskactivity", "modulecorefindyr", null, -1, Integer.MIN_VALUE));
        // "LobbyActivity" opens ZbLobbyActivity. LobbyFragment is registered separately, under the
        // lowercase-initial key "lobbyFragment" at the end of the method.
        map.put("/moduleCoreFindyr/LobbyActivity", RouteMeta.build(RouteType.ACTIVITY, ZbLobbyActivity.class, "/modulecorefindyr/lobbyactivity", "modulecorefindyr", null, -1, Integer.MIN_VALUE));
        // Four lucky-bag keys map to four distinct classes by suffix: no suffix goes to
        // LuckyBagActivity, 1 to LuckyBagSkinActivity, 2 to LuckyBag2Activity and 3 to
        // LuckyBag3Activity.
        map.put("/moduleCoreFindyr/LuckyBagActivity", RouteMeta.build(RouteType.ACTIVITY, LuckyBagActivity.class, "/modulecorefindyr/luckybagactivity", "modulecorefindyr", null, -1, Integer.MIN_VALUE));
        map.put("/moduleCoreFindyr/LuckyBagActivity1", RouteMeta.build(RouteType.ACTIVITY, LuckyBagSkinActivity.class, "/modulecorefindyr/luckybagactivity1", "modulecorefindyr", null, -1, Integer.MIN_VALUE));
        map.put("/moduleCoreFindyr/LuckyBagActivity2", RouteMeta.build(RouteType.ACTIVITY, LuckyBag2Activity.class, "/modulecorefindyr/luckybagactivity2", "modulecorefindyr", null, -1, Integer.MIN_VALUE));
        map.put("/moduleCoreFindyr/LuckyBagActivity3", RouteMeta.build(RouteType.ACTIVITY, LuckyBag3Activity.class, "/modulecorefindyr/luckybagactivity3", "modulecorefindyr", null, -1, Integer.MIN_VALUE));
        map.put("/moduleCoreFindyr/MyWaitDisposeActivity", RouteMeta.build(RouteType.ACTIVITY, MyWaitDisposeActivity.class, "/modulecorefindyr/mywaitdisposeactivity", "modulecorefindyr", null, -1, Integer.MIN_VALUE));
        // "NewTaskVideoActivity" (no "s" and no "4" in the key) opens NewsTaskVideo4Activity.
        map.put("/moduleCoreFindyr/NewTaskVideoActivity", RouteMeta.build(RouteType.ACTIVITY, NewsTaskVideo4Activity.class, "/modulecorefindyr/newtaskvideoactivity", "modulecorefindyr", null, -1, Integer.MIN_VALUE));
        // In this entry the key and the class name match, but the Double and Middle Operation
        // entries that follow point at classes with other names.
        map.put("/moduleCoreFindyr/OperationCashPackageKeepActivity", RouteMeta.build(RouteType.ACTIVITY, OperationCashPackageKeepActivity.class, "/modulecorefindyr/operationcashpackagekeepactivity", "modulecorefindyr", null, -1, Integer.MIN_VALUE));
        // The path says DoublePackageKeep; the double-card screen is OperationWithdrawPackageKeepActivity.
        map.put("/moduleCoreFindyr/OperationDoublePackageKeepActivity", RouteMeta.build(RouteType.ACTIVITY, OperationWithdrawPackageKeepActivity.class, "/modulecorefindyr/operationdoublepackagekeepactivity", "modulecorefindyr", null, -1, Integer.MIN_VALUE));
        // This class and the other Fragment-named classes in the group are registered as
        // RouteType.PROVIDER, not RouteType.FRAGMENT. ARouter therefore handles them as providers
        // that it instantiates and caches, not as a new fragment built on each navigation.
        map.put("/moduleCoreFindyr/OperationHomeFragment", RouteMeta.build(RouteType.PROVIDER, OperationHomeFragment.class, "/modulecorefindyr/operationhomefragment", "modulecorefindyr", null, -1, Integer.MIN_VALUE));
        // The key says MiddlePackageKeep, but the destination is OperationMiddleTaskActivity.
        map.put("/moduleCoreFindyr/OperationMiddlePackageKeepActivity", RouteMeta.build(RouteType.ACTIVITY, OperationMiddleTaskActivity.class, "/modulecorefindyr/operationmiddlepackagekeepactivity", "modulecorefindyr", null, -1, Integer.MIN_VALUE));
        map.put("/moduleCoreFindyr/OperationMoreTaskActivity", RouteMeta.build(RouteType.ACTIVITY, OperationMoreTaskActivity.class, "/modulecorefindyr/operationmoretaskactivity", "modulecorefindyr", null, -1, Integer.MIN_VALUE));
        map.put("/moduleCoreFindyr/OperationSignPackageFragment", RouteMeta.build(RouteType.PROVIDER, OperationSignPackageFragment.class, "/modulecorefindyr/operationsignpackagefragment", "modulecorefindyr", null, -1, Integer.MIN_VALUE));
        map.put("/moduleCoreFindyr/OperationSignPackageKeepActivity", RouteMeta.build(RouteType.ACTIVITY, OperationSignPackageKeepActivity.class, "/modulecorefindyr/operationsignpackagekeepactivity", "modulecorefindyr", null, -1, Integer.MIN_VALUE));
        // This entry has the same destination as the DoublePackageKeep entry above. The two are
        // independent map entries, so removing either key leaves the other route in place.
        map.put("/moduleCoreFindyr/OperationWithdrawPackageKeepActivity", RouteMeta.build(RouteType.ACTIVITY, OperationWithdrawPackageKeepActivity.class, "/modulecorefindyr/operationwithdrawpackagekeepactivity", "modulecorefindyr", null, -1, Integer.MIN_VALUE));
        map.put("/moduleCoreFindyr/SearchTask2Activity", RouteMeta.build(RouteType.ACTIVITY, SearchTask2Activity.class, "/modulecorefindyr/searchtask2activity", "modulecorefindyr", null, -1, Integer.MIN_VALUE));
        map.put("/moduleCoreFindyr/SearchTaskActivity", RouteMeta.build(RouteType.ACTIVITY, SearchTaskActivity.class, "/modulecorefindyr/searchtaskactivity", "modulecorefindyr", null, -1, Integer.MIN_VALUE));
        map.put("/moduleCoreFindyr/SearchTogetherActivity", RouteMeta.build(RouteType.ACTIVITY, SearchTogetherActivity.class, "/modulecorefindyr/searchtogetheractivity", "modulecorefindyr", null, -1, Integer.MIN_VALUE));
        map.put("/moduleCoreFindyr/SearchTogetherExpertFragment", RouteMeta.build(RouteType.PROVIDER, SearchTogetherExpertFragment.class, "/modulecorefindyr/searchtogetherexpertfragment", "modulecorefindyr", null, -1, Integer.MIN_VALUE));
        map.put("/moduleCoreFindyr/SearchTogetherFragment", RouteMeta.build(RouteType.PROVIDER, SearchTogetherFragment.class, "/modulecorefindyr/searchtogetherfragment", "modulecorefindyr", null, -1, Integer.MIN_VALUE));
        map.put("/moduleCoreFindyr/ZbMainFragment", RouteMeta.build(RouteType.PROVIDER, ZbMainFragment.class, "/modulecorefindyr/zbmainfragment", "modulecorefindyr", null, -1, Integer.MIN_VALUE));
        map.put("/moduleCoreFindyr/ZbMainMarketFragment", RouteMeta.build(RouteType.PROVIDER, ZbMainMarketFragment.class, "/modulecorefindyr/zbmainmarketfragment", "modulecorefindyr", null, -1, Integer.MIN_VALUE));
        map.put("/moduleCoreFindyr/ZbOnlyMainFragment", RouteMeta.build(RouteType.PROVIDER, ZbOnlyMainFragment.class, "/modulecorefindyr/zbonlymainfragment", "modulecorefindyr", null, -1, Integer.MIN_VALUE));
        map.put("/moduleCoreFindyr/ZjswTaskActivity", RouteMeta.build(RouteType.ACTIVITY, ZjswTaskActivity.class, "/modulecorefindyr/zjswtaskactivity", "modulecorefindyr", null, -1, Integer.MIN_VALUE));
        map.put("/moduleCoreFindyr/ZjswWebViewActivity", RouteMeta.build(RouteType.ACTIVITY, ZjswWebViewActivity.class, "/modulecorefindyr/zjswwebviewactivity", "modulecorefindyr", null, -1, Integer.MIN_VALUE));
        map.put("/moduleCoreFindyr/ZqlTaskActivity", RouteMeta.build(RouteType.ACTIVITY, ZqlTaskActivity.class, "/modulecorefindyr/zqltaskactivity", "modulecorefindyr", null, -1, Integer.MIN_VALUE));
        // This is the only key whose name after the group prefix starts with a lowercase letter.
        // Matching is case-sensitive, so "/moduleCoreFindyr/LobbyFragment" would not find this
        // entry. Sorting by character code places it last, after all the uppercase-initial keys.
        map.put("/moduleCoreFindyr/lobbyFragment", RouteMeta.build(RouteType.PROVIDER, LobbyFragment.class, "/modulecorefindyr/lobbyfragment", "modulecorefindyr", null, -1, Integer.MIN_VALUE));
    }
}
