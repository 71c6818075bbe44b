/*
 * Marker component interface with no methods; its annotation names the implementation class, an
 * initiator name and the initiators this one depends on.
 */
package com.ralsadex.component.middleware;

import com.ralsadex.component.arch.annotation.Component;
import com.ralsadex.component.arch.core.IComponent;

@Component(impl = "com.ralsadex.component.middleware.MiddleWareApiImpl",
        initiatorName = "com.ralsadex.component:middleware",
        initiatorDependsOn = {"com.ralsadex.ff.component.frame:mvp",
                "com.ralsadex.ff.component:utils-common","com.ralsadex.ff.component:http"}
)
public interface MiddleWareApi extends IComponent {
}
