package com.ralsadex.component.middleware;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.ralsadex.component.huaweicast.HuaCastBG2FGService;
import com.ralsadex.component.huaweicast.HuaCastService;
import com.ralsadex.component.huaweicast.PinActivity;
import com.ralsadex.component.middleware.base.BaseBG2FGService;
import com.ralsadex.component.middleware.manager.TclRemoteServiceManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MiddlewareBaseTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void restoreHorizontal() {
        TclRemoteServiceManager.getInstance(app).rotateHorizontal();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void backgroundStarterOnlyForwardsToItsOwnPackage() {
        Intent foreign = new Intent(app, HuaCastBG2FGService.class).setAction("x")
                .putExtra(BaseBG2FGService.EXTRA_COMPONENT, new ComponentName("other.app", "other.app.Service"));
        Robolectric.buildService(HuaCastBG2FGService.class, foreign).create().startCommand(0, 1);
        Intent forwarded = shadowOf(app).getNextStartedService();
        assertEquals(new ComponentName(app, HuaCastService.class), forwarded.getComponent());
        assertEquals("x", forwarded.getAction());

        Intent own = new Intent(app, HuaCastBG2FGService.class)
                .putExtra(BaseBG2FGService.EXTRA_COMPONENT, new ComponentName(app, PinActivity.class));
        Robolectric.buildService(HuaCastBG2FGService.class, own).create().startCommand(0, 2);
        assertEquals(new ComponentName(app, PinActivity.class), shadowOf(app).getNextStartedService().getComponent());
    }

    @Test
    public void inPortraitTheCastScreensClose() {
        List<Boolean> rotations = new ArrayList<>();
        TclRemoteServiceManager manager = TclRemoteServiceManager.getInstance(app);
        manager.setRotateListener(new TclRemoteServiceManager.IRotateListener() {
            @Override
            public void onRotate(boolean isVertical) {
                rotations.add(isVertical);
            }

            @Override
            public void onUnavailable() {
            }
        });
        Intent pin = new Intent(app, PinActivity.class).setPackage(app.getPackageName()).putExtra("pincode", "1234");
        assertFalse(Robolectric.buildActivity(PinActivity.class, pin).setup().get().isFinishing());

        manager.rotateVertical();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, rotations.size());
        assertTrue(rotations.get(0));
        assertTrue(Robolectric.buildActivity(PinActivity.class, pin).setup().get().isFinishing());
    }
}
