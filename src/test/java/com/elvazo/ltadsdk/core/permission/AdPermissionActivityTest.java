package com.elvazo.ltadsdk.core.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class AdPermissionActivityTest {
    @Test
    public void aRefusedNotificationPermissionReachesTheCallback() {
        Application app = RuntimeEnvironment.getApplication();
        AtomicReference<Boolean> result = new AtomicReference<>();
        AdPermissionActivity.PermissionLauncher.launch(app, "notify", granted -> {
            result.set(granted);
            return kotlin.Unit.INSTANCE;
        });
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull(next);
        AdPermissionActivity activity = Robolectric.buildActivity(AdPermissionActivity.class, next).setup().get();
        activity.onRequestPermissionsResult(10000, new String[] {Manifest.permission.POST_NOTIFICATIONS},
                new int[] {PackageManager.PERMISSION_DENIED});
        assertEquals(Boolean.FALSE, result.get());
        assertTrue(activity.isFinishing());
    }
}
