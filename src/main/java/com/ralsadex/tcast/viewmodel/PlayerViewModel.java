package com.ralsadex.tcast.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.ralsadex.tcast.view.fragment.player.PlayerFragment;

import java.util.HashSet;
import java.util.Set;

import cast.remote.aidl.IRemoteService;

/**
 * The player screen's state: the cast's business id, the cast service's binder, and the players
 * still active (the screen closes when none is left).
 */
public class PlayerViewModel extends ViewModel {
    public int businessId = -1;
    public final MutableLiveData<IRemoteService> remoteService = new MutableLiveData<>();
    public final MutableLiveData<Set<PlayerFragment>> activeFragments = new MutableLiveData<>(new HashSet<>());
    private PlayerFragment playerFragment;
    private PlayerFragment previousFragment;

    public void setPlayerFragment(PlayerFragment fragment) {
        playerFragment = fragment;
    }

    public void setPreviousFragment(PlayerFragment fragment) {
        previousFragment = fragment;
    }

    public boolean hasFragment() {
        Set<PlayerFragment> active = activeFragments.getValue();
        return active != null && !active.isEmpty();
    }

    public void onFragmentActive(PlayerFragment fragment, boolean active) {
        Set<PlayerFragment> set = new HashSet<>(activeFragments.getValue());
        if (active) {
            set.add(fragment);
            // The player it replaced is done once the current one runs.
            if (fragment == playerFragment && previousFragment != null && previousFragment != fragment) {
                previousFragment.release();
                previousFragment = null;
            }
        } else {
            set.remove(fragment);
        }
        activeFragments.setValue(set);
    }
}
