package cast.core.player.base.presentation;

import android.view.KeyEvent;

import androidx.fragment.app.Fragment;

import com.ralsadex.allcast.presentation.activity.PresentationCallback;

/**
 * A cast shown in PresentationActivity. The activity hands it keys and back presses and is told
 * through the callback when the cast ends; a replaced fragment reports nothing more.
 */
public class PresentationFragment extends Fragment {
    protected PresentationCallback presentationCallback;
    protected boolean adShowing;

    public void setPresentationCallback(PresentationCallback callback) {
        presentationCallback = callback;
    }

    /** While an ad plays in front of it, the cast waits behind it. */
    public void setAdShowing(boolean adShowing) {
        this.adShowing = adShowing;
    }

    /** The protocol the cast came by (the intent's key_cast_type). */
    public int getSource() {
        return getArguments() != null ? getArguments().getInt("key_cast_type", 0) : 0;
    }

    public boolean dispatchKeyEvent(KeyEvent event) {
        return false;
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return false;
    }

    /** Returns whether the back press may end the cast. */
    public boolean onBackPressed(boolean pressIntoMainActivity) {
        return true;
    }

    public void onFragmentReplaced() {
        presentationCallback = null;
    }

    /** Tells the activity this cast has ended; it finishes after delayTime if nothing is left. */
    protected void terminate(long delayTime) {
        PresentationCallback callback = presentationCallback;
        presentationCallback = null;
        if (callback != null) {
            callback.onFragmentTerminated(this, delayTime);
        }
    }
}
