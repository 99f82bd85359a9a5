/*
 * Entry point of the SDK, held as one process-wide instance. init stores the application and
 * context, initializes shared helpers and then calls setup. setup stores the params, configures
 * request signing, saves the params so tryAutoSetup can reload them later, and starts the slot,
 * event and AB loads. The SDK counts as set up once params is non-null, and each public action
 * checks this first. getSlot weighs a local override or the AB strategy, the cached slot data,
 * today's usage count and the ad cache to decide whether a scene may show the slot; showSlot then
 * launches it, and launchEvent resets the slot loader after an event is settled.
 */
package com.cs.bd.luckydog.core;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.cs.bd.commerce.util.ContextHolder;
import com.cs.bd.commerce.util.thread.TaskExecutor;
import com.cs.bd.luckydog.core.activity.cashout.CashOutActivity;
import com.cs.bd.luckydog.core.activity.detail.DetailActivity;
import com.cs.bd.luckydog.core.activity.giftcard.GiftCardActivity;
import com.cs.bd.luckydog.core.activity.slot.SlotActivity;
import com.cs.bd.luckydog.core.activity.slot.strategy.SlotStrategy;
import com.cs.bd.luckydog.core.adpool.AdPool;
import com.cs.bd.luckydog.core.api.request.UserInfoRequest;
import com.cs.bd.luckydog.core.data.bean.RedeemInfo;
import com.cs.bd.luckydog.core.manager.ActLifeListener;
import com.cs.bd.luckydog.core.manager.SlotManager;
import com.cs.bd.luckydog.core.manager.data.AdSwitch;
import com.cs.bd.luckydog.core.manager.event.EventManager;
import com.cs.bd.luckydog.core.manager.event.EventResult;
import com.cs.bd.luckydog.core.net.bean.Credits;
import com.cs.bd.luckydog.core.net.bean.Currency;
import com.cs.bd.luckydog.core.net.bean.Dragon;
import com.cs.bd.luckydog.core.net.bean.LuckyDogBean;
import com.cs.bd.luckydog.core.net.bean.RedeemBody;
import com.cs.bd.luckydog.core.net.bean.RedeemResponse;
import com.cs.bd.luckydog.core.net.bean.SlotInfo;
import com.cs.bd.luckydog.core.net.request.ApiRequest;
import com.cs.bd.luckydog.core.net.request.CurrencyApi;
import com.cs.bd.luckydog.core.net.request.RecordsApi;
import com.cs.bd.luckydog.core.net.request.RedeemApi;
import com.cs.bd.luckydog.core.net.request.TasksApi;
import com.cs.bd.luckydog.core.util.ActivityLifecycleAdapter;
import com.cs.bd.luckydog.core.util.FormatUtil;
import com.cs.bd.luckydog.core.util.LuckyDogLog;

import flow.frame.FrameworkManager;
import flow.frame.adbridge.AdInitializer;
import flow.frame.adbridge.StatisticsManager;
import flow.frame.util.LocalConfig;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * Sdk Api
 */
public class LuckyDogSdk {

    /**
     * Double-checked locking: volatile makes the fully constructed instance visible to threads
     * that read it without taking the lock.
     */
    private static volatile LuckyDogSdk instance;
    public static LuckyDogSdk getInstance() {
        if (instance == null) {
            synchronized (LuckyDogSdk.class) {
                if (instance == null) {
                    instance = new LuckyDogSdk();
                }
            }
        }
        return instance;
    }


    /**
     * Private, so getInstance is the only way to obtain the SDK.
     */
    private LuckyDogSdk() {}


    public Application getApplication() {
        return application;
    }

    public Context getContext() {
        return context;
    }

    /**
     * Set by init or tryAutoSetup. setup passes context to ApiRequest, AdSwitch and the managers
     * right away, so it must be set before setup runs.
     */
    private Application application;
    private Context context;
    /**
     * A non-null value is the only flag isSetup reads. It is volatile so other threads see it once
     * setup assigns it.
     */
    private volatile SetupParams params;

