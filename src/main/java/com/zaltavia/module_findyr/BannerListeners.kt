package com.zaltavia.module_findyr

// The banner listeners of the withdraw screen, under the names of the empty ones beside them
typealias BannerLoadListener = NoOpAdLoadCallback
typealias BannerCallbackListener = NoOpAdCallback
