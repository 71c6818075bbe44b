/*
 * Shows and updates the app-update dialog and its toasts for a presenter. Each public contract
 * method only packs its request into a Message for mHandler, which runs on the main looper.
 * Callers on any thread therefore get their view work done on the UI thread, in the order they
 * sent it. The handler builds the dialog through initBaseUI and initUI, then moves it through the
 * downloading, installing, failure and no-memory states by changing the view fields that were
 * captured when it was built, and shows toasts. show() registers a receiver that closes the dialog
 * on home or close-system-dialog broadcasts, and the dismiss listener unregisters it again.
 */
package com.ralsadex.commonupdate.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralsadex.commonupdate.BuildConfig;
import com.ralsadex.commonupdate.CommonUpdateConstruct;
import com.ralsadex.commonupdate.R;
import com.ralsadex.commonupdate.update.CommonUpdateService;
import com.ralsadex.commonupdate.utils.CommonParameters;
import com.ralsadex.commonupdate.utils.LogHelper;
import com.ralsadex.uicompat.CompatDialog;
import com.ralsadex.uicompat.CompatToast;
import com.ralsadex.uicompat.TCLButton;
import com.ralsadex.uicompat.TCLCheckBox;
import com.ralsadex.uicompat.TCLLoading;
import com.ralsadex.uicompat.TCLTextView;
import com.ralsadex.uicompat.util.AttrUtils;
import com.ralsadex.uicompat.util.UiModeUtils;

/**
 * View side of the update contract. The presenter must be set through setCommonUpdatePresenter
 * before any button is clicked or quiteAPPDelayed fires, because those paths call it without a
 * null check.
 */
public class CommonUpdateViewManager implements CommonUpdateConstruct.IViewManager {

    private static final String                    TAG             = LogHelper.makeLogTag(CommonUpdateViewManager.class);

    /**
     * show() overwrites this field and dialogWidth with the display size in pixels before it reads
     * them, so these starting values never reach the window.
     */
    private int                                    dialogHeight    = 256;
    private int                                    dialogWidth     = 448;
    private boolean                                mOverseas       = false;
    /**
     * When true, makeImageToast skips the compat image toast and always builds a plain platform
     * Toast.
     */
    private boolean                                mIsAndroidPhone = false;
    /**
     * The single live dialog. initBaseUI dismisses and replaces it on every rebuild, and the view
     * fields below always point into the dialog that was built last.
     */
    private Dialog                                 mAlertDialog    = null;

    /**
     * 用于创建Dialog的Activity上下文
     */
    private Context                                mActivityContext= null;
    /**
     * Used for resources, toasts and receiver registration, and as the dialog context when no
     * Activity was set. A dialog built on it gets an overlay window type in initBaseUI.
     */
    private Context                                mApplicationContext;

    /**
     * Message codes handled by mHandler; each public send method posts exactly one of them.
     */
    private static final int                       SHOW_FORCE_UPDATE_DIALOG = 1000;
    private static final int                       SHOW_SELECT_UPDATE_DIALOG = 1001;
    private static final int                       DISMISS_PROGRESS_DG     =    1002;
    private static final int                       DOWNLOAD_PROGRESS       =    1003;
    private static final int                       DOWNLOAD_END            =    1004;
    private static final int                       MSG_DOWNLOAD_ERROR_TIMEOUT = 1005;
    private static final int                       DOWNLOAD_FAILED         =    1006;
    private static final int                       GOTO_SHOW_NO_MEMORY     =    1007;
    private static final int                       GOTO_SHOW_DOWNLOADING  =    1008;
    private static final int                       GOTO_SHOW_INSTALLING  = 1009;
    private static final int                       SHOW_MD5_DIFFERENT     = 1010;
    private static final int                       START_INSTALL_FAILED   = 1011;
    private static final int                       SHOW_START_INSTALL_TOAST = 1012;
    private static final int                       SHOW_INSTALL_NO_MEMORY_TOAST = 1013;
    private static final int                       SHOW_SIENCE_TOAST = 1014;

    private CommonUpdateConstruct.IPresenter mCommonUpdatePresenter;

