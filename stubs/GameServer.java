/*
 * Stand-in for the game's login/data server that ConnectUtil talks to. It is not the real server:
 * it keeps its users (from the command line) and sessions in memory and answers ConnectUtil's
 * protocol on 127.0.0.1, on any path.
 *
 *   java stubs/GameServer.java PORT uid:password:name ...
 *
 * PORT 0 takes a free port. The port it listens on is printed as the first line.
 * Each answer is one line of TAB-separated fields: the command, the state code, then the data.
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public final class GameServer {
  // ConnectUtil's state codes
  private static final int NO_ERROR = -99;
  private static final int ERROR_CERT_FAILED = -4;
  private static final int ERROR_NO_DATA = -8;
  private static final int ERROR_INVALID_SESSION = -9;

  private static final Map<String, String[]> users = new HashMap<String, String[]>();
  private static final Map<String, String> sessions = new HashMap<String, String>();

  public static void main(final String[] args) throws IOException {
    for (int i = 1; i < args.length; i++) {
      final String[] user = args[i].split(":", 3);
      users.put(user[0], user);
    }
    final HttpServer server =
        HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
    server.createContext("/", GameServer::handle);
    server.start();
    System.out.println(server.getAddress().getPort());
    System.out.flush();
  }

  private static synchronized void handle(final HttpExchange exchange) throws IOException {
    final String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
    final Map<String, String> params = new HashMap<String, String>();
    for (final String pair : body.split("&")) {
      final int eq = pair.indexOf('=');
      if (eq > 0 && !params.containsKey(pair.substring(0, eq))) {
        params.put(pair.substring(0, eq), pair.substring(eq + 1));
      }
    }
    final String command = params.getOrDefault("command", "");
    final String uid = params.get("uid");
    final String[] user = uid == null ? null : users.get(uid);
    final String answer;
    if (command.equals("1")) {
      if (user == null) {
        answer = command + "\t" + ERROR_NO_DATA;
      } else if (!user[1].equals(params.get("pwd"))) {
        answer = command + "\t" + ERROR_CERT_FAILED;
      } else {
        final String sessionId = UUID.randomUUID().toString();
        sessions.put(sessionId, uid);
        answer = command + "\t" + NO_ERROR + "\t" + sessionId + "\t" + user[2];
      }
    } else if (command.equals("2")) {
      final boolean ended = sessions.remove(params.get("session_id"), uid);
      answer = command + "\t" + (ended ? NO_ERROR : ERROR_INVALID_SESSION);
    } else if (command.equals("3")) {
      answer = command + "\t" + (user == null ? ERROR_NO_DATA + "" : NO_ERROR + "\t" + user[2]);
    } else if (uid != null && uid.equals(sessions.get(params.get("session_id")))) {
      // uid and session_id come first; the rest is handed back as it was received.
      final String[] parts = body.split("&", 3);
      answer = command + "\t" + NO_ERROR + "\t" + (parts.length > 2 ? parts[2] : "");
    } else {
      answer = command + "\t" + ERROR_INVALID_SESSION;
    }
    final byte[] bytes = (answer + "\n").getBytes(StandardCharsets.UTF_8);
    exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
    exchange.sendResponseHeaders(200, bytes.length);
    try (OutputStream out = exchange.getResponseBody()) {
      out.write(bytes);
    }
  }
}
