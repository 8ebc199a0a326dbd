/*
 * Without one, ReaderControl2 reports an expired sign to IEllaReaderUse.onError instead.
 */
package com.quanozo.saassdk;

/** Called by the open reader when its sign has expired; answer with refreshReader(newSign). */
public interface IEllaSign {
  void onSignExpired();
}
