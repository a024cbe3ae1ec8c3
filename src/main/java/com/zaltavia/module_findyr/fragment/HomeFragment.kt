package com.zaltavia.module_findyr.fragment

/** The findyr tab's home ("手赚首页") under the name its provider uses. */
typealias HomeFragment = Home2Fragment
