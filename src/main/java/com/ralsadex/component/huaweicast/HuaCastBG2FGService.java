package com.ralsadex.component.huaweicast;

import com.ralsadex.component.middleware.base.BaseBG2FGService;

/**
 * 华为Cast
 */
public class HuaCastBG2FGService extends BaseBG2FGService<HuaCastService> {
}
