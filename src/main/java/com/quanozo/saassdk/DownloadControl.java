/*
 * Runs one download at a time on the reader screen. prepare records the book and listener, the
 * screen's onOpen hands the extras to QuanoZoViewer.download, and the viewer's result is posted to
 * the main thread and reported once. The listener field doubles as the running flag: finish clears
 * it along with EllaReaderApi's downloading and requesting flags and closes the screen. Whichever
 * of end, stop or onClose comes first therefore wins, and the later ones do nothing. All state is
 * guarded by the instance lock.
 */
package com.quanozo.saassdk;

import android.app.Activity;
import android.os.Bundle;

import cn.quanozo.QuanoZoViewer;

/** Has the viewer download the book on the reader screen, and closes the screen when it ends. */
class DownloadControl implements EllaReaderActivity.Control {
  private static final DownloadControl INSTANCE = new DownloadControl();

  private String bookCode;
  /** Set while a download is under way. */
  private IDownloadListener listener;
  private Activity activity;

  static DownloadControl getInstance() {
    return INSTANCE;
  }

  synchronized void prepare(String bookCode, IDownloadListener listener) {
    this.bookCode = bookCode;
    this.listener = listener;
  }

  @Override
  public synchronized void onOpen(Activity activity, Bundle extras) {
    // The listener is captured now so that end can tell this download's result from one belonging
    // to a later download.
    IDownloadListener started = listener;
    if (started == null) { // stopped before its screen opened
      activity.finish();
      return;
    }
    this.activity = activity;
    // The viewer's callback may come from any thread, so it is moved to the main thread before end
    // runs.
    QuanoZoViewer.download(
        extras.getString("downloadDomainUrl"),
        bookCode,
        extras.getString("sign"),
        extras.getString("bookPath"),
        extras.getByte("downloadZipMode"),
        (code, msg) -> AppExecutors.runOnMainThread(() -> end(started, code, msg)));
  }

  @Override
  public void onClose() {
    // Destroying the screen mid-download stops it; once finish has run, listener is null and stop
    // does nothing.
    stop();
  }

  private void end(IDownloadListener started, int code, String msg) {
    synchronized (this) {
      if (listener != started) { // stopped, or another download since
        return;
      }
      finish();
    }
    // The listener runs outside the lock, so app code never holds it. Code 0 is success; any other
    // code goes to onError with the viewer's message.
    if (code == 0) {
      started.onFinish(bookCode);
    } else {
      started.onError(bookCode, code, msg);
    }
  }

  /** Stops a running download; with none, does nothing. */
  synchronized void stop() {
    if (finish()) {
      QuanoZoViewer.stopDownload();
    }
  }

  /** Ends the download under way, if any: clears the flags and closes the screen. */
  private boolean finish() {
    if (listener == null) {
      return false;
    }
    listener = null;
    EllaReaderApi.getInstance().setDownloading(false);
    EllaReaderApi.getInstance().setRequesting(false);
    Activity screen = activity;
    activity = null;
    if (screen != null) {
      // Posted, so the screen is always finished on the main thread whichever thread called
      // finish.
      AppExecutors.runOnMainThread(screen::finish);
    }
    return true;
  }
}
