/*
 * Singleton entry point for the book reader: it holds a ReaderConfig and state flags, checks for
 * books on disk, and starts reading or downloading by building a launch Bundle and passing it to
 * ReaderUtils.launch with ReaderControl2 or DownloadControl. init must run first, since
 * startReader, startDownload and getApplicationContext throw until it has run. The downloading and
 * requesting flags gate new requests; this class only ever sets them true itself, and they go back
 * to false only through the package-private setters. Translation, order requests and decompression
 * call helpers and post listener results to the main thread through mainHandler.
 */
package com.quanozo.saassdk;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import cn.quanozo.QuanoZoViewer;

import com.quanozo.saassdk.data.BookInfo;
import com.quanozo.saassdk.data.WordDetails;
import com.quanozo.saassdk.utils.EllaLogFileUtils;

import java.io.File;
import java.io.Serializable;

import org.json.JSONObject;

public final class EllaReaderApi {
  /**
   * Setters write into this object, so values set before init, such as rootPath, survive init.
   */
  private ReaderConfig config = new ReaderConfig();

  /**
   * Volatile because startReader reads these flags on the runAsync thread while setters may run on
   * other threads.
   */
  private volatile boolean initialized;
  /** 是否在阅读 */
  private boolean inReader;
  /** 是否正在下载 */
  private volatile boolean downloading;
  /** 是否正在请求 **/
  private volatile boolean requesting;
  /** 上一次打开阅读界面时间 */
  private long lastStartTime;
  /** 使用ApplicationContext**/
  private Context appContext;

  /**
   * Bound to the main looper so listener callbacks run on the UI thread whatever thread produced
   * the result.
   */
  private final Handler mainHandler = new Handler(Looper.getMainLooper());

  /**
   * The application context is stored so that no activity is retained. A root path set earlier
   * through setRootPath is kept; otherwise filesDir/quanozo is used and created.
   */
  public void init(Context context) {
    // A null context throws before any state changes, so initialized stays false.
    if (context != null) {
      this.appContext = context.getApplicationContext();
      if (config.rootPath == null) {
        config.rootPath = new File(this.appContext.getFilesDir(), "quanozo");
      }
      // Creating the directory up front lets later book paths under the root resolve.
      if (!config.rootPath.exists()) {
        config.rootPath.mkdirs();
      }
      // Set last, so the flag is true only once appContext and rootPath are ready.
      initialized = true;
    } else {
      throw new IllegalArgumentException("EllaReaderApi init error: context should not be null");
    }
  }

  /**
   * 需要在startDownload之前或者startReader之前判断是否已经下载，直接调用startReader若发现没有下载好，建议实现startReader之前判断方法，起到前置拦截作用
   *
   * @param downloadMode 下载模式
   *     <li>0：分文件下载
   *     <li>1：zip文件下载（默认）
   */
  public boolean checkIsDownloaded(String bookCode, int downloadMode) {
    // With root /x/quanozo and code B1 this gives /x/quanozo/B1/Iphone1334; when that folder is
    // missing, Iphone2208 is used without checking it, and the file checks below decide.
    String bookPath = config.rootPath + File.separator + bookCode + File.separator;
    File savePath = new File(bookPath + "Iphone1334");
    if (!savePath.exists()) {
      savePath = new File(bookPath + "Iphone2208");
    }
    File indexFile;
    File pageFile;
    File md5File;
    // Mode 0 needs all three per-file artifacts; any other mode, including the default 1, is
    // satisfied by an extracted json.txt or a B1.zip directly under the root.
    if (downloadMode == 0) {
      indexFile = new File(savePath, "index.json");
      pageFile = new File(savePath, "page" + File.separator + "page1");
      md5File = new File(savePath, "md5.json");
      /**检测index、page和md5文件是否存在*/
      return indexFile.exists() && pageFile.exists() && md5File.exists();
    } else {
      File bookFile = new File(config.rootPath, bookCode + ".zip");
      /**检测json.txt或者zip包是否存在*/
      File jsonFile = new File(savePath, "json.txt");
      return jsonFile.exists() || bookFile.exists();
    }
  }

