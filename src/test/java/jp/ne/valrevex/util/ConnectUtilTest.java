/*
 * Runs a ConnectUtil session against stubs/GameServer.java started as a child process, then checks
 * the static helpers that join, encode and split parameter strings and that map state codes to
 * message and title text. The session reaches the server only through the port it prints, and the
 * process is destroyed however the assertions end.
 */
package jp.ne.valrevex.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.util.LinkedHashMap;
import java.util.Map;
import org.junit.jupiter.api.Test;

/** The login and data calls run against the game-server stand-in in stubs/. */
class ConnectUtilTest {

  @Test
  void aSessionLogsInSendsDataGetsNamesAndLogsOut() throws Exception {
    // Uses the launcher of the running JVM, so the single-file server source runs on the same
    // Java.
    String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
    // Port 0 lets the server pick a free port, and each user is given as id:password:name.
    Process server = new ProcessBuilder(java, "stubs/GameServer.java", "0", "alice:secret:アリス", "bob:pw:ボブ")
        .redirectError(ProcessBuilder.Redirect.INHERIT).start();
    try {
      // The first line the server prints is its port, so this read also waits until the server is
      // listening.
      int port = Integer.parseInt(new BufferedReader(new InputStreamReader(server.getInputStream())).readLine());
      ConnectUtil cu = new ConnectUtil();
      cu.setServerInfo("localhost", port, "game");
      cu.setSendEncoding("UTF-8");
      cu.setReceiveEncoding("UTF-8");

      // A wrong password and an unknown user give different codes, and neither blocks the good
      // login that follows.
      assertEquals(ConnectUtil.ERROR_CERT_FAILED, cu.login("alice", "wrong"));
      assertEquals(ConnectUtil.ERROR_NO_DATA, cu.login("carol", "x"));
      assertEquals(ConnectUtil.NO_ERROR, cu.login("alice", "secret"));
      assertEquals("アリス", cu.getMyName());
      // While logged in, the reply has a third tab-separated field holding the parameters sent;
      // after logout the same request gets only two fields.
      assertEquals("9\t-99\tcommand=9&score=5", cu.connect("command=9&score=5"));
      assertEquals("ボブ", cu.getUserName("bob"));
      assertEquals("", cu.getUserName("carol"));
      // After setMyName, getMyName still ends up with the server's name for alice.
      cu.setMyName("?");
      assertEquals("アリス", cu.getUserName("alice"));
      assertEquals("アリス", cu.getMyName());

      cu.logout();
      assertNull(cu.getSessionId());
      assertEquals("9\t-9", cu.connect("command=9&score=5"));
    } finally {
      server.destroy();
    }

    int closed;
    // A socket is bound and closed at once to get a port with nothing listening, and login reports
    // that port as ERROR_CONNECTION.
    try (ServerSocket socket = new ServerSocket(0)) {
      closed = socket.getLocalPort();
    }
    assertEquals(ConnectUtil.ERROR_CONNECTION, new ConnectUtil().login("localhost", closed, "game", "alice", "secret"));
  }

  @Test
  void parametersAreJoinedAndParsedPlainOrUrlEncoded() {
    Map<String, String> map = new LinkedHashMap<>();
    map.put("name", "あ b");
    map.put("score", "5");
    assertEquals("name=あ b&score=5", ConnectUtil.getParameterString(map));
    String encoded = ConnectUtil.getUrlEncodedParameterString(map, "UTF-8");
    // UTF-8 encoding turns each non-ASCII character into %XX bytes and a space into '+', and
    // decoding gives back the same map.
    assertEquals("name=%E3%81%82+b&score=5", encoded);
    assertEquals(map, ConnectUtil.getUrlDecodedParameterMap(encoded, "UTF-8"));
    // A piece without '=' is dropped; a value may be empty or hold '='.
    assertEquals(Map.of("a", "1", "c", "%41", "d", "", "e", "1=2"), ConnectUtil.getParameterMap("a=1&b&c=%41&d=&e=1=2"));
  }

  @Test
  void stateCodesHaveAMessageAndATitle() {
    assertEquals("正常に終了しました。", ConnectUtil.getStateMessage(ConnectUtil.NO_ERROR));
    assertEquals("接続エラー", ConnectUtil.getStateTitle(ConnectUtil.ERROR_CONNECTION));
    assertEquals("記録を更新しましたが、ランキング外です。", ConnectUtil.getStateMessage(ConnectUtil.ERROR_RANK_OUT));
    assertEquals("不戦勝", ConnectUtil.getStateTitle(ConnectUtil.RESULT_YOU_DEFAULT_WIN));
    assertEquals("", ConnectUtil.getStateMessage(1));
    assertEquals("", ConnectUtil.getStateTitle(-10));
    // Every listed code needs both a message and a title, while unlisted codes such as 1 and -10
    // give "".
    int[] known = {0, -1, -2, -3, -4, -5, -6, -7, -8, -9, -50, -51, -52, -53, -54, -55, -80, -81, -82, -83, -98, -99};
    for (int code : known) {
      assertFalse(ConnectUtil.getStateMessage(code).isEmpty() || ConnectUtil.getStateTitle(code).isEmpty(), "code " + code);
    }
  }
}
