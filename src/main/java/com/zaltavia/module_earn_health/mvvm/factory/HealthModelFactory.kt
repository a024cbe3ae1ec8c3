/*
 * Builds HealthViewModel with the application. getInstance caches one factory and replaces it
 * whenever a different Application object is passed in.
 */
package com.zaltavia.module_earn_health.mvvm.factory

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.zaltavia.module_earn_health.mvvm.viewmodel.HealthViewModel

/** Makes the health view models with the application; one factory per application. */
class HealthModelFactory private constructor(private val application: Application) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also accepts a request for a supertype of HealthViewModel, such as
        // ViewModel itself.
        if (modelClass.isAssignableFrom(HealthViewModel::class.java)) return HealthViewModel(application) as T
        // Any other class fails here, so a caller never gets back an object of the wrong type.
        throw IllegalArgumentException("Unknown ViewModel class: " + modelClass.name)
    }

    companion object {
        private var instance: HealthModelFactory? = null

        @JvmStatic
        @Synchronized
        fun getInstance(application: Application): HealthModelFactory? {
            // This is an identity check: the first call (instance is null) or a call with another
            // Application builds a new factory.
            if (instance?.application !== application) instance = HealthModelFactory(application)
            return instance
        }
    }
}
