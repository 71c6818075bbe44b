/*
 * Holds a click target as plain public fields that Gson fills by field name: behavior, package and
 * activity names, action, uri, and extraMap, a list of string-to-string maps. toString dumps every
 * field and prints nulls as "null".
 */
package com.ralsadex.adsdk.jsonInfo;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class ActionUrl implements Serializable {

  public String behavior;
  public String packageName;
  public String action;
  public String activityName;
  public String uri;
  public List<Map<String, String>> extraMap;

  @Override
  public String toString() {
    return "ActionUrl{"
        + "behavior='"
        + behavior
        + '\''
        + ", packageName='"
        + packageName
        + '\''
        + ", action='"
        + action
        + '\''
        + ", activityName='"
        + activityName
        + '\''
        + ", uri='"
        + uri
        + '\''
        + ", extraMap="
        + extraMap
        + '}';
  }
}
