/*
 * Builds VideoListViewModel with the application; getInstance keeps one factory and makes a new
 * one when called with a different Application object.
 */
package com.zaltavia.module_video.mvvm.factory

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.zaltavia.module_video.mvvm.viewmodel.VideoListViewModel

/** Makes the video view models with the application; one factory per application. */
class VideoModelFactory private constructor(private val application: Application) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom matches VideoListViewModel and its supertypes, such as ViewModel; any
        // other requested class throws IllegalArgumentException.
        if (modelClass.isAssignableFrom(VideoListViewModel::class.java)) return VideoListViewModel(application) as T
        throw IllegalArgumentException("Unknown ViewModel class: " + modelClass.name)
    }

    companion object {
        private var instance: VideoModelFactory? = null

        /**
         * Synchronized, so concurrent first calls do not build two factories.
         */
        @JvmStatic
        @Synchronized
        fun getInstance(application: Application): VideoModelFactory? {
            if (instance?.application !== application) instance = VideoModelFactory(application)
            return instance
        }
    }
}
