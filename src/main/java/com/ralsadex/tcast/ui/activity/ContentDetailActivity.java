/*
 * Shows the detail screen for the content id passed in the "EXTRA_ID" extra. onCreate inflates the
 * layout, gets the ContentDetailViewModel and starts observing its detail data. It then asks the
 * view model to load that id and, on first creation only, adds a DetailFragment to the fragment
 * container. Each detail response goes to showBackground, which uses Glide to load the response's
 * picture URL at screen size, extracts colors from the bitmap and fades the cover image in. A
 * response with no data or with type -1 hides the fragment and shows the cover full screen. Any
 * other response shows the fragment and also fades in a left-to-right gradient mask built from the
 * extracted colors.
 */
package com.ralsadex.tcast.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentFactory;
import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.ralsadex.MultiScreenInteraction_TV.R;
import com.ralsadex.MultiScreenInteraction_TV.databinding.ActivityContentDetailBinding;
import com.bumptech.glide.Glide;
import com.ralsadex.component.middleware.util.IntentLauncher;
import com.ralsadex.component.middleware.util.ToastUtils;
import com.ralsadex.ff.component.animer.palette.ColorExtractor;
import com.ralsadex.ff.component.utils.common.ImageUtils;
import com.ralsadex.ff.component.utils.common.ScreenUtils;
import com.ralsadex.tcast.app.data.resp.DetailContentResp;
import com.ralsadex.tcast.base.activity.BaseMainActivity;
import com.ralsadex.component.middleware.util.AppLogger;
import com.ralsadex.tcast.fragment.detail.DetailFragment;
import com.ralsadex.tcast.viewmodel.ContentDetailViewModel;

public class ContentDetailActivity extends BaseMainActivity {

    private ActivityContentDetailBinding binding;
    private ContentDetailViewModel viewModel;

    /**
     * Every call is handed to the default FragmentFactory, so fragments are still created by class
     * name.
     */
    static class DetailFragmentFactory extends FragmentFactory {
        @Override
        public Fragment instantiate(ClassLoader classLoader, String str) {
            return super.instantiate(classLoader, str);
        }
    }

    /**
     * Multiplies only the alpha channel by factor and rounds it, keeping red, green and blue. For
     * example, alpha 200 becomes 170 with factor 0.85 and 120 with factor 0.6.
     */
    private int scaleAlpha(int color, float factor) {
        int alpha = Math.round(Color.alpha(color) * factor);
        int r = Color.red(color);
        int g = Color.green(color);
        int b = Color.blue(color);
        return Color.argb(alpha, r, g, b);
    }

    private void observeDetail() {
        // Every detail value the view model publishes is sent to showBackground, with this
        // activity as the lifecycle owner.
        viewModel.getDetailData().observe(this, resp -> showBackground(resp));
    }