  /**
   * 开始阅读
   *
   * @param context 阅读绘本的主题窗口
   * @param bookInfo {@link BookInfo}
   */
  public void startReader(Activity context, final BookInfo bookInfo) {
    // The init check throws on the caller's thread; everything after it runs on the runAsync
    // thread, because checkIsDownloaded touches the file system.
    if (initialized) {
      EllaLogFileUtils.print2File("EllaReaderApi", EllaLogFileUtils.DEVICE_INFO);
      AppExecutors.runAsync(
          () -> {
            // With no bookInfo or no listener there is nobody to notify, so these cases are only
            // logged.
            if (bookInfo == null) {
              Log.e("EllaReaderApi", "bookInfo should not be null");
              ReaderUtils.logError("EllaReaderApi", "bookInfo should not be null");
              EllaLogFileUtils.print2File("EllaReaderApi", "bookInfo should not be null");
            } else if (bookInfo.getEllaReaderUse() == null) {
              Log.e("EllaReaderApi", "IEllaReaderUse should not be null");
              ReaderUtils.logError("EllaReaderApi", "IEllaReaderUse should not be null");
              EllaLogFileUtils.print2File("EllaReaderApi", "IEllaReaderUse should not be null");
            } else if (context == null) {
              // Each rejection is reported through the listener on the main thread, with code 1042
              // for bad arguments.
              AppExecutors.runOnMainThread(
                  () -> {
                    bookInfo
                        .getEllaReaderUse()
                        .onError(1042, "context should not be null");
                    ReaderUtils.logError("EllaReaderApi", "context should not be null");
                    EllaLogFileUtils.print2File("EllaReaderApi", "context should not be null");
                  });
            } else if (TextUtils.isEmpty(bookInfo.getBookCode())) {
              AppExecutors.runOnMainThread(
                  () -> {
                    bookInfo
                        .getEllaReaderUse()
                        .onError(1042, "bookCode should not be null");
                    ReaderUtils.logError("EllaReaderApi", "bookCode should not be null");
                    EllaLogFileUtils.print2File("EllaReaderApi", "bookCode should not be null");
                  });
            } else if (TextUtils.isEmpty(bookInfo.getSign())) {
              AppExecutors.runOnMainThread(
                  () -> {
                    bookInfo
                        .getEllaReaderUse()
                        .onError(1042, "sign should not be null");
                    ReaderUtils.logError("EllaReaderApi", "sign should not be null");
                    EllaLogFileUtils.print2File("EllaReaderApi", "sign should not be null");
                  });
            } else if (!checkIsDownloaded(bookInfo.getBookCode(), config.downloadZipMode)) {
              AppExecutors.runOnMainThread(
                  () -> {
                    bookInfo
                        .getEllaReaderUse()
                        .onError(
                            1043,
                            "the book:["
                                + bookInfo.getBookCode()
                                + "] is not download, please download first");
                    ReaderUtils.logError(
                        "EllaReaderApi",
                        "the book:["
                            + bookInfo.getBookCode()
                            + "] is not download, please download first");
                    EllaLogFileUtils.print2File(
                        "EllaReaderApi",
                        "the book:["
                            + bookInfo.getBookCode()
                            + "] is not download, please download first");
                  });
            } else {
              long currentTimeMillis = System.currentTimeMillis();
              // Example: lastStartTime 10000 and now 10600 gives 600 < 1000, so 1047 is reported
              // and lastStartTime is left unchanged.
              if ((currentTimeMillis - lastStartTime) < 1000L) {
                AppExecutors.runOnMainThread(
                    () -> {
                      bookInfo
                          .getEllaReaderUse()
                          .onError(
                              1047,
                              "EllaReaderActivity start interval time too short");
                      ReaderUtils.logError(
                          "EllaReaderApi", "EllaReaderActivity start interval time too short");
                      EllaLogFileUtils.print2File(
                          "EllaReaderApi", "EllaReaderActivity start interval time too short");
                    });
              } else {
                // Updated before the inReader and requesting checks, so an attempt rejected by
                // those checks still restarts the 1000 ms window.
                lastStartTime = currentTimeMillis;
                if (inReader) {
                  AppExecutors.runOnMainThread(
                      () -> {
                        bookInfo
                            .getEllaReaderUse()
                            .onError(
                                1042,
                                "EllaReaderActivity is active, should exit first...");
                        ReaderUtils.logError(
                            "EllaReaderApi", "EllaReaderActivity is active, should exit first...");
                        EllaLogFileUtils.print2File(
                            "EllaReaderApi", "EllaReaderActivity is active, should exit first...");
                      });
                } else {
                  // Any running download is stopped before the requesting check, even when the
                  // launch is then refused with 1012.
                  DownloadControl.getInstance().stop();
                  if (requesting) {
                    AppExecutors.runOnMainThread(
                        () -> {
                          bookInfo
                              .getEllaReaderUse()
                              .onError(
                                  1012,
                                  "The request is in progress,please try again later");
                          ReaderUtils.logError(
                              "EllaReaderApi",
                              "The request is in progress,please try again later");
                          EllaLogFileUtils.print2File(
                              "EllaReaderApi",
                              "The request is in progress,please try again later");
                        });
                  } else {
                    EllaLogFileUtils.print2File("EllaReaderApi", "EllaReaderActivity start Read...");
                    ReaderUtils.logInfo("EllaReaderApi", "EllaReaderActivity start Read...");
                    AppExecutors.runOnMainThread(
                        () -> {
                          // Set on the main thread just before launching; nothing in this class
                          // resets it, so it stays true until setRequesting(false).
                          requesting = true;
                          // isDownload is false here, so the book's own aspect ratio is used when
                          // ReaderUtils can find one.
                          Bundle bundle =
                              buildReaderBundle(
                                  appContext,
                                  bookInfo.getBookCode(),
                                  config.rootPath,
                                  bookInfo.getSign(),
                                  bookInfo.getDeviceSn(),
                                  false,
                                  bookInfo.getBookPlayMode(),
                                  bookInfo.getStartPage());
                          // ReaderControl2 is initialised with the listener and bundle before
                          // launch, so it already holds them when the launch is handed to it.
                          ReaderControl2.getInstance()
                              .init(context, bookInfo.getEllaReaderUse(), bookInfo.getEllaSign(), bundle);
                          ReaderUtils.launch(context, ReaderControl2.getInstance(), bundle);
                        });
                  }
                }
              }
            }
          });
    } else {
      throw new RuntimeException("please init sdk first!");
    }
  }

