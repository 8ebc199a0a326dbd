/*
 * print2File appends one timestamped line per call to ellaLog.txt, and does nothing while debug is
 * off or before a root path is set. The method is synchronized so that lines written from several
 * threads do not interleave, and a write failure only goes to logcat.
 */
package com.quanozo.saassdk.utils;

import android.os.Build;
import android.util.Log;

import com.quanozo.saassdk.EllaReaderApi;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Date;

/** The SDK's log file, ellaLog.txt under the root path; written while debug output is on. */
public class EllaLogFileUtils {
  /**
   * Built once, when the class loads.
   */
  public static final String DEVICE_INFO =
      Build.MANUFACTURER + " " + Build.MODEL + ", Android " + Build.VERSION.RELEASE
          + " (API " + Build.VERSION.SDK_INT + ")";

  /** Set through EllaReaderApi.isDebug. */
  public static volatile boolean debug;

  public static synchronized void print2File(String tag, String msg) {
    File root = EllaReaderApi.getInstance().getRootPath();
    if (!debug || root == null) {
      return;
    }
    // true opens the file for appending, so earlier lines stay.
    try (FileWriter writer = new FileWriter(new File(root, "ellaLog.txt"), true)) {
      writer.write(new Date() + " " + tag + ": " + msg + "\n");
    } catch (IOException e) {
      Log.e(tag, "print2File failed", e);
    }
  }
}
