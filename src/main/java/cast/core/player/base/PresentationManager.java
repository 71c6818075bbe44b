package cast.core.player.base;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import cast.core.player.base.presentation.PresentationFragment;

/**
 * Holds the presentation fragments made for PresentationActivity until it claims one by the hash
 * code carried in its intent, like WFDSinkManager does for Miracast.
 */
public class PresentationManager {
    private static final PresentationManager INSTANCE = new PresentationManager();
    private final List<PresentationFragment> notShownList = new ArrayList<>();
    /** Up to four casts share the screen. */
    private final boolean multiSinkMode = true;

    public static PresentationManager getInstance() {
        return INSTANCE;
    }

    public boolean isMultiSinkMode() {
        return multiSinkMode;
    }

    public boolean hasNotShownFragment() {
        synchronized (notShownList) {
            return !notShownList.isEmpty();
        }
    }

    /** Takes the fragment with this hash code off the not-shown list; null if none is there. */
    public PresentationFragment queryNotShownFragment(int hashCode) {
        synchronized (notShownList) {
            Iterator<PresentationFragment> it = notShownList.iterator();
            while (it.hasNext()) {
                PresentationFragment fragment = it.next();
                if (fragment.hashCode() == hashCode) {
                    it.remove();
                    return fragment;
                }
            }
        }
        return null;
    }
}
