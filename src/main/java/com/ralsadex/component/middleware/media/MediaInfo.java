package com.ralsadex.component.middleware.media;

/** What a controller is playing; the controllers in this app report none. */
public class MediaInfo {
}
