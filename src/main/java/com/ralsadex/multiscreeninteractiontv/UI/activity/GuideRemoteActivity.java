/*
 * Shows a two-step remote guide. onCreate inflates the guide layout, finds six required child
 * views one after another, and binds them into a ButtonIconBinding whose root becomes the content
 * view. A missing view stops setup with a NullPointerException that names it. The button listener
 * and the isCanNext flag decide between advancing to the second step and finishing the activity.
 */
package com.ralsadex.multiscreeninteractiontv.UI.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ralsadex.MultiScreenInteraction_TV.R;
import com.ralsadex.ff.component.frame.mvp.activity.BaseActivity;
import com.ralsadex.uicompat.TCLButton;
import com.ralsadex.uicompat.TCLTextView;

import app.binding.ButtonIconBinding;
import com.bumptech.glide.Glide;

public class GuideRemoteActivity extends BaseActivity
{
    /**
     * Holds the bound views once onCreate succeeds. The click listener depends on it being
     * non-null.
     */
    public ButtonIconBinding binding;
    /**
     * The listener flips this to false on the first press. It is never reset here, so the second
     * press always finishes.
     */
    public boolean isCanNext = true;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // No parent is passed, so the inflated tree is attached by setContentView alone.
        View view = LayoutInflater.from(this).inflate(R.layout.activity_guide_remote_layout, null, false);
        // Set on the path of whichever lookup fails first and used only in the final exception
        // message.
        String missingId;
        TCLButton btnNext = view.findViewById(R.id.btn_next);
        if (btnNext != null)
        {
            FrameLayout frameNext = view.findViewById(R.id.frame_next);
            if (frameNext != null)
            {
                ImageView imageRemote = view.findViewById(R.id.image_remote);
                if (imageRemote != null)
                {
                    TCLTextView tvCastNum1 = view.findViewById(R.id.tv_cast_num1);
                    if (tvCastNum1 != null)
                    {
                        TCLTextView tvCastNum2 = view.findViewById(R.id.tv_cast_num2);
                        if (tvCastNum2 != null)
                        {
                            TCLTextView tvRemoteTip = view.findViewById(R.id.tv_remote_tip);
                            if (tvRemoteTip != null)
                            {
                                // All six lookups succeeded at this point. The root view must be a
                                // ConstraintLayout for this cast to pass.
                                binding = new ButtonIconBinding((ConstraintLayout) view, btnNext, frameNext,
                                        imageRemote, tvCastNum1, tvCastNum2, tvRemoteTip);
                                setContentView(binding.root);
                                // First click shows the second guide step, the next one closes the guide
                                binding.button.setOnClickListener(new View.OnClickListener()
                                {
                                    @Override
                                    public void onClick(View v)
                                    {
                                        // While true, the first step is showing and a press
                                        // advances. Otherwise the press closes the guide.
                                        if (isCanNext)
                                        {
                                            isCanNext = false;
                                            binding.button.setText(getResources().getString(R.string.ok));
                                            // Loaded through Glide with this activity as the
                                            // lifecycle owner, replacing the first-step image in
                                            // icon1.
                                            Glide.with(GuideRemoteActivity.this).load(R.drawable.ic_remote_2).into(binding.icon1);
                                            binding.label3.setText(getResources().getString(R.string.remote_tip2));

                                            // The rounded highlight moves from label1 to label2,
                                            // with label1 recoloured to white_30 and label2 to
                                            // white_60.
                                            binding.label1.setBackground(null);
                                            binding.label1.setTextColor(getResources().getColor(R.color.element_primary_white_30));
                                            binding.label2.setBackgroundResource(R.drawable.round_background);
                                            binding.label2.setTextColor(getResources().getColor(R.color.element_primary_white_60));
                                        } else
                                        {
                                            finish();
                                        }
                                    }
                                });
                                // Returns so the throw below runs only when a view was missing.
                                return;
                            }
                            missingId = "tvRemoteTip";
                        } else
                        {
                            missingId = "tvCastNum2";
                        }
                    } else
                    {
                        missingId = "tvCastNum1";
                    }
                } else
                {
                    missingId = "imageRemote";
                }
            } else
            {
                missingId = "frameNext";
            }
        } else
        {
            missingId = "btnNext";
        }
        // For example, if the layout has btn_next but no frame_next, the message ends in
        // "frameNext", and no later lookup is attempted.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
