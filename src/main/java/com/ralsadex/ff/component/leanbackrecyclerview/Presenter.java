/*
 * Base presenter for leanback-style grid adapters: it creates, binds and unbinds item views, wraps
 * each view in a ViewHolder, and keeps a per-class facet map through which it finds its
 * ItemBridgeAdapter. Binding with a position attaches the click and focus listeners stored on the
 * presenter. The image helpers remember the last requested URL or placeholder in a view tag so
 * that rebinding the same URL does nothing. They also defer network loads while an enclosing grid
 * reports long-click scrolling. Failed Glide loads clear that tag through TagRequestListener so
 * that a later bind retries.
 */
package com.ralsadex.ff.component.leanbackrecyclerview;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.GlideException;
import com.ralsadex.ff.component.leanbackrecyclerview.voice.IHandFree;
import com.ralsadex.ff.component.utils.common.Utils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.target.ViewTarget;

import app.util.AppUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
 * 功能    RecyclerView.Adapter中的Presenter
 */
public abstract class Presenter implements FacetProvider {
    /**
     * Log tag shared by every presenter; messages marked as debug are written only while sDebug is
     * true.
     */
    public static final String TAG = "Presenter";
    public static boolean sDebug;

    public static final String STOP_LONG_CLICK_SCROLL = "stopLongClickScroll";
    public static final String FOCUS_VIEW_CHANGE = "focusViewChange";

    /**
     * ViewHolder 被选中时的回调接口
     */
    public interface OnItemSelectListener {
        void onItemSelect(boolean selected, int position, Object item, ViewHolder viewHolder);
    }

    /**
     * ViewHolder 被点击时的回调接口
     */
    public interface OnItemClickListener {
        void onItemClick(int position, Object item, ViewHolder viewHolder);
    }

    /**
     * Base class for view holders created by Presenters.
     */
    public static class ViewHolder implements FacetProvider {
        public final View view;
        /**
         * Lazily created map from a facet class to its object; it stays null until the first
         * setFacet call, so getFacet returns null before then.
         */
        public Map<Class, Object> mFacets;

        public ViewHolder(View view) {
            this.view = view;
        }

        @Override
        public final Object getFacet(Class<?> facetClass) {
            return mFacets == null ? null : mFacets.get(facetClass);
        }

        public final void setFacet(Class<?> facetClass, Object facet) {
            if (mFacets == null) {
                mFacets = new HashMap<Class, Object>();
            }
            mFacets.put(facetClass, facet);
        }
    }

    /**
     * Glide listener for image requests; it never consumes the event, so Glide still applies its
     * own placeholder or result.
     */
    public static class TagRequestListener implements RequestListener<Drawable> {

        private TagRequestListener() {
        }

        @Override
        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
            // A model that is not a String yields a null url, which both skips the tag reset and
            // logs "null".
            String url = model instanceof String ? (String) model : null;
            // The tag is cleared only when the model is a String and the target is a ViewTarget
            // with a view.
            View view = target instanceof ViewTarget ? ((ViewTarget<?, ?>) target).getView() : null;
            if (view != null && url != null) {
                view.setTag(R.id.leanback_tag_image_url, null);
            }
            Log.e(TAG, "onLoadFailed = " + url + " error = " + e);
            // Returning false lets Glide go on to show its error or placeholder drawable on the
            // target.
            return false;
        }

