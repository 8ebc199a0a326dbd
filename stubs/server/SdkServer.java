// STAND-IN for the SDK's server: see the class comment.
package server;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * STAND-IN for the SDK's server, which cannot be had here; it listens on 127.0.0.1. Every request
 * needs a non-empty sign. GET /BOOK.zip serves FOLDER/BOOK.zip; GET /translate?word=W answers
 * {"code":"0","data":{...}} with W's fields from FOLDER/words.tsv (a header line of field names, then
 * a word a line), or no data for a word not in it; GET /order answers code 0 for a sign's first
 * order and 40001005 after that. Run: java -cp target/classes server.SdkServer PORT FOLDER
 */
public class SdkServer {
  public static void main(String[] args) throws IOException {
    HttpServer server = start(Integer.parseInt(args[0]), new File(args[1]));
    System.out.println("SdkServer on http://127.0.0.1:" + server.getAddress().getPort());
  }

  public static HttpServer start(int port, File folder) throws IOException {
    HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
    Set<String> ordered = ConcurrentHashMap.newKeySet();
    server.createContext(
        "/",
        exchange -> {
          Map<String, String> query = new HashMap<>();
          String raw = exchange.getRequestURI().getRawQuery();
          for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
          }
          String path = exchange.getRequestURI().getPath();
          String sign = query.getOrDefault("sign", "");
          int status = 200;
          byte[] body;
          if (path.endsWith(".zip")) {
            File book = new File(folder, new File(path).getName());
            status = sign.isEmpty() ? 403 : book.isFile() ? 200 : 404;
            body = status == 200 ? Files.readAllBytes(book.toPath()) : new byte[0];
          } else if (sign.isEmpty()) {
            body = answer("40001001", "sign is empty", "");
          } else if (path.equals("/order")) {
            body = ordered.add(sign) ? answer("0", "ok", "") : answer("40001005", "ordered already", "");
          } else if (path.equals("/translate")) {
            body = answer("0", "ok", lookUp(new File(folder, "words.tsv"), query.getOrDefault("word", "")));
          } else {
            status = 404;
            body = new byte[0];
          }
          exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
          try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
          }
        });
    server.start();
    return server;
  }

  /** The word's line as a "data" member, or "" when the list lacks it. */
  private static String lookUp(File words, String word) throws IOException {
    List<String> lines = Files.readAllLines(words.toPath(), StandardCharsets.UTF_8);
    String[] names = lines.get(0).split("\t");
    for (String line : lines.subList(1, lines.size())) {
      String[] fields = line.split("\t");
      if (fields[0].equalsIgnoreCase(word)) {
        StringBuilder data = new StringBuilder(",\"data\":{");
        for (int i = 0; i < names.length && i < fields.length; i++) {
          data.append(i == 0 ? "" : ",").append(quote(names[i])).append(':').append(quote(fields[i]));
        }
        return data.append('}').toString();
      }
    }
    return "";
  }

  private static byte[] answer(String code, String msg, String data) {
    return ("{\"code\":\"" + code + "\",\"msg\":" + quote(msg) + data + "}").getBytes(StandardCharsets.UTF_8);
  }

  private static String quote(String text) {
    return '"' + text.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
  }
}
