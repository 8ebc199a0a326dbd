/*
 * A fluent holder that the app fills and startReader reads; each setter returns this, so a book
 * can be built in one chained expression. ReaderTest shows what startReader makes of it. A null
 * host, an empty bookCode or a null sign gets error 1042 through ellaReaderUse, and a book code
 * with no folder under the root path gets 1043.
 */
package com.quanozo.saassdk.data;

import com.quanozo.saassdk.IEllaReaderUse;
import com.quanozo.saassdk.IEllaSign;

/** The book that startReader opens, and who hears from the reader. */
public class BookInfo {
  private String bookCode;
  private String sign;
  private String deviceSn;
  /** 0: the book's music plays, and pauseMusic and resumeMusic act on it. */
  private int bookPlayMode;
  /**
   * ReaderTest sets 1, and the reader opens on page 1, counting from 0.
   */
  private int startPage;
  private IEllaReaderUse ellaReaderUse;
  private IEllaSign ellaSign;

  public String getBookCode() {
    return bookCode;
  }

  public BookInfo setBookCode(String bookCode) {
    this.bookCode = bookCode;
    return this;
  }

  public String getSign() {
    return sign;
  }

  public BookInfo setSign(String sign) {
    this.sign = sign;
    return this;
  }

  public String getDeviceSn() {
    return deviceSn;
  }

  public BookInfo setDeviceSn(String deviceSn) {
    this.deviceSn = deviceSn;
    return this;
  }

  public int getBookPlayMode() {
    return bookPlayMode;
  }

  public BookInfo setBookPlayMode(int bookPlayMode) {
    this.bookPlayMode = bookPlayMode;
    return this;
  }

  public int getStartPage() {
    return startPage;
  }

  public BookInfo setStartPage(int startPage) {
    this.startPage = startPage;
    return this;
  }

  public IEllaReaderUse getEllaReaderUse() {
    return ellaReaderUse;
  }

  public BookInfo setEllaReaderUse(IEllaReaderUse ellaReaderUse) {
    this.ellaReaderUse = ellaReaderUse;
    return this;
  }

  public IEllaSign getEllaSign() {
    return ellaSign;
  }

  public BookInfo setEllaSign(IEllaSign ellaSign) {
    this.ellaSign = ellaSign;
    return this;
  }
}