        @Override
        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {

            return false;
        }
    }

    /**
     * Implement this method to perform custom recycling on the view.
     */
    public abstract void onUnbindViewHolder(ViewHolder viewHolder);

    /**
     * Override this method to perform extra work when a view is attached to the window.
     */
    public void onViewAttachedToWindow(ViewHolder holder) {
    }

    /**
     * Override this method to perform extra work when a view is detached from the window.
     */
    public void onViewDetachedFromWindow(ViewHolder holder) {
        // Stops running view-property animations on the detached view and its descendants so they
        // do not continue on a recycled view.
        cancelAnimationsRecursive(holder.view);
    }

    /**
     * Creates the view that will be used to visualize items of the given type.
     */
    public abstract ViewHolder onCreateViewHolder(ViewGroup parent);

    /**
     * Binds the given item to its view.
     */
    public void onBindViewHolder(ViewHolder viewHolder, Object item) {
    }

    /**
     * The click and focus callbacks capture the position and item given at bind time, so they
     * report those values until the holder is bound again. A listener is attached only when the
     * matching presenter field is non-null at bind time; setting a listener later has no effect on
     * views that are already bound.
     */
    public void onBindViewHolder(ViewHolder viewHolder, Object item, int position) {
        if (mOnItemClickListener != null) {
            viewHolder.view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onItemClick(position, item, viewHolder);
                }
            });
        }
        if (mOnItemSelectListener != null) {
            viewHolder.view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    mOnItemSelectListener.onItemSelect(hasFocus, position, item, viewHolder);
                }
            });
        }
        if(viewHolder.view instanceof IHandFree){
            ((IHandFree) viewHolder.view).hideHandFree(true);
        }

    }

    /**
     * Payloads are ignored here; this forwards to the two-argument bind, which does nothing by
     * default, so no listeners are attached through this path.
     */
    public void onBindViewHolder(ViewHolder viewHolder, Object item, List<Object> payload) {
        onBindViewHolder(viewHolder, item);
    }

    /**
     * Drops the payload and forwards to the positional bind, which attaches the click and focus
     * listeners.
     */
    public void onBindViewHolder(ViewHolder viewHolder, Object item, List<Object> payload, int position) {
        onBindViewHolder(viewHolder, item, position);
    }

    /**
     * return true if one or more view in the presenter holder contents focusable view
     */
    public boolean hasFocusable() {
        return false;
    }

    @Override
    public final Object getFacet(Class<?> facetClass) {
        // Facets let an adapter register itself (for example ItemBridgeAdapter) so that the
        // presenter can reach the hosting RecyclerView.
        return mFacets == null ? null : mFacets.get(facetClass);
    }

    public final void setFacet(Class<?> facetClass, Object facet) {
        if (mFacets == null) {
            mFacets = new HashMap<Class, Object>();
        }
        mFacets.put(facetClass, facet);
    }

    public static void cancelAnimationsRecursive(View view) {
        // Views without transient state are skipped entirely, which prunes whole subtrees that
        // have no running animations.
        if (view == null || !hasTransientState(view)) {
            return;
        }
        view.animate().cancel();
        if (view instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) view;
            int count = vg.getChildCount();
            // The loop stops early once cancelling children has cleared the parent's transient
            // state, because the remaining children then need no work.
            for (int i = 0; hasTransientState(view) && i < count; ++i) {
                cancelAnimationsRecursive(vg.getChildAt(i));
            }
        }
    }

    /**
     * Null-tolerant wrapper around View.hasTransientState, so callers can pass the result of
     * getChildAt or getParent directly.
     */
    public static boolean hasTransientState(View view) {
        if (view == null) {
            return false;
        }
        return view.hasTransientState();
    }

    public Map<Class, Object> mFacets;


    /**
     * Walks from the adapter's RecyclerView up through the view parents, checking every
     * HorizontalGridView and VerticalGridView on the way. Any such grid that is not listening for
     * long scrolls makes the answer false at once. Otherwise the method returns true as soon as
     * some grid reports long-click scrolling and some grid, possibly a different one, is not idle.
     * Returns false when no adapter facet is set or the root is reached first.
     */
    public boolean isLongClickScrolling() {
        ItemBridgeAdapter bridgeAdapter = (ItemBridgeAdapter) getFacet(com.ralsadex.ff.component.leanbackrecyclerview.ItemBridgeAdapter.class);
        View recyclerView = bridgeAdapter != null ? bridgeAdapter.getRecyclerView() : null;
        boolean existLongClick = false;
        boolean existScrolling = false;
        while (recyclerView != null) {
            if (recyclerView instanceof HorizontalGridView) {
                if (!((HorizontalGridView) recyclerView).isListenerLongScroll())
                    return false;

                existLongClick = ((HorizontalGridView) recyclerView).isLongClickScrolling() || existLongClick;
                existScrolling = ((HorizontalGridView) recyclerView).getScrollState() != RecyclerView.SCROLL_STATE_IDLE || existScrolling;
            }

            if (recyclerView instanceof VerticalGridView) {
                if (!((VerticalGridView) recyclerView).isListenerLongScroll())
                    return false;

                existLongClick = ((VerticalGridView) recyclerView).isLongClickScrolling() || existLongClick;
                existScrolling = ((VerticalGridView) recyclerView).getScrollState() != RecyclerView.SCROLL_STATE_IDLE || existScrolling;
            }

            if (existLongClick && existScrolling) return true;
            ViewParent parent = recyclerView.getParent();
            recyclerView = (parent instanceof View) ? (View) parent : null;
        }
        return false;
    }

    public boolean isFocusedViewInLeanback() {


        // Without an ItemBridgeAdapter facet the result is false; only a VerticalGridView host can
        // report that focus is inside leanback.
        ItemBridgeAdapter adapter = (ItemBridgeAdapter) getFacet(ItemBridgeAdapter.class);

        RecyclerView recyclerView = adapter != null ? adapter.getRecyclerView() : null;
        if (recyclerView instanceof VerticalGridView && ((VerticalGridView) recyclerView).isFocusViewInLeanback()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * The view tag records what was last requested, so rebinding with the same URL returns early.
     * Otherwise the placeholder is shown unless the tag already equals it; the int is boxed, so a
     * tag Integer of the same value counts as a match. The network load runs only for a non-empty
     * URL and outside long-click scrolling. In that case the tag is left at the placeholder, and a
     * later bind with the URL will load it.
     */
    public void loadImage(final int placeholder, String url, ImageView imageView) {
        Object res = imageView.getTag(R.id.leanback_tag_image_url);
        if (res != null && res.equals(url)) {
            if (sDebug) Log.i(TAG, "not need loadImage");
            return;
        }

        if (res == null || !res.equals(placeholder)) {
            imageView.setTag(R.id.leanback_tag_image_url, placeholder);
            imageView.setImageResource(placeholder);
        }

        if (!TextUtils.isEmpty(url) && !isLongClickScrolling()) {
            if (sDebug) Log.i(TAG, "loadImage url = " + url);
            // Tagging before the request starts makes a rebind with this URL skip a second
            // request; TagRequestListener clears the tag on failure so that the next bind retries.
            imageView.setTag(R.id.leanback_tag_image_url, url);
            RequestBuilder<Drawable> request = Glide.with(imageView).asDrawable().load(url);
            request = request.placeholder(placeholder).transform(new RoundedCorners(getCornerSize()));
            request.listener(new TagRequestListener());
            request.into(imageView);
        }
    }

    /**
     * Resolves the corner radius from the theme attribute, falling back to the resource dimension
     * when the attribute is not set.
     */
    private int getCornerSize() {
        // This dimension is the fallback value passed to resolveDimensionAttr.
        int cornerSize = com.ralsadex.ff.component.utils.common.ResourceUtils.getDimensionPixelSize(R.dimen.element_corners_size_ui4);
        cornerSize = AppUtils.resolveDimensionAttr(Utils.getApp(), R.attr.element_tcl_corners_size, cornerSize);
        return cornerSize;
    }

    /**
     * Same placeholder and skip logic as loadImage, but the image is cropped to a circle instead
     * of getting rounded corners.
     */
    public void loadCircleImage(final int placeholder, String url, ImageView imageView) {
        Object res = imageView.getTag(R.id.leanback_tag_image_url);
        if (res != null && res.equals(url)) {
            if (sDebug) Log.i(TAG, "not need loadImage");
            return;
        }

        if (res == null || !res.equals(placeholder)) {
            imageView.setTag(R.id.leanback_tag_image_url, placeholder);
            imageView.setImageResource(placeholder);
        }

        if (!TextUtils.isEmpty(url) && !isLongClickScrolling()) {
            if (sDebug) Log.i(TAG, "loadImage url = " + url);

            RequestBuilder<Drawable> request = Glide.with(imageView).asDrawable().load(url);
            request = request.placeholder(placeholder).circleCrop();
            request.listener(new TagRequestListener());
            request.into(imageView);
        }
    }

    /**
     * Background variant of loadImage that uses its own tag key, so one view can track an image
     * URL and a background URL independently. The result goes to the caller's Target, which
     * decides how the drawable is applied.
     */
    public void loadImageWithBackground(final int placeholder, String url, View view, Target<Drawable> target) {
        Object res = view.getTag(R.id.leanback_tag_background_url);
        if (res != null && res.equals(url)) {
            if (sDebug) Log.i(TAG, "not need loadImage");
            return;
        }

        if (res == null || !res.equals(placeholder)) {
            view.setTag(R.id.leanback_tag_background_url, placeholder);
            view.setBackgroundResource(placeholder);
        }

        if (!TextUtils.isEmpty(url) && !isLongClickScrolling()) {
            if (sDebug) Log.i(TAG, "loadImageWithBackground url = " + url);
            view.setTag(R.id.leanback_tag_background_url, url);
            RequestBuilder<Drawable> request = Glide.with(view).asDrawable().load(url);
            // No failure listener is attached here, so a failed load leaves the URL in the tag and
            // a rebind with the same URL is skipped.
            request.placeholder(placeholder).into(target);
        }
    }

    /**
     * Read at bind time by onBindViewHolder(ViewHolder, Object, int).
     */
    public OnItemClickListener mOnItemClickListener;

    /**
     * Sets the listener directly on the holder's view, independent of mOnItemClickListener.
     */
    public void setOnClickListener(ViewHolder viewHolder, View.OnClickListener listener) {
        viewHolder.view.setOnClickListener(listener);
    }

    public OnItemClickListener getOnItemClickListener() {
        return mOnItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public OnItemSelectListener mOnItemSelectListener;

    public OnItemSelectListener getOnItemSelectListener() {
        return mOnItemSelectListener;
    }

    public void setOnItemSelectListener(OnItemSelectListener onItemSelectListener) {
        this.mOnItemSelectListener = onItemSelectListener;
    }

    /**
     * Callback carrying one ViewHolder; the default run does nothing, so subclasses override it.
     */
    public abstract static class ViewHolderTask {
        public void run(ViewHolder viewHolder) {}
    }
}
