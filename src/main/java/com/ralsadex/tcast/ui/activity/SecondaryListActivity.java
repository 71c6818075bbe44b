/*
 * Shows a titled horizontal list of content items for the id passed in "EXTRA_ID". onCreate sets
 * up the RecyclerView and adapter, observes SecondaryListViewModel and asks it to load that id;
 * without an id it shows a failure toast. Each response sets the title and subtitle and, when it
 * carries items, converts them to ContentItem objects for the adapter. Clicking an item opens
 * ContentDetailActivity with that item's resource id. dispatchKeyEvent throttles left and right
 * D-pad events.
 */
package com.ralsadex.tcast.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsadex.MultiScreenInteraction_TV.R;
import com.ralsadex.MultiScreenInteraction_TV.databinding.ActivitySecondaryListBinding;
import com.ralsadex.component.middleware.util.IntentLauncher;
import com.ralsadex.component.middleware.util.TimeUtils;
import com.ralsadex.component.middleware.util.ToastUtils;
import com.ralsadex.tcast.app.adapter.home.HomeStreamLinearLayoutManager;
import com.ralsadex.tcast.app.data.resp.SecondaryListResp;
import com.ralsadex.tcast.base.activity.BaseMainActivity;
import com.ralsadex.component.middleware.util.AppLogger;
import com.ralsadex.tcast.widget.recycler.ItemClickSupport;
import com.ralsadex.tcast.widget.recycler.SpaceItemDecoration;
import com.ralsadex.tcast.content.list.adapter.ContentListAdapter;
import com.ralsadex.tcast.content.list.data.bean.ContentItem;
import com.ralsadex.tcast.viewmodel.SecondaryListViewModel;

import java.util.ArrayList;
import java.util.List;

public class SecondaryListActivity extends BaseMainActivity {

    private ActivitySecondaryListBinding binding;
    private SecondaryListViewModel viewModel;
    private ContentListAdapter adapter;
    /**
     * Time of the last accepted left/right key event, read and updated only in dispatchKeyEvent.
     */
    private long lastKeyTime = 0L;
    /**
     * The id from the intent, kept so the empty-list log can name it.
     */
    private String contentId = null;

    private void observeList() {
        viewModel.getSecondaryListData().observe(this, resp -> showItems(resp));
    }

    private void showItems(SecondaryListResp secondaryListResp) {
        // The title and subtitle are set before the item check, so they update even when the
        // response has no items.
        binding.tvTitle.setText(secondaryListResp.getData().getTitle());
        binding.tvSubtitle.setText(secondaryListResp.getData().getsTitle());
        List<SecondaryListResp.Data.Items> items = secondaryListResp.getData().getItems();
        // With no items the adapter keeps whatever list it held before.
        if (items == null || items.isEmpty()) {
            AppLogger.debug(this.TAG, this.contentId + " items == null or empty");
            return;
        }
        // Each response item is copied field by field; only the resource id, title, picture and
        // type carry over.
        List<ContentItem> arrayList = new ArrayList<>();
        for (SecondaryListResp.Data.Items item : items) {
            ContentItem contentItem = new ContentItem();
            contentItem.setResId(item.getResId());
            contentItem.setTitle(item.getTitle());
            contentItem.setPic(item.getPic());
            contentItem.setType(item.getType());
            arrayList.add(contentItem);
        }
        adapter.setItems(arrayList);
    }

    private void onItemClick(RecyclerView recyclerView, int position, View view) {
        ContentItem item = adapter.getItem(position);
        // A null item for the clicked position is ignored.
        if (item != null) {
            ContentDetailActivity.start(this, item.getResId());
        }
    }

    public static void start(Context context, String str) {
        Intent intent = new Intent(context, SecondaryListActivity.class);
        intent.putExtra("EXTRA_ID", str);
        IntentLauncher.startActivity(context, intent);
    }

    private void initView() {
        ContentListAdapter adapter = new ContentListAdapter();
        this.adapter = adapter;
        // RecyclerView requires stable ids to be set before the adapter is attached, so this must
        // stay ahead of setAdapter.
        adapter.setHasStableIds(true);
        // Orientation 0 is horizontal, and false keeps the layout in normal order.
        HomeStreamLinearLayoutManager homeStreamLinearLayoutManager = new HomeStreamLinearLayoutManager(this, 0, false);
        SpaceItemDecoration spacingItemDecoration = new SpaceItemDecoration(20, false);
        binding.list.setAdapter(this.adapter);
        binding.list.setLayoutManager(homeStreamLinearLayoutManager);
        binding.list.addItemDecoration(spacingItemDecoration);
        binding.list.setHasFixedSize(true);
        ItemClickSupport.addTo(binding.list).setOnItemClickListener((recyclerView, position, view) -> onItemClick(recyclerView, position, view));
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent keyEvent) {
        // Throttle repeated left/right key presses
        if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT || keyEvent.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
            // Down and up events both count. An event
            // within 75 of the last accepted one is consumed and dropped. For example, events at
            // 0, 50 and 100 give pass, drop, pass, because 100 − 0 > 75.
            long now = TimeUtils.now();
            if (now - this.lastKeyTime <= 75) {
                return true;
            }
            // Dropped events don't move the timestamp, so the gap is always measured from the last
            // event that passed.
            this.lastKeyTime = now;
        }
        return super.dispatchKeyEvent(keyEvent);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.binding = ActivitySecondaryListBinding.inflate(getLayoutInflater());
        this.viewModel = new ViewModelProvider(this).get(SecondaryListViewModel.class);
        setContentView(this.binding.getRoot());
        initView();
        observeList();
        // Read after observeList, so the load below already has an observer.
        this.contentId = getIntent().getStringExtra("EXTRA_ID");
        AppLogger.debug(this.TAG, "id = " + this.contentId);
        String str = this.contentId;
        if (str != null) {
            this.viewModel.loadSecondaryList(this, str);
        } else {
            ToastUtils.show(this, getString(R.string.toast_content_response_failed));
        }
    }
}
