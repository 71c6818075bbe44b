/*
 * A vertical, horizontally centered layout for an error screen, with an image, a title, an
 * optional description and up to two buttons, all configured from XML attributes in the
 * constructor. The description and button rows live in ViewStubs. The description stub is inflated
 * only when non-empty text is set, while initButtonLayout inflates the button stub once during
 * construction. The number of non-empty button texts decides which buttons are visible and which
 * of two cached dimension widths they get.
 */
package com.ralsadex.uicompat;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;

/**
 * 异常界面控件，显示一个icon，一个标题，一个描述以及一个或两个按钮，根据按钮所配置的文本显示不同个数的按钮.
 * <p>
 * 如果描述文字为空则描述控件不会加载，即不占用布局资源，也不显示
 * <p>
 * 如果按钮文本都为空则按钮所在布局不显示
 */
public class TCLExceptionView extends LinearLayout {

    public ImageView imageView;

    public TCLTextView titleText;

    public TCLTextView descriptionText;

    public TCLButton startButton;
    public TCLButton endButton;
    public Space gapSpace;
    /**
     * Both widths are loaded lazily from dimension resources; 0 means not loaded yet.
     */
    public int singleButtonWidth;
    public int doubleButtonWidth;

    /**
     * A ViewStub can be inflated only once, so each stub is inflated at most once and the
     * resulting views are kept.
     */
    public ViewStub descriptionStub;

    public ViewStub buttonStub;
    public View buttonLayout;


    public TCLExceptionView(Context context) {
        this(context, null);
    }

    public TCLExceptionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TCLExceptionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TCLExceptionView);
        Drawable image = typedArray.getDrawable(R.styleable.TCLExceptionView_ExceptionViewImage);
        String title = typedArray.getString(R.styleable.TCLExceptionView_ExceptionViewTitle);
        String description = typedArray.getString(R.styleable.TCLExceptionView_ExceptionViewDesc);
        String startButtonText = typedArray.getString(R.styleable.TCLExceptionView_ExceptionViewStartButtonText);
        String endButtonText = typedArray.getString(R.styleable.TCLExceptionView_ExceptionViewEndButtonText);
        typedArray.recycle();

        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);

        View layout = LayoutInflater.from(getContext()).inflate(R.layout.element_layout_exception_view, this, true);
        imageView = (ImageView) layout.findViewById(R.id.iv_image);
        titleText = (TCLTextView) layout.findViewById(R.id.tv_title);

        descriptionStub = (ViewStub) layout.findViewById(R.id.vs_desc);

        buttonStub = (ViewStub) layout.findViewById(R.id.vs_button);

        // Set as a background, so the drawable is stretched to the image view's bounds.
        imageView.setBackgroundDrawable(image);
        titleText.setText(title);
        setDescriptionText(description);

        // Must run before the button setup below, which uses buttonLayout, startButton, endButton
        // and gapSpace.
        initButtonLayout();

        // Example: start text set and end text empty gives a count of 1, so only the start button
        // shows, at single width, with the gap hidden; both texts set gives 2, so both buttons
        // show at double width with the gap between them.
        int buttonCount = 0;
        if (!TextUtils.isEmpty(startButtonText)) {
            buttonCount++;
        }
        if (!TextUtils.isEmpty(endButtonText)) {
            buttonCount++;
        }
        if (buttonCount == 0) {
            buttonLayout.setVisibility(GONE);
        } else {
            buttonLayout.setVisibility(VISIBLE);
            if (buttonCount == 1) {
                if (TextUtils.isEmpty(startButtonText)) {
                    startButton.setVisibility(GONE);
                    endButton.setVisibility(VISIBLE);
                    gapSpace.setVisibility(GONE);
                    // Layout params are changed in place during construction, before the first
                    // layout pass, so no separate layout request is made here.
                    endButton.getLayoutParams().width = getSingleButtonWidth();
                    endButton.setText(endButtonText);
                } else {
                    startButton.setVisibility(VISIBLE);
                    endButton.setVisibility(GONE);
                    gapSpace.setVisibility(GONE);
                    startButton.getLayoutParams().width = getSingleButtonWidth();
                    startButton.setText(startButtonText);
                }
            } else {
                startButton.setVisibility(VISIBLE);
                endButton.setVisibility(VISIBLE);
                gapSpace.setVisibility(VISIBLE);
                startButton.getLayoutParams().width = getDoubleButtonWidth();
                endButton.getLayoutParams().width = getDoubleButtonWidth();
                startButton.setText(startButtonText);
                endButton.setText(endButtonText);
            }
        }
    }

    /**
     * The null check keeps a second call from inflating the stub again.
     */
    private void initButtonLayout() {
        if (buttonLayout == null) {
            buttonLayout = buttonStub.inflate();
            startButton = (TCLButton) buttonLayout.findViewById(R.id.btn_start);
            endButton = (TCLButton) buttonLayout.findViewById(R.id.btn_end);
            gapSpace = (Space) buttonLayout.findViewById(R.id.space_gap);
        }
    }

    /**
     * 设置显示的图片
     *
     * @param drawable Drawable
     */
    public void setImage(Drawable drawable) {
        imageView.setBackgroundDrawable(drawable);
    }

    /**
     * 设置显示的图片
     *
     * @param resId int
     */
    public void setImage(int resId) {
        imageView.setBackgroundResource(resId);
    }

    /**
     * 设置标题
     *
     * @param text CharSequence
     */
    public void setTitleText(CharSequence text) {
        titleText.setText(text);
    }

    /**
     * 设置描述
     *
     * @param text CharSequence
     */
    public void setDescriptionText(CharSequence text) {
        // Empty or null text leaves the stub uninflated, or leaves an existing description
        // unchanged.
        if (!TextUtils.isEmpty(text)) {
            if (descriptionText == null) {
                descriptionText = (TCLTextView) descriptionStub.inflate().findViewById(R.id.tv_desc);
            }
            descriptionText.setText(text);
        }
    }

    /**
     * 设置左边按钮点击监听器
     *
     * @param listener OnClickListener
     */
    public void setStartButtonOnClickListener(OnClickListener listener) {
        // initButtonLayout sets the button fields during construction, so this check only matters
        // if that inflation found no view with this id.
        if (startButton == null) {
            return;
        }
        startButton.setOnClickListener(listener);
    }

    /**
     * 设置右边按钮点击监听器
     *
     * @param listener OnClickListener
     */
    public void setEndButtonOnClickListener(OnClickListener listener) {
        if (endButton == null) {
            return;
        }
        endButton.setOnClickListener(listener);
    }

    private int getSingleButtonWidth() {
        if (singleButtonWidth == 0) {
            // getDimensionPixelOffset truncates the dimension to whole pixels; if it resolves to
            // 0, the lookup repeats on each call.
            singleButtonWidth = getResources().getDimensionPixelOffset(R.dimen.element_large_btn_min_width);
        }
        return singleButtonWidth;
    }

    private int getDoubleButtonWidth() {
        if (doubleButtonWidth == 0) {
            doubleButtonWidth = getResources().getDimensionPixelOffset(R.dimen.element_middle_btn_min_width);
        }
        return doubleButtonWidth;
    }
}
