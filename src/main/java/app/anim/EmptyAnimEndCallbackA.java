/*
 * Shared no-op AnimEndCallback for calls that require an end callback but need no action; the
 * private constructor leaves only the static instance.
 */
package app.anim;

import com.ralsadex.ff.component.animer.glow.view.utils.AnimerHelper;

public final class  EmptyAnimEndCallbackA implements AnimerHelper.AnimEndCallback {

    public static final EmptyAnimEndCallbackA instance = new EmptyAnimEndCallbackA();

    private EmptyAnimEndCallbackA(){}

    @Override
    public final void onEnd() {}
}
