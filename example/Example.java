/*
 * Drives the SDK end to end on Robolectric against a local SdkServer. It writes a book and a word
 * list into a temporary folder that the server serves, then downloads the book, unpacks it, opens
 * it in the reader, turns a page, and last translates a word. Each SDK call is followed by
 * app.await on the event it should produce. The download and the reader each need app.openScreen,
 * because their work starts only when the reader screen opens.
 */
import com.quanozo.saassdk.EllaReaderApi;
import com.quanozo.saassdk.IEllaReaderControl;
import com.quanozo.saassdk.TestApp;
import com.quanozo.saassdk.data.BookInfo;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.SdkServer;

/** The app's part, with Robolectric as the device: mvn test -Dtest=Example */
@RunWith(RobolectricTestRunner.class)
public class Example {
  @Test
  public void run() throws Exception {
    File served = Files.createTempDirectory("served").toFile();
    TestApp.writeBook(served, "demo", true);
    Files.write(new File(served, "words.tsv").toPath(),
        "word\tphonetic\texplains\napple\tˈæpl\tn. 苹果\n".getBytes(StandardCharsets.UTF_8));
    // Port 0 lets the system pick a free port, which is read back below so that customDomainUrl
    // points the SDK's requests and downloads at this server.
    HttpServer server = SdkServer.start(0, served);
    TestApp app = new TestApp();

    EllaReaderApi api = EllaReaderApi.getInstance();
    api.init(app.host);
    api.setRootPath(Files.createTempDirectory("books").toString())
        .setCustomDomainUrl("http://127.0.0.1:" + server.getAddress().getPort());

    api.startDownload(app.host, "demo", "my-sign", app);
    // DownloadControl starts the download only in the screen's onOpen, so nothing is fetched until
    // the screen is created here.
    app.openScreen();
    System.out.println(app.await("finish") + ": " + new File(api.getRootPath(), "demo.zip"));

    api.decompressionQuanoZo(app.host, api.getRootPath() + "/demo.zip", "my-key", app);
    System.out.println(app.await("unpacked"));

    api.startReader(app.host, new BookInfo().setBookCode("demo").setSign("my-sign").setEllaReaderUse(app));
    app.openScreen();
    app.await("ready");
    IEllaReaderControl reader = app.control;
    System.out.println("pages: " + reader.getTotalPage() + ", types " + reader.getPageTypes());
    System.out.println("next page: " + reader.nextPage() + ", now on page " + reader.getCurrentPage());
    // exit finishes the screen; destroying it then runs ReaderControl2.onClose, which closes the
    // book and restores the earlier read mode.
    reader.exit();

    api.translate(app.host, "my-sign", "apple", 0, app);
    System.out.println(app.await("word"));
    server.stop(0);
  }
}
