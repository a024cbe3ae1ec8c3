/*
 * Wraps any payload under the key busData, the field BaseReq uses.
 */
package com.zaltavia.frame.api.dto

data class BusDataDTO<T>(val busData: T)
