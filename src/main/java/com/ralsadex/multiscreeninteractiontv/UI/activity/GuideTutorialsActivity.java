/*
 * Presents a two-step tutorials guide. onCreate inflates the layout, looks up seven required child
 * views in sequence, and stores them in a ButtonIconQuadBinding whose root becomes the content
 * view. If a lookup fails, the name of the first missing view goes into a NullPointerException.
 * The button listener uses the isCanNext flag so that the first press switches image, tip text,
 * device name and highlight, and the following press finishes the activity.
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
import com.ralsadex.multiscreeninteractiontv.TVUtils;
import com.ralsadex.uicompat.TCLButton;
import com.ralsadex.uicompat.TCLTextView;

import app.binding.ButtonIconQuadBinding;
import com.bumptech.glide.Glide;

public class GuideTutorialsActivity extends BaseActivity
{
    /**
     * Filled only after every lookup succeeds. The click listener reads the button, icon and
     * labels through it.
     */
    public ButtonIconQuadBinding binding;
    /**
     * True until the first button press. Nothing shown resets it, so a second press always ends
     * the guide.
     */
    public boolean isCanNext = true;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Inflated with a null parent, so only setContentView attaches the tree to the window.
        View view = LayoutInflater.from(this).inflate(R.layout.activity_guide_tutorials_layout, null, false);
        // Names the first view not found and is read only by the exception at the end.
        String missingId;
        TCLButton btnNext = view.findViewById(R.id.btn_next);
        if (btnNext != null)
        {
            FrameLayout frameNext = view.findViewById(R.id.frame_next);
            if (frameNext != null)
            {
                ImageView imageTutorials = view.findViewById(R.id.image_tutorials);
                if (imageTutorials != null)
                {
                    TCLTextView tvCastNum1 = view.findViewById(R.id.tv_cast_num1);
                    if (tvCastNum1 != null)
                    {
                        TCLTextView tvCastNum2 = view.findViewById(R.id.tv_cast_num2);
                        if (tvCastNum2 != null)
                        {
                            TCLTextView tvTutorialsTip = view.findViewById(R.id.tv_tutorials_tip);
                            if (tvTutorialsTip != null)
                            {
                                TCLTextView tvTutorialsTip2 = view.findViewById(R.id.tv_tutorials_tip2);
                                if (tvTutorialsTip2 != null)
                                {
                                    // Reached when all seven views exist. The cast assumes the
                                    // layout's root is a ConstraintLayout and throws
                                    // ClassCastException otherwise.
                                    binding = new ButtonIconQuadBinding((ConstraintLayout) view, btnNext, frameNext,
                                            imageTutorials, tvCastNum1, tvCastNum2, tvTutorialsTip, tvTutorialsTip2);
                                    setContentView(binding.root);
                                    // First click shows the second guide step, the next one closes the guide
                                    binding.button.setOnClickListener(new View.OnClickListener()
                                    {
                                        @Override
                                        public void onClick(View v)
                                        {
                                            // Decides between advancing to the second step and
                                            // finishing.
                                            if (isCanNext)
                                            {
                                                // Cleared first so that any later press goes to
                                                // finish.
                                                isCanNext = false;
                                                binding.button.setText(getResources().getString(R.string.ok));
                                                // Glide binds the load to this activity and puts the
                                                // second-step drawable in icon1 in place of the
                                                // first.
                                                Glide.with(GuideTutorialsActivity.this).load(R.drawable.ic_tutorials_2).into(binding.icon1);
                                                binding.label3.setText(getResources().getString(R.string.tutorials_tip2));

                                                // The device name is fetched at click time, not in
                                                // onCreate, so label4 shows whatever
                                                // TVUtils.getDeviceName returns when the second step
                                                // opens.
                                                String deviceName = TVUtils.getDeviceName(GuideTutorialsActivity.this);
                                                binding.label4.setText(deviceName);

                                                // These four calls take the rounded background off
                                                // label1 and put it on label2, colouring them
                                                // white_30 and white_60 respectively.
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
                                    // Ends onCreate normally so the exception below is skipped.
                                    return;
                                }
                                missingId = "tvTutorialsTip2";
                            } else
                            {
                                missingId = "tvTutorialsTip";
                            }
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
                    missingId = "imageTutorials";
                }
            } else
            {
                missingId = "frameNext";
            }
        } else
        {
            missingId = "btnNext";
        }
        // Lookups stop at the first null in the order btnNext, frameNext, imageTutorials,
        // tvCastNum1, tvCastNum2, tvTutorialsTip, tvTutorialsTip2. A layout missing
        // tv_tutorials_tip and tv_tutorials_tip2 therefore reports only tvTutorialsTip.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