    private void showBackground(DetailContentResp detailContentResp) {
        String backgroundUrl = null;
        // The whole getter chain sits inside the try. A null at any level is logged and leaves
        // backgroundUrl null instead of stopping the method, and that null URL is still handed to
        // Glide below.
        try {
            backgroundUrl = detailContentResp.getData().getDetail().getPic();
            AppLogger.debug(this.TAG, "backgroundUrl = " + backgroundUrl);
        } catch (NullPointerException e) {
            AppLogger.error(this.TAG, e);
        }
        // A null response, null data or type -1 shows the cover image alone, full screen, with the
        // detail fragment kept hidden.
        if (detailContentResp == null || detailContentResp.getData() == null
                || detailContentResp.getData().getType() == -1) {
            binding.fragmentContainer.setVisibility(View.GONE);
            // -1 is MATCH_PARENT for both width and height, so the cover fills the frame.
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(-1, -1);
            binding.ivCover.setLayoutParams(lp);
            binding.ivCover.clearFadingEdges();
            Glide.with(this).asBitmap()
                    .override(ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight())
                    .load(backgroundUrl)
                    .into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                            // The extracted colors are not used on this path; the callback only
                            // starts the cover fade once extraction has called back.
                            ColorExtractor.from(bitmap).extract(colors -> {
                                // Cross-fades from a fully transparent color to the bitmap over
                                // 250 ms.
                                TransitionDrawable transitionDrawable = new TransitionDrawable(new Drawable[]{new ColorDrawable(0), ImageUtils.bitmapToDrawable(bitmap)});
                                binding.ivCover.setImageDrawable(transitionDrawable);
                                transitionDrawable.startTransition(250);
                            });
                        }
                        @Override
                        public void onLoadCleared(Drawable placeholder) {
                            // Only logs; the views keep whatever they were showing.
                            AppLogger.debug(ContentDetailActivity.this.TAG, "background load failed");
                        }
                    });
            return;
        }
        // Undoes the GONE set in onCreate, now that a response with real data has arrived.
        binding.fragmentContainer.setVisibility(View.VISIBLE);
        Glide.with(this).asBitmap()
                .load(backgroundUrl)
                .override(ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight())
                .into(new CustomTarget<Bitmap>() {
                    // Builds a horizontal three-stop gradient: colors[0], then colors[1] at 85% of
                    // its alpha, then colors[1] at 60%. This needs colors to hold at least two
                    // entries. The mask and the cover are both faded in over 250 ms, so they
                    // appear together.
                    private void applyGradientBackground(Bitmap bitmap, int[] colors) {
                        GradientDrawable gradientDrawable = new GradientDrawable();
                        gradientDrawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
                        gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
                        // Integer arithmetic: a 1920-pixel-wide mask gives 1280, and an unmeasured
                        // mask gives 0.
                        gradientDrawable.setGradientCenter(binding.ivMask.getMeasuredWidth() * 2 / 3, 0.0f);
                        gradientDrawable.setColors(new int[]{colors[0], ContentDetailActivity.this.scaleAlpha(colors[1], 0.85f), ContentDetailActivity.this.scaleAlpha(colors[1], 0.6f)});
                        TransitionDrawable transitionDrawable = new TransitionDrawable(new Drawable[]{new ColorDrawable(0), gradientDrawable});
                        binding.ivMask.setImageDrawable(transitionDrawable);
                        transitionDrawable.startTransition(250);
                        TransitionDrawable coverTransition = new TransitionDrawable(new Drawable[]{new ColorDrawable(0), ImageUtils.bitmapToDrawable(bitmap)});
                        binding.ivCover.setImageDrawable(coverTransition);
                        coverTransition.startTransition(250);
                    }

                    @Override
                    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                        // The mask and cover are set only inside the extraction callback, so
                        // nothing changes until colors are available.
                        ColorExtractor.from(bitmap).extract(colors -> applyGradientBackground(bitmap, colors));
                    }

                    @Override
                    public void onLoadCleared(Drawable drawable) {
                        AppLogger.debug(ContentDetailActivity.this.TAG, "background load failed");
                    }
                });
    }

    /**
     * Puts the id under "EXTRA_ID", the key that onCreate reads.
     */
    public static void start(Context context, String str) {
        Intent intent = new Intent(context, ContentDetailActivity.class);
        intent.putExtra("EXTRA_ID", str);
        IntentLauncher.startActivity(context, intent);
    }

    @Override
    public void onBackPressed() {
        // Each back press pops one fragment back-stack entry; only an empty stack lets the
        // activity handle back itself.
        if (getSupportFragmentManager().getBackStackEntryCount() != 0) {
            getSupportFragmentManager().popBackStack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        binding = ActivityContentDetailBinding.inflate(getLayoutInflater());
        this.viewModel = new ViewModelProvider(this).get(ContentDetailViewModel.class);
        // Observation is registered before loadDetail is called further down.
        observeDetail();
        setContentView(this.binding.getRoot());
        // Stays hidden until showBackground decides which layout the response needs.
        this.binding.fragmentContainer.setVisibility(View.GONE);
        String stringExtra = getIntent().getStringExtra("EXTRA_ID");
        AppLogger.debug(this.TAG, "id = " + stringExtra);
        // Without an id nothing is loaded, no fragment is added, and only a failure toast is
        // shown.
        if (stringExtra != null) {
            this.viewModel.loadDetail(this, stringExtra);
            getSupportFragmentManager().setFragmentFactory(new DetailFragmentFactory());
            // A null bundle means first creation. On recreation the fragment manager restores the
            // existing DetailFragment, so adding another would give two.
            if (bundle == null) {
                getSupportFragmentManager()
                        .beginTransaction()
                        .add(R.id.fragment_container, new DetailFragment(), DetailFragment.class.getSimpleName())
                        .commit();
                return;
            }
            return;
        }
        ToastUtils.show(this, getString(R.string.toast_content_response_failed));
    }
}
