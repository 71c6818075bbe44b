package com.ralsadex.multiscreeninteractiontv.UI.activity;

import android.os.Bundle;

import com.ralsadex.MultiScreenInteraction_TV.R;
import com.ralsadex.ff.component.frame.mvp.activity.BaseActivity;
import com.ralsadex.multiscreeninteractiontv.UI.fragment.AboutFragment;
import com.ralsadex.multiscreeninteractiontv.UI.fragment.LegalFragment;

/**
 * The settings page of the home screen: the about page (version, release log) beside the legal
 * links. The about page has the focus first.
 */
public class AboutActivity extends BaseActivity {
    public AboutFragment aboutFragment;
    public LegalFragment legalFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_layout);
        aboutFragment = new AboutFragment();
        legalFragment = new LegalFragment();
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fragment_container, aboutFragment)
                .add(R.id.activity_container, legalFragment)
                .commitNow();
        aboutFragment.requestFocus();
    }
}
