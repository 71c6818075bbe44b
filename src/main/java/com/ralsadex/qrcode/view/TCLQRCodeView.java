/*
 * Shows a QR code card from an inflated layout, with content, description, price and payment texts
 * whose views are made visible as their setters are called. The constructor inflates the layout
 * into this view and keeps each child. It reads the pixel size and white margin used for generated
 * codes, and applies a card style when the ElementQRCodeType attribute is non-zero.
 * setQrCode(String) encodes the string with ZXing, trims the encoder's white border, and redraws
 * the code with a margin scaled to its size before putting the bitmap into the image view.
 */
package com.ralsadex.qrcode.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.ralsadex.qrcode.R;
import com.ralsadex.uicompat.TCLTextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.common.BitMatrix;

import java.util.ArrayList;
import java.util.Hashtable;

/**
 * 二维码统一管理 view 带有 xml 的业务逻辑
 */
public class TCLQRCodeView extends RelativeLayout {

    /**
     * White border in pixels wanted around generated codes; setQrCode works on a local copy and
     * rescales it for each code.
     */
    public int qrCodeMargin = 0;
    /**
     * Side length in pixels asked of the encoder, and the bound for every border scan in
     * setQrCode.
     */
    public int qrCodeSize = 0;

    public Context context;
    public Builder builder;

    public RelativeLayout rootRelativeLayout;//二维码整体布局
    public RelativeLayout iconRelativeLayout;//二维码图片布局
    public ImageView qrCodeImageView;//二维码图片
    public ImageView scanIcon;//扫码logo
    public ImageView warningIcon;//警告logo
    public TCLTextView iconTips;//二维码图标提示文案
    public RelativeLayout payRelativeLayout;//需要支付下的页面布局
    public LinearLayout linearLayout;//图标布局
    public TCLTextView payTips;//需要支付下的文案
    public TCLTextView payPrice;//需要支付下的数字
    public TCLTextView content;//内容文案
    public TCLTextView description;//描述文案
    public TCLTextView payUnit;//需要支付下的单位如元
    public LottieAnimationView lottieAnimationView;//loading加载的动画图

    public TCLQRCodeView(Context context) {
        this(context, null);
    }

    public TCLQRCodeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TCLQRCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        this.builder = new Builder(this);
        qrCodeMargin = context.getResources().getDimensionPixelSize(R.dimen.element_qr_code_margin_white);
        qrCodeSize = context.getResources().getDimensionPixelSize(R.dimen.element_qr_code_pay_size);
        // With attachToRoot true, inflate returns this view itself, so root.findViewById and the
        // plain findViewById below search the same tree.
        View root = LayoutInflater.from(context).inflate(R.layout.element_layout_qrcode_pay, this, true);

