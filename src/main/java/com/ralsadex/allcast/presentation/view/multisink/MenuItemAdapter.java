package com.ralsadex.allcast.presentation.view.multisink;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ralsadex.MultiScreenInteraction_TV.databinding.ItemMultiSinkMenuBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * One MenuButton per cast, numbered from 1 like the casts' index indicators; its prefix icon is
 * enabled while the toggle is on.
 */
public class MenuItemAdapter extends RecyclerView.Adapter<MenuItemAdapter.MenuItemHolder> {
    private final Context context;
    private List<MenuItem2> items = new ArrayList<>();
    private View selectedView;

    public MenuItemAdapter(Context context) {
        this.context = context;
    }

    public List<MenuItem2> getItems() {
        return items;
    }

    public void setItems(ArrayList<MenuItem2> items) {
        this.items = items;
    }

    public View getSelectedView() {
        return selectedView;
    }

    public void setSelectedView(View selectedView) {
        this.selectedView = selectedView;
    }

    @Override
    public MenuItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MenuItemHolder(ItemMultiSinkMenuBinding.inflate(LayoutInflater.from(context), parent, false));
    }

    @Override
    public void onBindViewHolder(MenuItemHolder holder, int position) {
        holder.menuButton.setContentText(String.valueOf(position + 1));
        holder.menuButton.getPrefixImage().setEnabled(items.get(position).isChecked());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class MenuItemHolder extends RecyclerView.ViewHolder {
        public final MenuButton menuButton;

        public MenuItemHolder(ItemMultiSinkMenuBinding binding) {
            super(binding.getRoot());
            menuButton = binding.button;
        }
    }
}
