/*
 * Implementation named by the UtilsBuglyApi annotation; attach and detach both return without
 * doing anything, so all parameters are ignored.
 */
package com.ralsadex.ff.component.utils.bugly;

import android.app.Application;

import java.util.Map;

public class UtilsBuglyApiImpl implements UtilsBuglyApi {

  public UtilsBuglyApiImpl() {
  }

  @Override
  public void attach(Application application, Map<String, String> params) {
    // do nothing
  }

  @Override
  public void detach() {
    // do nothing
  }
}
