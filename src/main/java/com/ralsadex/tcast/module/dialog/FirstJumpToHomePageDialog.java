package com.ralsadex.tcast.module.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.ralsadex.MultiScreenInteraction_TV.R;
import com.ralsadex.MultiScreenInteraction_TV.databinding.DialogFirstJumpToHomePageBinding;

/** Asks once whether casting may bring this home screen up by itself. */
public class FirstJumpToHomePageDialog extends Dialog {
    private final DialogFirstJumpToHomePageBinding binding;

    public FirstJumpToHomePageDialog(Context context) {
        super(context);
        binding = DialogFirstJumpToHomePageBinding.inflate(getLayoutInflater());
        binding.getRoot().setTitle(context.getString(R.string.tcast_first_jump_title));
        binding.getRoot().setContent(context.getString(R.string.tcast_first_jump_content));
        setContentView(binding.getRoot());
    }

    public void setOnPositiveButtonClickListener(View.OnClickListener listener) {
        binding.getRoot().setPositiveButtonOnClickListener(listener);
    }

    public void setOnNegativeButtonClickListener(View.OnClickListener listener) {
        binding.getRoot().setNegativeButtonOnClickListener(listener);
    }
}
