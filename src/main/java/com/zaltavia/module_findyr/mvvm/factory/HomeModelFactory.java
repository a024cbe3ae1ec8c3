/*
 * Builds HomeViewModel with the Application it needs, which the plain NewInstanceFactory cannot
 * pass; one shared factory is created lazily on first request.
 */
package com.zaltavia.module_findyr.mvvm.factory;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.zaltavia.module_findyr.mvvm.viewmodel.HomeViewModel;

/** Makes module_findyr's HomeViewModel with the application; one factory per process. */
public class HomeModelFactory extends ViewModelProvider.NewInstanceFactory {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built factory to
     * other threads.
     */
    private static volatile HomeModelFactory instance;
    private final Application application;

    private HomeModelFactory(Application application) {
        this.application = application;
    }

    /**
     * The first Application given is kept; later arguments are ignored.
     */
    public static HomeModelFactory getInstance(Application application) {
        if (instance == null) {
            synchronized (HomeModelFactory.class) {
                if (instance == null) instance = new HomeModelFactory(application);
            }
        }
        return instance;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // isAssignableFrom also matches supertypes of HomeViewModel; any other class falls back to
        // the no-argument constructor.
        if (modelClass.isAssignableFrom(HomeViewModel.class)) return (T) new HomeViewModel(application);
        return super.create(modelClass);
    }
}
