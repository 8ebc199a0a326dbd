/*
 * Plays the app in the tests: a Robolectric activity that hosts the SDK's calls, a writer of
 * books, and every listener the SDK calls, each of which turns a callback into a short line in
 * heard. A test starts an SDK call and then calls await, which runs the main looper until a line
 * with the wanted prefix appears and removes that line. openScreen turns the intent that host
 * started into a running EllaReaderActivity. The prefixes keep the overloaded callbacks apart: a
 * download's onError gives "error", a translation's gives "translate error", an order's gives
 * "order error" and the reader's gives "reader error".
 */
package com.quanozo.saassdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.quanozo.saassdk.data.WordDetails;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * The app's part in the tests and the example: a host activity, book files, listeners that record
 * what they hear, and the reader screen that Android would open.
 */
public class TestApp
    implements IDownloadListener, IDecompressionListener, ITranslateListener, IRequestListener, IEllaReaderUse, IEllaSign {
  /** Cover, book, exercise of 2 questions, book, exercise of 1, finish. */
  public static final String PAGES =
      "{\"pages\":[{\"type\":3},{\"type\":0},{\"type\":2,\"questions\":2},{\"type\":0},{\"type\":2,\"questions\":1},{\"type\":1}]}";

  /**
   * Built and set up so that it can start activities, and its shadow records the intents started
   * on it, which awaitLaunch and openScreen read.
   */
  public final Activity host = Robolectric.buildActivity(Activity.class).setup().get();
  /**
   * A CopyOnWriteArrayList lets await remove a line while it streams over the list, and lets
   * callbacks add lines meanwhile, without a ConcurrentModificationException.
   */
  public final List<String> heard = new CopyOnWriteArrayList<>();
  /**
   * volatile, so a value set by onReaderReady is seen by whichever thread reads it.
   */
  public volatile IEllaReaderControl control;

  /** Writes the book into root, as root/code.zip or as its folder. */
  public static void writeBook(File root, String code, boolean zipped) throws IOException {
    // When zipped is false the resource is null, which try-with-resources skips when closing, and
    // the zip branch never touches it.
    try (ZipOutputStream zip = zipped ? new ZipOutputStream(new FileOutputStream(new File(root, code + ".zip"))) : null) {
      for (String name : new String[] {"index.json", "json.txt", "md5.json", "page/page1"}) {
        // Every file gets the same PAGES text, so a reader finds the same six pages whichever of
        // index.json and json.txt it parses.
        byte[] text = PAGES.getBytes(StandardCharsets.UTF_8);
        if (zipped) {
          // Entries sit under Iphone1334/, so unpacking code.zip beside itself gives
          // code/Iphone1334/index.json, the same layout that the folder branch writes.
          zip.putNextEntry(new ZipEntry("Iphone1334/" + name));
          zip.write(text);
        } else {
          File file = new File(root, code + "/Iphone1334/" + name);
          file.getParentFile().mkdirs();
          Files.write(file.toPath(), text);
        }
      }
    }
  }

  /** Runs the main thread until the app hears something that starts with what, and takes it. */
  public String await(String what) throws InterruptedException {
    String[] found = new String[1];
    // anyMatch stops at the first line that starts with what. found[0] is set inside the remove
    // call so the lambda can hand the line out, and remove fails only if another await has already
    // taken that line.
    until(() -> heard.stream().anyMatch(each -> each.startsWith(what) && heard.remove(found[0] = each)));
    return found[0];
  }

  /** Runs the main thread until host has asked for the reader screen. */
  public void awaitLaunch() throws InterruptedException {
    // peek leaves the intent in place, so openScreen can still take it with
    // getNextStartedActivity.
    until(() -> shadowOf(host).peekNextStartedActivity() != null);
  }

  /** Opens the reader screen that host asked for, as Android would. */
  public ActivityController<EllaReaderActivity> openScreen() throws InterruptedException {
    awaitLaunch();
    // Taking the intent consumes it, so a later getNextStartedActivity returns null unless the
    // host starts another activity.
    return Robolectric.buildActivity(EllaReaderActivity.class, shadowOf(host).getNextStartedActivity()).setup();
  }

  private void until(BooleanSupplier done) throws InterruptedException {
    // Runs up to 1000 rounds of 10 ms, about ten seconds in all. Each round first runs the
    // main-thread tasks posted so far, then sleeps so other threads can progress.
    for (int i = 0; i < 1000; i++) {
      shadowOf(Looper.getMainLooper()).idle();
      if (done.getAsBoolean()) {
        return;
      }
      Thread.sleep(10);
    }
    throw new AssertionError("timed out; heard " + heard);
  }

  @Override
  public void onFinish(String bookCode) {
    heard.add("finish " + bookCode);
  }

  @Override
  public void onError(String bookCode, int code, String msg) {
    heard.add("error " + bookCode + " " + code);
  }

  @Override
  public void onSuccess(String key, String srcPath, File dest) {
    heard.add("unpacked " + dest);
  }

  @Override
  public void onFail(String key, String msg, int code) {
    heard.add("fail " + code);
  }

  @Override
  public void onSuccess(WordDetails details) {
    StringBuilder text = new StringBuilder("word");
    // Each public field is appended as " name=value", so a null value reads as null and an empty
    // string leaves nothing after the equals sign.
    for (Field field : WordDetails.class.getFields()) {
      try {
        text.append(' ').append(field.getName()).append('=').append(field.get(details));
      } catch (IllegalAccessException e) {
        throw new AssertionError(e);
      }
    }
    heard.add(text.toString());
  }

  @Override
  public void onError(String code, String msg) {
    heard.add("translate error " + code);
  }

  @Override
  public void onSuccess(String bookCode) {
    heard.add("ordered " + bookCode);
  }

  @Override
  public void onError(String bookCode, String code, String msg) {
    heard.add("order error " + code);
  }

  @Override
  public void onReaderReady(IEllaReaderControl control) {
    this.control = control;
    heard.add("ready");
  }

  @Override
  public void onError(int code, String msg) {
    heard.add("reader error " + code);
  }

  @Override
  public void onSignExpired() {
    heard.add("sign expired");
  }
}
