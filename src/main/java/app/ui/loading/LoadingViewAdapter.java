/*
 * Supplies the view for CustomLoading. It reuses convertView when that is already a LoadingView,
 * and otherwise, including when it is null, builds a new LoadingView from the holder's context.
 * The parent argument is not read.
 */
package app.ui.loading;

import android.view.View;

import com.ralsadex.component.middleware.ui.view.LoadingView;
import com.ralsadex.ff.componment.frame.common.ui.loading.CustomLoading;

public class LoadingViewAdapter implements CustomLoading.Adapter
{
    @Override
    public View getView(CustomLoading.Holder holder, View convertView, int parent)
    {
        LoadingView view = convertView instanceof LoadingView ? (LoadingView)convertView : null;

        if (view == null)
            view = new LoadingView(holder.getContext());

        return view;
    }
}
