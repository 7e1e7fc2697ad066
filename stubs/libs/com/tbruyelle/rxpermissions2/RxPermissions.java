// Stand-in for the RxPermissions library (com.tbruyelle.rxpermissions2), written for this app: a
// permission already granted is answered at once; the others are asked of the user through a
// headless fragment and answered with the user's choice.
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RxPermissions {
    private static final String TAG = "RxPermissions";
    private final FragmentActivity activity;

    public RxPermissions(FragmentActivity activity) {
        this.activity = activity;
    }

    /** One Permission per name, in order; each one not yet granted is asked in turn. */
    public Observable<Permission> requestEach(String... permissions) {
        return Observable.fromArray(permissions).concatMap(new Function<String, ObservableSource<Permission>>() {
            @Override
            public ObservableSource<Permission> apply(String name) {
                if (ContextCompat.checkSelfPermission(activity, name) == PackageManager.PERMISSION_GRANTED) {
                    return Observable.just(new Permission(true, false));
                }
                return asker().ask(name);
            }
        });
    }

    private Asker asker() {
        FragmentManager manager = activity.getSupportFragmentManager();
        Asker asker = (Asker) manager.findFragmentByTag(TAG);
        if (asker == null) {
            asker = new Asker();
            // Not run at once: the caller may be inside the manager's own transaction.
            manager.beginTransaction().add(asker, TAG).commitAllowingStateLoss();
        }
        return asker;
    }

    /** Asks Android for permissions once it is added, and hands on each answer. */
    public static class Asker extends Fragment {
        private static final int REQUEST = 42;
        private final Map<String, PublishSubject<Permission>> answers = new HashMap<>();
        private final List<String> waiting = new ArrayList<>();

        Observable<Permission> ask(String name) {
            PublishSubject<Permission> answer = PublishSubject.create();
            answers.put(name, answer);
            if (isAdded()) {
                requestPermissions(new String[]{name}, REQUEST);
            } else {
                waiting.add(name);
            }
            return answer;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (!waiting.isEmpty()) {
                requestPermissions(waiting.toArray(new String[0]), REQUEST);
                waiting.clear();
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            for (int k = 0; k < permissions.length; k++) {
                PublishSubject<Permission> answer = answers.remove(permissions[k]);
                if (answer != null) {
                    boolean granted = grantResults[k] == PackageManager.PERMISSION_GRANTED;
                    answer.onNext(new Permission(granted, !granted && shouldShowRequestPermissionRationale(permissions[k])));
                    answer.onComplete();
                }
            }
        }
    }
}
