/*
 * A single-method callback that receives one result of type T.
 */
package com.yj.zbsdk.core.result;

public interface ResultCallback<T> {
    void call(T result);
}