        rootRelativeLayout = root.findViewById(R.id.rl_element_qr_code_root);
        iconRelativeLayout = root.findViewById(R.id.rl_element_qr_code_icon);
        qrCodeImageView = root.findViewById(R.id.iv_element_qr_code_pay);
        scanIcon = root.findViewById(R.id.iv_element_qr_code_scan_icon);
        warningIcon = root.findViewById(R.id.iv_element_qr_code_warning_icon);
        iconTips = root.findViewById(R.id.tv_element_qr_code_icon_tips);
        payRelativeLayout = root.findViewById(R.id.rl_element_qr_code_pay);
        linearLayout = root.findViewById(R.id.ll_element_qr_code_icon);
        payTips = root.findViewById(R.id.tv_element_qr_code_pay_tips);
        payPrice = root.findViewById(R.id.tv_element_qr_code_pay_price);
        content = root.findViewById(R.id.tv_element_qr_code_content);
        description = root.findViewById(R.id.tv_element_qr_code_description);
        payUnit = root.findViewById(R.id.tv_element_qr_code_pay_unit);
        lottieAnimationView = findViewById(R.id.loading_element_qr_code);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TCLQRCodeView);
        int qrCodeType = typedArray.getInt(R.styleable.TCLQRCodeView_ElementQRCodeType, 0);
        // The type is read before recycle because a TypedArray must not be used after it is
        // recycled.
        typedArray.recycle();
        if (qrCodeType != 0) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                rootRelativeLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.element_tcl_card_white_4, context.getTheme()));
            } else {
                rootRelativeLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.element_tcl_card_white_4));
            }
            RelativeLayout.LayoutParams layoutParams = (LayoutParams) qrCodeImageView.getLayoutParams();
            // This local shadows the field, so the pay margin only changes the image view's left
            // and right layout margins; the field used by setQrCode keeps the value loaded above.
            int qrCodeMargin = context.getResources().getDimensionPixelOffset(R.dimen.element_qr_code_pay_margin);
            layoutParams.leftMargin = qrCodeMargin;
            layoutParams.rightMargin = qrCodeMargin;
        }
    }

    public Builder getBuilder() {
        return builder;
    }

    public RelativeLayout getRootRelativeLayout() {
        return rootRelativeLayout;
    }

    public RelativeLayout getIconRelativeLayout() {
        return iconRelativeLayout;
    }

    public ImageView getQrCodeImageView() {
        return qrCodeImageView;
    }

    public ImageView getScanIcon() {
        return scanIcon;
    }

    public ImageView getWarningIcon() {
        return warningIcon;
    }

    public TCLTextView getIconTips() {
        return iconTips;
    }

    public RelativeLayout getPayRelativeLayout() {
        return payRelativeLayout;
    }

    public LinearLayout getLinearLayout() {
        return linearLayout;
    }

    public TCLTextView getPayTips() {
        return payTips;
    }

    public TCLTextView getPayPrice() {
        return payPrice;
    }

    public TCLTextView getContent() {
        return content;
    }

    public TCLTextView getDescription() {
        return description;
    }

    public TCLTextView getPayUnit() {
        return payUnit;
    }

    public LottieAnimationView getLottieAnimationView() {
        return lottieAnimationView;
    }

    //以下为外接口

    /**
     * 设置内容描述
     */
    public void setContent(CharSequence s) {
        content.setVisibility(VISIBLE);
        content.setText(s);
    }

    /**
     * 设置二维码图片描述
     */
    public void setDescription(CharSequence text) {
        description.setVisibility(VISIBLE);
        description.setText(text);
    }

    /**
     * 设置支付及金额
     */
    public void setPayPrice(CharSequence s) {
        payPrice.setText(s);
        // Showing a price also makes the unit and the whole pay block visible; setPayTipsString
        // shows the block but leaves the unit's visibility unchanged.
        payUnit.setVisibility(View.VISIBLE);
        payRelativeLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 设置支付提示文案
     */
    public void setPayTipsString(CharSequence s) {
        payTips.setText(s);
        payRelativeLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 设置url二维码
     */
    public void setQrCode(String url) {
        int qrCodeSize = this.qrCodeSize;
        int qrCodeMargin = this.qrCodeMargin;
        Bitmap bitmap = null;
        // An empty string clears the image by passing a null bitmap.
        if (TextUtils.isEmpty(url) || qrCodeSize < 0 || qrCodeSize < 0) {
            qrCodeImageView.setImageBitmap(bitmap);
            return;
        }
        try {
            // 设置二维码参数，设置二维码的容错级别为最高
            Hashtable<EncodeHintType, Object> hints = new Hashtable<>();   //hints 这个对象里面就是放置了不同的设置，例如编码设置为UTF8，设置二维码的容错性。
            hints.put(EncodeHintType.CHARACTER_SET, "UTF-8"); // hints.put 这个方法是用来设置相关信息的，里面的第一个参数是这个设置的名称  第二个参数是设置的内容。
            // "H" selects ZXing's highest error correction level, so the code can still be read
            // when part of it is covered.
            String errorCorrection = "H";
            if (!TextUtils.isEmpty(errorCorrection)) {
                hints.put(EncodeHintType.ERROR_CORRECTION, errorCorrection);
            }
            BitMatrix bitMatrix;
            QRCodeWriter qrWriter = new QRCodeWriter();
            // The matrix is requested at qrCodeSize on both sides; the encoder pads the modules
            // with white, and the scans below measure that padding.
            bitMatrix = qrWriter.encode(url, BarcodeFormat.QR_CODE, qrCodeSize, qrCodeSize, hints);

            //扫描二维码的有效区域，得到四周空白的大小
            int top = qrCodeSize;
            loop:
            for (int y = 0; y < qrCodeSize; y++) {
                for (int x = 0; x < qrCodeSize; x++) {
                    if (bitMatrix.get(x, y)) {
                        top = y;
                        break loop;
                    }
                }
            }

            // left is the index of the first column holding a dark module, found by scanning
            // column by column.
            int left = qrCodeSize;
            loop:
            for (int x = 0; x < qrCodeSize; x++) {
                for (int y = 0; y < qrCodeSize; y++) {
                    if (bitMatrix.get(x, y)) {
                        left = x;
                        break loop;
                    }
                }
            }

            // right counts the empty columns at the right edge; in a size of 200 whose last dark
            // column is 183, right is 16.
            int right = qrCodeSize;
            loop:
            for (int x = qrCodeSize - 1; x >= 0; x--) {
                for (int y = 0; y < qrCodeSize; y++) {
                    if (bitMatrix.get(x, y)) {
                        right = qrCodeSize - x - 1;
                        break loop;
                    }
                }
            }

            // bottom counts the empty rows at the bottom edge in the same way.
            int bottom = qrCodeSize;
            loop:
            for (int y = qrCodeSize - 1; y >= 0; y--) {
                for (int x = 0; x < qrCodeSize; x++) {
                    if (bitMatrix.get(x, y)) {
                        bottom = qrCodeSize - y - 1;
                        break loop;
                    }
                }
            }

            int qrWidth = qrCodeSize;
            int qrHeight;
            // When the encoder's left and top white already equal the wanted margin, matrixX
            // equals x in the loop below, so the matrix is copied at full size.
            if (left == top && qrCodeMargin == top) {
                qrHeight = qrCodeSize;
            } else {
                //去掉原有空白后，按边距占比重新计算白边并得到新的宽高
                int contentWidth = qrCodeSize - left - right;
                qrCodeMargin = (contentWidth * qrCodeSize / (qrCodeSize - qrCodeMargin * 2) - contentWidth) / 2;
                qrHeight = qrCodeSize + qrCodeMargin * 2 - top - bottom;
                qrWidth = qrCodeSize + qrCodeMargin * 2 - left - right;
            }

            int[] pixels = new int[qrWidth * qrHeight];
            for (int y = 0; y < qrHeight; y++) {
                for (int x = 0; x < qrWidth; x++) {
                    // Pixel x maps to matrix column x - margin + left, so the first qrCodeMargin
                    // pixels on each axis are white and the rest start at the first dark module;
                    // indexes past the matrix bounds are also white.
                    int matrixX = x - qrCodeMargin + left;
                    int matrixY = y - qrCodeMargin + top;
                    if (matrixX < bitMatrix.getWidth() && matrixY < bitMatrix.getHeight()
                            && x >= qrCodeMargin && y >= qrCodeMargin && bitMatrix.get(matrixX, matrixY)) {
                        pixels[y * qrWidth + x] = Color.BLACK;
                    } else {
                        pixels[y * qrWidth + x] = Color.WHITE;
                    }
                }
            }

            Bitmap qrBitmap = Bitmap.createBitmap(qrWidth, qrHeight, Bitmap.Config.ARGB_8888);
            qrBitmap.setPixels(pixels, 0, qrWidth, 0, 0, qrWidth, qrHeight);
            bitmap = qrBitmap;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        qrCodeImageView.setImageBitmap(bitmap);
    }

    /**
     * A ready drawable is shown as it is, with none of the border processing.
     */
    public void setQrCode(Drawable drawable) {
        qrCodeImageView.setImageDrawable(drawable);
    }

    public static class Builder {

        public Builder(TCLQRCodeView view) {
            new ArrayList<>();
            new ArrayList<>();
        }
    }

}
