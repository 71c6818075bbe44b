/*
 * Shows a dimmed prompt that asks whether to accept a device as a favourite, with Allow and Reject
 * buttons and a countdown, and sends the answer through PassManager.replyFavorite. show() sets the
 * name, stores the id and token, prints the starting count and posts the first tick. Each
 * DelayedHandler tick decrements countdownSeconds, rewrites the question and reposts until the
 * count hits zero, which rejects. confirm() is the common exit for clicks, back keys and timeout:
 * it sets handled, drops pending ticks, replies and finishes the Activity. Listeners and the
 * handler reach the controller only through weak references.
 */
package com.hpplay.sdk.sink.business.controller;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hpplay.sdk.sink.pass.PassManager;
import com.hpplay.sdk.sink.util.DrawableUtils;
import com.hpplay.sdk.sink.util.Resource;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;
import com.hpplay.sdk.sink.util.Utils;
import com.hpplay.sdk.sink.util.imageproxy.ImageLoader;

import java.lang.ref.WeakReference;
import java.net.URLDecoder;

public class FavoriteDeviceController extends RelativeLayout {

    private static final String TAG = "FavoriteDeviceController";

    private Activity activity;
    /**
     * Multiplier applied to most sizes before relative scaling; for example the icon width is
     * getRelativeWidth(44 * 1.2 = 52.8).
     */
    private double scale = 1.2;

    /**
     * Both are compile-time constants, which is what lets setButtonState use them as switch case
     * labels.
     */
    private final int focusedState = 1;
    private final int normalState = 2;

    private Drawable focusedBackground, normalBackground;
    private final int defaultState = focusedState;
    private final int normalTextColor = Color.parseColor("#3e3e3e");
    private final int whiteColor = Color.WHITE;

    private TextView nameView;
    private TextView questionView;
    Button allowButton, rejectButton;
    /**
     * Decremented in place by DelayedHandler; show() starts counting from whatever value it holds.
     */
    int countdownSeconds = 15;
    Handler handler;
    private String deviceId;
    private String deviceKey;
    /**
     * Set once by confirm(). Afterwards, DelayedHandler ticks do nothing and onBack only closes
     * instead of replying again.
     */
    private boolean handled = false;

    public FavoriteDeviceController(Context context) {
        super(context);
        if (context instanceof Activity) {
            activity = (Activity) context;
        } else {
            SinkLog.w(TAG, "context must be activity");
        }
        initViews();
    }

    private void initViews() {
        // Half-transparent black overlay behind the prompt bar.
        setBackgroundColor(Color.parseColor("#80000000"));

        focusedBackground = DrawableUtils.createRoundRect((int) (Utils.getRelativeWidth(5) * scale), Color.parseColor("#2C83FE"));
        normalBackground = DrawableUtils.createRoundRect((int) (Utils.getRelativeWidth(5) * scale), Color.parseColor("#FFFFFF"));

        LinearLayout bodyView = new LinearLayout(getContext());
        Utils.setBackgroundDrawable(bodyView, DrawableUtils.createStrokedRoundRect((int) (Utils.getRelativeWidth(14) * scale), Color.parseColor("#ccffffff"), (int) (scale * 2), Color.parseColor("#1a000000")));
        bodyView.setOrientation(LinearLayout.HORIZONTAL);
        bodyView.setGravity(Gravity.CENTER);
        // The body bar is centred horizontally and anchored to the bottom, raised by a scaled 116
        // margin.
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(ALIGN_PARENT_BOTTOM);
        params.addRule(CENTER_HORIZONTAL);
        params.bottomMargin = Utils.getRelativeWidth(116);
        addView(bodyView, params);

        ImageView icon = new ImageView(getContext());
        icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(Utils.getRelativeWidth(44 * scale), Utils.getRelativeWidth(78 * scale));
        iconParams.leftMargin = Utils.getRelativeWidth(44 * scale);
        bodyView.addView(icon, iconParams);
        ImageLoader.with(getContext()).load(Resource.getImagePath("source")).into(icon);

        LinearLayout textContainer = new LinearLayout(getContext());
        textContainer.setOrientation(LinearLayout.VERTICAL);
        textContainer.setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        containerParams.leftMargin = Utils.getRelativeWidth(27 * scale);
        bodyView.addView(textContainer, containerParams);

        nameView = new TextView(getContext());
        nameView.setTextColor(Color.parseColor("#4a4a4a"));
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, Utils.getRelativeWidth(25 * scale));
        textContainer.addView(nameView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        questionView = new TextView(getContext());
        questionView.setTextColor(Color.parseColor("#4a4a4a"));
        questionView.setTextSize(TypedValue.COMPLEX_UNIT_PX, Utils.getRelativeWidth(25 * scale));
        LinearLayout.LayoutParams tvParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textContainer.addView(questionView, tvParams);

        View gapView = new View(getContext());
        gapView.setBackgroundColor(Color.parseColor("#979797"));
        // Width is 1 * 1.2 cast to int, i.e. 1 pixel without relative scaling; only the height is
        // scaled.
        LinearLayout.LayoutParams gapParams = new LinearLayout.LayoutParams((int) (1 * scale), Utils.getRelativeWidth(134 * scale));
        gapParams.leftMargin = Utils.getRelativeWidth(50 * scale);
        bodyView.addView(gapView, gapParams);

        allowButton = new Button(getContext());
        // Generated ids let the shared click and focus listeners tell the two buttons apart by
        // comparing view ids.
        allowButton.setId(Utils.generateViewId());
        allowButton.setText(Resource.getString("allow"));
        allowButton.setTextColor(Color.parseColor("#ffffff"));
        allowButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, Utils.getRelativeWidth(36.0));
        allowButton.setIncludeFontPadding(false);
        allowButton.setPadding(0, 0, 0, 0);
        allowButton.setOnClickListener(clickListener);
        LinearLayout.LayoutParams allowParams = new LinearLayout.LayoutParams(Utils.getRelativeWidth(174.0), Utils.getRelativeWidth(69.0));
        allowParams.leftMargin = Utils.getRelativeWidth(34);
        bodyView.addView(allowButton, allowParams);

