/*
 * Robolectric tests of EllaReaderApi against a temporary folder. They cover setup through init and
 * the setters down to the reader screen's extras, when checkIsDownloaded counts a book as present,
 * how the device id is stored and rebuilt, the debug switch for both log outputs, and the 18:9
 * screen check. EllaReaderApi is a singleton, so each test that needs it sets init and the root
 * path itself rather than relying on another test.
 */
package com.quanozo.saassdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Looper;

import com.quanozo.saassdk.utils.AESUtils;
import com.quanozo.saassdk.utils.EllaLogFileUtils;
import com.quanozo.saassdk.utils.OldVersionAESutils;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class EllaReaderApiTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();
  private final EllaReaderApi api = EllaReaderApi.getInstance();
  private final Context context = RuntimeEnvironment.getApplication();

  @Test
  public void initAndSettingsReachTheReaderBundle() throws Exception {
    Field appContext = EllaReaderApi.class.getDeclaredField("appContext");
    appContext.setAccessible(true);
    // With the field cleared, getApplicationContext throws, as it would before any init.
    appContext.set(api, null); // as on a new launch
    assertThrows(RuntimeException.class, api::getApplicationContext);
    assertThrows(IllegalArgumentException.class, () -> api.init(null));
    TestApp app = new TestApp();
    // init with an activity stores its application context, hence assertSame.
    api.init(app.host);
    assertSame(context, api.getApplicationContext());

    File root = new File(tmp.getRoot(), "books");
    // The empty root path leaves the first one in place, which is created as a folder.
    // downloadZipMode 256 reaches the extras as the byte 0.
    api.setRootPath(root.getPath()).setRootPath("").setDownloadZipMode(256).setLinkMode(1)
        .setCustomDomainUrl("http://127.0.0.1:9").setLaunchLogoPath("logo.png", 1, 0, 0, 0);
    assertTrue(root.isDirectory());
    api.startDownload(app.host, "b", "sign", app);
    // Runs any work startDownload posted to the main thread before the started activity is read.
    shadowOf(Looper.getMainLooper()).idle();
    Bundle extras = shadowOf(app.host).getNextStartedActivity().getExtras();
    // Stopping before any screen opens clears DownloadControl's listener, so such a screen would
    // finish at once.
    api.stopDownload();
    assertEquals(new File(root, "b").getPath(), extras.getString("bookPath"));
    assertEquals("logo.png", extras.getString("launchLogoPath"));
    assertEquals(1, extras.getInt("linkMode"));
    assertEquals(0, extras.getByte("downloadZipMode"));
    assertEquals("http://127.0.0.1:9", extras.getString("downloadDomainUrl"));
  }

  @Test
  public void checkIsDownloadedFollowsTheBookLayout() throws Exception {
    api.init(context);
    api.setRootPath(tmp.getRoot().getPath());
    File book = new File(tmp.getRoot(), "b/Iphone2208");
    new File(book, "page").mkdirs();
    new File(book, "index.json").createNewFile();
    new File(book, "page/page1").createNewFile();
    // Without md5.json, mode 0 sees the book as absent; mode 1 needs json.txt instead. A zip of
    // the same code under the root counts for mode 1 alone.
    assertFalse(api.checkIsDownloaded("b", 0));
    new File(book, "md5.json").createNewFile();
    assertTrue(api.checkIsDownloaded("b", 0));
    assertFalse(api.checkIsDownloaded("b", 1));
    new File(book, "json.txt").createNewFile();
    assertTrue(api.checkIsDownloaded("b", 1));
    new File(tmp.getRoot(), "c.zip").createNewFile();
    assertTrue(api.checkIsDownloaded("c", 1));
    assertFalse(api.checkIsDownloaded("c", 0));
  }

  @Test
  public void deviceIdIsKeptEncryptedAndRemadeWhenUnreadable() {
    String id = api.getDeviceId(context);
    // The id is stable, and the stored value never contains it in plain text.
    assertEquals(id, api.getDeviceId(context));
    SharedPreferences preferences = context.getSharedPreferences("ellaSdkSP", Context.MODE_PRIVATE);
    assertFalse(preferences.getString("ellaDeviceId", "").contains(id));

    // A value encrypted under another key cannot be read back, so getDeviceId makes a new
    // 32-character id, overwrites the store, and returns that id from then on.
    String unreadable = OldVersionAESutils.encrypt(id, "another key");
    preferences.edit().putString("ellaDeviceId", unreadable).commit();
    String remade = api.getDeviceId(context);
    assertEquals(32, remade.length());
    assertNotEquals(unreadable, preferences.getString("ellaDeviceId", ""));
    assertEquals(remade, api.getDeviceId(context));
    // Each cipher reads back its own output alone.
    assertEquals(id, OldVersionAESutils.decrypt(unreadable, "another key"));
    assertEquals("", OldVersionAESutils.decrypt(unreadable, "a third key"));
    assertEquals("", AESUtils.decrypt(unreadable, "another key"));
    assertEquals("", OldVersionAESutils.decrypt(AESUtils.encrypt(id, "k"), "k"));
  }

  @Test
  public void isDebugSwitchesLogOutput() throws Exception {
    api.init(context);
    api.setRootPath(tmp.getRoot().getPath());
    EllaReaderApi.isDebug(true);
    EllaLogFileUtils.print2File("T", "shown");
    ReaderUtils.logInfo("T", "shown");
    EllaReaderApi.isDebug(false);
    EllaLogFileUtils.print2File("T", "hidden");
    ReaderUtils.logError("T", "hidden");
    String file = new String(Files.readAllBytes(new File(tmp.getRoot(), "ellaLog.txt").toPath()), StandardCharsets.UTF_8);
    // Only lines written while debug was on reach the file, and only logInfo reached logcat.
    assertTrue(file.endsWith("T: shown\n") && !file.contains("hidden"));
    assertEquals(1, ShadowLog.getLogsForTag("T").size());
  }

  @Test
  @Config(qualifiers = "w360dp-h720dp")
  public void fullScreenPhoneIsAtLeast18By9() {
    assertTrue(EllaReaderApi.isFullScreenPhone());
    // 720 over 360 is exactly 2.0; 700 over 360 is about 1.94, below 18:9.
    RuntimeEnvironment.setQualifiers("w360dp-h700dp");
    assertFalse(EllaReaderApi.isFullScreenPhone());
  }
}
