/*
 * Builds HomeViewModel with the application, through getInstance, which replaces its cached
 * factory whenever a different Application object is passed.
 */
package com.zaltavia.module_news.mvvm.factory

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.zaltavia.module_news.mvvm.viewmodel.HomeViewModel

/** Makes the news view models with the application; one factory per application. */
class HomeModelFactory private constructor(private val application: Application) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also matches supertypes, so asking for ViewModel or AndroidViewModel
        // yields a HomeViewModel; any other class throws.
        if (modelClass.isAssignableFrom(HomeViewModel::class.java)) return HomeViewModel(application) as T
        throw IllegalArgumentException("Unknown ViewModel class: " + modelClass.name)
    }

    companion object {
        private var instance: HomeModelFactory? = null

        @JvmStatic
        @Synchronized
        fun getInstance(application: Application): HomeModelFactory? {
            // !== compares identity, so the same Application keeps the cached factory.
            if (instance?.application !== application) instance = HomeModelFactory(application)
            return instance
        }
    }
}