  /**
   * 下载绘本书籍
   *
   * @param bookCode 书籍编号，作为参数传入阅读器，以显示对应的书籍
   * @param sign 用户签名
   * @param downloadListener 下载监听器
   */
  public void startDownload(
      Activity context, String bookCode, String sign, IDownloadListener downloadListener) {
    // The empty deviceSn makes buildReaderBundle leave the sn entry out of userInfo.
    startDownload(context, bookCode, sign, "", downloadListener);
  }

  /**
   * 下载绘本书籍
   *
   * @param bookCode 书籍编号，作为参数传入阅读器，以显示对应的书籍
   * @param sign 用户签名
   * @param downloadListener 下载监听器
   */
  public void startDownload(
      Activity context,
      String bookCode,
      String sign,
      String deviceSn,
      IDownloadListener downloadListener) {
    // Thrown on the caller's thread before anything is queued.
    if (!initialized) {
      throw new RuntimeException("please init sdk first!");
    }
    AppExecutors.runOnMainThread(
        () -> {
          // The downloaded check comes first, so a book already on disk reports onFinish even when
          // sign is empty.
          if (checkIsDownloaded(bookCode, config.downloadZipMode)) {
            mainHandler.post(() -> downloadListener.onFinish(bookCode));
            ReaderUtils.logError("EllaReaderApi", "this book is download already");
          } else if (TextUtils.isEmpty(bookCode) || TextUtils.isEmpty(sign)) {
            mainHandler.post(() -> downloadListener.onError(bookCode, 1023, "bookCode and sign should not be null"));
            ReaderUtils.logError("EllaReaderApi", "bookCode, sign should not be null");
          } else if (downloading) {
            mainHandler.post(() -> downloadListener.onError(bookCode, 1026, "book is being downloaded"));
            ReaderUtils.logError("EllaReaderApi", "book is being downloaded");
          } else if (requesting) {
            AppExecutors.runOnMainThread(
                () -> {
                  downloadListener.onError(bookCode, 1012, "The request is in progress,please try again later");
                  ReaderUtils.logError("EllaReaderApi", "The request is in progress,please try again later");
                });
          } else {
            // Both flags are raised before launch, and further downloads are refused with 1026
            // until setDownloading(false).
            downloading = true;
            requesting = true;
            DownloadControl downControl = DownloadControl.getInstance();
            // DownloadControl receives the book and listener before ReaderUtils.launch is given
            // it.
            downControl.prepare(bookCode, downloadListener);
            // isDownload true forces the screen aspect ratio, with play mode 0 and start page 0.
            Bundle bundle =
                buildReaderBundle(
                    appContext, bookCode, config.rootPath, sign, deviceSn, true, 0, 0);
            ReaderUtils.launch(context, downControl, bundle);
          }
        });
  }

