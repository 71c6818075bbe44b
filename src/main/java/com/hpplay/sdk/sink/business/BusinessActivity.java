package com.hpplay.sdk.sink.business;

import com.hpplay.sdk.sink.bpi.IActivity;

/**
 * The player screen: video, music, photo and mirror casts, with their menus and PIN overlay.
 */
public class BusinessActivity extends ShellActivity {
    @Override
    IActivity entity() {
        return LelinkManager.getInstance().iActivity;
    }
}