    /**
     * Created by addProgressBar. Until then the DOWNLOAD_PROGRESS case finds them null and drops
     * the update.
     */
    private HorizontalProgressBar                  mHorizontalProgressBar;
    private TextView                               mProgressTextView;
    /**
     * Spinner added by showInstalling; it holds either a loading view or a plain ProgressBar.
     */
    private View                                   mTCLProgressBar;
    /**
     * Content layout of the compat dialog. It is assigned only on the compat path of initBaseUI,
     * and addProgressBar and showInstalling add views into it there.
     */
    private FrameLayout                            mFrameLayout;
    private TextView                               textViewDescription;
    /**
     * Background container of the dialog. On the compat path it is the dialog's background
     * LinearLayout, not a RelativeLayout.
     */
    private ViewGroup                             relativeLayout;
    /**
     * Assigned only when an optional dialog is built; the cancel listener reads it only on the
     * optional path.
     */
    private CheckBox                               checkBox;
    private LinearLayout                           linearLayoutCheckBox;
    private TextView                               textViewTitle;
    private Button                                 btnOk;
    private Button                                 btnCancel;



    private final static int MAX_LINE_COUNT= 9;
    private final static int MIN_LINE_COUNT= 2;

    /**
     * Custom broadcast action that is handled like a home-key press; together with
     * ACTION_CLOSE_SYSTEM_DIALOGS it closes the dialog.
     */
    private static final String                    HOME_CODE       =        "android.intent.action.ENTER_HOME";
    private HomeBroadCastReceiver                  mHomeBroadCastReceiver;

