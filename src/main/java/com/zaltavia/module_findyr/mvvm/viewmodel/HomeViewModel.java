/*
 * Runs the home tab's and double card screens' server calls through one helper, send, and posts
 * each answer to a LiveData the screens observe through the getters. Requests go out as JSON
 * bodies built by RetrofitManager; loadData's two calls also carry an MD5 sign. Some calls are
 * chained so the second starts only after the first has answered or failed. Two fields carry state
 * between calls: cardId, the double card later card calls act on, and findyrLoaded, which switches
 * refreshData to loadData.
 */
package com.zaltavia.module_findyr.mvvm.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.zaltavia.frame.api.RetrofitManager;
import com.zaltavia.frame.api.bean.UpdateVersionData;
import com.zaltavia.frame.api.bean.UserBaseInfoRsp;
import com.zaltavia.frame.api.bean.YwBigByVideoData;
import com.zaltavia.frame.api.bean.YwBigSignByVideoData;
import com.zaltavia.frame.api.bean.YwCashIndexData;
import com.zaltavia.frame.api.bean.YwEnterAsoData;
import com.zaltavia.frame.api.bean.YwGetDoubleCardData;
import com.zaltavia.frame.api.bean.YwKeepAliveTaskData;
import com.zaltavia.frame.api.bean.YwTaskDetailData;
import com.zaltavia.frame.api.bean.YwTodayCashRewardData;
import com.zaltavia.frame.api.bean.YwWithdrawDoubleCardIndexData;
import com.zaltavia.frame.api.dto.BusDataDTO;
import com.zaltavia.frame.api.dto.RespDTO;
import com.zaltavia.frame.api.dto.YwTaskReq;
import com.zaltavia.frame.api.http.RxAdapter;
import com.zaltavia.frame.common.mvvm.BaseObserver;
import com.zaltavia.module_findyr.api.ApiService;
import com.zaltavia.module_findyr.data.ShouZhuanHomeData;
import com.zaltavia.module_findyr.mvvm.model.HomeService;
import com.zaltavia.utils.coder.MD5Coder;

import java.util.ArrayList;
import java.util.Collections;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * The red packet flow of the home tab and the double card screens: each call's answer is posted
 * to its event (getters, so Kotlin reads them as properties too). The double card screens work on
 * the card last loaded (loadDoubleCardIndex, requestTaskDetail).
 */
public class HomeViewModel extends AndroidViewModel {
    /**
     * Only the busData of the version answer is kept, not the whole response.
     */
    private final MutableLiveData<UpdateVersionData.BusData> updateVersionEvent = new MutableLiveData<>();
    private final MutableLiveData<RespDTO<BusDataDTO<YwCashIndexData>>> cashIndexEvent = new MutableLiveData<>();
    /**
     * Shared by receiveTomorrowCash, acquire and requestBigByVideo, so the event alone does not
     * tell which call answered.
     */
    private final MutableLiveData<RespDTO<BusDataDTO<YwBigByVideoData>>> bigByVideoEvent = new MutableLiveData<>();
    /**
     * Shared by completeTask, requestTaskDetail, updateTaskStatus and exchangeTask; the latest
     * answer replaces the earlier one.
     */
    private final MutableLiveData<RespDTO<YwTaskDetailData>> taskDetailEvent = new MutableLiveData<>();
    /**
     * Shared by receiveTodayCard, receiveCashPackage and loadAwardData.
     */
    private final MutableLiveData<RespDTO<BusDataDTO<YwTodayCashRewardData>>> todayCashRewardEvent = new MutableLiveData<>();
    private final MutableLiveData<RespDTO<BusDataDTO<YwGetDoubleCardData>>> doubleCardEvent = new MutableLiveData<>();
    private final MutableLiveData<RespDTO<BusDataDTO<YwBigSignByVideoData>>> bigSignByVideoEvent = new MutableLiveData<>();
    private final MutableLiveData<RespDTO<BusDataDTO<YwEnterAsoData>>> adRewardEvent = new MutableLiveData<>();
    private final MutableLiveData<RespDTO<ArrayList<YwKeepAliveTaskData>>> keepAliveTaskEvent = new MutableLiveData<>();
    private final MutableLiveData<RespDTO<BusDataDTO<YwWithdrawDoubleCardIndexData>>> doubleCardIndexEvent = new MutableLiveData<>();
    /**
     * Same type as doubleCardIndexEvent but filled only by claimReward, so a screen can tell an
     * answer to a met condition from a plain index load.
     */
    private final MutableLiveData<RespDTO<BusDataDTO<YwWithdrawDoubleCardIndexData>>> reloadIndexEvent = new MutableLiveData<>();
    private final MutableLiveData<UserBaseInfoRsp.BusData> userInfoEvent = new MutableLiveData<>();
    private final MutableLiveData<ShouZhuanHomeData> homeDataEvent = new MutableLiveData<>();
    /**
     * Set by loadDoubleCardIndex and requestTaskDetail; until one of them runs, claimReward,
     * updateTaskStatus and exchangeTask send an empty id.
     */
    private String cardId = "";
    /**
     * Set by loadData and never cleared, so from then on refreshData reloads the findyr tab
     * instead of the cash flow.
     */
    private boolean findyrLoaded;

