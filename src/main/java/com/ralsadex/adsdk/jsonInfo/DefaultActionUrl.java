/*
 * Has the same six public fields as ActionUrl in a separate type, bound from a click event's
 * "defaultActionUrl" key. The two types share no supertype, so code handling both treats them
 * separately. toString prints the fields in declared order.
 */
package com.ralsadex.adsdk.jsonInfo;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class DefaultActionUrl implements Serializable {

  public String action;
  public String activityName;
  public String behavior;
  public List<Map<String, String>> extraMap;
  public String packageName;
  public String uri;

  @Override
  public String toString() {
    return "DefaultActionUrl{"
        + "action='"
        + action
        + '\''
        + ", activityName='"
        + activityName
        + '\''
        + ", behavior='"
        + behavior
        + '\''
        + ", extraMap="
        + extraMap
        + ", packageName='"
        + packageName
        + '\''
        + ", uri='"
        + uri
        + '\''
        + '}';
  }
}
