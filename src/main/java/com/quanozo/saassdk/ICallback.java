package com.quanozo.saassdk;

import org.json.JSONObject;

/** Answer of an EllaNet request, on a background thread. */
interface ICallback {
  /** The server's JSON answer, whose code is success. */
  void onSuccess(JSONObject object);

  /** Any other code, or a failed request; a callback that only handles answers leaves it out. */
  default void onError(String code, String msg) {}
}
