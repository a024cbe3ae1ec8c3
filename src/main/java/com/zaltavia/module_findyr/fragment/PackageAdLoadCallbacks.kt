package com.zaltavia.module_findyr.fragment

// The home tab's reward videos report the network that loaded, like the other load callbacks here.
internal typealias BigPackageAdLoadCallback = AdLoadCallbackB
internal typealias SmallPackageAdLoadCallback = AdLoadCallbackS6
internal typealias CashAdLoadListener = AdLoadCallbackD
internal typealias SignAdLoadListener = AdLoadCallbackS12
