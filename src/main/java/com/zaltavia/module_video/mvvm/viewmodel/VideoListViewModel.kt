/*
 * Fetches the video categories into categories when loadData is called. Nothing is requested at
 * construction, and onCleared disposes every request still running.
 */
package com.zaltavia.module_video.mvvm.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.zaltavia.frame.api.RetrofitManager
import com.zaltavia.frame.api.http.RxAdapter
import com.zaltavia.module_video.api.VideoApi
import com.zaltavia.module_video.data.VideoCategoryData
import com.zaltavia.utils.LogUtils
import com.zaltavia.utils.coder.MD5Coder
import io.reactivex.disposables.CompositeDisposable
import okhttp3.MediaType
import okhttp3.RequestBody

/** The video home: its categories, asked of the server on loadData. */
class VideoListViewModel(application: Application) : AndroidViewModel(application) {
    val categories = MutableLiveData<List<VideoCategoryData>>()
    private val disposables = CompositeDisposable()

    fun loadData() {
        // The call carries no parameters: an empty map is serialized, and that JSON plus its
        // length is MD5-signed for the header.
        val json = RetrofitManager.getInstance().getParams(emptyMap<String, String>())
        val body = RequestBody.create(MediaType.get(RetrofitManager.JsonMediaType), json)
        // categories is written with setValue, which LiveData allows only on the main thread; a
        // failure is logged and leaves the last list in place.
        disposables.add(RetrofitManager.getInstance().create(VideoApi::class.java).getCategories(MD5Coder.encode(json + json.length), body)
            .compose(RxAdapter.schedulersTransformer())
            .compose(RxAdapter.exceptionTransformer())
            .subscribe({ categories.value = it.data.busData }, { LogUtils.e("VideoListViewModel", it.toString()) }))
    }

    override fun onCleared() {
        disposables.clear()
    }
}
