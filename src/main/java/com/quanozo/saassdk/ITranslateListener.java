/*
 * Its codes are strings, like those EllaNet passes to ICallback.onError.
 */
package com.quanozo.saassdk;

import com.quanozo.saassdk.data.WordDetails;

/** Hears the answer of translate. */
public interface ITranslateListener {
  void onSuccess(WordDetails details);

  void onError(String code, String msg);
}
