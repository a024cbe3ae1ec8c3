package com.zaltavia.frame.common.event

/**
 * An EventBus event that carries an int code (and maybe data). BusEvent and DataEvent extend it,
 * so a subscriber of CommonEvent gets them all (EventBus delivers by the event's class and its
 * superclasses).
 */
open class CommonEvent<T> @JvmOverloads constructor(val code: Int, open val data: T? = null)
