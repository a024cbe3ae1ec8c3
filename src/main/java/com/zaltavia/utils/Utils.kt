package com.zaltavia.utils

import android.app.Application
import android.content.Context

/** Holds the application, set by the app's start. */
object Utils {
    private lateinit var app: Application

    @JvmStatic
    fun init(application: Application) {
        app = application
    }

    @JvmStatic
    fun getApplication(): Application = app

    @JvmStatic
    fun getAppContext(): Context = app.applicationContext
}
