package com.ralsadex.tcast.fragment.detail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.ralsadex.MultiScreenInteraction_TV.R;
import com.ralsadex.MultiScreenInteraction_TV.databinding.FragmentContentDescriptionDetailBinding;
import com.ralsadex.MultiScreenInteraction_TV.databinding.FragmentContentDetailBinding;
import com.ralsadex.qrcode.QrCodeGenerator;
import com.ralsadex.tcast.app.data.resp.DetailContentResp;
import com.ralsadex.tcast.viewmodel.ContentDetailViewModel;

/**
 * The detail of a content over its cover: title, category, description and the QR code that a
 * phone scans to cast it. Clicking the description opens the full description on the back stack.
 */
public class DetailFragment extends Fragment {
    private FragmentContentDetailBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentContentDetailBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        ContentDetailViewModel viewModel = new ViewModelProvider(requireActivity()).get(ContentDetailViewModel.class);
        viewModel.getDetailData().observe(getViewLifecycleOwner(), this::show);
        binding.descContainer.setOnClickListener(v -> getParentFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, new DescriptionFragment())
                .addToBackStack(null)
                .commit());
        binding.descContainer.requestFocus();
    }

    private void show(DetailContentResp resp) {
        if (resp == null || resp.getData() == null || resp.getData().getDetail() == null) {
            return;
        }
        DetailContentResp.Data.Detail detail = resp.getData().getDetail();
        binding.tvTitle.setText(detail.getTitle());
        binding.tvCategory.setText(detail.getCate());
        binding.tvDescription.setText(detail.getDesc());
        DetailContentResp.Data.QrCode qr = resp.getData().getQrCode();
        if (qr != null && qr.getParams() != null) {
            binding.ivQrCode.setImageBitmap(QrCodeGenerator.createQrCode(qr.getParams()));
        }
    }

    /** The full description: director, starring and the whole text. */
    public static class DescriptionFragment extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            FragmentContentDescriptionDetailBinding b = FragmentContentDescriptionDetailBinding.inflate(inflater, container, false);
            new ViewModelProvider(requireActivity()).get(ContentDetailViewModel.class).getDetailData()
                    .observe(getViewLifecycleOwner(), resp -> {
                        if (resp == null || resp.getData() == null || resp.getData().getDetail() == null) {
                            return;
                        }
                        DetailContentResp.Data.Detail d = resp.getData().getDetail();
                        b.tvTitle.setText(d.getTitle());
                        b.tvCategory.setText(d.getCate());
                        b.tvDirectorContent.setText(d.getDirector());
                        b.tvActorContent.setText(d.getStarring());
                        b.tvDescContent.setText(d.getDesc());
                    });
            return b.getRoot();
        }
    }
}
