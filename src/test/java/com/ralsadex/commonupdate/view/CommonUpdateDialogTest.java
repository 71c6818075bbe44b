package com.ralsadex.commonupdate.view;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;

import com.ralsadex.MultiScreenInteraction_TV.TvHost;
import com.ralsadex.adsdk.server.StandInServer;
import com.ralsadex.commonupdate.R;
import com.ralsadex.commonupdate.update.CommonUpdateService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class CommonUpdateDialogTest {
    /**
     * The update server's optional update opens the dialog in the window the view manager sizes (a
     * third of the screen high, half as wide): its text, choice, OK and Cancel are all on screen.
     */
    @Test
    public void optionalUpdateDialogShowsItsButtons() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try (StandInServer server = new StandInServer()) {
            server.put("/upgrade", "{\"errcode\":\"0\",\"result\":{\"updateType\":\"choice\",\"description\":\"Faster casting\","
                    + "\"upgradeFile\":{\"url\":\"" + server.base() + "/apk/new.apk\",\"versionName\":\"9.9\",\"versionCode\":999999,"
                    + "\"packageName\":\"" + app.getPackageName() + "\",\"md5\":\"0\",\"size\":\"1\"}}}");
            CommonUpdateService service = CommonUpdateService.getInstance(app);
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            assertTrue(service.setCustomURL(server.base() + "/upgrade").startUpdate(activity));
            TvHost.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());

            Dialog dialog = ShadowDialog.getLatestDialog();
            for (int id : new int[] {R.id.title_tv, R.id.description, R.id.linear_checkbox, R.id.ok_btn, R.id.cancel_btn}) {
                TvHost.assertShown(dialog.findViewById(id));
            }
        }
    }
}
