package com.zaltavia.frame.common.mvvm;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/** An Rx observer that only needs onNext; errors are logged unless a subclass handles them. */
public abstract class BaseObserver<T> implements Observer<T> {
    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public abstract void onNext(T t);

    @Override
    public void onError(Throwable e) {
        android.util.Log.e("BaseObserver", String.valueOf(e.getMessage()), e);
    }

    @Override
    public void onComplete() {
    }
}
