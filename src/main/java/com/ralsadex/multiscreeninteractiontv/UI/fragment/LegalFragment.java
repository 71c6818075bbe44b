/*
 * Shows two underlined legal links and opens the matching policy page for the device's country.
 * The fragment is its own click listener, so onClick tells the links apart by view id and builds
 * the URL. onNavigate then tries three targets in turn: any activity that answers the
 * user-agreement action, the user-agreement app's privacy activity when that app and its service
 * are present, and otherwise the in-app PrivacyActivity.
 */
package com.ralsadex.multiscreeninteractiontv.UI.fragment;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ralsadex.MultiScreenInteraction_TV.R;
import com.ralsadex.multiscreeninteractiontv.Logger;
import com.ralsadex.multiscreeninteractiontv.TVUtils;
import com.ralsadex.multiscreeninteractiontv.UI.activity.PrivacyActivity;

import app.binding.TextQuadBinding;

public class LegalFragment extends BaseCastFragment implements View.OnClickListener {

    /**
     * Assigned in onCreateView only after all five views are found; initView reads it.
     */
    public TextQuadBinding binding;
    /**
     * Null until initView runs; globalLinkHasFocus relies on that to return false early.
     */
    public TextView mGlobalLink;
    public TextView mTermsLink;


    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // Only the two link ids start navigation; a click from any other view id is ignored.
        int id = v.getId();
        if (id == R.id.tv_global_link) {
            // The notice page is requested with the device country code from TVUtils as the zone
            // parameter.
            onNavigate("https://policy.api.example/api/v2/system/hwprivacy?type=notice&zone=" + TVUtils.getCountryCode(getActivity()));
        } else if (id == R.id.tv_terms_link) {
            // Same as the notice case, but requesting the condition page.
            onNavigate("https://policy.api.example/api/v2/system/hwprivacy?type=condition&zone=" + TVUtils.getCountryCode(getActivity()));
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflated with no parent container; a root that is not a ConstraintLayout makes the
        // binding cast throw ClassCastException.
        View parent = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_legal,
                null, false);
        // Holds the name of the first missing view in lookup order; a layout lacking
        // tv_legal_title, for example, reports "tvLegalTitle".
        String missingId;
        TextView tvGlobalLink = (TextView) parent.findViewById(R.id.tv_global_link);
        if (tvGlobalLink != null) {
            TextView tvLegalNoticeLink = (TextView) parent.findViewById(R.id.tv_legal_notice_link);
            if (tvLegalNoticeLink != null) {
                TextView tvLegalTermsLink = (TextView) parent.findViewById(R.id.tv_legal_terms_link);
                if (tvLegalTermsLink != null) {
                    TextView tvLegalTitle = (TextView) parent.findViewById(R.id.tv_legal_title);
                    if (tvLegalTitle != null) {
                        TextView tvTermsLink = (TextView) parent.findViewById(R.id.tv_terms_link);
                        if (tvTermsLink != null) {
                            // Built only when all five views exist; initView then assigns the link
                            // fields and attaches listeners.
                            binding = new TextQuadBinding((ConstraintLayout) parent, tvGlobalLink,
                                    tvLegalNoticeLink, tvLegalTermsLink, tvLegalTitle, tvTermsLink);
                            initView();
                            return binding.root;
                        }
                        missingId = "tvTermsLink";
                    } else {
                        missingId = "tvLegalTitle";
                    }
                } else {
                    missingId = "tvLegalTermsLink";
                }
            } else {
                missingId = "tvLegalNoticeLink";
            }
        } else {
            missingId = "tvGlobalLink";
        }
        // Reached only when a lookup failed, for example "Missing required view with ID:
        // tvTermsLink".
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    private void initView() {
        mGlobalLink = binding.text1;
        mTermsLink = binding.text2;

        // setFlags replaces all existing paint flags with exactly underline and anti-alias, so the
        // links are drawn underlined.
        mGlobalLink.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        mTermsLink.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        // Both links share this fragment as listener, and onClick picks the page by view id.
        mGlobalLink.setOnClickListener(this);
        mTermsLink.setOnClickListener(this);
    }

    private void onNavigate(String url) {
        // An empty or null URL returns without starting anything.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Logger.d("LegalFragment", "" + url);
        Intent readIntent = new Intent();
        readIntent.setAction("com.ralsadex.useragreement.action.OPEN_USERAGREEMENT");
        readIntent.putExtra("url", url);
        // The implicit intent is started only when resolveActivity finds a handler, which avoids
        // the exception startActivity would throw with none.
        if (readIntent.resolveActivity(getActivity().getPackageManager()) != null) {
            Logger.d("LegalFragment", "resolveActivity");
            startActivity(readIntent);
        } else {
            // Reached when no activity answers the action; the app's own PrivacyActivity gets the
            // URL unless the user-agreement service is present.
            if (!supportUserAgreementService()) {
                //加载不到useragreement服务的apk，降级使用内置
                Intent intent = new Intent(getActivity(), PrivacyActivity.class);
                intent.putExtra("url", url);
                startActivity(intent);
            } else {
                // Explicit component in the user-agreement app, given the URL plus a start extra
                // of 1.
                Intent intent = new Intent();
                intent.setComponent(new ComponentName("com.ralsadex.useragreement", "com.ralsadex.useragreement.activity.PrivacyPolicyActivity"));
                intent.putExtra("url", url);
                intent.putExtra("start", 1);
                startActivity(intent);
            }
        }
    }

    private boolean supportUserAgreementService() {
        // Returns true only when the user-agreement app is installed and its service component is
        // found; either check failing gives false.
        boolean flag = TVUtils.isAppInstalled(getActivity(), "com.ralsadex.useragreement");
        if (flag) {
            PackageManager pkManager = getActivity().getPackageManager();
            ServiceInfo serviceInfo = null;
            try {
                // A NameNotFoundException leaves serviceInfo null, which leads to the false result
                // below.
                serviceInfo = pkManager.getServiceInfo(new ComponentName("com.ralsadex.useragreement",
                        "com.ralsadex.useragreement.service.UserAgreementService"), 0);
            } catch (PackageManager.NameNotFoundException ignored) {
            }

            if (serviceInfo != null) {
                Log.d("Debug_UserService", "Service in UserAgreementService exists.");
                return true;
            } else {
                Log.d("Debug_UserService", "NO such service in UserAgreementService.");
                return false;
            }
        }
        return false;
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

    /**
     * Returns false before initView has set mGlobalLink; otherwise it reports whether that link or
     * a view inside it currently holds focus.
     */
    public boolean globalLinkHasFocus() {
        if (mGlobalLink != null) {
            return mGlobalLink.hasFocus();
        }
        return false;
    }
}