  /**
   * 停止下载
   */
  public void stopDownload() {
    DownloadControl.getInstance().stop();
  }

  /**
   * 请求订单,已废弃
   */
  @Deprecated
  public void requestOrder(
      final Activity context,
      final String bookCode,
      final String sign,
      final IRequestListener listener) {
    // The order request runs through EllaNet with the configured link mode, and every result is
    // posted back on the main thread.
    EllaNet.requestOrder(
        context,
        config.linkMode,
        sign,
        new ICallback() {
          @Override
          public void onSuccess(JSONObject object) {
            mainHandler.post(() -> listener.onSuccess(bookCode));
          }

          @Override
          public void onError(String code, String msg) {
            // Error code 40001005 is reported to the listener as success; any other code passes
            // through with its message.
            if (TextUtils.equals("40001005", code)) {
              mainHandler.post(() -> listener.onSuccess(bookCode));
            } else {
              mainHandler.post(() -> listener.onError(bookCode, code, msg));
            }
          }
        });
  }

  /**
   * 词语翻译{@link  WordDetails}
   *
   * @param word 英文单词（保证正确性，否则接口没有数据返回）
   * @param sign 用户签名
   */
  public void translate(
      Context context, String sign, String word, int type, ITranslateListener listener) {
    // getDeviceId may read or write shared preferences on the calling thread before the request is
    // made.
    EllaNet.translate(
        context,
        config.linkMode,
        sign,
        word,
        type,
        getDeviceId(context),
        (object) -> {
          JSONObject jsonObject = object.optJSONObject("data");
          // A response without a data object becomes error 1010; otherwise each WordDetails field
          // is filled with optString, which yields an empty string for a missing key.
          if (jsonObject == null) {
            listener.onError(String.valueOf(1010), "server err,data is null");
          } else {
            WordDetails details = new WordDetails();
            details.explains = jsonObject.optString("explains");
            details.initial = jsonObject.optString("initial");
            details.phonetic = jsonObject.optString("phonetic");
            details.ukPhonetic = jsonObject.optString("ukPhonetic");
            details.ukSpeech = jsonObject.optString("ukSpeech");
            details.usPhonetic = jsonObject.optString("usPhonetic");
            details.usSpeech = jsonObject.optString("usSpeech");
            details.word = jsonObject.optString("word");
            details.wordDesc = jsonObject.optString("wordDesc");
            details.chSpeech = jsonObject.optString("chSpeech");

            listener.onSuccess(details);
          }
        });
  }

  /**
   * 解压绘本书籍
   */
  public void decompressionQuanoZo(
      Activity context,
      String srcPath,
      String compressKey,
      IDecompressionListener decompressionListener) {
    // Runs on the disk I/O executor; the listener is optional and, when given, is always called on
    // the main thread.
    AppExecutors.runOnDiskIo(
        () -> {
          // Missing context, path or key gives 1030, and a missing archive gives 1031.
          if (context == null || TextUtils.isEmpty(srcPath) || TextUtils.isEmpty(compressKey)) {
            if (decompressionListener != null) {
              mainHandler.post(
                  () ->
                      decompressionListener.onFail(
                          compressKey,
                          "参数错误,context/srcPath/compressKey不能为空",
                          1030));
            }
          } else {
            File file = new File(srcPath);
            if (!file.exists()) {
              if (decompressionListener != null) {
                mainHandler.post(
                    () ->
                        decompressionListener.onFail(
                            compressKey,
                            "压缩包[" + srcPath + "]不存在",
                            1031));
              }
            } else {
              // The viewer library and JNI are initialised with the activity and its assets before
              // decompressFile is called.
              QuanoZoViewer.initLib(context);
              QuanoZoViewer.initJNI(context, context.getAssets());
              int ret = QuanoZoViewer.decompressFile(srcPath, compressKey);
              // Without a listener the method returns right after decompressing, so the finish
              // hook and result logging are skipped.
              if (decompressionListener == null) {
                return;
              }
              ReaderUtils.logInfo("EllaReaderApi", "decompression ret=" + ret);
              ReaderUtils.onDecompressFinished();
              // Zero means success; the destination is the path without its last extension, e.g.
              // /sdcard/books/B1.zip becomes /sdcard/books/B1. Any other return gives 1032.
              if (ret == 0) {
                String dest = srcPath.substring(0, srcPath.lastIndexOf("."));
                ReaderUtils.logInfo("EllaReaderApi", "decompression dest=" + dest + ",file exist=" + new File(dest).exists());
                mainHandler.post(
                    () -> decompressionListener.onSuccess(compressKey, srcPath, new File(dest)));
              } else {
                mainHandler.post(
                    () ->
                        decompressionListener.onFail(
                            compressKey, "解压缩出错", 1032));
              }
            }
          }
        });
  }

