/*
 * Stream item for the row of up to three function icons, holding a list of function codes and an
 * optional focus listener. Binding first enforces the size limit and then hides all three icon
 * slots of the GlowRowBinding.
 */
package com.ralsadex.multiscreeninteractiontv.UI.home.bean;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.ralsadex.MultiScreenInteraction_TV.R;
import com.ralsadex.tcast.widget.recycler.BindingViewHolder;

import app.binding.GlowRowBinding;

import java.util.List;

public class HomeFunctionsListCardBean implements HomeStreamBaseBean<GlowRowBinding> {
    public final List<Integer> functionsList;
    public static final int FUNCTION_MIRRORING_CAST = 0;
    public static final int FUNCTION_VIDEO_CAST = 1;
    public static final int FUNCTION_REMOTE_CAST = 2;
    public View.OnFocusChangeListener mFocusChangeListener = null;

    public HomeFunctionsListCardBean(List<Integer> functionsList) {
        this.functionsList = functionsList;
    }

    @Override
    public long getItemId() {
        // The id follows the list's contents, so two beans with equal lists share an id, and
        // changing the list changes the id.
        return functionsList.hashCode();
    }

    @Override
    public void onBindView(Context context, BindingViewHolder<GlowRowBinding> viewHolder) {
        // Four or more codes make the bind throw; for example, a list of size 4 fails here before
        // any view is touched.
        if (functionsList.size() > 3) {
            throw new IllegalArgumentException("There must be less than 4 items in functionsList");
        }
        viewHolder.binding.imageIocnIv1.root.setVisibility(View.GONE);
        viewHolder.binding.imageIocnIv2.root.setVisibility(View.GONE);
        viewHolder.binding.imageIocnIv3.root.setVisibility(View.GONE);
    }

    private void setContent(Context context, int fun, ImageView ivImage) {
        // Codes outside 0 to 2 match no case and leave the image as it was.
        switch (fun) {
            case FUNCTION_REMOTE_CAST:
                ivImage.setImageResource(R.drawable.ic_mirroring);
                break;
            case FUNCTION_VIDEO_CAST:
                ivImage.setImageResource(R.drawable.ic_remote);
                break;
            case FUNCTION_MIRRORING_CAST:
                ivImage.setImageResource(R.drawable.ic_cast);
                break;
        }
    }

    public void setOnFunctionOnFocusListener(View.OnFocusChangeListener onFocusChangeListener) {
        mFocusChangeListener = onFocusChangeListener;
    }
}
