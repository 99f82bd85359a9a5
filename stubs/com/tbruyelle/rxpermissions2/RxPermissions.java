package com.tbruyelle.rxpermissions2;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

/**
 * Stand-in for RxPermissions (on the served RxJava 2): asks Android for the permissions not yet
 * granted through a headless fragment of the activity, then emits one Permission per name, in the
 * order given, and completes. Must be subscribed on the main thread.
 */
public class RxPermissions {
    private static final String FRAGMENT_TAG = "RxPermissionsStandIn";
    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    public Observable<Permission> requestEach(final String... permissions) {
        return Observable.create(emitter -> {
            List<String> missing = new ArrayList<>();
            for (String name : permissions) {
                // Unlike RxPermissions, a permission revoked by policy is asked for again here;
                // RxPermissions reports it denied at once.
                if (!isGranted(name)) {
                    missing.add(name);
                }
            }
            if (missing.isEmpty()) {
                emit(emitter, permissions, missing, null);
            } else {
                requestFragment().request(missing.toArray(new String[0]),
                        grantResults -> emit(emitter, permissions, missing, grantResults));
            }
        });
    }

    private void emit(ObservableEmitter<Permission> emitter, String[] permissions, List<String> asked, int[] grantResults) {
        for (String name : permissions) {
            int index = asked.indexOf(name);
            boolean granted = index < 0 || (grantResults != null && index < grantResults.length
                    && grantResults[index] == PackageManager.PERMISSION_GRANTED);
            boolean rationale = !granted && activity.shouldShowRequestPermissionRationale(name);
            emitter.onNext(new Permission(name, granted, rationale));
        }
        emitter.onComplete();
    }

    private boolean isGranted(String name) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || activity.checkSelfPermission(name) == PackageManager.PERMISSION_GRANTED;
    }

    private RequestFragment requestFragment() {
        FragmentManager manager = activity.getFragmentManager();
        RequestFragment fragment = (RequestFragment) manager.findFragmentByTag(FRAGMENT_TAG);
        if (fragment == null) {
            fragment = new RequestFragment();
            manager.beginTransaction().add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
            manager.executePendingTransactions();
        }
        return fragment;
    }

    interface ResultListener {
        void onResult(int[] grantResults);
    }

    /** Headless fragment that receives the permission results for its activity. */
    public static class RequestFragment extends Fragment {
        private final SparseArray<ResultListener> pending = new SparseArray<>();
        private int nextCode = 1;

        void request(String[] permissions, ResultListener listener) {
            int code = nextCode;
            nextCode = nextCode % 255 + 1;
            pending.put(code, listener);
            requestPermissions(permissions, code);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            ResultListener listener = pending.get(requestCode);
            if (listener != null) {
                pending.remove(requestCode);
                listener.onResult(grantResults);
            }
        }
    }
}
