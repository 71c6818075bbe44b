/*
 * An empty subclass of CheckSourceActivity that adds no members or behavior of its own.
 */
package com.ralsadex.tcast.ui.activity;

import com.ralsadex.component.middleware.base.CheckSourceActivity;

public class BaseMediaActivity extends CheckSourceActivity {

}
