/*
 * Base for ad click actions: a subclass's run performs the jump and reports it through
 * returnPageResult, which shows a toast on failure and forwards the outcome to the
 * AdClickListener. For picture pages, startPicture shows a progress dialog and starts a
 * PictureDecoder task. The task downloads the image into the app files directory on a worker
 * thread, then, back on the UI thread, opens an AdPictureDialog sized to the screen. Dismissing
 * the progress dialog early clears mIsShowPictureDialog, which the task checks so it skips
 * decoding and showing and reports failure instead.
 */
package com.ralsadex.adsdk.click;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.DisplayMetrics;
import android.widget.Toast;

import com.ralsadex.adsdk.R;
import com.ralsadex.adsdk.callback.AdClickListener;
import com.ralsadex.adsdk.click.dialog.AdPictureDialog;
import com.ralsadex.adsdk.click.dialog.TCLProgressDialog;
import com.ralsadex.adsdk.core.AdUtil;
import com.ralsadex.adsdk.database.SelfLog;

public abstract class ClickEvent {
    private static final String TAG = "ClickEvent";

    protected AdClickListener mAdClickListener;
    protected Context mContext;
    protected String ideaContentId;
    protected String styleId;

    /**
     * Only a failed jump shows the toast; the listener, if set, gets both flags either way.
     */
    protected void returnPageResult(boolean result, boolean specialPage) {
        if (!result && mContext != null) {
            Toast.makeText(mContext, mContext.getString(R.string.adsdk_click_event_jump_error), Toast.LENGTH_SHORT).show();
        }

        if (mAdClickListener != null) {
            mAdClickListener.onPageJump(result, specialPage);
        }
    }

    public abstract void run();

    private TCLProgressDialog mLoadingDialog;

    private boolean mIsShowPictureDialog = true;

    class PictureDecoder extends AsyncTask<String, Void, Void> {
        private String mFilepath;
        private boolean mIsDone;
        private boolean mIsGif;
        private Bitmap mBitmap;

        @Override
        public Void doInBackground(String... strings) {
            // The URL suffix picks the file extension, and a GIF is later handed to the dialog as
            // a path rather than decoded.
            if (strings[0].endsWith(".gif")) {
                mIsGif = true;
                mFilepath = mContext.getFilesDir().getAbsolutePath() + "/tcl_click_event_picture.gif";
            } else {
                mIsGif = false;
                mFilepath = mContext.getFilesDir().getAbsolutePath() + "/tcl_click_event_picture.jpg";
            }

            // firstly, delete cache
            AdUtil.deleteOneFile(mFilepath);
            SelfLog.show(TAG, mFilepath + " PictureDecoder ~~~~~~~ " + strings[0]);

            // secondly downlaod picture
            mIsDone = AdUtil.downLoadPicture(strings[0], mFilepath);

            // Decoding is skipped for GIFs and when the progress dialog was already dismissed.
            if (mIsDone && mIsShowPictureDialog && !mIsGif) {
                mBitmap = BitmapFactory.decodeFile(mFilepath);
            }

            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            if (mIsDone && mIsShowPictureDialog) {
                DisplayMetrics metrics = new DisplayMetrics();
                ((Activity)mContext).getWindowManager().getDefaultDisplay().getMetrics(metrics);

                if (mIsGif) {
                    new AdPictureDialog(mContext, metrics.widthPixels, metrics.heightPixels, mFilepath, mAdClickListener).show();
                    returnPageResult(true, false);
                } else if (mBitmap != null) {
                    new AdPictureDialog(mContext, metrics.widthPixels, metrics.heightPixels, mBitmap, mAdClickListener).show();
                    returnPageResult(true, false);
                }else{
                    returnPageResult(false, false);
                }
            } else {
                returnPageResult(false, false);
            }

            // Dismissing here fires the listener set in startPicture, which clears
            // mIsShowPictureDialog only after it has been read above.
            if (mLoadingDialog != null) {
                mLoadingDialog.dismiss();
            }
        }
    }

    protected void startPicture(String adress) {
        // Reset because an earlier dismissal left the flag false.
        mIsShowPictureDialog = true;
        mLoadingDialog = new TCLProgressDialog(mContext);
        mLoadingDialog.setOnDismissListener(dialogInterface -> mIsShowPictureDialog = false);
        mLoadingDialog.show();
        new PictureDecoder().execute(adress);
    }
}
