/*
 * One shared instance serves as both the reader screen's Control and the IEllaReaderControl handed
 * to the app. init stores the listeners before launch. onOpen saves the viewer's read mode, marks
 * the SDK as in the reader, opens the book from the extras, and then reports ready or finishes the
 * screen. onClose closes the book and restores the saved mode. Every steering call goes straight
 * to the static QuanoZoViewer, so it acts on whatever book the viewer has open.
 */
package com.quanozo.saassdk;

import android.app.Activity;
import android.os.Bundle;

import cn.quanozo.QuanoZoViewer;

import java.util.Map;

/** Opens the book on the reader screen, and steers it for the app through the viewer. */
class ReaderControl2 implements IEllaReaderControl, EllaReaderActivity.Control {
  private static final ReaderControl2 INSTANCE = new ReaderControl2();

  private IEllaReaderUse readerUse;
  private IEllaSign ellaSign;
  private Activity activity;
  /** The read mode before this screen, restored when it closes. */
  private int savedReadMode;

  static ReaderControl2 getInstance() {
    return INSTANCE;
  }

  void init(Activity context, IEllaReaderUse readerUse, IEllaSign ellaSign, Bundle bundle) {
    this.readerUse = readerUse;
    this.ellaSign = ellaSign;
  }

  @Override
  public void onOpen(Activity activity, Bundle extras) {
    this.activity = activity;
    // Saved before opening so that a mode the app sets while reading is undone in onClose;
    // ReaderTest sets 2 and finds 0 after the screen is destroyed.
    savedReadMode = QuanoZoViewer.getReadMode();
    EllaReaderApi.getInstance().setInReader(true);
    // Requesting is cleared once the screen opens, whether or not the book opens.
    EllaReaderApi.getInstance().setRequesting(false);
    boolean opened =
        QuanoZoViewer.openBook(
            extras.getString("bookPath"),
            extras.getInt("page"),
            extras.getInt("bookPlayMode"),
            extras.getString("sign"),
            this::onViewerEvent);
    if (opened) {
      // Runs on the main thread, inside the screen's onCreate.
      readerUse.onReaderReady(this);
    } else {
      // On failure the screen finishes and onReaderReady never comes.
      activity.finish();
    }
  }

  private void onViewerEvent(int code, String msg) {
    // An expired sign goes to IEllaSign when one was given, so the app can answer with
    // refreshReader. Every other event, and an expired sign with no IEllaSign, goes to onError.
    if (code == QuanoZoViewer.SIGN_EXPIRED && ellaSign != null) {
      ellaSign.onSignExpired();
    } else {
      readerUse.onError(code, msg);
    }
  }

  @Override
  public void onClose() {
    QuanoZoViewer.closeBook();
    QuanoZoViewer.setReadMode(savedReadMode);
    EllaReaderApi.getInstance().setInReader(false);
  }

  @Override
  public Activity getReaderActivity() {
    return activity;
  }

  @Override
  public boolean nextPage() {
    // nextPage and lastPage rely on gotoPage refusing pages out of range: on the last page
    // nextPage returns false and the reader stays put.
    return QuanoZoViewer.gotoPage(QuanoZoViewer.getCurrentPage() + 1);
  }

  @Override
  public boolean lastPage() {
    return QuanoZoViewer.gotoPage(QuanoZoViewer.getCurrentPage() - 1);
  }

  @Override
  public boolean pause() {
    return QuanoZoViewer.pauseMusic();
  }

  @Override
  public boolean resume() {
    return QuanoZoViewer.resumeMusic();
  }

  @Override
  public void exit() {
    // Finishing the screen leads to onDestroy and so to onClose.
    activity.finish();
  }

  @Override
  public int getTotalPage() {
    // Every page has an entry in the page-type map, so its size is the page count.
    return QuanoZoViewer.getPageTypes().size();
  }

  @Override
  public int getCurrentPage() {
    return QuanoZoViewer.getCurrentPage();
  }

  @Override
  public boolean isRenderFinish() {
    return QuanoZoViewer.isRenderFinish();
  }

  @Override
  public int[] getSupportedReadMode() {
    // A copy, so changes made by the caller do not reach the viewer's array.
    return QuanoZoViewer.READ_MODES.clone();
  }

  @Override
  public boolean setReadMode(int mode) {
    return QuanoZoViewer.setReadMode(mode);
  }

  @Override
  public int getReadMode() {
    return QuanoZoViewer.getReadMode();
  }

  @Override
  public void gotoPage(int page) {
    // Only pages listed in getExercisePages are reached; any other number leaves the current page
    // unchanged, as ReaderTest shows with page 3.
    if (getExercisePages().containsKey(page)) {
      QuanoZoViewer.gotoPage(page);
    }
  }

  @Override
  public boolean isInLastPage() {
    // Pages count from 0: with 6 pages, the last is 5.
    return getCurrentPage() == getTotalPage() - 1;
  }

  @Override
  public Map<Integer, Integer> getQuestionQuantity() {
    return QuanoZoViewer.getQuestionQuantity();
  }

  @Override
  public Map<Integer, Boolean> getExercisePages() {
    return QuanoZoViewer.getExercisePages();
  }

  @Override
  public void setVolume(int volume) {
    QuanoZoViewer.setVolume(volume);
  }

  @Override
  public Map<Integer, String> getPageTypes() {
    return QuanoZoViewer.getPageTypes();
  }

  @Override
  public void restartCurrentPage() {
    QuanoZoViewer.restartCurrentPage();
  }
}
