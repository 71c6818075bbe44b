package com.ralsadex.tcast.widget.recycler.data.bean;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralsadex.MultiScreenInteraction_TV.R;
import com.ralsadex.MultiScreenInteraction_TV.databinding.ItemHomeFunctionBinding;
import com.ralsadex.MultiScreenInteraction_TV.databinding.ItemHomeFunctionsListBinding;
import com.ralsadex.tcast.widget.recycler.BindingViewHolder;

import java.util.List;

/** The first card: the function buttons (0 mirroring, 1 video cast, 2 remote), listeners by index. */
public class HomeFunctionBean extends HomeCardBean<ItemHomeFunctionsListBinding> {
    private static final int[] TITLES = {R.string.tcast_function_mirroring, R.string.tcast_function_video, R.string.tcast_function_remote};
    private static final int[] ICONS = {R.drawable.tcast_ic_function_mirroring, R.drawable.tcast_ic_function_video, R.drawable.tcast_ic_function_remote};
    private final List<Integer> functions;
    private final View.OnClickListener[] clickListeners = new View.OnClickListener[3];
    private View.OnFocusChangeListener focusListener;

    public HomeFunctionBean(List<Integer> functions) {
        this.functions = functions;
    }

    public void setOnFunctionClickListener(int index, View.OnClickListener listener) {
        clickListeners[index] = listener;
    }

    public void setOnFunctionOnFocusListener(View.OnFocusChangeListener listener) {
        focusListener = listener;
    }

    @Override
    public int getViewType() {
        return 1;
    }

    @Override
    public ItemHomeFunctionsListBinding createBinding(LayoutInflater inflater, ViewGroup parent) {
        return ItemHomeFunctionsListBinding.inflate(inflater, parent, false);
    }

    @Override
    public void bind(Context context, BindingViewHolder<ItemHomeFunctionsListBinding> holder) {
        ItemHomeFunctionBinding[] slots = {holder.binding.functionOne, holder.binding.functionTwo, holder.binding.functionThree};
        for (int i = 0; i < slots.length; i++) {
            if (i >= functions.size()) {
                slots[i].getRoot().setVisibility(View.GONE);
                continue;
            }
            int function = functions.get(i);
            slots[i].getRoot().setVisibility(View.VISIBLE);
            slots[i].title.setText(TITLES[function]);
            slots[i].icon.setImageResource(ICONS[function]);
            slots[i].getRoot().setOnClickListener(clickListeners[i]);
            slots[i].getRoot().setOnFocusChangeListener(focusListener);
        }
    }

    @Override
    public long getItemId() {
        return -1;
    }
}