    /**
     * Bound to the main looper, so every view change below runs on the UI thread whatever thread
     * called the public method.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        @SuppressLint({"SetTextI18n", "ShowToast"})
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            LogHelper.d(TAG, "msg.what->" + msg.what+"  ui : " + (Looper.getMainLooper() == Looper.myLooper()));
            LogHelper.d(TAG, "msg.what->" + Looper.getMainLooper().toString());
            switch (msg.what) {
                case SHOW_FORCE_UPDATE_DIALOG :
                    // msg.obj carries the description string passed to showDialog.
                    initUI(true, (String) msg.obj);
                    break;
                case SHOW_SELECT_UPDATE_DIALOG :
                    initUI(false, (String) msg.obj);
                    break;
                case DISMISS_PROGRESS_DG:
                    DialogDismiss();
                    break;
                case DOWNLOAD_PROGRESS:
                    // Progress that arrives before addProgressBar has built the views is dropped.
                    // The early return also skips the rest of handleMessage.
                    if (mHorizontalProgressBar == null || mProgressTextView == null ){
                        return;
                    }
                    // arg1 is a percentage. For example, 42 moves the bar to 42 and shows the text
                    // "42%".
                    mHorizontalProgressBar.setCurrentProgress(msg.arg1);
                    mProgressTextView.setText(msg.arg1+"%");
                    break;
                case DOWNLOAD_END:
                    // Switches to the installing look only while the dialog is still visible, so
                    // nothing reappears after a home-key dismissal. It relies on addProgressBar
                    // having created the progress views for this dialog.
                    if (mAlertDialog!=null&&mAlertDialog.isShowing()){
                        mHorizontalProgressBar.setVisibility(View.GONE);
                        mProgressTextView.setVisibility(View.GONE);
                        showInstalling();
                    }
                    break;
                case MSG_DOWNLOAD_ERROR_TIMEOUT:
                    DialogDismiss();
                    Toast toast_download_fail = makeImageToast(R.string.download_overtime);
                    toast_download_fail.setGravity(Gravity.CENTER, 0, 0);
                    toast_download_fail.show();
                    break;
                // Reuses the current dialog: hides the progress views and the spinner, sets the
                // failure title and brings the buttons back. OK then retries through
                // judgeForDownload, and Cancel closes the dialog.
                case DOWNLOAD_FAILED:
                    setInvisible(mProgressTextView);
                    setInvisible(mHorizontalProgressBar);
                    setInvisible(mTCLProgressBar);
                    textViewTitle.setText(R.string.network_fail);
                    // The downloading state made the background transparent. This puts back the
                    // themed dialog background and its side padding so the failure message looks
                    // like a normal dialog.
                    if (BuildConfig.USE_UI_COMPAT) {
                        relativeLayout.setBackgroundDrawable(AttrUtils.getDrawable(mApplicationContext, R.attr.element_tcl_dialog_background));
                        int padding = AttrUtils.getDimensionPixelSize(mApplicationContext, R.attr.element_tcl_dialog_padding, 0);
                        relativeLayout.setPadding( padding , relativeLayout.getPaddingTop() ,  padding , relativeLayout.getPaddingBottom()) ;
                    } else {
                        ((RelativeLayout.LayoutParams) textViewTitle.getLayoutParams()).setMargins(dp2px(40), dp2px(47), dp2px(40), 0);
                    }
                    // A dialog built by GOTO_SHOW_DOWNLOADING has no listeners yet, so they are
                    // attached here. A Boolean obj from sendHandlerDownloadFailed supplies the
                    // mandatory flag, and a missing obj (as from sendHandlerDownloadTimeout)
                    // counts as mandatory.
                    if (!btnOk.hasOnClickListeners()) {
                        setButtonListeners(msg.obj instanceof Boolean ? (Boolean) msg.obj : true);
                    }
                    btnOk.setVisibility(View.VISIBLE);
                    btnCancel.setVisibility(View.VISIBLE);
                    break;

                case GOTO_SHOW_NO_MEMORY:
                    // Builds a fresh mandatory dialog with an empty description, so addDescription
                    // is skipped. Its Cancel button, relabelled OK below, keeps the mandatory
                    // listener: pressing it releases the service, saves the hash and calls
                    // quiteAPP.
                    initUI(true, "");
                    textViewTitle.setGravity(Gravity.CENTER_HORIZONTAL);
                    textViewTitle.setText(R.string.no_memory);
                    btnOk.setVisibility(View.GONE);
                    btnCancel.setText(R.string.ok);
                    // Cancel is now the only button, so its left margin is cleared and its width
                    // is set to -1 (MATCH_PARENT) to fill the row.
                    ViewGroup.LayoutParams layoutParams = btnCancel.getLayoutParams();
                    if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                        ((ViewGroup.MarginLayoutParams)layoutParams).leftMargin = 0;
                    }

                    if (btnCancel instanceof TCLButton) {
                        ((TCLButton)btnCancel).setFocusBiggerFloat(1.04F);
                    }
                    layoutParams.width = -1;
                    show();
                    break;
                case GOTO_SHOW_DOWNLOADING:
                    // Builds a new dialog with no buttons, no click listeners and a transparent
                    // background, then adds the progress views before showing it.
                    initBaseUI(true);
                    btnOk.setVisibility(View.GONE);
                    btnCancel.setVisibility(View.GONE);
                    relativeLayout.setBackgroundColor(Color.alpha(0));
                    addProgressBar();
                    show();
                    break;
                case GOTO_SHOW_INSTALLING:
                    // Same bare dialog as the downloading case, with a centred spinner in place of
                    // the progress bar.
                    initBaseUI(true);
                    btnOk.setVisibility(View.GONE);
                    btnCancel.setVisibility(View.GONE);
                    relativeLayout.setBackgroundColor(Color.alpha(0));
                    showInstalling();
                    show();
                    break;

                case SHOW_MD5_DIFFERENT:
                    // Silent mode was already filtered out in showHandlerMD5Different, so this
                    // case always shows the toast.
                    Toast md5_differnt = makeImageToast(R.string.signature_verification_failure);
                    md5_differnt.show();
                    break;
                case START_INSTALL_FAILED:
                    DialogDismiss();
                    // The dialog is dismissed in every mode, but in silent mode the failure toast
                    // is suppressed; arg1 holds the update mode.
                    if (msg.arg1 != CommonParameters.UPDATE_TYPE_SILENCE) {
                        Toast toast_install_fail = makeImageToast(R.string.install_fail);
                        toast_install_fail.setGravity(Gravity.CENTER, 0, 0);
                        toast_install_fail.show();
                    }
                    break;
                case SHOW_START_INSTALL_TOAST:
                    Toast toast_start_install = makeImageToast(R.string.start_install);
                    toast_start_install.show();
                    break;
                case  SHOW_INSTALL_NO_MEMORY_TOAST:
                    Toast toast_no_memory = makeImageToast(R.string.no_memory);
                    toast_no_memory.show();
            }
        }
    };


    /**
     * The context given here serves resources, toasts and receiver registration. One receiver
     * instance is created here and registered again on each show().
     */
    public CommonUpdateViewManager(Context context) {
        mApplicationContext = context;
        mHomeBroadCastReceiver = new HomeBroadCastReceiver();
    }

