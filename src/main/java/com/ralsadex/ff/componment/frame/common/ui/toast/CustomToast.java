/*
 * Hands out toast builders from one process-wide factory that can be replaced. getDefault creates
 * the default factory lazily while holding the class lock. Each builder it makes records a text
 * message, a message resource id and a duration, then passes the message to ToastUtils as a long
 * or short toast when show is called. initDefault swaps in another factory without taking that
 * lock. getToast asks whichever factory is current for a fresh builder.
 */
package com.ralsadex.ff.componment.frame.common.ui.toast;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.Toast;

import com.ralsadex.ff.component.utils.common.LogUtils;
import com.ralsadex.ff.component.utils.common.ToastUtils;
import com.ralsadex.ff.componment.frame.common.ui.toast.builder.IFrameToastBuilder;
import com.ralsadex.ff.componment.frame.common.ui.toast.builder.IFrameToastFactory;

/**
 * Holds the toast factory; getDefault() lazily creates a factory backed by ToastUtils,
 * initDefault() replaces it.
 */
public class CustomToast {

    /**
     * Marked volatile so that a factory set by initDefault on one thread is seen by getDefault on
     * another; it stays null until one of them assigns it.
     */
    public static volatile IFrameToastFactory sFactory;

    /**
     * The null check and the creation both run inside the class lock, so callers arriving at the
     * same time on first use share one factory; every call takes the lock, even once the factory
     * exists.
     */
    public static IFrameToastFactory getDefault() {
        synchronized (CustomToast.class) {
            if (sFactory == null) {
                sFactory = new IFrameToastFactory() {
                    @Override
                    public IFrameToastBuilder build() {
                        // Every build call returns a new builder with its own fields, so settings
                        // from one toast never leak into the next.
                        return new IFrameToastBuilder() {
                            public String message;
                            public int messageId;
                            public int duration;

                            @Override
                            public IFrameToastBuilder setMessage(int resId) {
                                messageId = resId;
                                return this;
                            }

                            @Override
                            public IFrameToastBuilder setMessage(String message) {
                                this.message = message;
                                return this;
                            }

                            @Override
                            public IFrameToastBuilder setIcon(int resId) {
                                return this;
                            }

                            @Override
                            public IFrameToastBuilder setIcon(Drawable icon) {
                                return this;
                            }

                            @Override
                            public IFrameToastBuilder setDuration(int duration) {
                                this.duration = duration;
                                return this;
                            }

                            @Override
                            public void show() {
                                // Any duration other than Toast.LENGTH_LONG gives a short toast,
                                // including the default 0 left when setDuration is never called.
                                if (duration == Toast.LENGTH_LONG) {
                                    // A non-empty string wins over a resource id: after
                                    // setMessage(someId) and then setMessage("Hi"), the toast
                                    // shows "Hi". A null or empty string falls back to messageId,
                                    // and an id of 0 counts as unset, so only an error is logged.
                                    if (!TextUtils.isEmpty(message)) {
                                        ToastUtils.showLong(message);
                                    } else if (messageId != 0) {
                                        ToastUtils.showLong(messageId);
                                    } else {
                                        LogUtils.e("Toast must set message");
                                    }
                                } else {
                                    if (!TextUtils.isEmpty(message)) {
                                        ToastUtils.showShort(message);
                                    } else if (messageId != 0) {
                                        ToastUtils.showShort(messageId);
                                    } else {
                                        LogUtils.e("Toast must set message");
                                    }
                                }
                            }
                        };
                    }
                };
            }
            return sFactory;
        }
    }

    /**
     * Replaces whatever factory is installed, including the default; later getToast calls build
     * from the new one, and passing null makes the next getDefault recreate the default.
     */
    public static void initDefault(IFrameToastFactory factory) {
        sFactory = factory;
    }

    /**
     * To build the Custom toast.
     *
     * @return toast builder
     */
    public IFrameToastBuilder getToast() {
        // Although this is an instance method, it reads only static state, so every instance
        // shares the same factory.
        return getDefault().build();
    }
}