  /**
   * @return 设备id
   */
  public String getDeviceId(Context context) {
    return AndroidIdGen.loadOrCreateDeviceId(context);
  }

  public Context getApplicationContext() {
    // Throws until init has stored the application context.
    if (appContext != null) {
      return appContext;
    } else {
      throw new RuntimeException("please init sdk first!");
    }
  }


  public String getSdkVersion() {
    // This value is also written into the userInfo JSON of every launch bundle.
    return "2.3.9";
  }


  public String getReaderVersion() {
    return ReaderUtils.getReaderVersion();
  }

  /**
   * Package-private setters are the only way the reader and download flags return to false.
   */
  void setInReader(boolean inReader) {
    this.inReader = inReader;
  }

  void setRequesting(boolean requesting) {
    this.requesting = requesting;
  }

  boolean isRequesting() {
    return requesting;
  }

  void setDownloading(boolean downloading) {
    this.downloading = downloading;
  }

  void clearState() {
  }

  /**
   * Private so every caller shares the single instance from getInstance.
   */
  private EllaReaderApi() {
  }

  public static EllaReaderApi getInstance() {
    return EllaReaderApiInstance.INSTANCE;
  }

  /**
   * The holder class is initialised on first getInstance, and JVM class initialisation creates
   * INSTANCE exactly once even when called from several threads.
   */
  private static class EllaReaderApiInstance {
    private static final EllaReaderApi INSTANCE = new EllaReaderApi();
  }

  /**
   * 构建阅读器启动参数
   */
  private Bundle buildReaderBundle(
      Context context,
      String bookCode,
      File rootPath,
      String sign,
      String deviceSn,
      boolean isDownload,
      int bookPlayMode,
      int startPage) {
    // A ratio of 0 means none was found for the book; downloads always use the screen ratio, since
    // the book is not yet on disk.
    float aspectRatio = ReaderUtils.getBookAspectRatio(bookCode, rootPath);
    if (aspectRatio == 0 || isDownload) {
      aspectRatio = ReaderUtils.getScreenAspectRatio();
    }
    Bundle readBundle = new Bundle();
    // The book folder is rootPath/bookCode, the same layout checkIsDownloaded inspects.
    readBundle.putString("bookPath", new File(rootPath, bookCode).getAbsolutePath());
    readBundle.putInt("bookPlayMode", bookPlayMode);
    readBundle.putString("launchLogoPath", config.launchLogoPath);
    readBundle.putSerializable("launchBackGroundColor", config.launchBackGroundColor);
    readBundle.putString("bookCode", bookCode);
    readBundle.putInt("page", startPage);
    readBundle.putFloat("memorySize", ReaderUtils.getMemorySize());
    int[] whArray = ReaderUtils.getScreenSize();
    readBundle.putInt("width", whArray[0]);
    readBundle.putInt("height", whArray[1]);
    readBundle.putFloat("aspectRatio", aspectRatio);
    readBundle.putString("resolutionPolicy", ReaderUtils.getResolutionPolicy(aspectRatio));
    readBundle.putByte("preloadMode", (byte) 0);
    readBundle.putInt("linkMode", config.linkMode);
    readBundle.putByte("downloadZipMode", config.downloadZipMode);

    // userInfo is a JSON string built by format; with deviceSn SN1, an sn field with value SN1 is
    // inserted between appSign and sdkVersion.
    String appInfoPre = "{\"appPackage\":\"%s\", \"appSign\":\"%s\", \"sdkVersion\":\"%s\"}";
    String packageName = context.getPackageName();
    String appSign = ReaderUtils.getAppSign();
    String userInfo = String.format(appInfoPre, packageName, appSign, getSdkVersion());
    if (!TextUtils.isEmpty(deviceSn)) {
      appInfoPre =
          "{\"appPackage\":\"%s\", \"appSign\":\"%s\", \"sn\":\"%s\", \"sdkVersion\":\"%s\"}";
      userInfo =
          String.format(appInfoPre, packageName, appSign, deviceSn, getSdkVersion());
    }
    readBundle.putString("userInfo", userInfo);
    readBundle.putString("sign", sign);
    // Passed through even when null, so the default download domain applies unless
    // setCustomDomainUrl was called.
    readBundle.putString("downloadDomainUrl", config.customDomainUrl);

    return readBundle;
  }

