/*
 * Shows three setup fragments one at a time in a single container, then hands off to the home
 * screen. initView creates the fragments in order and adds the first one. switchFragment replaces
 * the shown fragment by list index with slide animations and puts it on the back stack, so Back
 * returns to the previous step. startMainActivity opens HomeActivity and finishes this activity.
 */
package com.ralsadex.multiscreeninteractiontv.UI.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.ralsadex.MultiScreenInteraction_TV.R;
import com.ralsadex.ff.component.frame.mvp.activity.BaseActivity;
import com.ralsadex.multiscreeninteractiontv.UI.fragment.BaseCastFragment;
import com.ralsadex.multiscreeninteractiontv.UI.fragment.Launcher01Fragment;
import com.ralsadex.multiscreeninteractiontv.UI.fragment.Launcher02Fragment;
import com.ralsadex.multiscreeninteractiontv.UI.fragment.Launcher03Fragment;

import app.binding.FrameBinding;

import java.util.ArrayList;
import java.util.List;

public class LauncherActivity extends BaseActivity {
    public FrameBinding binding;
    /**
     * List order defines the indexes that switchFragment accepts: 0, 1 and 2.
     */
    public List<BaseCastFragment> mFragments;

    private void initView() {
        mFragments = new ArrayList<>();
        mFragments.add(new Launcher01Fragment());
        mFragments.add(new Launcher02Fragment());
        mFragments.add(new Launcher03Fragment());
        getSupportFragmentManager().beginTransaction().add(R.id.frame_container, mFragments.get(0)).commit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = FrameBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());
        initView();
    }

    public void startMainActivity(){
        startActivity(new Intent(this, HomeActivity.class));
        // Finishing removes this activity from the task, so Back from HomeActivity does not return
        // to the setup fragments.
        finish();
    }

    public void switchFragment(int index) {
        // Indexes at or past the list size are ignored, so the last index that works is 2.
        if (index >= mFragments.size()) {
            return;
        }
        // The four animations cover enter, exit, pop enter and pop exit, so going back slides the
        // other way.
        getSupportFragmentManager().beginTransaction().setCustomAnimations(com.ralsadex.uicompat.R.anim.animer_slide_right_in, com.ralsadex.uicompat.R.anim.animer_slide_left_out, com.ralsadex.uicompat.R.anim.animer_slide_left_in, com.ralsadex.uicompat.R.anim.animer_slide_right_out).replace(R.id.frame_container, mFragments.get(index)).addToBackStack(null).commit();
    }
}
