package com.ralsadex.ff.component.frame.mvp;

import com.ralsadex.component.arch.annotation.Component;
import com.ralsadex.component.arch.core.IComponent;

@Component(impl = "com.ralsadex.ff.component.frame.mvp.FrameMvpImpl",
        initiatorName = "com.ralsadex.ff.component.frame:mvp")
public interface FrameMvpApi extends IComponent {
}
