/*
 * Collects the ARouter route paths used to open activities and fragments across the app's modules.
 * Each constant is a two-segment path whose first segment groups routes by module. The same string
 * must appear on the target class's @Route annotation for navigation to find it.
 */
package com.zaltavia.frame.api.config;

/**
 * Every member is a static final String literal, so each is a compile-time constant copied into
 * callers; changing a value means recompiling the modules that use it.
 */
public class ARouterConstant {
    //主页
    public static final String ZALTAVIA_SPLASH = "/zaltavia/SplashActivity";  //启动页
    /**
     * Both app-level screens share the /zaltavia group.
     */
    public static final String ZALTAVIA_MAIN = "/zaltavia/MainActivity"; //主页

    //登录
    public static final String LOGIN_MAIN = "/moduleLogin/main";  //手机号登入页面
    public static final String LOGIN_MAIN1 = "/moduleLogin/main1";  //微信登入页面


    //首页
    public static final String FRAGMENT_HOMEFRAGMENT = "/moduleHome/HomeFragment";  //首页
    public static final String FRAGMENT_CLASSIFYFRAGMENT = "/moduleHome/ClassifyFragment";  //分类
    /**
     * Despite the FRAGMENT_ prefix, this path and the search path end in activity class names; go
     * by the path when registering the target.
     */
    public static final String FRAGMENT_MENUDETAILSACTIVITY = "/moduleHome/MenuDetailsActivity";  //菜谱详情
    public static final String FRAGMENT_SEARCHACTIVITY = "/moduleHome/SearchActivity";  //搜索页面


    //电影
    public static final String ACTIVITY_VIDEOMAINLISTACTIVITY = "/moduleCoreVideo/VideoMainListActivity";  //电影列表
    public static final String ACTIVITY_VIDEODETAILS = "/moduleCoreVideo/VideoDetailsActivity";  //电影详情

    /**
     * Shares the /moduleCoreVideo group with the details activity, but is a distinct path.
     */
    public static final String FRAGMENT_VIDEODETAILS = "/moduleCoreVideo/VideoDetailsFragment";  //电影详情


    //资讯
    public static final String ACTIVITY_NEWSMAINACTIVITY = "/moduleNews/NewsMainActivity";  //资讯
    public static final String FRAGMENT_NEWSHOMEFRAGMENT = "/moduleNews/NewsHomeFragment";  //资讯


    //任务核心圈
    public static final String ACTIVITY_GAME_TASK = "/moduleGameTask/TaskActivity";  //任务列表
    /**
     * Routes to the fragment in the same /moduleGameTask group as the task list activity.
     */
    public static final String FRAGMENT_GAME_TASK = "/moduleGameTask/TaskFragment";


    //金币进阶
    public static final String ACTIVITY_TASK_CENTER = "/moduleGameTaskCenter/TaskCenterActivity";  //金币进阶
    public static final String FRAGMENT_TASK_CENTER = "/moduleGameTaskCenter/TaskCenterFragment";  //金币进阶
    /**
     * Third route in the /moduleGameTaskCenter group, ending in 2 to keep it apart from
     * FRAGMENT_TASK_CENTER.
     */
    public static final String FRAGMENT_TASK_CENTER2 = "/moduleGameTaskCenter/TaskCenterFragment2";  //离开红包


    //我的
    public static final String FRAGMENT_MINEFRAGMENT = "/moduleMine/MineFragment";  //我的
    /**
     * Separate route from FRAGMENT_MINEFRAGMENT, distinguished only by the trailing 2.
     */
    public static final String FRAGMENT_MINEFRAGMENT2 = "/moduleMine/MineFragment2";  //我的
    public static final String ACTIVITY_LOGOUT = "/moduleMine/LogoutActivity";  //退出
    public static final String ACTIVITY_INCOMINGDETAIL = "/moduleMine/IncomingDetailActivity";  //收入明细

