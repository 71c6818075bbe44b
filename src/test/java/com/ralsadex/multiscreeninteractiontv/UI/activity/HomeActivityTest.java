package com.ralsadex.multiscreeninteractiontv.UI.activity;

import static com.ralsadex.multiscreeninteractiontv.UI.activity.AboutActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.ralsadex.MultiScreenInteraction_TV.R;
import com.ralsadex.ff.component.leanbackrecyclerview.HorizontalGridView;
import com.ralsadex.multiscreeninteractiontv.ProtocolTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class HomeActivityTest {

    @Test
    public void homeRowShowsInfoAndQrAndOpensTheCards() throws Exception {
        PackageInfo miracast = new PackageInfo();
        miracast.packageName = "com.ralsadex.miracast";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(miracast);
        ProtocolTestSupport.registerTtvs(RuntimeEnvironment.getApplication());

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().visible().get();
        HorizontalGridView row = home.binding.gridView;
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, row.getAdapter().getItemCount());
        waitFor(() -> home.homeSteamLargeData.getQrCode() != null && home.binding.info.text1.length() > 0);
        assertTrue(home.homeSteamLargeData.getQrCode().contains("ip=" + home.binding.info.text1.getText()));
        assertEquals(home.binding.info.text2.getText().toString(),
                com.ralsadex.multiscreeninteractiontv.TVUtils.getDeviceName(home));

        // the large cards carry their labels (a card may lie beyond the row's right edge until scrolled to)
        int labels = 0;
        for (int i = 0; i < row.getChildCount(); i++) {
            TextView label = row.getChildAt(i).findViewById(R.id.tv_tip);
            if (label != null) {
                assertTrue(label.getText().length() > 0 && label.getWidth() > 0 && label.getHeight() > 0);
                labels++;
            }
        }
        assertTrue(labels > 0);

        // DPAD right moves the focus along the row; the focused card grows by its glow
        View first = row.getLayoutManager().findViewByPosition(0);
        assertTrue(first.requestFocus());
        View small = row.getLayoutManager().findViewByPosition(1);
        assertEquals(small, first.focusSearch(View.FOCUS_RIGHT));
        assertTrue(small.requestFocus());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(small.getScaleX() > 1f);
        assertEquals(1f, first.getScaleX(), 0.01f);

        small.performClick();
        assertEquals(WirelessDisplayActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        row.scrollToPosition(2);
        shadowOf(Looper.getMainLooper()).idle();
        row.getLayoutManager().findViewByPosition(2).performClick();
        assertEquals(GuideTutorialsActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.binding.button.performClick();
        assertEquals(AboutActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    /** The home row laid out in two rows: the items of its first line start level. */
    @Test
    public void twoRowGridStartsItsFirstLineLevel() {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).create();
        HorizontalGridView row = controller.get().binding.gridView;
        row.mLayoutManager.setNumRows(2);
        controller.start().resume().visible();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(row.getLayoutManager().findViewByPosition(0).getLeft(),
                row.getLayoutManager().findViewByPosition(1).getLeft());
    }
}
