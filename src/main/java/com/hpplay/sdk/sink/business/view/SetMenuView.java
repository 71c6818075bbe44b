/*
 * Draws one menu row from a MenuItem2: an icon on the left, a vertically centred title beside it,
 * and a right-hand arrow that starts hidden. setItem fills the icon and title, and setArrowVisible
 * shows or hides the arrow unless lockArrow has been called.
 */
package com.hpplay.sdk.sink.business.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hpplay.sdk.sink.business.view.model.MenuItem2;
import com.hpplay.sdk.sink.util.Resource;
import com.hpplay.sdk.sink.util.Utils;
import com.hpplay.sdk.sink.util.imageproxy.ImageLoader;

public class SetMenuView  extends RelativeLayout {
    private Context context;

    private ImageView icon;
    private TextView title;
    private ImageView arrow;

    private MenuItem2 item;
    /**
     * While true, setArrowVisible changes the arrow; lockArrow sets it to false, after which the
     * arrow keeps whatever visibility it had.
     */
    private boolean arrowLocked=true;

    public SetMenuView(Context context) {
        super(context);
        this.context=context;
        initViews();
    }

    private void initViews(){
        icon=new ImageView(context);
        icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        LayoutParams icon_params = new LayoutParams(Utils.getRelativeWidth(62), Utils.getRelativeWidth(62));
        icon_params.leftMargin= Utils.getRelativeWidth(23);
        icon_params.addRule(RelativeLayout.CENTER_VERTICAL);
        addView(icon,icon_params);

        title=new TextView(context);
        title.setTextColor(0xffffffff);
        // The size comes from Resource.adjustTextSize for 33 and is then scaled by
        // getRelativeWidth, the same scaling used for every size and margin here.
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX,Utils.getRelativeWidth(Resource.adjustTextSize(context,33)));
        title.setGravity(Gravity.CENTER_VERTICAL);
        LayoutParams title_params=new LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The 107 left margin clears the 62-wide icon and its 23 margin, which end at 85, leaving
        // a 22 gap before the title.
        title_params.leftMargin= Utils.getRelativeWidth(107);
        title_params.addRule(RelativeLayout.CENTER_VERTICAL);
        addView(title,title_params);

        arrow=new ImageView(context);
        LayoutParams arrow_params=new LayoutParams(Utils.getRelativeWidth(16), Utils.getRelativeWidth(29));
        arrow_params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        arrow_params.addRule(RelativeLayout.CENTER_VERTICAL);
        arrow_params.rightMargin=Utils.getRelativeWidth(31);
        addView(arrow,arrow_params);
        ImageLoader.with(context).load(Resource.getImage("set_arrow")).into(arrow);
        arrow.setVisibility(GONE);
    }

    public void setItem(MenuItem2 item) {
        this.item = item;
        // item must not be null, since its icon and title are read directly.
        ImageLoader.with(context).load(item.icon).into(icon);
        title.setText(item.title);
    }

    public void lockArrow(){
        arrowLocked=false;
    }

    public MenuItem2 getItem(){
        return item;
    }

    public void setArrowVisible(boolean visible){
        if (!arrowLocked){
            return;
        }
        if (arrow!=null) {
            if (visible) {
                arrow.setVisibility(VISIBLE);
            } else {
                arrow.setVisibility(GONE);
            }
        }
    }



}
