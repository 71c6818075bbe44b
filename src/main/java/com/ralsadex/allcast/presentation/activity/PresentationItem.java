package com.ralsadex.allcast.presentation.activity;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ralsadex.allcast.presentation.view.multisink.MuteView;
import com.ralsadex.miracast.WFDSinkFragment;

import cast.core.player.base.presentation.PresentationFragment;

/**
 * One cast on the multi-sink screen: its fragment (a Miracast one for type 3), the container the
 * fragment is put in, and the status shown over it.
 */
public class PresentationItem {
    private final PresentationFragment fragment;
    private final WFDSinkFragment wfdFragment;
    private final int type;
    private final FrameLayout container;
    private final StatusView statusView;

    public PresentationItem(Context context, PresentationFragment fragment, int type) {
        this(context, fragment, null, type);
    }

    public PresentationItem(Context context, WFDSinkFragment fragment, int type) {
        this(context, null, fragment, type);
    }

    private PresentationItem(Context context, PresentationFragment fragment, WFDSinkFragment wfdFragment, int type) {
        this.fragment = fragment;
        this.wfdFragment = wfdFragment;
        this.type = type;
        container = new FrameLayout(context);
        container.setId(View.generateViewId());
        container.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        container.setFocusable(true);
        statusView = new StatusView(context);
        container.addView(statusView);
    }

    public PresentationFragment getFragment() {
        return fragment;
    }

    public WFDSinkFragment getWfdFragment() {
        return wfdFragment;
    }

    public int getType() {
        return type;
    }

    public ViewGroup getContainer() {
        return container;
    }

    public StatusView getStatusView() {
        return statusView;
    }

    /** Marks a muted cast; hidden while the menu, which shows the same state, is open. */
    public static class StatusView extends FrameLayout {
        private final MuteView muteView;
        private boolean muted;
        private boolean menuMode;

        public StatusView(Context context) {
            super(context);
            setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // Over the fragment's view, which is added to the container later.
            setTranslationZ(1f);
            muteView = new MuteView(context);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(300, 300);
            params.gravity = Gravity.BOTTOM | Gravity.LEFT;
            addView(muteView, params);
            update();
        }

        public void setMuted(boolean muted) {
            this.muted = muted;
            update();
        }

        public void setMenuMode(boolean menuMode) {
            this.menuMode = menuMode;
            update();
        }

        public void setLargeMode(boolean largeMode) {
            muteView.setIconMargin(largeMode);
        }

        private void update() {
            muteView.setVisibility(muted && !menuMode ? VISIBLE : GONE);
        }
    }
}
