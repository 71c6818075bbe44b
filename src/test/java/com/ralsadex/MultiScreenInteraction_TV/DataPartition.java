package com.ralsadex.MultiScreenInteraction_TV;

import android.os.Environment;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

/**
 * The device's data partition (Environment.getDataDirectory), which Robolectric leaves at the host's
 * /data, absent on most machines (no usable space, so the app's free-space checks refuse): the folder
 * that holds the app's data directory, with the space of the disk it is on.
 */
@Implements(Environment.class)
public class DataPartition extends ShadowEnvironment {
    @Implementation
    protected static File getDataDirectory() {
        return new File(RuntimeEnvironment.getApplication().getApplicationInfo().dataDir).getParentFile();
    }
}
