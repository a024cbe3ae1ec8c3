package com.zaltavia.module_earn_health.mvvm.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel

/** The health home's view model (its tabs hold their own state). */
class HealthViewModel(application: Application) : AndroidViewModel(application)
