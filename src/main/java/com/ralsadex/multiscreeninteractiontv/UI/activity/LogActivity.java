/*
 * Fetches release notes for this package from a remote service and lists them under a loading
 * indicator. onCreate inflates the layout, keeps references to the views it needs, and starts the
 * request. On success the callback hides the spinner and the message, then inflates one row per
 * result into the container. On failure the callback shows the message. A successful reply with no
 * results hides both and leaves the list empty.
 */
package com.ralsadex.multiscreeninteractiontv.UI.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ralsadex.MultiScreenInteraction_TV.R;
import com.ralsadex.ff.component.frame.mvp.activity.BaseActivity;
import com.ralsadex.multiscreeninteractiontv.TVUtils;
import com.ralsadex.multiscreeninteractiontv.Utils.DateUtils;
import com.ralsadex.tclnetplayerservice.HttpRequest;
import com.ralsadex.tclnetplayerservice.http.req.GetReleaseLogReq;
import com.ralsadex.tclnetplayerservice.http.resp.GetReleaseLogResp;
import com.ralsadex.uicompat.TCLLoading;
import com.ralsadex.uicompat.TCLTextView;

import app.binding.LoadingBinding;

import java.util.List;

public class LogActivity extends BaseActivity {

    public LinearLayout mLinearLayout;
    public ScrollView mListView;
    public List<GetReleaseLogResp.ResultBean> getResultBeanList;
    public TCLLoading tclLoading;
    public TCLTextView noLogTextView;
    public LoadingBinding binding;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = LoadingBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());
        mListView = binding.scrollView;
        mLinearLayout = binding.listViewContainerLl;
        tclLoading = binding.loading;
        noLogTextView = binding.title;
        getLog();
    }

    private void getLog() {
        GetReleaseLogReq request = new GetReleaseLogReq();
        request.setPackageName(getPackageName());
        request.setAll(true);
        // A fixed version code is sent instead of one read from the installed package, together
        // with setAll(true) and the client, country and device fields from TVUtils.
        request.setVersionCode(20402710);
        request.setClientType(TVUtils.getClienttype(this));
        request.setClientCode(TVUtils.getClientCode(this));
        request.setCountryCode(TVUtils.getCountryCode(this));
        request.setDnum(TVUtils.getDnum(this));
        HttpRequest.getInstance().getReleaseLog(request,
                new HttpRequest.GetReleaseLogCallback() {
                    @Override
                    public void getReleaseLogSuccess(GetReleaseLogResp resp) {
                        tclLoading.setVisibility(View.GONE);
                        noLogTextView.setVisibility(View.GONE);
                        // A null reply, null list or empty list adds nothing, and the no-log text
                        // stays hidden in that case.
                        if (resp != null && resp.getResult() != null && resp.getResult().size() > 0) {
                            getResultBeanList = resp.getResult();
                            for (GetReleaseLogResp.ResultBean bean :getResultBeanList) {
                                addView(bean);
                            }
                        }
                    }

                    @Override
                    public void getReleaseLogFailed() {
                        tclLoading.setVisibility(View.GONE);
                        noLogTextView.setVisibility(View.VISIBLE);
                    }
                });
    }

    private void addView(GetReleaseLogResp.ResultBean bean) {
        // Each release becomes its own inflated row; each text field is filled only if the row
        // layout contains it.
        View v = LayoutInflater.from(this).inflate(R.layout.layout_log_viewholder, null);
        if (v != null) {
            TextView titleTextView = v.findViewById(R.id.log_title);
            TextView dateTextView = v.findViewById(R.id.log_date);
            TextView textTextView = v.findViewById(R.id.log_content);
            if (titleTextView != null) {
                // The title comes from the log_version_title format string filled with the version
                // name.
                titleTextView.setText(String.format(getResources().
                        getString(R.string.log_version_title),bean.getVersionName()));
            }
            if (dateTextView != null) {
                // The update time is turned into a date string by DateUtils.getYMDDateString.
                dateTextView.setText(DateUtils.getYMDDateString(bean.getUpdateTime()));
            }
            if (textTextView != null) {
                textTextView.setText(bean.getReleaseLog());
            }
            // Rows are appended in the order the service returned them.
            mLinearLayout.addView(v);
        }
    }
}