    public HomeViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * A service is asked of RetrofitManager on each call; none is kept here.
     */
    private static HomeService service() {
        return RetrofitManager.getInstance().create(HomeService.class);
    }

    private static RequestBody body(Object request) {
        return RequestBody.create(MediaType.get(RetrofitManager.JsonMediaType), RetrofitManager.getInstance().getParams(request));
    }

    /**
     * Calls without arguments of their own still send a body, built from an empty map.
     */
    private static RequestBody empty() {
        return body(Collections.emptyMap());
    }

    /**
     * For calls with nothing chained: then does nothing.
     */
    private static <T> void send(Observable<T> call, Consumer<T> onAnswer) {
        send(call, onAnswer, () -> { });
    }

    /** then runs once the call is answered or has failed, so the server gets the next call after this one. */
    private static <T> void send(Observable<T> call, Consumer<T> onAnswer, Runnable then) {
        call.compose(RxAdapter.<T>schedulersTransformer()).compose(RxAdapter.<T>exceptionTransformer())
                .subscribe(new BaseObserver<T>() {
                    @Override
                    public void onNext(T t) {
                        // An exception from onAnswer, such as a null getData() in the lambdas that
                        // unwrap busData, goes straight to BaseObserver.onError; that skips the
                        // override below, so then is not run from here.
                        try {
                            onAnswer.accept(t);
                        } catch (Exception e) {
                            super.onError(e);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // then runs after the error is handled, so a chained call still goes out
                        // when this one fails; loadHomeData still checks the version when the task
                        // list fails.
                        super.onError(e);
                        then.run();
                    }

                    @Override
                    public void onComplete() {
                        // onNext has already posted the answer; only now may the chained call
                        // start.
                        then.run();
                    }
                });
    }

    /** The running tasks, then the version check (then the cash index, by the screen). */
    public void loadHomeData() {
        // The version request is built only inside then, so it reaches the server after the task
        // list has answered or failed.
        send(service().keepAliveTasks(empty()), keepAliveTaskEvent::setValue,
                () -> send(service().version(empty()), t -> updateVersionEvent.setValue(t.getData().getBusData())));
    }

    public void loadCashIndex() {
        send(service().cashIndex(empty()), cashIndexEvent::setValue);
    }

    /** The findyr tab's data again when this is its view model, else the running tasks, then the cash index again. */
    public void refreshData() {
        if (findyrLoaded) {
            loadData();
            return;
        }
        // loadCashIndex is chained as then, so it runs after the task list whether or not that
        // call succeeded.
        send(service().keepAliveTasks(empty()), keepAliveTaskEvent::setValue, this::loadCashIndex);
    }

    /** The findyr tab: the user's coins, balance and head image, and its home (signed: MD5 of the body and its length). */
    public void loadData() {
        // Marked before sending, so a refresh during these calls already goes to loadData.
        findyrLoaded = true;
        ApiService api = RetrofitManager.getInstance().create(ApiService.class);
        // getParams(null): this body carries no request object of its own.
        String params = RetrofitManager.getInstance().getParams(null);
        // The sign is the MD5 of the params followed by their length in decimal; params of 120
        // characters are hashed as params + "120".
        String sign = MD5Coder.encode(params + params.length());
        RequestBody body = RequestBody.create(MediaType.get(RetrofitManager.JsonMediaType), params);
        // The two calls share one body and sign but are not chained, so they may answer in either
        // order.
        send(api.getUserInfo(sign, body), t -> userInfoEvent.setValue(t.getData().getBusData()));
        send(api.getHomeData(sign, body), t -> homeDataEvent.setValue(t.getData().getBusData()));
    }

    public LiveData<UserBaseInfoRsp.BusData> getUserInfoEvent() {
        return userInfoEvent;
    }

    public LiveData<ShouZhuanHomeData> getHomeDataEvent() {
        return homeDataEvent;
    }

    public void receiveTodayCard() {
        send(service().receiveTodayCard(empty()), todayCashRewardEvent::setValue);
    }

    public void receiveCashPackage() {
        send(service().receiveCashPackage(empty()), todayCashRewardEvent::setValue);
    }

    /** The really-award step: today's amount goes to the balance. */
    public void loadAwardData() {
        send(service().receiveAward(empty()), todayCashRewardEvent::setValue);
    }

    public void reportCashComplete() {
        send(service().reportCashComplete(empty()), adRewardEvent::setValue);
    }

    public void getDoubleCard(int type) {
        send(service().getDoubleCard(body(new YwTaskReq(type, ""))), doubleCardEvent::setValue);
    }

    public void receiveTomorrowCash() {
        send(service().receiveTomorrowCash(empty()), bigByVideoEvent::setValue);
    }

    public void receiveTomorrowSign() {
        send(service().receiveTomorrowSign(empty()), bigSignByVideoEvent::setValue);
    }

    /** The task of a red packet step (0 today's card, 1 cash packet, 3 doubled, 4 tomorrow's cash). */
    public void completeTask(int type) {
        send(service().completeTask(body(new YwTaskReq(type, ""))), taskDetailEvent::setValue);
    }

    public void loadDoubleCardIndex(String id) {
        // Stored before the call, so cardId names this card even if the index call fails.
        cardId = id;
        send(service().doubleCardIndex(body(new YwTaskReq(0, id))), doubleCardIndexEvent::setValue);
    }

    /** Claims the double card once its conditions are met. */
    public void acquire(int id) {
        // The int id is sent as a string and cardId is left alone; the answer goes to
        // bigByVideoEvent.
        send(service().acquireDoubleCard(body(new YwTaskReq(0, String.valueOf(id)))), bigByVideoEvent::setValue);
    }

    /** A condition of the current double card met: 1 a task or ad, 2 a video. */
    public void claimReward(int type) {
        // Uses cardId, so loadDoubleCardIndex or requestTaskDetail must have run for the intended
        // card.
        send(service().doubleCardReward(body(new YwTaskReq(type, cardId))), reloadIndexEvent::setValue);
    }

    /** The task bound to this double card, and the card's state. */
    public void requestTaskDetail(String id) {
        cardId = id;
        // Task and index are requested at once, so their answers can arrive in either order.
        send(service().doubleCardTask(body(new YwTaskReq(0, id))), taskDetailEvent::setValue);
        loadDoubleCardIndex(id);
    }

    /** Status 3: the current double card's task as it stands. */
    public void updateTaskStatus(int status) {
        // status fills the YwTaskReq slot the other card calls fill with 0 or a type.
        send(service().doubleCardTask(body(new YwTaskReq(status, cardId))), taskDetailEvent::setValue);
    }

    /** 换一个: the current double card takes another task. */
    public void exchangeTask() {
        // Always sends 3 with cardId; the new task arrives on taskDetailEvent.
        send(service().exchangeDoubleCardTask(body(new YwTaskReq(3, cardId))), taskDetailEvent::setValue);
    }

    public void requestBigByVideo(int id) {
        // As in acquire, the id goes out as a string and cardId is unchanged.
        send(service().doubleCardBigByVideo(body(new YwTaskReq(0, String.valueOf(id)))), bigByVideoEvent::setValue);
    }

    /**
     * Getters hand the events out as read-only LiveData; posting stays in this class.
     */
    public LiveData<UpdateVersionData.BusData> getUpdateVersionEvent() {
        return updateVersionEvent;
    }

    public LiveData<RespDTO<BusDataDTO<YwCashIndexData>>> getCashIndexEvent() {
        return cashIndexEvent;
    }

    public LiveData<RespDTO<BusDataDTO<YwBigByVideoData>>> getBigByVideoEvent() {
        return bigByVideoEvent;
    }

    public LiveData<RespDTO<YwTaskDetailData>> getTaskDetailEvent() {
        return taskDetailEvent;
    }

    public LiveData<RespDTO<BusDataDTO<YwTodayCashRewardData>>> getTodayCashRewardEvent() {
        return todayCashRewardEvent;
    }

    public LiveData<RespDTO<BusDataDTO<YwGetDoubleCardData>>> getDoubleCardEvent() {
        return doubleCardEvent;
    }

    public LiveData<RespDTO<BusDataDTO<YwBigSignByVideoData>>> getBigSignByVideoEvent() {
        return bigSignByVideoEvent;
    }

    public LiveData<RespDTO<BusDataDTO<YwEnterAsoData>>> getAdRewardEvent() {
        return adRewardEvent;
    }

    public LiveData<RespDTO<ArrayList<YwKeepAliveTaskData>>> getKeepAliveTaskEvent() {
        return keepAliveTaskEvent;
    }

    public LiveData<RespDTO<BusDataDTO<YwWithdrawDoubleCardIndexData>>> getDoubleCardIndexEvent() {
        return doubleCardIndexEvent;
    }

    public LiveData<RespDTO<BusDataDTO<YwWithdrawDoubleCardIndexData>>> getReloadIndexEvent() {
        return reloadIndexEvent;
    }
}
