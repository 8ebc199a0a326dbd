/*
 * onSuccess passes back the key and source path with the folder; onFail gives a message and a
 * numeric code.
 */
package com.quanozo.saassdk;

import java.io.File;

/** Hears how decompressionQuanoZo ends, on the main thread; dest is the unpacked folder. */
public interface IDecompressionListener {
  void onSuccess(String key, String srcPath, File dest);

  void onFail(String key, String msg, int code);
}
