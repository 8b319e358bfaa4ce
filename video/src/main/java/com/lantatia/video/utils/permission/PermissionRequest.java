/*
 * Requests runtime permissions and reports the outcome through an Observable. If all are already
 * granted it emits true at once; otherwise it finds or adds the tagged ResultFragment, registers a
 * PublishSubject under a new request code and asks through that fragment. The fragment's result
 * callback looks up the subject by code, emits whether every permission was granted, and completes
 * it. The subject map and the code counter live in the fragment, so every PermissionRequest on the
 * same fragment manager shares them.
 */
package com.lantatia.video.utils.permission;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * Asks for runtime permissions. request(...) emits true once when every permission is granted,
 * false when any is refused. The system dialog's answer comes back to a view-less fragment added
 * to the screen.
 */
public class PermissionRequest {
    private static final String TAG = "PermissionRequest";
    private final Context context;
    private final FragmentManager fragmentManager;

    public PermissionRequest(FragmentActivity activity) {
        this.context = activity;
        this.fragmentManager = activity.getSupportFragmentManager();
    }

    public PermissionRequest(Fragment fragment) {
        // Build this while the fragment is attached, since getContext() supplies the context for
        // the permission checks.
        this.context = fragment.getContext();
        this.fragmentManager = fragment.getChildFragmentManager();
    }

    public Observable<Boolean> request(String... permissions) {
        boolean allGranted = true;
        for (String permission : permissions) {
            // The loop does not stop at the first missing permission. When any is missing, the
            // whole list is requested, including those already granted.
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                allGranted = false;
            }
        }
        if (allGranted) {
            return Observable.just(true);
        }
        ResultFragment fragment = (ResultFragment) fragmentManager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new ResultFragment();
            // commitNow attaches the fragment right away, so requestPermissions can be called on
            // it in the lines below.
            fragmentManager.beginTransaction().add(fragment, TAG).commitNow();
        }
        PublishSubject<Boolean> subject = PublishSubject.create();
        // Masks the code to 16 bits, the range fragment request codes accept. The counter starts
        // at 42 and wraps within 0..65535.
        int requestCode = fragment.nextRequestCode++ & 0xffff;
        fragment.subjects.put(requestCode, subject);
        fragment.requestPermissions(permissions, requestCode);
        // take(1) ends the stream after the first answer. A PublishSubject does not replay, so an
        // answer that arrives before anyone subscribes is not seen.
        return subject.take(1);
    }

    /**
     * Receives the answer of the system permission dialog.
     */
    public static class ResultFragment extends Fragment {
        final SparseArray<PublishSubject<Boolean>> subjects = new SparseArray<>();
        int nextRequestCode = 42;

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            // An empty result array, which the system gives when the request was interrupted,
            // counts as refused.
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                }
            }
            PublishSubject<Boolean> pending = subjects.get(requestCode);
            // Removing the entry before emitting answers each code once. An unknown code, such as
            // one from a recreated fragment with an empty map, is ignored.
            subjects.remove(requestCode);
            if (pending != null) {
                pending.onNext(granted);
                pending.onCompleted();
            }
        }
    }
}
