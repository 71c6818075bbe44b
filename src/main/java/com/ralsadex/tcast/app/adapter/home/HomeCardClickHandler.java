package com.ralsadex.tcast.app.adapter.home;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.ralsadex.component.middleware.util.IntentLauncher;
import com.ralsadex.multiscreeninteractiontv.UI.home.bean.HomeStreamResp;
import com.ralsadex.tcast.ui.activity.ContentDetailActivity;
import com.ralsadex.tcast.ui.activity.SecondaryListActivity;
import com.ralsadex.tcast.widget.recycler.data.bean.HomeStreamBean;

/**
 * Opens what a home stream card points at: the app page its param names ("activity" behaviour),
 * else the content detail of a type-32 card, else the channel list of its resId.
 */
public class HomeCardClickHandler {
    public void handleClick(Context context, HomeStreamBean<?> card) {
        HomeStreamResp.Data data = card.getData();
        HomeStreamResp.Data.Param param = data.getParam();
        if (param != null && "activity".equals(param.getBehavior())) {
            IntentLauncher.startActivity(context, buildIntent(param));
        } else if (data.getType() == 32) {
            ContentDetailActivity.start(context, data.getResId());
        } else if (!TextUtils.isEmpty(data.getResId())) {
            SecondaryListActivity.start(context, data.getResId());
        }
    }

    private static Intent buildIntent(HomeStreamResp.Data.Param param) {
        Intent intent = new Intent();
        if (!TextUtils.isEmpty(param.getAction())) {
            intent.setAction(param.getAction());
        }
        if (!TextUtils.isEmpty(param.getPackageName())) {
            if (TextUtils.isEmpty(param.getActivityName())) {
                intent.setPackage(param.getPackageName());
            } else {
                intent.setComponent(new ComponentName(param.getPackageName(), param.getActivityName()));
            }
        }
        if (!TextUtils.isEmpty(param.getUri())) {
            intent.setData(Uri.parse(param.getUri()));
        }
        if (param.getExtraMap() != null) {
            for (HomeStreamResp.Data.Param.ExtraMap extra : param.getExtraMap()) {
                if (extra.getKey() == null || extra.getValue() == null) {
                    continue;
                }
                if ("boolean".equals(extra.getType())) {
                    intent.putExtra(extra.getKey(), Boolean.parseBoolean(extra.getValue()));
                } else if ("int".equals(extra.getType())) {
                    intent.putExtra(extra.getKey(), Integer.parseInt(extra.getValue()));
                } else {
                    intent.putExtra(extra.getKey(), extra.getValue());
                }
            }
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
}
