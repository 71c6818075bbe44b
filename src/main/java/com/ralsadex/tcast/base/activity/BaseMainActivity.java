package com.ralsadex.tcast.base.activity;

import com.ralsadex.component.middleware.base.BaseActivity;

/** The base of the tcast screens, by which the app tells they are its own foreground pages. */
public abstract class BaseMainActivity extends BaseActivity {
}