    public static final String ACTIVITY_EXCHANGECOIN = "/moduleMine/ExchangeCoinActivity";  //金币兑换
    public static final String ACTIVITY_CREATEMENU = "/moduleMine/CreateMenuActivity";  //创建菜单
    public static final String ACTIVITY_WEBVIEW = "/moduleMine/WebViewActivity"; //web  意见反馈
    public static final String ACTIVITY_COLLECT = "/moduleMine/CollectActivity";  //收藏
    public static final String ACTIVITY_SUGGESTION = "/moduleMine/SuggestionActivity";  //意见建议


    //新闻
    public static final String COMMON_BASEWEBACTIVITY = "/common/BaseWebActivity"; //web  意见反馈

    //邀请
    public static final String ACTIVITY_INVITATION = "/moduleInvitation/InvitationActivity";  //邀请
    /**
     * The invitation fragments below come in numbered pairs inside one group, and each member of a
     * pair needs its own target.
     */
    public static final String FRAGMENT_WEBCIRCLE = "/moduleInvitation/WebCircleFragment";  //邀请 圈子
    public static final String FRAGMENT_WEBARTICLE = "/moduleInvitation/WebArticleFragment";  //邀请 养生课堂
    public static final String FRAGMENT_WEBMINE1 = "/moduleInvitation/WebMine1Fragment";  //邀请 我的
    public static final String FRAGMENT_WEBMINE2 = "/moduleInvitation/WebMine2Fragment";  //邀请 我的
    public static final String FRAGMENT_WEBMESSAGE1 = "/moduleInvitation/WebMessage1Fragment";  //邀请 消息
    public static final String FRAGMENT_WEBMESSAGE2 = "/moduleInvitation/WebMessage2Fragment";  //邀请 消息

    //提现
    public static final String ACTIVITY_WITHDRAW = "/moduleWithdraw/WithdrawActivity";  // 提现

    //饭圈
    public static final String ACTIVITY_FINDYR_MAIN = "/moduleCoreFindyr/FindyrMainActivity";  // 饭圈
    public static final String FRAGMENT_FINDYR_MAIN = "/moduleCoreFindyr/FindyrFragment";  //饭圈


    //碎片
    public static final String ACTIVITY_DEBRIS = "/gameDebris/DebrisActivity";  //碎片大厅
    /**
     * The debris and card screens sit in separate groups, /gameDebris and /gameCard.
     */
    public static final String ACTIVITY_CARD = "/gameCard/CardActivity";  //我的卡组


    //成语
    public static final String ACTIVITY_GUESSIDIOM = "/moduleGameGuessIdiom/GuessIdiomMainActivity";  //成语主菜单
    public static final String FRAGMENT_GUESSIDIOM = "/moduleGameGuessIdiom/GuessIdiomFragment"; //成语页面

    public static final String ACTIVITY_IDIOM_INTERPRETATION = "/moduleGameGuessIdiom/idiomInterpretationActivity";


    //抓宝 /moduleGameTask/ZbWebViewActivity
    public static final String ACTIVITY_GAME_TASK_ZB = "/moduleGameTask/ZbWebViewActivity";
    //老虎机 /moduleGameTask/LbGameActivity
    public static final String ACTIVITY_GAME_TASK_LB = "/moduleGameTask/LbGameActivity";


    //大转盘
    public static final String ACTIVITY_TURNTABLE = "/moduleGameTurntable/TurntableMainActivity";  //大转盘
    /**
     * The turntable, /moduleGameGgl and /moduleGameEarnHealth groups each pair an ACTIVITY_ route
     * with a FRAGMENT_ route in the same group.
     */
    public static final String FRAGMENT_TURNTABLE = "/moduleGameTurntable/TurntableFragment"; //大转盘


    //刮刮乐
    public static final String ACTIVITY_GGL = "/moduleGameGgl/GGLMainActivity";  //刮刮乐
    public static final String FRAGMENT_GGL = "/moduleGameGgl/GglFragment"; //刮刮乐

    //养生达人
    public static final String ACTIVITY_EARN_HEALTH = "/moduleGameEarnHealth/EarnHealthMainActivity";
    public static final String FRAGMENT_EARN_HEALTH = "/moduleGameEarnHealth/EarnHealthFragment";


}
