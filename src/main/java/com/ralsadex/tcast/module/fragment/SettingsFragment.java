package com.ralsadex.tcast.module.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralsadex.MultiScreenInteraction_TV.R;
import com.ralsadex.MultiScreenInteraction_TV.databinding.FragmentSettingsBinding;
import com.ralsadex.component.middleware.base.BaseFragment;
import com.ralsadex.component.middleware.util.DeviceSupportChecker;
import com.ralsadex.component.middleware.util.NewPcmState;

/**
 * The home screen's settings: the TV's name, whether casting may open this home screen, and
 * whether the cloud turned multi-sink (several phones at once) on, where the TV supports it.
 */
public class SettingsFragment extends BaseFragment {
    private FragmentSettingsBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentSettingsBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        updateDeviceName(DeviceSupportChecker.getDeviceName(requireContext(), false));
        binding.itemDeviceName.getTitle().setText(R.string.tcast_settings_device_name);
        binding.itemLaunchHomePage.getTitle().setText(R.string.tcast_settings_launch_home_page);
        binding.itemMultiSink.getTitle().setText(R.string.tcast_settings_multi_sink);
        binding.itemMiracastBlackList.setVisibility(View.GONE);
        showSwitch(binding.itemLaunchHomePage.getRightInfo(), NewPcmState.isAllowJumpToHomePage());
        binding.itemLaunchHomePage.setOnClickListener(v -> {
            boolean allow = !NewPcmState.isAllowJumpToHomePage();
            NewPcmState.setAllowJumpToHomePage(allow);
            showSwitch(binding.itemLaunchHomePage.getRightInfo(), allow);
        });
        binding.itemMultiSink.setVisibility(NewPcmState.isMultiSinkSupported() ? View.VISIBLE : View.GONE);
        showSwitch(binding.itemMultiSink.getRightInfo(), NewPcmState.isMultiSinkEnabled());
        binding.itemDeviceName.requestFocus();
    }

    public void updateDeviceName(String name) {
        if (binding != null) {
            binding.itemDeviceName.getRightInfo().setText(name);
        }
    }

    private void showSwitch(android.widget.TextView view, boolean on) {
        view.setText(on ? R.string.tcast_switch_on : R.string.tcast_switch_off);
    }
}
