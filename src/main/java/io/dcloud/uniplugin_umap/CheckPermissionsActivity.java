/*
 * An Activity base that checks the coarse and fine location permissions on its first onResume. It
 * asks the user, in one request, for only those not yet granted.
 */
package io.dcloud.uniplugin_umap;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks Android, once per page when it resumes, for the location permissions that the web page's
 * geolocation needs and that are not granted yet.
 */
public class CheckPermissionsActivity extends Activity {
    private static final int PERMISSION_REQUEST_CODE = 0;
    private final String[] needPermissions = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
    };
    /**
     * Cleared before the check runs, so later resumes ask nothing again. This includes the resume
     * that follows the permission dialog pausing the Activity.
     */
    private boolean isNeedCheck = true;

    @Override
    protected void onResume() {
        super.onResume();
        if (isNeedCheck) {
            isNeedCheck = false;
            checkPermissions(needPermissions);
        }
    }

    private void checkPermissions(String... permissions) {
        List<String> needRequest = new ArrayList<>();
        for (String perm : permissions) {
            // Each permission is checked on its own. With coarse granted but fine not, the request
            // below carries fine alone.
            if (ActivityCompat.checkSelfPermission(this, perm) != PackageManager.PERMISSION_GRANTED) {
                needRequest.add(perm);
            }
        }
        // When everything is already granted, no request is made, so no dialog appears.
        if (!needRequest.isEmpty()) {
            ActivityCompat.requestPermissions(this, needRequest.toArray(new String[0]), PERMISSION_REQUEST_CODE);
        }
    }
}
