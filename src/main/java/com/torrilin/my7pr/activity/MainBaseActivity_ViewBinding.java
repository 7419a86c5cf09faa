/*
 * Connects MainBaseActivity's mContentLayout, mBottomLayout and mMainLayout fields to the views
 * with the matching ids, using ButterKnife's Unbinder contract; unbind clears all three fields
 * again.
 */
package com.torrilin.my7pr.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrilin.my7pr.R;

public class MainBaseActivity_ViewBinding implements Unbinder {
  private MainBaseActivity target;

  @UiThread
  public MainBaseActivity_ViewBinding(MainBaseActivity target) {
    // Uses the window's decor view as the root, so the three ids are searched across the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainBaseActivity_ViewBinding(MainBaseActivity target, View source) {
    this.target = target;

    target.mContentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'mContentLayout'", AbsoluteLayout.class);
    target.mBottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'mBottomLayout'", RelativeLayout.class);
    target.mMainLayout = Utils.findRequiredViewAsType(source, R.id.main_layout, "field 'mMainLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainBaseActivity target = this.target;
    // A second unbind call fails here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentLayout = null;
    target.mBottomLayout = null;
    target.mMainLayout = null;
  }
}
