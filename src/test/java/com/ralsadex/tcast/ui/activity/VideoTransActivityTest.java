package com.ralsadex.tcast.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.ImageFormat;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.util.Size;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.StreamConfigurationMapBuilder;

@RunWith(RobolectricTestRunner.class)
public class VideoTransActivityTest {

    @Test
    public void startAsksForCameraAndMicrophoneBehindGrantDialog() {
        Context app = RuntimeEnvironment.getApplication();
        CameraCharacteristics external = ShadowCameraCharacteristics.newCameraCharacteristics();
        ShadowCameraCharacteristics chars = shadowOf(external);
        chars.set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_EXTERNAL);
        chars.set(CameraCharacteristics.SENSOR_ORIENTATION, 0);
        chars.set(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL, CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_EXTERNAL);
        chars.set(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES, new int[]{0});
        chars.set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, StreamConfigurationMapBuilder.newBuilder()
                .addOutputSize(ImageFormat.PRIVATE, new Size(1920, 1080)).build());
        shadowOf((CameraManager) app.getSystemService(Context.CAMERA_SERVICE)).addCamera("0", external);

        Intent start = new Intent(app, VideoTransActivity.class).putExtra("EXTRA_INIT_JSON", "{}");
        ActivityController<VideoTransActivity> controller = Robolectric.buildActivity(VideoTransActivity.class, start).setup();
        VideoTransActivity activity = controller.get();
        try {
            assertFalse(activity.isFinishing());
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            assertArrayEquals(new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO},
                    shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        } finally {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void startWithoutCameraFinishes() {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), VideoTransActivity.class).putExtra("EXTRA_INIT_JSON", "{}");
        ActivityController<VideoTransActivity> controller = Robolectric.buildActivity(VideoTransActivity.class, start).create();
        try {
            assertTrue(controller.get().isFinishing());
        } finally {
            controller.destroy();
        }
    }
}
