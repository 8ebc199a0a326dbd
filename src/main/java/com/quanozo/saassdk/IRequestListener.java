/*
 * Error codes here are strings, as in the server's JSON answer.
 */
package com.quanozo.saassdk;

/** Hears the answer of requestOrder, on the main thread. */
public interface IRequestListener {
  void onSuccess(String bookCode);

  void onError(String bookCode, String code, String msg);
}
