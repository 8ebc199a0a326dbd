/*
 * Hosts both the download and the book. onCreate sets up the viewer library, then passes the
 * intent's extras to whatever Control ReaderUtils.launch stored, and onDestroy calls that
 * control's onClose before the activity goes.
 */
package com.quanozo.saassdk;

import android.app.Activity;
import android.os.Bundle;

import cn.quanozo.QuanoZoViewer;

/** The reader screen: it starts the viewer and runs the control that ReaderUtils.launch gave it. */
public class EllaReaderActivity extends Activity {
  /** What the screen runs: a download or a book. */
  interface Control {
    void onOpen(Activity activity, Bundle extras);

    void onClose();
  }

  private Control control;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    QuanoZoViewer.initLib(this);
    QuanoZoViewer.initJNI(this, getAssets());
    // Read once, so a later launch does not change what this screen closes.
    control = ReaderUtils.control;
    control.onOpen(this, getIntent().getExtras());
  }

  @Override
  protected void onDestroy() {
    control.onClose();
    super.onDestroy();
  }
}
