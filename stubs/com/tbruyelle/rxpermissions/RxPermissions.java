// Stand-in for tbruyelle's RxPermissions (RxJava 1 flavour, not served): reports Android's real permission state
// (ContextCompat.checkSelfPermission) through rx.Observable; it shows no request dialog of its own.
package com.tbruyelle.rxpermissions;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class RxPermissions {
    private final Activity activity;

    public RxPermissions(Activity activity) { this.activity = activity; }

    public boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** One value: whether all the permissions are granted. */
    public Observable<Boolean> request(final String... permissions) {
        return Observable.fromCallable(() -> {
            for (String p : permissions) if (!isGranted(p)) return false;
            return true;
        });
    }

    /** One Permission per name, in order. */
    public Observable<Permission> requestEach(final String... permissions) {
        return Observable.defer(() -> {
            List<Permission> out = new ArrayList<>();
            for (String p : permissions)
                out.add(new Permission(p, isGranted(p), ActivityCompat.shouldShowRequestPermissionRationale(activity, p)));
            return Observable.from(out);
        });
    }
}