    /**
     * Becomes true after the first helper initialization in ensureStatisticSdk and is never
     * cleared in this class.
     */
    private volatile boolean statisticSdkInitialized;

    private volatile boolean testMode;


    /**
     * Assigned once in setup; the null check there stops repeated setup calls from registering the
     * lifecycle listener again.
     */
    private volatile ActivityLifecycleAdapter activityMonitor;


    /**
     * Order matters: ContextHolder and FrameworkManager are initialized before setup, because
     * setup uses the context at once.
     */
    public void init(Application application, Context context, SetupParams params) {
        this.application = application;
        this.context = context;
        ContextHolder.init(context);
        FrameworkManager.getInstance().init(application);
        setup(params);
    }


    public SetupParams getParams() {
        return params;
    }

    /**
     * Synchronized, so concurrent setup() and tryAutoSetup() calls run one at a time. Only
     * firstTimeSetup checks isSetup() before params are assigned, so the prepare() call below
     * always sends its requests.
     */
    public synchronized void setup(SetupParams params) {

        verifyParams(params);

        // Read before params is assigned, so it is true only on the first setup in this process.
        boolean firstTimeSetup = !isSetup();
        this.params = params;
        ApiRequest.setup(context, params.getApiKey(), params.getApiSecret());

        LuckyDogLog.setDebug(params.isLogEnable());


        ensureStatisticSdk(params);

        LuckyDogLog.logInfo("LuckyDogCore", "setup: 初始化参数：", params);

        // The params are saved and then committed to the params store, which is where tryAutoSetup
        // loads them from in a later run.
        AdSwitch.getInstance(context)
                .getParamsStore()
                .save(params);

        AdSwitch.getInstance(context)
                .getParamsStore()
                .commit();

        // 在每次Setup 的时候去请求服务器的时间
        prepare();

        // Passes false on the first setup and true on every later setup in this process.
        AdSwitch.getInstance(context)
                .getAbLoader()
                .request(!firstTimeSetup);


        // Reads the params assigned just above, so the ad SDK's test-server flag follows the most
        // recent setup call.
        boolean debug = LuckyDogSdk.getInstance().getParams().isTestServer();
        AdInitializer.getInstance().setDebug(debug);

        LuckyDogLog.logInfo("LuckyDogCore", "setup: 切换广告SDK测试服状态为：", debug);


        AdPool.getInstance()
                .prepareAll();

        // 开启活动监听
        if (activityMonitor == null) {
            LuckyDogLog.logInfo("LuckyDogCore", "setup: LuckySdkCore注册Activity监听");
            activityMonitor = ActLifeListener.register(application, false);
        }

    }


    /**
     * Only logs errors when the upload key or secret is empty; setup carries on either way. params
     * is dereferenced here, so null params throws NullPointerException before any state changes.
     */
    private void verifyParams(SetupParams params) {
        String apiKeyForUpload = params.getApiKeyForUpload();
        String apiSecretForUpload = params.getApiSecretForUpload();
        if (TextUtils.isEmpty(apiKeyForUpload) || TextUtils.isEmpty(apiSecretForUpload)) {
            for (int i = 0; i < 200; i++) {
                Log.e("LuckyDogCore", "verifyParams: 【ApiKeyForUpload 和 ApiSecretForUpload 都不能为空！！！！！】============================================");
            }
        }
    }

