/*
 * Relay service bound to AirPlayService by its type parameter; all of its behaviour is inherited.
 */
package com.ralsadex.component.hpplaycast.allcast;

import com.ralsadex.component.middleware.base.BaseBG2FGService;

public class AirPlayBG2FGService extends BaseBG2FGService<AirPlayService> {
}
