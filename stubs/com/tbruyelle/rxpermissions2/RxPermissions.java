package com.tbruyelle.rxpermissions2;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

/**
 * Stand-in for RxPermissions (com.github.tbruyelle:rxpermissions, not served): request() emits
 * true when every permission is granted, asking the user through a headless fragment for the
 * missing ones.
 */
public class RxPermissions {
    private static final String TAG = "RxPermissions";
    private final FragmentManager fragmentManager;
    private final Context context;

    public RxPermissions(FragmentActivity activity) {
        fragmentManager = activity.getSupportFragmentManager();
        context = activity;
    }

    public RxPermissions(Fragment fragment) {
        fragmentManager = fragment.getChildFragmentManager();
        context = fragment.requireContext();
    }

    public Observable<Boolean> request(String... permissions) {
        boolean granted = true;
        for (String p : permissions) granted &= ContextCompat.checkSelfPermission(context, p) == PackageManager.PERMISSION_GRANTED;
        if (granted) return Observable.just(true);
        Requester requester = new Requester();
        requester.permissions = permissions;
        // Unlike the library, which asks only once the returned Observable is subscribed, this
        // stub adds the asking fragment here, at the call; its result is a PublishSubject, which
        // emits only to subscribers already present when the answer comes.
        fragmentManager.beginTransaction().add(requester, TAG).commitNowAllowingStateLoss();
        return requester.result;
    }

    /** Asks for the permissions and emits whether all were granted. */
    public static class Requester extends Fragment {
        final PublishSubject<Boolean> result = PublishSubject.create();
        String[] permissions = new String[0];

        @Override
        @SuppressWarnings("deprecation")
        public void onStart() {
            super.onStart();
            if (permissions.length > 0) requestPermissions(permissions, 42);
        }

        @Override
        @SuppressWarnings("deprecation")
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] names, @NonNull int[] grantResults) {
            boolean all = grantResults.length > 0;
            for (int r : grantResults) all &= r == PackageManager.PERMISSION_GRANTED;
            permissions = new String[0];
            result.onNext(all);
            result.onComplete();
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