    /**
     * initSdk is called on every setup. Helper initialization runs only when isHelpInit is set and
     * either initSdk returned true or helper initialization has not yet run. For example, with
     * helpInit on, the first setup always runs it, and a later setup runs it again only if initSdk
     * returns true.
     */
    private void ensureStatisticSdk(SetupParams params) {

        boolean hasBeenInitialized = StatisticsManager.getInstance(context).initSdk(context);

        if (params.isHelpInit() && (hasBeenInitialized || !statisticSdkInitialized)) {
            statisticSdkInitialized = true;
            LuckyDogLog.logInfo("LuckyDogCore", "ensureStatisticSdk: 辅助初始化统计 SDK 和广告 SDK=======================================");
            LuckyDogLog.logInfo("LuckyDogCore", "ensureStatisticSdk: 辅助初始化统计 SDK 和广告 SDK=======================================");
            LuckyDogLog.logInfo("LuckyDogCore", "ensureStatisticSdk: 辅助初始化统计 SDK 和广告 SDK=======================================");

            // 先初始化统计SDK
            StatisticsManager.getInstance(context).initStatistics(params);
            ensureAdSdk(params);
        }
    }


    /**
     * Tries up to three times: twice immediately, then once posted to TaskExecutor after 1000 ms.
     * Each failure is logged and swallowed, so a failing ad SDK never makes setup throw.
     */
    private void ensureAdSdk(final SetupParams params) {
        try {
            AdInitializer.getInstance().init(context, params);
        }catch (Throwable e) {

            LuckyDogLog.logWarnWithThrowable("LuckyDogCore", "ensureAdSdk: 尝试自动初始化广告SDK发生异常，进行二次初始化", e);

            try {
                AdInitializer.getInstance().init(context, params);
            }catch (Throwable e_inner) {

                LuckyDogLog.logWarnWithThrowable("LuckyDogCore", "ensureAdSdk: 二次初始化广告SDK发生异常，进行延迟初始化", e_inner);

                // params is final, so the delayed Runnable uses the same params as the failed
                // attempts.
                TaskExecutor.getInstance()
                        .postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    AdInitializer.getInstance().init(context, params);
                                }catch (Throwable e) {
                                    LuckyDogLog.logWarnWithThrowable("LuckyDogCore", "ensureAdSdk: 延迟初始化广告SDK依然异常，终止广告sdk初始化尝试", e);
                                }
                            }
                        }, 1000L);
            }
        }
    }

    /**
     * Does nothing when already set up. Otherwise it stores app and ctx, loads the params saved by
     * an earlier setup and, if there are any, runs setup with them. Returns the state after the
     * attempt, so it is also true when the SDK was already set up before the call.
     */
    public boolean tryAutoSetup(Application app, Context ctx) {

        if (!isSetup()) {
            this.application = app;
            this.context = ctx;
            LuckyDogLog.logInfo("LuckyDogCore", "tryAutoSetup: 尝试自动初始化礼品卡SDK");
            SetupParams params = AdSwitch.getInstance(ctx)
                    .getParamsStore()
                    .load();
            if (params != null) {

                setup(params);

                LuckyDogLog.logInfo("LuckyDogCore", "tryAutoSetup: 存在已保存初始化参数，自动初始化成功：", params);
            } else {
                LuckyDogLog.logInfo("LuckyDogCore", "tryAutoSetup: 不存在已保存的初始化参数，判定为自动初始化失败");
            }
        }

        return isSetup();
    }

    /**
     * setup only ever assigns params after verifyParams has dereferenced them, and nothing here
     * resets them to null, so once this is true it stays true.
     */
    public boolean isSetup() {
        return params != null;
    }

    public boolean isReady() {
        return isSetup();
    }


    /**
     * Starts the slot and event loaders' requests. setup calls it on every setup, and the show and
     * open methods call it when the SDK is not ready. Before setup it only logs.
     */
    public void prepare() {
        if (isSetup()) {
            // 展示之前去获取服务器时间
            SlotManager.getInstance(context)
                    .getSlotLoader()
                    .request();

            EventManager.getInstance(context)
                    .getEventLoader()
                    .request();
        } else {
            LuckyDogLog.logInfo("LuckyDogCore", "prepare: 尝试获取服务器时间但是此时 SDK 还未初始化");
        }
    }


    /**
     * Throws IllegalStateException when the possibility is not available, so callers should pass a
     * result from getSlot and check it first.
     */
    public void showSlot(SlotPossibility possibility) {
        if (isReady()) {
            LuckyDogLog.logInfo("LuckyDogCore", "showSlot: 调用了 showSlot 接口" );
            if (!possibility.isAvailable()) {
                throw new IllegalStateException(possibility + " is not available");
            }
            SlotActivity.launch(context, possibility);
        } else {
            LuckyDogLog.logInfo("LuckyDogCore", "showSlot: 尝试展示老虎机对话框，但是此时未获取到服务器时间" );
            prepare();
        }
    }


    public void openDetail() {
        if (isReady()) {
            LuckyDogLog.logInfo("LuckyDogCore", "openDetail: 调用了 openDetail 接口" );
            DetailActivity.launch(context);
        } else {
            LuckyDogLog.logInfo("LuckyDogCore", "openDetail: 尝试展示详情页，但是此时未获取到服务器时间" );
            prepare();
        }
    }


    public void openCashOut() {
        if (isReady()) {
            LuckyDogLog.logInfo("LuckyDogCore", "openCashOut: 调用了 openCashOut 接口" );
            CashOutActivity.launch(context);
        } else {
            LuckyDogLog.logInfo("LuckyDogCore", "openCashOut: 尝试展示提现页，但是此时未获取到服务器时间" );
            prepare();
        }
    }


    public void openGiftCard() {
        if (isReady()) {
            LuckyDogLog.logInfo("LuckyDogCore", "openGiftCard: 调用了 openGiftCard 接口" );
            GiftCardActivity.launch(context);
        } else {
            LuckyDogLog.logInfo("LuckyDogCore", "openGiftCard: 尝试展示购物卡页，但是此时未获取到服务器时间" );
            prepare();
        }
    }


    /**
     * Throws IllegalStateException before setup; otherwise returns what UserInfoRequest.execute
     * returns and lets its exceptions through.
     */
    public Credits getDashboard() throws Exception {
        if (!isSetup()) {
            throw new IllegalStateException("当前 SDK 未初始化，无法返回数据");
        }
        return new UserInfoRequest().execute();
    }



    /**
     * In the client_sdk branch the pool is queried inside FormatUtil.callSync. The anonymous
     * Callable writes its answer into the one-element array, which is read after callSync returns,
     * because a local boolean could not be assigned from inside it.
     */
    private boolean hasCachedAd() throws Throwable {
        boolean hasCachedAd;

        if (SetupParams.getClientSdkType().equals("client_sdk")) { // 不同客户端SDK 接码方式是不一样的！！！！
            boolean[] loaded = new boolean[1];
            FormatUtil.callSync(new Callable() {
                @Override
                public Object call() throws Exception {
                    return checkLoaded();
                }

                public Boolean checkLoaded() throws Exception {
                    LuckyDogLog.logInfo("LuckyDogCore", "call: 在主线程中执行hasAnyLoaded");
                    loaded[0] = AdPool.getInstance().hasAvailable();
                    LuckyDogLog.logInfo("LuckyDogCore", "call: 主线程中执行结果=" + loaded[0]);
                    return loaded[0];
                }
            });

            hasCachedAd = loaded[0];
        } else {
            LuckyDogLog.logInfo("LuckyDogCore", "hasCachedAd: 当前并非客户端SDK接入，直接同步处理");
            return AdPool.getInstance().hasAvailable();
        }
        LuckyDogLog.logInfo("LuckyDogCore", "getSlotPossibilitySync: 获取当前是否缓存广告结束，hasCachedAd=", hasCachedAd);
        return hasCachedAd;
    }

    /**
     * Every rejection returns DISABLE with a reason, and only the final return carries the chosen
     * strategy and the slot bean. The checks run in order: setup, strategy, support of the slot
     * data, daily limit, then the ad cache.
     */
    public SlotPossibility getSlot(int scene) {

        if (!isSetup()) {
            return new SlotPossibility(
                    scene,
                    SlotStrategy.DISABLE,
                    "LuckyDogSdk has not been setup"
            );
        }

        if (!isReady()) {
            return new SlotPossibility(
                    scene,
                    SlotStrategy.DISABLE,
                    "Server time has not been proceed"
            );
        }


        // A non-negative local ACTION_STYLE overrides the AB config for every scene. For example,
        // a local value of 2 gives strategy 2 without asking AB, while the default of -1 falls
        // through to the per-scene AB strategy.
        int strategy = LocalConfig.getInt(LuckyDogConstants.ACTION_STYLE, -1);
        if (strategy >= 0) {
            LuckyDogLog.logInfo("LuckyDogCore", "getSlotPossibilitySync: 本地配置生效，强制设置 Slot strategy 为 ", strategy);
        } else {
            // Fetch ab switch
            strategy = AdSwitch.getInstance(context)
                    .getAbLoader()
                    .getConfig()
                    .getStrategy(scene);
        }

        SlotStrategy possibleStrategy = SlotStrategy.fromValue(strategy);

        // A strategy that is not enabled, whether it comes from AB or from the local override,
        // turns the scene off before any slot data is read.
        if (!possibleStrategy.isEnabled()) {
            LuckyDogLog.logInfo("LuckyDogCore", "startActivity: 场景：", scene, "已经被 Ab 禁用，无法展示");

            return new SlotPossibility(
                    scene,
                    SlotStrategy.DISABLE,
                    "Ab not received or has forbidden this entrance"
            );
        }

        // typeId stays null when the bean has no SlotInfo, which leads to the unsupported-result
        // rejection below.
        Integer typeId = null;
        int todayCount = 0;
        LuckyDogBean luckyDogBean = SlotManager.getInstance(context)
                .getSlotLoader()
                .getData();
        Dragon dragon = null;
        if (luckyDogBean != null) {
            dragon = luckyDogBean.getDragon();
        }
        if (luckyDogBean != null && dragon != null) {
            if (!luckyDogBean.isSupported() || !luckyDogBean.getSlotInfo().isSupported()) {
                LuckyDogLog.logInfo("LuckyDogCore", "getSlotPossibilitySync: 成功请求到老虎机抽奖数据，但是本地SDK不支持该数据:" + luckyDogBean);
                return new SlotPossibility(
                        scene,
                        SlotStrategy.DISABLE,
                        "Received unsupported slot raffle result"
                );
            }
            // 获取老虎机类型
            SlotInfo slot = luckyDogBean.getSlotInfo();
            if (slot != null) {
                typeId = slot.getTypeId();
            }
            if (typeId == null) {
                return new SlotPossibility(
                        scene,
                        SlotStrategy.DISABLE,
                        "Received unsupported slot raffle result"
                );
            }
            // 从数据库中查询该老虎机已使用的次数
            long beanId = luckyDogBean.getId();
            // Usage is counted per bean id and slot type id. No entry leaves todayCount at 0.
            Pair<Long, Integer> slotCount = AdSwitch.getInstance(context)
                    .getSlotCounter()
                    .getCount(beanId, typeId);
            if (slotCount != null) {
                todayCount = slotCount.second;
            }

            // With a daily limit of 5, todayCount = 4 continues and todayCount = 5 disables the scene.
            if (todayCount >= dragon.getDailyLimit()) {
                return new SlotPossibility(
                        scene,
                        SlotStrategy.DISABLE,
                        "Reached the limitation of slot today"
                );
            }

        }
        else {

            // No slot data is loaded yet, so a new slot request is started and this call returns
            // DISABLE. A later call can succeed once the data has arrived.
            LuckyDogLog.logInfo("LuckyDogCore", "getSlotPossibilitySync: 还未成功请求到服务器的老虎机id");
            SlotManager.getInstance(context)
                    .getSlotLoader()
                    .request();
            return new SlotPossibility(
                    scene,
                    SlotStrategy.DISABLE,
                    "Slot net request is not successfully for now"
            );
        }

        // Check for surplus ad.
        if (possibleStrategy.mayRequireAd()) {
            // Any exception from isAdRequired or from the ad-cache check is logged and turned into
            // DISABLE, so it never reaches the caller.
            try {

                // todayCount is passed in, so whether an ad is needed can depend on today's usage count.
                // The cache is checked even when no ad is required.
                boolean adRequired = possibleStrategy.isAdRequired(context, todayCount);

                boolean hasCachedAd = hasCachedAd();

                // An empty cache only matters when an ad is required; a strategy that may need an
                // ad but does not need one now stays enabled.
                if (adRequired && !hasCachedAd) {
                    LuckyDogLog.logInfo("LuckyDogCore", "getSlotPossibilitySync: AB需要广告，但是此时并没有广告缓存，禁用场景");
                    return new SlotPossibility(
                            scene,
                            SlotStrategy.DISABLE,
                            "Slot style require ad but there is no one cached"
                    );
                }
            }catch (Throwable ex) {
                LuckyDogLog.logErrorWithThrowable("LuckyDogCore", "getSlotPossibilitySync: 发生异常", ex);

                return new SlotPossibility(
                        scene,
                        SlotStrategy.DISABLE,
                        "Something goes wrong"
                );
            }
        }

        // setBean attaches the slot data this decision was based on, which is the same bean whose
        // usage count was checked.
        return new SlotPossibility(
                scene,
                possibleStrategy,
                "This entrance is good to go"
        ).setBean(luckyDogBean);
    }


    /**
     * Before setup, returns an EventResult with a reason and null as its third argument, without
     * calling EventManager.
     */
    public EventResult launchEvent(int conditionId) {

        if (!isSetup() || !isReady()) {
            return new EventResult(
                    conditionId,
                    "LuckyDogSdk has not been setup",
                    null
            );
        }

        EventResult result = EventManager.getInstance(context).launchEvent(conditionId);
        if (result.isSuccess()) {
            LuckyDogLog.logInfo("LuckyDogCore", "launchEventSync: 成功结算自定义时间，重置老虎机缓存数据");
            // 如果返回结果为true，说明结算成功，需要重新请求老虎机数据
            SlotManager.getInstance(context)
                    .getSlotLoader()
                    .reset();
        }
        return result;
    }

    /**
     * Only stored and read here; nothing in this class changes behaviour based on it.
     */
    public void setTestMode(boolean testMode) {
        this.testMode = testMode;
    }

    public boolean isTestMode() {
        return testMode;
    }


    public String getVersion() {
        return "2.6.5";
    }

    /**
     * Like the other fetch methods below, it throws IllegalStateException before setup and
     * otherwise returns the API call's result, letting its exceptions through.
     */
    public Currency fetchConfig() throws Exception {
        if (!isSetup()) {
            throw new IllegalStateException("当前 SDK 未初始化，无法返回数据");
        }
        return new CurrencyApi()
                .execute();
    }


    public List<RedeemInfo> getTasks(int termId) throws Exception {
        if (!isSetup()) {
            throw new IllegalStateException("当前 SDK 未初始化，无法返回数据");
        }
        return new TasksApi(termId).execute();
    }


    /**
     * Copies the nine request fields into a RedeemBody and sends it through RedeemApi.
     */
    public RedeemResponse reportEvent(RedeemRequest request) throws Exception {
        if (!isSetup()) {
            throw new IllegalStateException("当前 SDK 未初始化，无法返回数据");
        }
        RedeemBody body = new RedeemBody()
                .setItemId(request.getItemId())
                .setItemType(request.getItemType())
                .setAmount(request.getAmount())
                .setCurrency(request.getCurrency())
                .setAccount(request.getAccount())
                .setAccountType(request.getAccountType())
                .setUserName(request.getUserName())
                .setEmail(request.getEmail())
                .setCountry(request.getCountry());
        return new RedeemApi(body)
                .execute();
    }


    public List<Object> fetchRecords() throws Exception {
        if (!isSetup()) {
            throw new IllegalStateException("当前 SDK 未初始化，无法返回数据");
        }
        return new RecordsApi().execute();
    }

}
