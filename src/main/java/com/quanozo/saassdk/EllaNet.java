/*
 * Builds a GET URL from a path and name/value pairs, sends it on the async pool, and turns the
 * JSON answer into an ICallback call. The host is fixed when the request is made: a set
 * customDomainUrl wins, otherwise linkMode 1 picks the beta host and every other value the release
 * host. Any failure to connect, read or parse becomes onError with code "-1"; an answer whose code
 * is not "0" passes on its own code and msg.
 */
package com.quanozo.saassdk;

import android.content.Context;
import android.text.TextUtils;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;

import org.json.JSONObject;

/** The SDK's requests to its server, off the main thread; an answer whose code is "0" succeeds. */
class EllaNet {
  /** Hosts for linkMode 0 (release) and 1 (public beta); the real ones are not known here. */
  private static final String[] HOSTS = {"https://api.reader.invalid", "https://beta.reader.invalid"};

  static void requestOrder(Context context, int linkMode, String sign, ICallback callback) {
    get(linkMode, callback, "order", "sign", sign);
  }

  static void translate(
      Context context, int linkMode, String sign, String word, int type, String deviceId, ICallback callback) {
    get(linkMode, callback, "translate",
        "sign", sign, "word", word, "type", String.valueOf(type), "deviceId", deviceId);
  }

  /** GETs the path from customDomainUrl when it is set, else from the linkMode's host. */
  private static void get(int linkMode, ICallback callback, String path, String... params) {
    String domain = EllaReaderApi.getInstance().getCustomDomainUrl();
    // linkMode 2 or -1 both fall back to HOSTS[0].
    String host = TextUtils.isEmpty(domain) ? HOSTS[linkMode == 1 ? 1 : 0] : domain;
    AppExecutors.runAsync(
        () -> {
          JSONObject answer;
          try {
            StringBuilder url = new StringBuilder(host).append('/').append(path);
            // params alternate name and value, so i steps by two and the first pair opens the
            // query with '?'. For example, path "order" with sign "a b" gives host/order?sign=a+b,
            // since URLEncoder writes a space as '+'. An odd count, or a null value, throws inside
            // the try and ends as code "-1".
            for (int i = 0; i < params.length; i += 2) {
              url.append(i == 0 ? '?' : '&').append(params[i]).append('=')
                  .append(URLEncoder.encode(params[i + 1], "UTF-8"));
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(url.toString()).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            // A reply status that getInputStream rejects, or an empty body, for which Scanner.next
            // throws, also lands in the catch below.
            try (InputStream in = connection.getInputStream()) {
              // The \A delimiter matches only at the start of input, so next returns the whole
              // body.
              answer = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            }
          } catch (Exception e) {
            callback.onError("-1", e.toString());
            return;
          }
          // optString turns a numeric code 0 into "0" as well, and a missing code into an empty
          // string, which goes to onError.
          if ("0".equals(answer.optString("code"))) {
            callback.onSuccess(answer);
          } else {
            callback.onError(answer.optString("code"), answer.optString("msg"));
          }
        });
  }
}
