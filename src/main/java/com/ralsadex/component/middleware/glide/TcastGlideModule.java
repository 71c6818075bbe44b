/*
 * Empty AppGlideModule subclass, kept by @Keep, marking the app's Glide module.
 */
package com.ralsadex.component.middleware.glide;

import androidx.annotation.Keep;

@Keep
public class TcastGlideModule extends com.bumptech.glide.module.AppGlideModule {
}
