/*
 * onError carries the viewer's nonzero result code; DownloadControl treats 0 as finish.
 */
package com.quanozo.saassdk;

/** Hears how startDownload ends, on the main thread. */
public interface IDownloadListener {
  void onFinish(String bookCode);

  void onError(String bookCode, int code, String msg);
}
