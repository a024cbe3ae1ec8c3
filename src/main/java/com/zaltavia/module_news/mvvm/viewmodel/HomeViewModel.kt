/*
 * Fetches the channel list into channelList. Construction starts the first request and refreshData
 * starts another, and each is added to one CompositeDisposable that onCleared empties.
 */
package com.zaltavia.module_news.mvvm.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.zaltavia.frame.api.RetrofitManager
import com.zaltavia.frame.api.http.RxAdapter
import com.zaltavia.module_news.api.NewsApi
import com.zaltavia.module_news.data.ChannelData
import com.zaltavia.utils.LogUtils
import com.zaltavia.utils.coder.MD5Coder
import io.reactivex.disposables.CompositeDisposable
import okhttp3.MediaType
import okhttp3.RequestBody

/** The news home: its channels, asked of the server when made and on refreshData. */
class HomeViewModel(application: Application) : AndroidViewModel(application) {
    val channelList = MutableLiveData<List<ChannelData>>()
    private val disposables = CompositeDisposable()

    init {
        refreshData()
    }

    fun refreshData() {
        // The channel call has no parameters, so an empty map is serialized and signed as that
        // JSON plus its length.
        val json = RetrofitManager.getInstance().getParams(emptyMap<String, String>())
        val body = RequestBody.create(MediaType.get(RetrofitManager.JsonMediaType), json)
        // On failure only a log line is written and channelList keeps its last value; when
        // requests overlap, the later answer wins.
        disposables.add(RetrofitManager.getInstance().create(NewsApi::class.java).getChannels(MD5Coder.encode(json + json.length), body)
            .compose(RxAdapter.schedulersTransformer())
            .compose(RxAdapter.exceptionTransformer())
            .subscribe({ channelList.value = it.data.busData }, { LogUtils.e("HomeViewModel", it.toString()) }))
    }

    override fun onCleared() {
        disposables.clear()
    }
}
