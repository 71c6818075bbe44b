package com.ralsadex.multiscreeninteractiontv.UI.activity;

import static com.ralsadex.MultiScreenInteraction_TV.TvHost.assertShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.ralsadex.MultiScreenInteraction_TV.R;
import com.ralsadex.multiscreeninteractiontv.UI.fragment.AboutFragment;
import com.ralsadex.tclnetplayerservice.UpgradeServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.function.BooleanSupplier;

import app.util.AppUtils;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class AboutActivityTest {

    @Test
    public void aboutShowsNewestReleaseAndOpensLogAndPolicy() throws Exception {
        // a TV has no touch screen: the remote moves the focus
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        try (UpgradeServer server = new UpgradeServer()) {
            String pkg = RuntimeEnvironment.getApplication().getPackageName();
            server.addRelease(pkg, 1, "4.2.600", "first", 1600000000000L);
            server.addRelease(pkg, 2, "4.2.701", "fixes\\nmore", 1700000000000L);
            server.addRelease("other.app", 3, "9.9", "not ours", 1700000000000L);
            AppUtils.upgradeBaseUrl = server.base();

            AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().visible().windowFocusChanged(true).get();
            waitFor(() -> "Version 4.2.701".contentEquals(about.aboutFragment.versionTextView.getText()));
            assertEquals("fixes\nmore", about.aboutFragment.contentTextView.getText().toString());

            about.aboutFragment.binding.button2.performClick();
            Intent logIntent = shadowOf(about).getNextStartedActivity();
            assertEquals(LogActivity.class.getName(), logIntent.getComponent().getClassName());
            LogActivity log = Robolectric.buildActivity(LogActivity.class, logIntent).setup().get();
            waitFor(() -> log.mLinearLayout.getChildCount() == 2);
            assertEquals("Version 4.2.701",
                    ((TextView) log.mLinearLayout.getChildAt(0).findViewById(R.id.log_title)).getText().toString());

            // right of the about page's button the remote reaches the legal links (the terms beside it),
            // above them the privacy link, which opens the policy
            View terms = about.getWindow().getDecorView().findFocus().focusSearch(View.FOCUS_RIGHT);
            assertEquals(R.id.tv_terms_link, terms.getId());
            View link = terms.focusSearch(View.FOCUS_UP);
            assertEquals(R.id.tv_global_link, link.getId());
            assertShown(link);
            link.performClick();
            Intent policy = shadowOf(about).getNextStartedActivity();
            assertEquals(PrivacyActivity.class.getName(), policy.getComponent().getClassName());
            assertTrue(policy.getStringExtra("url").contains("type=notice"));
            assertFalse(Robolectric.buildActivity(PrivacyActivity.class, policy).setup().get().isFinishing());
        }
    }

    @Test
    public void aboutPageMadeAgainKeepsOneNetworkReceiver() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // the page's view is made again, as on its return from the back stack
        about.getSupportFragmentManager().beginTransaction().detach(about.aboutFragment).commitNow();
        about.getSupportFragmentManager().beginTransaction().attach(about.aboutFragment).commitNow();
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                .filter(r -> r.broadcastReceiver instanceof AboutFragment.NetworkChangeReceiver).count());
    }

    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 2000 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }
}
