/*
 * Builds a two-step mirroring guide. onCreate inflates the layout, looks up each required child
 * view in a fixed order, wraps them in a ButtonIconNineBinding and shows its root. If any lookup
 * returns null, the first missing view is named in a NullPointerException and no content is set.
 * The button's click listener reads and clears the isCanNext field, so the first press switches
 * the image, texts and highlight to the second step, and any later press finishes the activity.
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

import app.binding.ButtonIconNineBinding;
import com.bumptech.glide.Glide;

public class GuideMirroringActivity extends BaseActivity
{
    /**
     * Assigned in onCreate only after every view is found. The click listener reaches the button,
     * icon and label fields through it, so it stays null if onCreate throws.
     */
    public ButtonIconNineBinding binding;
    /**
     * Starts true, and only the click listener writes it, turning it false on the first press.
     * Nothing here sets it back, so each activity instance shows the second step once.
     */
    public boolean isCanNext = true;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Inflated without a parent, so the tree is attached only when setContentView receives the
        // binding root.
        View view = LayoutInflater.from(this).inflate(R.layout.activity_mirroring_layout, null, false);
        // Receives the name of the first view that is not found. Every failing branch sets it
        // before control falls through to the throw at the end.
        String missingId;
        TCLButton btnNext = view.findViewById(R.id.btn_next);
        if (btnNext != null)
        {
            FrameLayout frameNext = view.findViewById(R.id.frame_next);
            if (frameNext != null)
            {
                ImageView imageMirror = view.findViewById(R.id.image_mirror);
                if (imageMirror != null)
                {
                    TCLTextView tvCastNum1 = view.findViewById(R.id.tv_cast_num1);
                    if (tvCastNum1 != null)
                    {
                        TCLTextView tvCastNum2 = view.findViewById(R.id.tv_cast_num2);
                        if (tvCastNum2 != null)
                        {
                            TCLTextView tvMirrorFoot = view.findViewById(R.id.tv_mirror_foot);
                            if (tvMirrorFoot != null)
                            {
                                TCLTextView tvMirrorTip = view.findViewById(R.id.tv_mirror_tip);
                                if (tvMirrorTip != null)
                                {
                                    TCLTextView tvMirroringTitle = view.findViewById(R.id.tv_mirroring_title);
                                    if (tvMirroringTitle != null)
                                    {
                                        // Reached only when all eight lookups succeeded. The cast
                                        // requires the layout's root to be a ConstraintLayout, or
                                        // a ClassCastException ends onCreate here.
                                        binding = new ButtonIconNineBinding((ConstraintLayout) view, btnNext, frameNext,
                                                imageMirror, tvCastNum1, tvCastNum2, tvMirrorFoot, tvMirrorTip, tvMirroringTitle);
                                        setContentView(binding.root);
                                        // First click shows the second guide step, the next one closes the guide
                                        binding.button.setOnClickListener(new View.OnClickListener()
                                        {
                                            @Override
                                            public void onClick(View v)
                                            {
                                                // True means the screen is still on the first step.
                                                if (isCanNext)
                                                {
                                                    // Cleared before the views change, so the next press
                                                    // takes the finish branch.
                                                    isCanNext = false;
                                                    binding.button.setText(getResources().getString(R.string.ok));
                                                    // Glide ties this load to the activity's lifecycle
                                                    // and replaces the first-step image in icon1 with
                                                    // the second drawable.
                                                    Glide.with(GuideMirroringActivity.this).load(R.drawable.ic_mirroring_2).into(binding.icon1);
                                                    binding.label4.setText(getResources().getString(R.string.mirroringt_tip2));

                                                    // These four calls move the rounded background from
                                                    // label1 to label2 and give the labels the white_30
                                                    // and white_60 colors respectively.
                                                    binding.label1.setBackground(null);
                                                    binding.label1.setTextColor(getResources().getColor(R.color.element_primary_white_30));
                                                    binding.label2.setBackgroundResource(R.drawable.round_background);
                                                    binding.label2.setTextColor(getResources().getColor(R.color.element_primary_white_60));

                                                    // The title and footer texts also switch to their
                                                    // second-step strings.
                                                    binding.label5.setText(getResources().getString(R.string.mirroring_title2));
                                                    binding.label3.setText(getResources().getString(R.string.mirroringt_foot2));
                                                } else
                                                {
                                                    finish();
                                                }
                                            }
                                        });
                                        // Leaves onCreate with the content set, skipping the throw
                                        // below.
                                        return;
                                    }
                                    missingId = "tvMirroringTitle";
                                } else
                                {
                                    missingId = "tvMirrorTip";
                                }
                            } else
                            {
                                missingId = "tvMirrorFoot";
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
                    missingId = "imageMirror";
                }
            } else
            {
                missingId = "frameNext";
            }
        } else
        {
            missingId = "btnNext";
        }
        // Only reached after a failed lookup. Checks run from btnNext to tvMirroringTitle and stop
        // at the first null, so a layout lacking both tv_cast_num2 and tv_mirror_tip reports
        // "Missing required view with ID: tvCastNum2". The reported name is the Java variable
        // name, not the layout id.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