    /**
     * Closes the dialog and calls setRelease on the service when a home or close-system-dialogs
     * broadcast arrives. The dismissal fires the OnDismissListener set in show(), which
     * unregisters this receiver.
     */
    private class HomeBroadCastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            LogHelper.d(TAG, "action="+action);
            // getAction() can return null, so the null check comes before the comparisons.
            if(action != null && (HOME_CODE.equals(action) || Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action))) {
                LogHelper.d(TAG, "start Dialog Dismiss");
                DialogDismiss();
                CommonUpdateService.getInstance(mApplicationContext).setRelease();
            }
        }
    }

    /**
     * A null description leaves the description view in its inflated state; initUI calls this only
     * with non-empty text.
     */
    private void addDescription(String description) {
        if (description == null) {
            return;
        }
        textViewDescription.setVisibility(View.VISIBLE);
        textViewDescription.setText(description);

    }

    private int addDialogHeight(int lineCount) {
        return lineCount > MAX_LINE_COUNT ? dp2px(31)*7 : (lineCount>MIN_LINE_COUNT?(lineCount-MIN_LINE_COUNT)*dp2px(31) : 0);
    }

    /**
     * Converts dp to pixels and rounds to the nearest pixel. For example, 13dp at density 1.5
     * gives 19.5 + 0.5 = 20.
     */
    private int dp2px(int dp) {
        float density = mApplicationContext.getResources().getDisplayMetrics().density; //屏幕密度
        return (int) (dp * density + 0.5f);
    }

    /**
     * Builds a new, non-cancelable dialog and rebinds every view field to it. mandatory picks the
     * title and whether the ignore-version row is created.
     */
    private void initBaseUI(boolean mandatory){
        LogHelper.i(TAG, " initBaseUI ");
        //如果调用多次，需先消失
        DialogDismiss();
        // Dropping the old reference means show() and the state changes below only ever touch the
        // new dialog. The old dialog's dismiss listener has already unregistered the receiver, so
        // show() can register it again.
        mAlertDialog = null;
        Context context;
        // An Activity context is preferred so the dialog attaches to that activity's window. Any
        // other context falls back to the application context, which needs an overlay window type
        // further down.
        boolean useActivityContext = (mActivityContext != null && (mActivityContext instanceof Activity));
        if (useActivityContext) {
            LogHelper.d(TAG, "use mActivityContext");
        } else {
            LogHelper.d(TAG, "use mApplicationContext");
        }
        context = useActivityContext ? mActivityContext : mApplicationContext;

        if(BuildConfig.USE_UI_COMPAT) {
            // The builder gets null click handlers. Real listeners are set later by
            // setButtonListeners, or by the DOWNLOAD_FAILED case.
            CompatDialog alertDialog = new CompatDialog.Builder(context)
                    .setTitle(context.getResources().getString(mandatory ? R.string.mandatory_update_tips : R.string.select_update_tips))
                    .setMessage("")
                    .setPositiveButton(context.getResources().getString(R.string.ok), null)
                    .setNegativeButton(context.getResources().getString(R.string.cancel), null)
                    .create();
            mAlertDialog = alertDialog;

            textViewTitle = alertDialog.getTitleView();
            textViewTitle.setSingleLine(false);
            textViewDescription = alertDialog.getMessageView();
            relativeLayout = alertDialog.getBackgroundLinearLayout();
            mFrameLayout = alertDialog.getContentLayout();
            btnOk = alertDialog.getPositiveButton();
            btnCancel = alertDialog.getNegativeButton();
            // For optional updates, the message view is moved out of the content layout into a
            // vertical LinearLayout, with the ignore-version row underneath it.
            if (!mandatory) {
                FrameLayout container = alertDialog.getContentLayout();
                LinearLayout linearLayout = new LinearLayout(context);
                linearLayout.setOrientation(LinearLayout.VERTICAL);
                linearLayout.setClipChildren(false);
                linearLayoutCheckBox = new LinearLayout(context);
                linearLayoutCheckBox.setOrientation(LinearLayout.HORIZONTAL);
                linearLayoutCheckBox.setClipChildren(false);
                linearLayoutCheckBox.setClipToPadding(false);
                checkBox = new TCLCheckBox(context);
                checkBox.setBackgroundDrawable(AttrUtils.getDrawable(context, R.attr.element_tcl_check_box_bg_select));
                TCLTextView tv = new TCLTextView(context);
                tv.setText(context.getResources().getString(R.string.ignore_this_version));
                int size = context.getResources().getDimensionPixelSize(R.dimen.element_item_checkbox_large_width);
                linearLayoutCheckBox.addView(checkBox, new ViewGroup.LayoutParams(size, size));
                tv.setTextAppearance(context, R.style.Text_Body3_70);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // This margin is in raw pixels, not dp, unlike the padding set through dp2px
                // below.
                lp.leftMargin = 15;
                linearLayoutCheckBox.addView(tv, lp);
                linearLayoutCheckBox.setPadding(0, dp2px(26), 0, dp2px(26));
                linearLayoutCheckBox.setGravity(Gravity.CENTER_VERTICAL);
                // A view can have only one parent; adding it to the new layout without removing it
                // first would throw IllegalStateException.
                container.removeView(textViewDescription);
                linearLayout.addView(textViewDescription);
                linearLayout.addView(linearLayoutCheckBox);
                container.addView(linearLayout);
            }
        } else {
            // The non-compat path inflates one of two layouts. Both must provide the ids relative,
            // description, ok_btn and cancel_btn, and the select layout must also provide checkbox
            // and linear_checkbox.
            mAlertDialog = new Dialog(context);
            View dialog_view;
            if (mandatory) {
                dialog_view = LayoutInflater.from(mApplicationContext).inflate(R.layout.commont_update_dialog, null);
                textViewTitle = (TextView) dialog_view.findViewById(R.id.title_tv);
                textViewTitle.setText(R.string.mandatory_update_tips);
            } else {
                dialog_view = LayoutInflater.from(mApplicationContext).inflate(R.layout.commont_update_select_dialog, null);
                textViewTitle = (TextView) dialog_view.findViewById(R.id.title_tv);
                textViewTitle.setText(R.string.select_update_tips);
                checkBox = dialog_view.findViewById(R.id.checkbox);
                linearLayoutCheckBox = dialog_view.findViewById(R.id.linear_checkbox);
            }
            relativeLayout = dialog_view.findViewById(R.id.relative);
            textViewDescription = dialog_view.findViewById(R.id.description);
            btnOk = dialog_view.findViewById(R.id.ok_btn);
            btnCancel = dialog_view.findViewById(R.id.cancel_btn);
            // Window features must be requested before content is set, so this call has to stay
            // ahead of setContentView.
            mAlertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mAlertDialog.setContentView(dialog_view);
        }
        // With cancelable off, the back key does not close the dialog. Only the buttons, the
        // broadcast receiver and handler messages dismiss it.
        mAlertDialog.setCancelable(false);

        if (mAlertDialog.getWindow() != null) {
            // An Activity window needs no type. A dialog built on any other context needs an
            // overlay type: TYPE_APPLICATION_OVERLAY from Android O onward, TYPE_SYSTEM_ALERT
            // before it.
            if (useActivityContext && mActivityContext != mApplicationContext) {
                // Dialog 在显示 Activity 上显示
            } else {
                LogHelper.d(TAG, "use mApplicationContext setType");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    mAlertDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
                } else {
                    mAlertDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
                }
            }
            // Dims whatever is behind the dialog to 0.8. The transparent window background lets
            // the layout's own background define the dialog's shape.
            mAlertDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            mAlertDialog.getWindow().setDimAmount(0.8f);
            mAlertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
    }

    /**
     * Order matters: build the dialog, fill in the description, attach listeners, show it, and
     * only then request focus on OK. Focus can only be requested once the dialog is shown, and it
     * makes key navigation start on the confirm button.
     */
    private void initUI(final boolean mandatory, String description) {
        boolean hasDescription = !TextUtils.isEmpty(description);

        initBaseUI(mandatory);

        if (hasDescription) {
            addDescription(description);
        }

        setButtonListeners(mandatory);

        show();
        btnOk.requestFocus();
    }

    /**
     * OK keeps the dialog non-cancelable and passes the mandatory flag to judgeForDownload. Cancel
     * releases the service and saves the hash, then either quits the app (mandatory) or stores the
     * ignored version if the box is ticked (optional), and dismisses the dialog last.
     */
    private void setButtonListeners(final boolean mandatory) {
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAlertDialog.setCancelable(false);
                mCommonUpdatePresenter.judgeForDownload(mandatory);
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUpdateService.getInstance(mApplicationContext).setRelease();
                CommonUpdateService.getInstance(mApplicationContext).saveHash();
                if (mandatory) {
                    mCommonUpdatePresenter.quiteAPP();
                } else {
                    if(checkBox != null && checkBox.isChecked()) {
                        mCommonUpdatePresenter.saveIgnoreVersion();
                    }
                }

                DialogDismiss();
            }
        });
    }

    /**
     * On non-phone devices it tries the compat image toast, and any exception falls back to a
     * plain Toast; phones always get the plain one. Every toast uses LENGTH_LONG and the
     * application context.
     */
    private Toast makeImageToast(int res) {
        Toast toast;
        if(!mIsAndroidPhone) {
            try {
                toast = CompatToast.makeImageText(mApplicationContext, R.drawable.element_icon_about, res, Toast.LENGTH_LONG);
            } catch (Exception e) {
                toast = Toast.makeText(mApplicationContext, res, Toast.LENGTH_LONG);
            }

        } else {
            toast = Toast.makeText(mApplicationContext, res, Toast.LENGTH_LONG);
        }
        return toast;
    }

    private Toast makeToast(int res) {
        Toast toast;
        if(!mIsAndroidPhone) {
            try {
                toast = CompatToast.makeText(mApplicationContext, res, Toast.LENGTH_LONG);
            } catch (Exception e) {
                toast = Toast.makeText(mApplicationContext, res, Toast.LENGTH_LONG);
            }
        } else {
            toast = Toast.makeText(mApplicationContext, res, Toast.LENGTH_LONG);
        }
        return toast;
    }

    /**
     * Null views are ignored. The compat path uses GONE so that hidden views give up their layout
     * space, while the other path uses INVISIBLE so the space stays.
     */
    private void setInvisible(View view) {
        if (view != null) {
            view.setVisibility(BuildConfig.USE_UI_COMPAT ? View.GONE : View.INVISIBLE);
        }
    }

    /**
     * Does nothing unless the dialog exists and is showing. Exceptions from dismiss() are printed
     * and swallowed, so callers can invoke this at any time.
     */
    private void DialogDismiss(){
        if (mAlertDialog != null && mAlertDialog.isShowing()) {
            LogHelper.d(TAG, "dialog is showing，dismiss");
            try {
                mAlertDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Each call shows the dialog and registers the receiver again. The dismiss listener
     * unregisters it inside a try/catch, because unregistering a receiver that is not registered
     * throws IllegalArgumentException.
     */
    private void show(){
        if (mAlertDialog == null) {
            return;
        }
        try {
            mAlertDialog.show();
            IntentFilter intentFilter = new IntentFilter(HOME_CODE);
            intentFilter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
            mApplicationContext.registerReceiver(mHomeBroadCastReceiver, intentFilter);
            mAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    LogHelper.d(TAG, "dialog dismiss,unregisterReceiver");
                    if (mHomeBroadCastReceiver != null) {
                        try {
                            mApplicationContext.unregisterReceiver(mHomeBroadCastReceiver);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
            // Compat dialogs keep their own size. The other path resizes after show(), because
            // setDialogSize does nothing while the dialog is not showing.
            if (BuildConfig.USE_UI_COMPAT) {
                return;
            }

            dialogHeight = mApplicationContext.getResources().getDisplayMetrics().heightPixels;
            dialogWidth = mApplicationContext.getResources().getDisplayMetrics().widthPixels;
            LogHelper.e("","dialogHeight"+dialogHeight +"  dialogWidth:"+dialogWidth);
            // Landscape 1920x1080 gives a height of 1080/3 = 360 and a width of 1920/2 = 960.
            // Portrait 1080x1920 gives a height of 1920/6 = 320 and a width of 1080*3/4 = 810.
            if(dialogWidth > dialogHeight){
                setDialogSize(dialogHeight/3 ,dialogWidth/2);
            }else{
                setDialogSize(dialogHeight/6 ,dialogWidth*3/4);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Applies the size only when the window exists and the dialog is showing; otherwise it does
     * nothing.
     */
    private void setDialogSize(int height ,int width){
        if (mAlertDialog.getWindow() != null && mAlertDialog.isShowing()) {
            WindowManager.LayoutParams layoutParams = mAlertDialog.getWindow().getAttributes();
            layoutParams.height = height;
            layoutParams.width = width;
            mAlertDialog.getWindow().setAttributes(layoutParams);
        }

    }

    /**
     * Sets the installing title and adds a centred spinner, into mFrameLayout on the compat path
     * or into relativeLayout otherwise.
     */
    private void showInstalling() {
        textViewTitle.setText(R.string.installing);
        textViewTitle.setGravity(Gravity.CENTER_HORIZONTAL);
        if (BuildConfig.USE_UI_COMPAT) {
            boolean hasLottie = false;
            try {
                // Class.forName throws if the animation library is not on the classpath; hasLottie
                // then stays false and a plain ProgressBar is used.
                Class.forName("com.airbnb.lottie.LottieAnimationView");
                hasLottie = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
            if(hasLottie) {
                TCLLoading loading = new TCLLoading(mApplicationContext);
                loading.setElementType(3);
                mTCLProgressBar = loading;
            } else {
                mTCLProgressBar = new ProgressBar(mApplicationContext);
            }
            final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER;
            mFrameLayout.addView(mTCLProgressBar, layoutParams);
        } else {
            mTCLProgressBar = new ProgressBar(mApplicationContext);
            // The CENTER_IN_PARENT rule only takes effect when relativeLayout is really a
            // RelativeLayout, as it is in the inflated layouts.
            final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            mTCLProgressBar.setLayoutParams(layoutParams);
            relativeLayout.addView(mTCLProgressBar);
        }
    }

    @Override
    public void setHandlerProgress(int progress) {
        Message msg = mHandler.obtainMessage();
        msg.what = DOWNLOAD_PROGRESS;
        msg.arg1 = progress;
        mHandler.sendMessage(msg);
    }

    @Override
    public void setActivityContext(Context context) {
        mActivityContext = context;
    }

    @Override
    public void setOverseas(boolean isOverseas) {
        mOverseas = isOverseas;
    }

    @Override
    public void setIsAndroidPhone(boolean isAndroidPhone) {
        mIsAndroidPhone = isAndroidPhone;
    }

    @Override
    public void setCommonUpdatePresenter(CommonUpdateConstruct.IPresenter mCommonUpdatePresenter) {
        this.mCommonUpdatePresenter = mCommonUpdatePresenter;
    }

    @Override
    public void sendHandlerDismissDialog() {
        Message msg = mHandler.obtainMessage();
        msg.what = DISMISS_PROGRESS_DG;
        mHandler.sendMessage(msg);
    }

    @Override
    public void sendHandlerDownloadTimeout() {
        Message msg = mHandler.obtainMessage();
        msg.what = DOWNLOAD_FAILED;
        mHandler.sendMessage(msg);
    }

    @Override
    public void sendHandlerDownloadFailed(boolean forceUpdate) {
        Message msg = mHandler.obtainMessage();
        msg.what = DOWNLOAD_FAILED;
        // The boolean is boxed into msg.obj, where the DOWNLOAD_FAILED case reads it back as a
        // Boolean.
        msg.obj = forceUpdate;
        mHandler.sendMessage(msg);
    }

    @Override
    public void sendHandlerDownloadToInstall() {
        Message msg = mHandler.obtainMessage();
        msg.what = DOWNLOAD_END;
        mHandler.sendMessage(msg);
    }

    @Override
    public void showDialog(boolean forceUpdate, String description) {
        Message msg = new Message();
        msg.what = forceUpdate ? SHOW_FORCE_UPDATE_DIALOG : SHOW_SELECT_UPDATE_DIALOG;
        msg.obj = description;
        mHandler.sendMessage(msg);
    }

    @Override
    public void gotoShowDownloading() {
        Message msg = mHandler.obtainMessage();
        msg.what = GOTO_SHOW_DOWNLOADING;
        mHandler.sendMessage(msg);
    }

    @Override
    public void gotoShowInstalling() {
        Message msg = mHandler.obtainMessage();
        msg.what = GOTO_SHOW_INSTALLING;
        mHandler.sendMessage(msg);
    }

    @Override
    public void showHandlerMD5Different(int updateMode) {
        if(updateMode == CommonParameters.UPDATE_TYPE_SILENCE){
            return;
        }
        Message msg = mHandler.obtainMessage();
        msg.what = SHOW_MD5_DIFFERENT;
        mHandler.sendMessage(msg);
    }

    @Override
    public void startInstallServicesFailed(int updateMode) {
        Message msg = mHandler.obtainMessage();
        msg.what = START_INSTALL_FAILED;
        msg.arg1 = updateMode;
        mHandler.sendMessage(msg);
    }

    @Override
    public void showStartInstallToast() {
        Message msg = mHandler.obtainMessage();
        msg.what = SHOW_START_INSTALL_TOAST;
        mHandler.sendMessage(msg);
    }

    @Override
    public void showInstallNoMemoryToast() {
        Message msg = mHandler.obtainMessage();
        msg.what = SHOW_INSTALL_NO_MEMORY_TOAST;
        mHandler.sendMessage(msg);
    }

    @Override
    public void gotoShowNoMemory(int updateMode) {
        if(updateMode == CommonParameters.UPDATE_TYPE_SILENCE){
            return;
        }
        Message msg = mHandler.obtainMessage();
        msg.what = GOTO_SHOW_NO_MEMORY;
        msg.obj = updateMode == CommonParameters.UPDATE_TYPE_FORCE;
        mHandler.sendMessage(msg);
    }

    @Override
    public void quiteAPPDelayed() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mCommonUpdatePresenter.quiteAPP();
            }
        }, 3*1000);
    }

    @Override
    public void addProgressBar() {
        textViewTitle.setText(R.string.downloading);
        textViewTitle.setGravity(Gravity.CENTER_HORIZONTAL);
        mHorizontalProgressBar = new HorizontalProgressBar(mApplicationContext);
        final RelativeLayout.LayoutParams progressParams;
        progressParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        progressParams.addRule(RelativeLayout.CENTER_VERTICAL);
        progressParams.setMargins(dp2px(13), 0, dp2px(67), 0);


        mProgressTextView = new TextView(mApplicationContext);
        mProgressTextView.setTextColor(Color.WHITE);
        mProgressTextView.setText("0%");
        // The text size is given in pixels from dp2px, so it follows screen density but not the
        // user's font scale.
        mProgressTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, dp2px(20));
        final RelativeLayout.LayoutParams textParams;
        // add 文本
        textParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        textParams.addRule(RelativeLayout.CENTER_VERTICAL);
        textParams.setMargins(dp2px(7), 0, dp2px(20), 0);

        // On the compat path, the bar and text go into a new RelativeLayout inside the content
        // frame so that their RelativeLayout rules apply. The progress colour is red when getMode
        // returns 40; otherwise it is the theme's focus colour, with red as the default.
        if(BuildConfig.USE_UI_COMPAT) {
            mHorizontalProgressBar.getBgPaint().setColor(Color.parseColor("#1FF0F0F2"));
            boolean isElderMode = UiModeUtils.getMode(mApplicationContext) == 40;
            mHorizontalProgressBar.getProgressPaint().setColor(isElderMode ?
                    Color.RED
                    : AttrUtils.getColor(mApplicationContext, R.attr.element_tcl_btn_background_focus_color_start, Color.RED));
            RelativeLayout rl = new RelativeLayout(mApplicationContext);
            mFrameLayout.setPadding(0, dp2px(26), 0, 0);
            mFrameLayout.addView(rl);
            rl.addView(mHorizontalProgressBar);
            rl.addView(mProgressTextView);
        } else {
            ((RelativeLayout.LayoutParams) textViewTitle.getLayoutParams()).setMargins(dp2px(40), dp2px(20), dp2px(40), 0);
            relativeLayout.addView(mHorizontalProgressBar);
            relativeLayout.addView(mProgressTextView);
        }

        // The params are set after addView; setLayoutParams requests a new layout, so they still
        // take effect.
        mProgressTextView.setLayoutParams(textParams);
        mHorizontalProgressBar.setLayoutParams(progressParams);

    }

    @Override
    public void removeViewsForDownload() {
        setInvisible(textViewDescription);
        setInvisible(btnOk);
        setInvisible(btnCancel);
        setInvisible(linearLayoutCheckBox);
        relativeLayout.setBackgroundColor(Color.alpha(0));
        textViewTitle.setGravity(Gravity.CENTER_HORIZONTAL);
        textViewTitle.setText(R.string.downloading);
    }

    @Override
    public void showNoMemory(boolean forceUpdate) {
        setInvisible(textViewDescription);
        setInvisible(linearLayoutCheckBox);
        btnOk.setVisibility(View.GONE);
        textViewTitle.setGravity(Gravity.CENTER_HORIZONTAL);
        textViewTitle.setText(R.string.no_memory);
        btnCancel.setText(R.string.ok);
    }

}
