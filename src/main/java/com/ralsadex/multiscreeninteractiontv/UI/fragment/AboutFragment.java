/*
 * Shows the newest release-log entry for this app, with one button that opens the app's store page
 * and another that opens the full log screen. onCreateView checks that every required view exists
 * and builds the binding. init then copies views into fields and wires both buttons, and initData
 * starts the network watch and the first log request. Each request fills the version, date and
 * content views from the first result, or shows the no-log view when the reply is empty or the
 * request fails.
 */
package com.ralsadex.multiscreeninteractiontv.UI.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ralsadex.MultiScreenInteraction_TV.R;
import com.ralsadex.multiscreeninteractiontv.Logger;
import com.ralsadex.multiscreeninteractiontv.TVUtils;
import com.ralsadex.multiscreeninteractiontv.UI.activity.LogActivity;
import com.ralsadex.multiscreeninteractiontv.UI.view.RoundRectImageView;
import com.ralsadex.multiscreeninteractiontv.Utils.DateUtils;
import com.ralsadex.tclnetplayerservice.HttpRequest;
import com.ralsadex.tclnetplayerservice.http.req.GetReleaseLogReq;
import com.ralsadex.tclnetplayerservice.http.resp.GetReleaseLogResp;
import com.ralsadex.uicompat.TCLButton;
import com.ralsadex.uicompat.TCLTextView;

import app.binding.TextActionBinding;

public class AboutFragment extends BaseCastFragment {

    /**
     * Instance tag used by isNetworkConnected's logging; the inner receiver declares its own TAG,
     * which hides this one inside it.
     */
    public String TAG = AboutFragment.class.getSimpleName();
    /**
     * Connectivity action string added to the receiver's filter next to the two Wi-Fi actions.
     */
    public static final String NETWORK_CHANGE = "android.net.conn.CONNECTIVITY_CHANGE";
    public TCLTextView versionTextView;
    public TCLTextView dateTextView;
    public TCLTextView contentTextView;
    public TCLTextView noCurrentLog;
    public TCLButton btnUpdate;
    public TCLButton btnDet;

    /**
     * Kept so onDestroyView can unregister the same instance initData registered; it stays null if
     * initData never ran.
     */
    public NetworkChangeReceiver mNetworkChangeReceiver;

    public TextActionBinding binding;

    /**
     * Returns false until init assigns btnUpdate; after that it returns the button's hasFocusable
     * result, which says whether the button can take focus.
     */
    public boolean isUpdateFouse() {
        if (btnUpdate != null) {
            return btnUpdate.hasFocusable();
        }
        return false;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflated with no parent container; the root is later cast to ConstraintLayout for the
        // binding, so a layout with another root type throws ClassCastException.
        View parent = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_about_layout,
                null, false);

