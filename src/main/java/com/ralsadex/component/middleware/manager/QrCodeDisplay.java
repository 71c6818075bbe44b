package com.ralsadex.component.middleware.manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.Toast;

import com.ralsadex.multiscreeninteractiontv.net.QRCode;
import com.ralsadex.qrcode.QrCodeGenerator;
import com.ralsadex.tcast.biz.net.NetWork;
import com.ralsadex.tcast.biz.net.NetWorkManager;
import com.ralsadex.tcast.utils.QueryBuilder;

/** Shows on screen the QR code through which a phone reaches this TV (and its screenshot). */
public class QrCodeDisplay {
    private QrCodeDisplay() {
    }

    public static void show(Context context) {
        NetWork netWork = NetWorkManager.getNetWork(context);
        String content = new QueryBuilder().setBase(QRCode.getAppUrl())
                .append("ip", netWork.getIp())
                .append("functioncode", netWork.getFunctionCode())
                .build();
        Bitmap bitmap = QrCodeGenerator.createQrCode(content);
        com.ralsadex.ff.component.utils.common.ThreadUtils.getMainHandler().post(() -> {
            ImageView view = new ImageView(context);
            view.setImageBitmap(bitmap);
            view.setContentDescription(content);
            Toast toast = new Toast(context);
            toast.setView(view);
            toast.setDuration(Toast.LENGTH_LONG);
            toast.show();
        });
    }
}
