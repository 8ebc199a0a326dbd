/*
 * Static helpers the SDK shares: debug-gated logging, launching EllaReaderActivity with a control,
 * thin wrappers over QuanoZoViewer, and measurements of the book, the screen, memory and the app's
 * signing certificate. The aspect-ratio methods work together. getBookAspectRatio gives a book's
 * height over width from the folder it was unpacked into, and getResolutionPolicy compares that
 * with getScreenAspectRatio to choose how the book is fitted.
 */
package com.quanozo.saassdk;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;

import cn.quanozo.QuanoZoViewer;

import com.quanozo.saassdk.utils.EllaLogFileUtils;

import java.io.File;
import java.math.BigInteger;
import java.security.MessageDigest;

/** Logging, the reader screen's launch, and what the SDK reads of the device and the book. */
class ReaderUtils {
  /** The control that the next reader screen runs. */
  static EllaReaderActivity.Control control;

  static void setDebug(boolean isDebug) {
    // The flag lives in EllaLogFileUtils, so the file log and these logcat helpers switch
    // together.
    EllaLogFileUtils.debug = isDebug;
  }

  static void logInfo(String tag, String msg) {
    if (EllaLogFileUtils.debug) {
      Log.i(tag, msg);
    }
  }

  static void logError(String tag, String msg) {
    if (EllaLogFileUtils.debug) {
      Log.e(tag, msg);
    }
  }

  static void launch(Activity activity, EllaReaderActivity.Control control, Bundle bundle) {
    // Stored before startActivity because EllaReaderActivity.onCreate reads it. A second launch
    // before that screen is created replaces the control it will run.
    ReaderUtils.control = control;
    activity.startActivity(new Intent(activity, EllaReaderActivity.class).putExtras(bundle));
  }

  static void refreshReader(String sign) {
    QuanoZoViewer.setSign(sign);
  }

  static void onDecompressFinished() {
    QuanoZoViewer.release();
  }

  static String getReaderVersion() {
    return QuanoZoViewer.getVersion();
  }

  /** Height over width of the book's pages, from its folder name; 0 when it has none. */
  static float getBookAspectRatio(String bookCode, File rootPath) {
    File book = new File(rootPath, bookCode);
    // Iphone1334 wins when both folders exist: 1334/750 is about 1.779, and 2208/1242 about 1.778.
    if (new File(book, "Iphone1334").exists()) {
      return 1334f / 750;
    }
    return new File(book, "Iphone2208").exists() ? 2208f / 1242 : 0;
  }

  static int[] getScreenSize() {
    DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
    return new int[] {metrics.widthPixels, metrics.heightPixels};
  }

  /** The long side of the screen over its short side. */
  static float getScreenAspectRatio() {
    int[] size = getScreenSize();
    // A 1080 by 2160 screen gives 2.0 either way round.
    return (float) Math.max(size[0], size[1]) / Math.min(size[0], size[1]);
  }

  /** A screen longer than the book fits the book's height, otherwise its width. */
  static String getResolutionPolicy(float aspectRatio) {
    // A 1080 by 1920 screen, about 1.7778, is shorter than a 1334 book, about 1.7787, so it gets
    // FIXED_WIDTH, while a 2.0 screen gets FIXED_HEIGHT. With ratio 0, from a book with neither
    // folder, every screen gets FIXED_HEIGHT.
    return getScreenAspectRatio() > aspectRatio ? "FIXED_HEIGHT" : "FIXED_WIDTH";
  }

  /** A screen of 18:9 or longer. */
  static boolean isFullScreenPhone() {
    return getScreenAspectRatio() >= 2f;
  }

  /** The device's memory in GiB. */
  static float getMemorySize() {
    Context context = EllaReaderApi.getInstance().getApplicationContext();
    ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
    ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
    // totalMem is in bytes; 4294967296 gives 4.0.
    return info.totalMem / (1024f * 1024 * 1024);
  }

  /** SHA-1 of the app's signing certificate in hex, or empty when it has none. */
  static String getAppSign() {
    Context context = EllaReaderApi.getInstance().getApplicationContext();
    try {
      byte[] cert =
          context.getPackageManager()
              .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES)
              .signatures[0]
              .toByteArray();
      // SHA-1 gives 20 bytes, so %040x pads the positive BigInteger to 40 hex digits and keeps any
      // leading zeros.
      return String.format("%040x", new BigInteger(1, MessageDigest.getInstance("SHA-1").digest(cert)));
    } catch (Exception e) {
      // Any failure, including an empty signature array, returns the empty string.
      return "";
    }
  }
}
