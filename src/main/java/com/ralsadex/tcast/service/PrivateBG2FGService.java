package com.ralsadex.tcast.service;

import com.ralsadex.component.middleware.base.BaseBG2FGService;

public class PrivateBG2FGService extends BaseBG2FGService<CastService> {
}