        rejectButton = new Button(getContext());
        rejectButton.setId(Utils.generateViewId());
        rejectButton.setText(Resource.getString("reject"));
        rejectButton.setTextColor(Color.parseColor("#ffffff"));
        rejectButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, Utils.getRelativeWidth(36.0));
        rejectButton.setIncludeFontPadding(false);
        rejectButton.setPadding(0, 0, 0, 0);
        rejectButton.setOnClickListener(clickListener);
        LinearLayout.LayoutParams rejectParams = new LinearLayout.LayoutParams(Utils.getRelativeWidth(174.0), Utils.getRelativeWidth(69.0));
        rejectParams.leftMargin = Utils.getRelativeWidth(22);
        rejectParams.rightMargin = Utils.getRelativeWidth(34);
        bodyView.addView(rejectButton, rejectParams);
        // Both buttons start unfocused in style; show() later focuses Allow and paints it focused.
        setButtonState(allowButton, normalState);
        setButtonState(rejectButton, normalState);
        allowButton.setOnFocusChangeListener(focusListener);
        rejectButton.setOnFocusChangeListener(focusListener);

        // Bound to the main looper so countdown ticks run on the UI thread, where the text views
        // are updated.
        handler = new DelayedHandler(this, Looper.getMainLooper());
    }

    /**
     * Field initialisers run after super() and before the constructor body, so this listener and
     * focusListener already exist when initViews attaches them.
     */
    private ButtonClickListener clickListener = new ButtonClickListener(this);

    private static class ButtonClickListener implements OnClickListener {

        private WeakReference<FavoriteDeviceController> controller;

        public ButtonClickListener(FavoriteDeviceController controller) {
            this.controller = new WeakReference<>(controller);
        }

        @Override
        public void onClick(View view) {
            // Returns quietly once the controller has been garbage-collected.
            if (controller == null || controller.get() == null)
                return;
            if (view == null)
                return;

            int id = view.getId();
            // Any view whose id matches neither button is ignored.
            if (id == controller.get().allowButton.getId()) {
                controller.get().confirm(true);
            } else if (id == controller.get().rejectButton.getId()) {
                controller.get().confirm(false);
            }
        }
    }

    View.OnFocusChangeListener focusListener = new FocusChangeListener(this);

    private static class FocusChangeListener implements OnFocusChangeListener {

        private WeakReference<FavoriteDeviceController> controller;

        public FocusChangeListener(FavoriteDeviceController controller) {
            this.controller = new WeakReference<>(controller);
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (controller == null || controller.get() == null || v == null) {
                return;
            }
            // Only a gain of focus repaints, and each branch sets both buttons, so exactly one
            // button shows the focused style after a focus move.
            if (hasFocus) {
                Button button = (Button) v;
                int id = button.getId();
                if (id == controller.get().allowButton.getId()) {
                    controller.get().setButtonState(controller.get().allowButton, controller.get().focusedState);
                    controller.get().setButtonState(controller.get().rejectButton, controller.get().normalState);
                } else if (id == controller.get().rejectButton.getId()) {
                    controller.get().setButtonState(controller.get().rejectButton, controller.get().focusedState);
                    controller.get().setButtonState(controller.get().allowButton, controller.get().normalState);
                }
            }
        }
    }

    public void close() {
        // Does nothing when the controller was built from a non-Activity context.
        if (activity != null)
            activity.finish();
    }

    // Counts the prompt down once per second and rejects when it reaches zero
    private static class DelayedHandler extends android.os.Handler {

        WeakReference<FavoriteDeviceController> controller;

        DelayedHandler(FavoriteDeviceController controller, Looper looper) {
            super(looper);
            this.controller = new WeakReference<>(controller);
        }

        @Override
        public void handleMessage(Message msg) {
            FavoriteDeviceController c = controller.get();
            if (c == null) {
                return;
            }
            // Example from 15: each tick lowers the count and redraws, so 15 becomes 14 after one
            // second. The tick that reaches 0 shows 0 and then rejects, about 15 seconds after
            // show(). The message code is not inspected.
            if (!c.handled) {
                if (c.countdownSeconds > 0) {
                    c.countdownSeconds--;
                    c.startCountdown(c.countdownSeconds);
                }
                // Checked again after the decrement so the tick that reaches zero rejects at once
                // instead of posting another tick.
                if (c.countdownSeconds > 0) {
                    c.handler.sendEmptyMessageDelayed(1, 1000L);
                } else {
                    c.confirm(false);
                }
            }
        }
    }

    public void show(String name, String id, String token) {
        try {
            // The name is URL-decoded as UTF-8. If it is empty or decoding throws, nameView keeps
            // its current text, and startCountdown hides nameView when that text is empty.
            if (!TextUtils.isEmpty(name)) {
                name = URLDecoder.decode(name, "utf-8");
                nameView.setText(name);
            }
        } catch (Exception e) {
            SinkLog.e(TAG, "setName :" + e);
        }

        this.deviceId = id;
        this.deviceKey = token;
        startCountdown(countdownSeconds);
        // The full count is displayed immediately; the first decrement comes one second later.
        handler.sendEmptyMessageDelayed(1, 1000L);
        if (allowButton != null) {
            allowButton.requestFocus();
            setButtonState(allowButton, focusedState);
        }
    }

    public void startCountdown(int seconds) {
        // Replaces the __TIME__ placeholder in the localised ask_favorite text with the seconds,
        // e.g. 14 gives the text with 14 in place of the placeholder. If that string is empty, the
        // question keeps its previous text. Once hidden, nameView is not made visible again here.
        if (questionView != null) {
            String info = Resource.getString("ask_favorite");
            if ((nameView.getText() == null) || (TextUtils.isEmpty(nameView.getText()))) {
                nameView.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(info)) {
                questionView.setText(info.replace("__TIME__", seconds + ""));
            }
        }
    }

    /**
     * Unknown state values match no case and leave the button unchanged.
     */
    final void setButtonState(Button button, int state) {
        if (button == null) {
            return;
        }
        switch (state) {
            case normalState:
                Utils.setBackgroundDrawable(button, normalBackground);
                button.setTextColor(normalTextColor);
                break;
            case focusedState:
                Utils.setBackgroundDrawable(button, focusedBackground);
                button.setTextColor(whiteColor);
                break;
        }
    }

    public void onBack() {
        // The first back press rejects, and confirm() also closes. Later calls only close, so no
        // second reply is sent.
        if (!handled) {
            confirm(false);
        } else {
            close();
        }
    }

    private void confirm(boolean confirmed) {
        handled = true;
        // Clears all pending ticks with a null token, so the timeout cannot fire after the user
        // has answered.
        handler.removeCallbacksAndMessages(null);
        PassManager.getInstance().replyFavorite(deviceId, deviceKey, confirmed);
        close();
    }

    public boolean onKeyEvent(KeyEvent event) {
        // Back is consumed on both down and up and rejects on release; other keys return false.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                confirm(false);
            }
            return true;
        }
        return false;
    }
}
