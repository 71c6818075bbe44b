/*
 * Shared RxJava error consumer that logs each Throwable it receives under the tag "Rxjava"; a
 * value that is not a Throwable fails the cast with ClassCastException.
 */
package app.rx;

import com.ralsadex.ff.component.utils.common.LogUtils;

import io.reactivex.functions.Consumer;

public final class RxErrorConsumer implements Consumer {

    public static final RxErrorConsumer instance = new RxErrorConsumer();

    private RxErrorConsumer(){}

    @Override
    public final void accept(Object throwable) {
        LogUtils.e("Rxjava", (Throwable) throwable);
    }
}