        // Holds the name of the first view that findViewById fails to find; the checks run in the
        // order below and stop at the first miss, so a layout lacking both about_date and
        // btn_detail reports only "aboutDate".
        String missingId;
        TCLTextView aboutContent = (TCLTextView) parent.findViewById(R.id.about_content);
        if (aboutContent != null) {
            TCLTextView aboutDate = (TCLTextView) parent.findViewById(R.id.about_date);
            if (aboutDate != null) {
                TCLTextView aboutNoCurrentLog = (TCLTextView) parent.findViewById(R.id.about_no_current_log);
                if (aboutNoCurrentLog != null) {
                    TCLTextView aboutVersion = (TCLTextView) parent.findViewById(R.id.about_version);
                    if (aboutVersion != null) {
                        TCLButton btnCheckUpdate = (TCLButton) parent.findViewById(R.id.btn_check_update);
                        if (btnCheckUpdate != null) {
                            TCLButton btnDetail = (TCLButton) parent.findViewById(R.id.btn_detail);
                            if (btnDetail != null) {
                                ConstraintLayout conAboutParent = (ConstraintLayout) parent.findViewById(R.id.con_about_parent);
                                if (conAboutParent != null) {
                                    RoundRectImageView imgLogo = (RoundRectImageView) parent.findViewById(R.id.img_logo);
                                    if (imgLogo != null) {
                                        RelativeLayout relCurrentLog = (RelativeLayout) parent.findViewById(R.id.rel_current_log);
                                        if (relCurrentLog != null) {
                                            TCLTextView tvAppName = (TCLTextView) parent.findViewById(R.id.tv_app_name);
                                            if (tvAppName != null) {
                                                // init must run before initData, because the log
                                                // callback that initData starts writes to the fields
                                                // init assigns.
                                                binding = new TextActionBinding((ConstraintLayout) parent, aboutContent,
                                                        aboutDate, aboutNoCurrentLog, aboutVersion, btnCheckUpdate,
                                                        btnDetail, conAboutParent, imgLogo, relCurrentLog, tvAppName);
                                                init();
                                                initData();
                                                return binding.root;
                                            }
                                            missingId = "tvAppName";
                                        } else {
                                            missingId = "relCurrentLog";
                                        }
                                    } else {
                                        missingId = "imgLogo";
                                    }
                                } else {
                                    missingId = "conAboutParent";
                                }
                            } else {
                                missingId = "btnDetail";
                            }
                        } else {
                            missingId = "btnCheckUpdate";
                        }
                    } else {
                        missingId = "aboutVersion";
                    }
                } else {
                    missingId = "aboutNoCurrentLog";
                }
            } else {
                missingId = "aboutDate";
            }
        } else {
            missingId = "aboutContent";
        }
        // Reached only when a lookup failed, with a message such as "Missing required view with
        // ID: tvAppName".
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    private void init() {
        // These fields are what getLog's callback and isUpdateFouse read, so they must be set
        // before either is used.
        versionTextView = binding.text4;
        dateTextView = binding.text2;
        contentTextView = binding.text1;
        noCurrentLog = binding.text3;
        btnUpdate = binding.button1;
        btnDet = binding.button2;

        // The update button opens the app's store page instead of running any update check inside
        // this screen.
        btnUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startGooglePlayApp();
            }
        });
        // The detail button opens LogActivity, using the host activity as the context.
        btnDet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), LogActivity.class));
            }
        });
    }

    /**
     * The receiver is registered on the host activity and removed in onDestroyView. getLog also runs
     * once right away, without waiting for a broadcast.
     */
    private void initData() {
        mNetworkChangeReceiver = new NetworkChangeReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(NETWORK_CHANGE);
        // A null permission lets any sender deliver these broadcasts, and a null handler runs
        // onReceive on the main thread.
        getActivity().registerReceiver(mNetworkChangeReceiver, filter, null, null);
        getLog();

    }

    /**
     * Asks for all release-log entries of this package (setAll true), tagged with client type,
     * client code, country code and dnum from TVUtils; only the callback touches the views.
     */
    private void getLog() {
        GetReleaseLogReq request = new GetReleaseLogReq();
        request.setPackageName(getActivity().getPackageName());
        request.setAll(true);
        request.setClientType(TVUtils.getClienttype(getActivity()));
        request.setClientCode(TVUtils.getClientCode(getActivity()));
        request.setCountryCode(TVUtils.getCountryCode(getActivity()));
        request.setDnum(TVUtils.getDnum(getActivity()));
        HttpRequest.getInstance().getReleaseLog(request, new HttpRequest.GetReleaseLogCallback() {
            @Override
            public void getReleaseLogSuccess(GetReleaseLogResp data) {
                // Text is filled only when the reply holds at least one result; a null reply, a
                // null list or an empty list all go to the branch that shows the no-log view.
                if (data != null && data.getResult() != null && data.getResult().size() > 0) {
                    noCurrentLog.setVisibility(View.INVISIBLE);
                    // Only the first entry of the result list is shown; the rest are ignored here.
                    GetReleaseLogResp.ResultBean bean = data.getResult().get(0);
                    noCurrentLog.setVisibility(View.INVISIBLE);
                    // The string resource is used as a format pattern, with the version name as
                    // its only argument.
                    String versionStr = getString(R.string.log_version_title);
                    versionTextView.setText(String.format(versionStr, bean.getVersionName()));
                    dateTextView.setText(DateUtils.getYMDDateString(bean.getUpdateTime()));
                    // Line breaks arrive as the two characters backslash and n; replacing them
                    // turns a received "Fix A\nFix B" into two displayed lines.
                    contentTextView.setText(bean.getReleaseLog().replace("\\n", "\n"));
                } else {
                    noCurrentLog.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void getReleaseLogFailed() {
                // On failure only the no-log view changes, so text from an earlier successful
                // request stays on screen.
                noCurrentLog.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Inner, non-static class, so onReceive can call the fragment's getLog. Each matching
     * broadcast is checked on its own, so a change that sends several of the three filtered
     * actions can start several requests.
     */
    public class NetworkChangeReceiver extends BroadcastReceiver {
        public static final String TAG = "NetworkChangeReceiver";

        @Override
        public void onReceive(Context context, Intent intent) {
            if (!isNetworkConnected(context)) {
                Logger.d(TAG, "onReceive NetworkChangeReceiver: network not connect");
            } else {
                Logger.d(TAG, "onReceive NetworkChangeReceiver: start check");
                getLog();
            }
        }
    }

    /**
     * Returns true only when the context and ConnectivityManager are present and the active
     * network reports isAvailable; a null context, a null manager or no active network all give
     * false.
     */
    public boolean isNetworkConnected(Context context) {
        Logger.d(TAG, "isNetworkConnected: ");
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService
                    (Context.CONNECTIVITY_SERVICE);
            if (mConnectivityManager == null) {
                return false;
            }
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null) {
                boolean isAvailable = mNetworkInfo.isAvailable();
                Logger.d(TAG, "isAvailable: " + isAvailable);
                return isAvailable;
            }
        }
        return false;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check covers the case where initData never ran; any exception from
        // unregistering is printed and dropped so view teardown still completes.
        if (mNetworkChangeReceiver != null) {
            try {
                getActivity().unregisterReceiver(mNetworkChangeReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }


    private void startGooglePlayApp() {
        Uri uri = Uri.parse("market://details?id=" + "com.ralsadex.MultiScreenInteraction_TV");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setPackage("com.android.vending");
        try {
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Left empty, so a call moves no focus within this fragment.
     */
    @Override
    public void requestFocus() {
    }

    /**
     * Left empty, so a call leaves focus where it is.
     */
    @Override
    public void clearFocus() {
    }
}