  /**
   * @param isDebug 是否开启调试模式
   */
  public static void isDebug(boolean isDebug) {
    // Static, so it can be called before getInstance or init.
    ReaderUtils.setDebug(isDebug);
  }

  /**
   * 是否为全面屏手机
   */
  public static boolean isFullScreenPhone() {
    return ReaderUtils.isFullScreenPhone();
  }

  /**
   * 设置/获取下载参数,需要在下载请求前设置
   **/
  public EllaReaderApi setDownloadZipMode(int downloadZipMode) {
    // The int is cast to byte, so values wrap, e.g. 256 becomes 0; checkIsDownloaded treats only 0
    // as per-file mode.
    this.config.downloadZipMode = (byte) downloadZipMode;
    return this;
  }


  public EllaReaderApi setRootPath(String path) {
    // An empty path is ignored and the current root is kept.
    if (TextUtils.isEmpty(path)) {
      return this;
    }
    File rootPath = new File(path);
    if (!rootPath.exists()) {
      rootPath.mkdirs();
    }
    // Replaces any root, including the default chosen by init, for later checks and launches.
    this.config.rootPath = rootPath;
    return this;
  }

  public EllaReaderApi setLaunchLogoPath(String path, float alpha, float red, float green, float blue) {
    // An empty path also discards the colour arguments, leaving both settings unchanged.
    if (TextUtils.isEmpty(path)) {
      return this;
    }

    this.config.launchBackGroundColor = new LaunchBackGroundColor(alpha, red, green, blue);
    this.config.launchLogoPath = path;
    return this;
  }

  /**
   * 设置查询地址正式/公测
   *
   * @param linkMode 0:正式环境, 1:公测环境
   */
  public EllaReaderApi setLinkMode(int linkMode) {
    // Passed to EllaNet requests and into the launch bundle.
    this.config.linkMode = linkMode;
    return this;
  }

  /**
   * 自定义下载域名
   *
   * @param customDomainUrl 下载域名
   */
  public EllaReaderApi setCustomDomainUrl(String customDomainUrl) {
    this.config.customDomainUrl = customDomainUrl;
    return this;
  }

  public File getRootPath() {
    return this.config.rootPath;
  }

  public String getLaunchPath() {
    return this.config.launchLogoPath;
  }

  public int getLinkMode() {
    return this.config.linkMode;
  }

  public byte getDownloadZipMode() {
    return config.downloadZipMode;
  }

  public String getCustomDomainUrl() {
    return this.config.customDomainUrl;
  }

  /**
   * Serializable so buildReaderBundle can store it with putSerializable.
   */
  static class LaunchBackGroundColor implements Serializable {

    public float alpha;
    public float red;
    public float green;
    public float blue;

    public LaunchBackGroundColor(float a, float r, float g, float b) {
      this.alpha = a;
      this.red = r;
      this.green = g;
      this.blue = b;
    }
  }

  /**
   * Defaults: no root until init or setRootPath, link mode 0 and zip download mode 1.
   */
  static class ReaderConfig {
    private File rootPath;
    private String launchLogoPath;
    private LaunchBackGroundColor launchBackGroundColor;
    private int linkMode = 0;
    // 默认 zip文件下载模式
    private byte downloadZipMode = 1;
    // 自定义下载域名
    private String customDomainUrl;
  }

  /**
   * Passes the new sign straight to ReaderUtils.refreshReader.
   */
  public void refreshReader(String sign) {
    ReaderUtils.refreshReader(sign);
  }

  /**
   * 暂停
   */
  public void pauseMusic() {
    //当绘本播放模式为0时才有效
    if (QuanoZoViewer.getBookPlayMode() == 0) {
      QuanoZoViewer.pauseMusic();
    }
  }

  /**
   * 恢复
   */
  public void resumeMusic() {
    //当绘本播放模式为0时才有效
    if (QuanoZoViewer.getBookPlayMode() == 0) {
      QuanoZoViewer.resumeMusic();
    }
  }


}
