/*
 * Declares a component interface whose annotation names its implementation class and initiator; a
 * host calls attach with the application and string parameters, and later detach.
 */
package com.ralsadex.ff.component.utils.bugly;

import android.app.Application;

import com.ralsadex.component.arch.annotation.Component;
import com.ralsadex.component.arch.core.IComponent;

import java.util.Map;

@Component(impl = "com.ralsadex.ff.component.utils.bugly.UtilsBuglyApiImpl", initiatorName = "com.ralsadex.ff.component:utils-bugly")
public interface UtilsBuglyApi extends IComponent {

  @Override
  void attach(Application application, Map<String, String> params);

  void detach();

}
