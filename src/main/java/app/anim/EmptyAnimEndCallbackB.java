/*
 * A second shared no-op AnimEndCallback; onEnd does nothing, and the private constructor leaves
 * only the static instance.
 */
package app.anim;

import com.ralsadex.ff.component.animer.glow.view.utils.AnimerHelper;

public final class EmptyAnimEndCallbackB implements AnimerHelper.AnimEndCallback {

    public static final EmptyAnimEndCallbackB instance = new EmptyAnimEndCallbackB();

    private EmptyAnimEndCallbackB(){}

    @Override
    public final void onEnd() {}
}
