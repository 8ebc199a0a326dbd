/*
 * onReaderReady follows a successful QuanoZoViewer.openBook; onError also carries later viewer
 * events other than handled sign expiry.
 */
package com.quanozo.saassdk;

/** Hears from startReader, on the main thread: the control once the reader is open, or an error. */
public interface IEllaReaderUse {
  void onReaderReady(IEllaReaderControl control);

  void onError(int code, String msg);
}
