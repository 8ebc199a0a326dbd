/*
 * Runs EllaReaderApi's download, unpacking, translate and order calls against an SdkServer that
 * serves a temporary folder on a free local port, and checks the lines TestApp records from the
 * callbacks. setUp writes b.zip and a three-column words.tsv into that folder and starts the
 * server. It then points the API at the server, in zip mode 1, with a fresh root, and tearDown
 * stops the server. Each test starts a call and opens the reader screen when the download needs
 * one. It then waits with app.await for the line the call should produce, and await also takes
 * that line out of heard.
 */
package com.quanozo.saassdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.SdkServer;

/** Download, unpacking, translate and requestOrder against the server stand-in on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class ServerJobsTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();
  private final EllaReaderApi api = EllaReaderApi.getInstance();
  private TestApp app;
  private File root;
  private HttpServer server;

  @Before
  public void setUp() throws Exception {
    File served = tmp.newFolder();
    TestApp.writeBook(served, "b", true);
    // The header line names the fields, and SdkServer.lookUp uses those names as the JSON keys, so
    // a translated word carries word, phonetic and explains.
    Files.write(new File(served, "words.tsv").toPath(),
        "word\tphonetic\texplains\napple\tˈæpl\tn. 苹果\nbook\tbʊk\tn. 书\n".getBytes(StandardCharsets.UTF_8));
    // Port 0 lets the system pick a free port, and setUp reads the chosen one back through
    // getAddress for the domain.
    server = SdkServer.start(0, served);
    app = new TestApp();
    api.init(app.host);
    root = tmp.newFolder();
    api.setRootPath(root.getPath()).setDownloadZipMode(1)
        .setCustomDomainUrl("http://127.0.0.1:" + server.getAddress().getPort());
  }

  @After
  public void tearDown() {
    server.stop(0);
  }

  @Test
  public void downloadsInBothModes() throws Exception {
    api.startDownload(app.host, "b", "sign", app);
    // The test opens the reader screen before it waits for the finish, and afterwards the archive
    // is expected to stay as root/b.zip because the zip mode is 1.
    app.openScreen();
    app.await("finish b");
    assertTrue(new File(root, "b.zip").isFile() && api.checkIsDownloaded("b", 1));

    // Mode 0 with a new root makes b absent again, and this time the archive is expected to be
    // unpacked and b.zip removed.
    api.setDownloadZipMode(0).setRootPath(tmp.newFolder().getPath());
    api.startDownload(app.host, "b", "sign", app);
    EllaReaderActivity screen = app.openScreen().get();
    app.await("finish b");
    assertTrue(screen.isFinishing() && api.checkIsDownloaded("b", 0));
    assertFalse(new File(api.getRootPath(), "b.zip").exists());
    api.startDownload(app.host, "b", "", app); // present already: no screen, and no sign needed
    app.await("finish b");
    assertNull(shadowOf(app.host).getNextStartedActivity());
  }

  @Test
  public void downloadErrorsAndStopLeaveTheFlagsClear() throws Exception {
    // With an empty sign and no copy under root, the call is expected to fail with 1023 before any
    // screen opens.
    api.startDownload(app.host, "b", "", app);
    app.await("error b 1023");
    api.startDownload(app.host, "gone", "sign", app);
    // This call starts while the gone download is still pending, and it is expected to fail with
    // 1026. Once its screen opens, the gone download gets the 404 that SdkServer sends for an
    // archive the folder lacks.
    api.startDownload(app.host, "b", "sign", app);
    app.await("error b 1026");
    EllaReaderActivity screen = app.openScreen().get();
    app.await("error gone 404");
    assertTrue(screen.isFinishing());

    api.startDownload(app.host, "b", "sign", app);
    // Idling runs what startDownload posted to the main thread before stopDownload is called.
    shadowOf(Looper.getMainLooper()).idle();
    api.stopDownload();
    api.stopDownload(); // nothing running: nothing happens
    assertTrue(app.openScreen().get().isFinishing());
    api.startDownload(app.host, "gone", "sign", app);
    app.openScreen();
    app.await("error gone 404");
    // await removed every line it matched, so a line naming b left in heard could only come from
    // the stopped download, which is expected to report nothing.
    assertFalse(app.heard.toString(), app.heard.toString().contains("b"));
  }

  @Test
  public void decompressionUnpacksBesideTheArchive() throws Exception {
    TestApp.writeBook(root, "b", true);
    String zip = new File(root, "b.zip").getPath();
    // root/b.zip is expected to unpack into root/b, the archive's path less its extension.
    api.decompressionQuanoZo(app.host, zip, "key", app);
    assertEquals("unpacked " + new File(root, "b"), app.await("unpacked"));
    assertTrue(api.checkIsDownloaded("b", 0));

    // An empty key, a missing file and a file that is not a zip archive are each expected to fail,
    // with 1030, 1031 and 1032 in that order.
    api.decompressionQuanoZo(app.host, zip, "", app);
    app.await("fail 1030");
    api.decompressionQuanoZo(app.host, root + "/none.zip", "key", app);
    app.await("fail 1031");
    Files.write(new File(root, "text.zip").toPath(), "not an archive".getBytes(StandardCharsets.UTF_8));
    api.decompressionQuanoZo(app.host, root + "/text.zip", "key", app);
    app.await("fail 1032");
  }

  @Test
  public void translateGivesTheWordsFields() throws Exception {
    api.translate(app.host, "sign", "apple", 0, app);
    String apple = app.await("word ");
    // The leading and trailing spaces tie each match to one whole field of the line that
    // TestApp.onSuccess builds.
    assertTrue(apple, apple.contains(" word=apple ") && apple.contains(" explains=n. 苹果 "));
    // usSpeech is not a column of words.tsv, so it is expected as empty text, which prints as
    // nothing after the equals sign rather than as null.
    assertTrue(apple, apple.contains(" phonetic=ˈæpl ") && apple.contains(" usSpeech= "));
    // lookUp compares words with equalsIgnoreCase, so Book finds the book line.
    api.translate(app.host, "sign", "Book", 1, app);
    assertTrue(app.await("word ").contains(" phonetic=bʊk "));
    // SdkServer answers code 0 with no data for a word that is not in the list, and the API is
    // expected to report that as 1010.
    api.translate(app.host, "sign", "zebra", 0, app);
    app.await("translate error 1010");
  }

  @Test
  public void requestOrderTakesAnOrderedSignAsSuccess() throws Exception {
    api.requestOrder(app.host, "b", "sign", app);
    app.await("ordered b");
    // The same sign again gets 40001005 from SdkServer, and the API is expected to report it as
    // success.
    api.requestOrder(app.host, "b", "sign", app);
    app.await("ordered b");
    // For an empty sign SdkServer answers 40001001, and that code is expected to reach the
    // listener unchanged.
    api.requestOrder(app.host, "b", "", app);
    app.await("order error 40001001");
    // With the server stopped, the request cannot connect, and the expected code is -1.
    server.stop(0);
    api.requestOrder(app.host, "b", "sign", app);
    app.await("order error -1");
  }
}
