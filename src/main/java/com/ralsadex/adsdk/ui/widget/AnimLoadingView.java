/*
 * Plays a repeating loading animation built from drawable frames that are looked up by name in the
 * app package.
 */
package com.ralsadex.adsdk.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

import com.ralsadex.adsdk.database.SelfLog;

import java.util.ArrayList;
import java.util.List;

public class AnimLoadingView extends AnimationView{
    private final static String TAG = "LoadingAnimView";

    public AnimLoadingView(Context context) {
        this(context, null);
    }

    public AnimLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        setVisibility(VISIBLE);
        setGravity(Gravity.FILL);
        setData(getLoadData(context));
        mAnimTime = 30;
        mIsRepeat = true;

    }

    /**
     * Builds names adsdk_ui_loading_00 to adsdk_ui_loading_59, zero-padding one-digit indices (7
     * gives adsdk_ui_loading_07). Names getIdentifier cannot resolve return 0 and are skipped, so
     * the list may hold fewer than 60 frames or be empty.
     */
    private List<AnimData> getLoadData (Context context){

        SelfLog.show(TAG,"getLoadData start");

        List<AnimData> animDataList = new ArrayList<>();
        for (int i =0;i<=59;i++){
            String picName = "adsdk_ui_loading_";

            if (i<10){

                picName += ("0");
            }
            picName+=(i);
            int res = context.getResources().getIdentifier(picName,"drawable",context.getPackageName());
            if (0!=res){
                AnimData animData = new AnimData();
                animData.mFilePath = res;
                animDataList.add(animData);
            }
        }
        return animDataList;
    }
}
