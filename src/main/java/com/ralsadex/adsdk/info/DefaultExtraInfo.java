package com.ralsadex.adsdk.info;

/**
 * One entry of a default landing page's extra_map; same shape as a click extra.
 */
public class DefaultExtraInfo extends AdClickExtraInfo {
}
