/*
 * Callbacks for a sink fragment ending, with its id, and for orientation requests.
 */
package com.ralsadex.miracast;

public interface IWFDSinkFragmentListener {
  void onFragmentTerminated(WFDSinkFragment inWFDSinkFragment, long fragmentMapId);

  void onSetRequestedOrientation(int orientation);
}
