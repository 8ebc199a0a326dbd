// STAND-IN for the native book viewer that the SDK links: see the class comment.
package cn.quanozo;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * STAND-IN for the native book viewer (renderer and player) that the SDK links, which cannot be had
 * here. It keeps the members the SDK calls: it unpacks plain zip archives (the key is not used),
 * downloads a book's archive, and holds the open book's pages, page, read mode, volume, music and
 * sign, reading the pages from the book's index.json or json.txt, such as
 * {"pages":[{"type":3},{"type":0},{"type":2,"questions":2},{"type":1}]}. Nothing is drawn or played.
 */
public class QuanoZoViewer {
  /** Reported to the open book's listener when its sign has expired. */
  public static final int SIGN_EXPIRED = 1044;

  public static final int[] READ_MODES = {0, 1, 2};

  /** Hears the viewer: code 0 when a download has finished, otherwise an error. */
  public interface Listener {
    void onResult(int code, String msg);
  }

  private static volatile Thread downloader;
  private static final Map<Integer, String> types = new LinkedHashMap<>();
  private static final Map<Integer, Integer> questions = new LinkedHashMap<>();
  private static Listener bookListener;
  private static String sign;
  private static int page;
  private static int bookPlayMode;
  private static int readMode;
  private static int volume = 100;
  private static boolean playing;

  /** The real one loads the native library; nothing to load here. */
  public static void initLib(Context context) {}

  /** The real one hands the native library the app's assets. */
  public static void initJNI(Context context, AssetManager assets) {}

  /** The real one frees what decompression set up. */
  public static void release() {}

  public static String getVersion() {
    return "stand-in 1.0";
  }

  /** Unpacks the archive into srcPath less its extension: 0, or 1 when it cannot. */
  public static int decompressFile(String srcPath, String key) {
    File dest = new File(srcPath.substring(0, srcPath.lastIndexOf('.')));
    try (ZipFile zip = new ZipFile(srcPath)) {
      for (ZipEntry entry : Collections.list(zip.entries())) {
        File out = new File(dest, entry.getName());
        out.getParentFile().mkdirs();
        if (!entry.isDirectory()) {
          try (InputStream in = zip.getInputStream(entry)) {
            Files.copy(in, out.toPath(), StandardCopyOption.REPLACE_EXISTING);
          }
        }
      }
      return 0;
    } catch (IOException e) {
      return 1;
    }
  }

  /**
   * Downloads domain/bookCode.zip to bookPath.zip on a thread of its own, unpacking it into
   * bookPath in mode 0; reports the HTTP status, or -1, on failure. A stopped download reports nothing.
   */
  public static void download(
      String domain, String bookCode, String sign, String bookPath, int zipMode, Listener listener) {
    Thread thread =
        new Thread(
            () -> {
              File part = new File(bookPath + ".part");
              File zip = new File(bookPath + ".zip");
              int code = 0;
              String msg = "ok";
              try {
                URL url = new URL(domain + "/" + URLEncoder.encode(bookCode, "UTF-8") + ".zip?sign=" + URLEncoder.encode(sign, "UTF-8"));
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                if (connection.getResponseCode() != 200) {
                  code = connection.getResponseCode();
                  msg = "download failed: HTTP " + code;
                } else {
                  try (InputStream in = connection.getInputStream()) {
                    Files.copy(in, part.toPath(), StandardCopyOption.REPLACE_EXISTING);
                  }
                  if (downloader == Thread.currentThread() && part.renameTo(zip) && zipMode == 0
                      && (decompressFile(zip.getPath(), bookCode) != 0 || !zip.delete())) {
                    code = -1;
                    msg = "unpacking failed";
                  }
                }
              } catch (IOException e) {
                code = -1;
                msg = e.toString();
              }
              part.delete();
              if (downloader == Thread.currentThread()) {
                downloader = null;
                listener.onResult(code, msg);
              }
            });
    downloader = thread;
    thread.start();
  }

  public static void stopDownload() {
    downloader = null;
  }

  /** Opens the book in the folder, or reports why it cannot and answers false. */
  public static boolean openBook(String bookPath, int startPage, int playMode, String bookSign, Listener listener) {
    closeBook();
    bookListener = listener;
    File folder = new File(bookPath, "Iphone1334");
    if (!folder.exists()) {
      folder = new File(bookPath, "Iphone2208");
    }
    File index = new File(folder, "index.json");
    try {
      byte[] text = Files.readAllBytes((index.exists() ? index : new File(folder, "json.txt")).toPath());
      JSONArray pages = new JSONObject(new String(text, StandardCharsets.UTF_8)).getJSONArray("pages");
      for (int i = 0; i < pages.length(); i++) {
        JSONObject each = pages.getJSONObject(i);
        types.put(i, each.getString("type"));
        if (each.getInt("type") == 2) {
          questions.put(i, each.optInt("questions"));
        }
      }
    } catch (Exception e) {
      closeBook();
      listener.onResult(-1, "cannot open the book: " + e);
      return false;
    }
    page = Math.max(0, Math.min(startPage, types.size() - 1));
    bookPlayMode = playMode;
    sign = bookSign;
    playing = true;
    return true;
  }

  public static void closeBook() {
    types.clear();
    questions.clear();
    playing = false;
  }

  public static boolean isRenderFinish() {
    return !types.isEmpty();
  }

  /** Turns to the page while the book is open and its sign is valid. */
  public static boolean gotoPage(int to) {
    if (sign == null || !types.containsKey(to)) {
      return false;
    }
    page = to;
    return true;
  }

  public static int getCurrentPage() {
    return page;
  }

  public static Map<Integer, String> getPageTypes() {
    return new LinkedHashMap<>(types);
  }

  public static Map<Integer, Integer> getQuestionQuantity() {
    return new LinkedHashMap<>(questions);
  }

  public static Map<Integer, Boolean> getExercisePages() {
    Map<Integer, Boolean> pages = new LinkedHashMap<>();
    for (Integer each : questions.keySet()) {
      pages.put(each, true);
    }
    return pages;
  }

  public static int getReadMode() {
    return readMode;
  }

  public static boolean setReadMode(int mode) {
    for (int each : READ_MODES) {
      if (each == mode) {
        readMode = mode;
        return true;
      }
    }
    return false;
  }

  public static int getBookPlayMode() {
    return bookPlayMode;
  }

  /** Answers whether the music was playing and is now paused. */
  public static boolean pauseMusic() {
    boolean paused = playing;
    playing = false;
    return paused;
  }

  /** Answers whether the open book's music was paused and now plays. */
  public static boolean resumeMusic() {
    boolean resumed = !playing && isRenderFinish();
    playing = isRenderFinish();
    return resumed;
  }

  public static void setVolume(int level) {
    volume = Math.max(0, Math.min(100, level));
  }

  /** Plays the current page again from its start. */
  public static void restartCurrentPage() {
    playing = isRenderFinish();
  }

  public static void setSign(String newSign) {
    sign = newSign;
  }

  /** For tests alone: the sign expires, and the open book's listener hears it. */
  public static void expireSign() {
    sign = null;
    bookListener.onResult(SIGN_EXPIRED, "sign expired");
  }
}
