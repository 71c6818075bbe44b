/*
 * Callbacks through which a floating sink window reports that it ended, with its id, or that its
 * layout changed.
 */
package com.ralsadex.miracast;

import android.view.WindowManager;

public interface IWFDSinkFloatingWindowListener {
  void onFloatingWindowTerminated(WFDSinkFloatingWindow inWFDSinkFragment, long floatingWindowId);

  void onFloatingWindowLayoutChanged(WFDSinkFloatingWindow floatingWindow, WindowManager.LayoutParams layoutParams);
}
