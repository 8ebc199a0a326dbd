/*
 * Robolectric tests of startReader and the control it hands back, run against a small book that
 * TestApp.writeBook puts under the root path. opensAndSteersTheBook walks pages, read modes, music
 * and the sign-expiry round trip, then reopens in play mode 1. startReaderRefusesWhatItCannotOpen
 * fixes the error code for each kind of refusal.
 */
package com.quanozo.saassdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import cn.quanozo.QuanoZoViewer;

import com.quanozo.saassdk.data.BookInfo;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** startReader, the IEllaReaderControl it hands over, pauseMusic/resumeMusic and refreshReader. */
@RunWith(RobolectricTestRunner.class)
public class ReaderTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();
  private final EllaReaderApi api = EllaReaderApi.getInstance();
  private final TestApp app = new TestApp();

  @Before
  public void setUp() throws Exception {
    api.init(app.host);
    api.setRootPath(tmp.getRoot().getPath()).setDownloadZipMode(0);
    TestApp.writeBook(tmp.getRoot(), "b", false);
    Thread.sleep(1000); // since any earlier start
  }

  private BookInfo book(int playMode) {
    // Start page 1, with app as both IEllaReaderUse and IEllaSign, so sign expiry reaches the app.
    return new BookInfo().setBookCode("b").setSign("sign").setBookPlayMode(playMode).setStartPage(1)
        .setEllaReaderUse(app).setEllaSign(app);
  }

  @Test
  public void opensAndSteersTheBook() throws Exception {
    api.startReader(app.host, book(0));
    ActivityController<EllaReaderActivity> screen = app.openScreen();
    app.await("ready");
    IEllaReaderControl control = app.control;
    assertSame(screen.get(), control.getReaderActivity());
    assertEquals(6, control.getTotalPage());
    assertEquals(1, control.getCurrentPage());
    assertEquals("{0=3, 1=0, 2=2, 3=0, 4=2, 5=1}", control.getPageTypes().toString());
    assertEquals("{2=true, 4=true}", control.getExercisePages().toString());
    assertEquals("{2=2, 4=1}", control.getQuestionQuantity().toString());
    // From page 1, lastPage reaches page 0, and a second lastPage fails at the start.
    assertTrue(control.isRenderFinish() && control.lastPage() && !control.lastPage());
    // Page 3 is not an exercise page, so the reader stays on page 0. Page 4 is, and one nextPage
    // then reaches the last page, 5.
    control.gotoPage(3);
    assertEquals(0, control.getCurrentPage());
    control.gotoPage(4);
    assertTrue(control.nextPage() && control.isInLastPage() && !control.nextPage());

    assertArrayEquals(new int[] {0, 1, 2}, control.getSupportedReadMode());
    // Mode 7 is not among the supported 0 to 2, so it is refused.
    assertTrue(!control.setReadMode(7) && control.setReadMode(2) && control.getReadMode() == 2);
    api.pauseMusic();
    // control.pause reports false once api.pauseMusic has already paused the music, and true again
    // after resumeMusic.
    assertFalse(control.pause());
    api.resumeMusic();
    assertTrue(control.pause());
    control.restartCurrentPage();
    assertTrue(control.pause() && control.resume());

    QuanoZoViewer.expireSign();
    app.await("sign expired");
    // While the sign is expired, the viewer refuses to turn pages; refreshReader's new sign lets
    // it turn again.
    assertFalse(control.lastPage());
    api.refreshReader("new sign");
    assertTrue(control.lastPage());

    control.exit();
    assertTrue(screen.get().isFinishing());
    screen.destroy();
    // Destroying the screen restored the read mode saved when it opened.
    assertEquals(0, QuanoZoViewer.getReadMode());
    Thread.sleep(1000);
    api.startReader(app.host, book(1));
    app.openScreen();
    app.await("ready");
    api.pauseMusic(); // play mode 1: no effect
    assertTrue(app.control.pause());
    app.control.exit();
  }

  @Test
  public void startReaderRefusesWhatItCannotOpen() throws Exception {
    api.startReader(null, book(0));
    app.await("reader error 1042");
    api.startReader(app.host, book(0).setBookCode(""));
    app.await("reader error 1042");
    api.startReader(app.host, book(0).setSign(null));
    app.await("reader error 1042");
    api.startReader(app.host, book(0).setBookCode("absent"));
    app.await("reader error 1043");

    api.startReader(app.host, book(0));
    app.awaitLaunch();
    // A download is refused with 1012 while a reader launch is pending.
    api.startDownload(app.host, "other", "sign", app);
    app.await("error other 1012");
    ActivityController<EllaReaderActivity> screen = app.openScreen();
    app.await("ready");
    // With the reader open, startReader is refused: 1047 at once, and 1042 a second later.
    api.startReader(app.host, book(0));
    app.await("reader error 1047");
    Thread.sleep(1000);
    api.startReader(app.host, book(0));
    app.await("reader error 1042");
    screen.destroy();

    // An empty index.json lets the screen launch but stops the viewer opening the book, so the
    // error comes from the viewer and the screen finishes.
    Files.write(new File(tmp.getRoot(), "b/Iphone1334/index.json").toPath(), new byte[0]);
    Thread.sleep(1000);
    api.startReader(app.host, book(0));
    screen = app.openScreen();
    app.await("reader error -1"); // from the viewer, which cannot read the book
    assertTrue(screen.get().isFinishing());
    screen.destroy();
  }
}
