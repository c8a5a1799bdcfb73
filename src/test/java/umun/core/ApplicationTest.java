/*
 * Runs the whole program end to end through SpringApplication, with the datasource pointed at a
 * test database, and talks to it over raw sockets on port 8080. Each test starts a context, may
 * change sys_pref rows through JdbcTemplate, and then checks either the stored rows or the
 * response to GET /api/v1/systemPref. The database is dropped once before the class and again
 * after every test. The URL asks the MariaDB driver to create it when it is missing, so each start
 * sees only the rows that startup itself writes.
 */
package umun.core;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.entry;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.InputStream;
import java.net.Socket;
import java.security.KeyStore;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.net.SocketFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.boot.SpringApplication;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.util.StreamUtils;

import umun.core.model.SysPref;
import umun.core.repository.SystemPrefRepository;

/**
 * Starts the service as its users do, on port 8080, against a database of the tests' own that
 * each test begins empty.
 */
public class ApplicationTest {

  private static final String DATABASE = "umun_core_test";
  /**
   * Public so that SystemPrefServiceTest points its context at this same database.
   */
  public static final String DATABASE_URL =
      "jdbc:mariadb://127.0.0.1:3306/" + DATABASE + "?createDatabaseIfNotExist=true";

  private ConfigurableApplicationContext context;

  @BeforeClass
  public static void dropDatabase() throws Exception {
    // Connects without a database in the URL, because the one being dropped may not exist yet.
    try (Connection connection =
        DriverManager.getConnection("jdbc:mariadb://127.0.0.1:3306/", "root", "")) {
      connection.createStatement().execute("drop database if exists " + DATABASE);
    }
  }

  /**
   * The context is closed before the drop, so port 8080 and the context's connections are released
   * before the next test starts another instance.
   */
  @After
  public void stop() throws Exception {
    context.close();
    dropDatabase();
  }

  @Test
  public void startCreatesTheDefaultPreferencesAndListensOn8080() throws Exception {
    context = start();

    Map<String, String> rows = new LinkedHashMap<>();
    for (SysPref pref : context.getBean(SystemPrefRepository.class).findAll()) {
      rows.put(pref.getKey(), pref.getValue());
    }
    // Exactly these four rows are expected, so startup adds nothing else to an empty table.
    assertThat(rows).containsOnly(entry("home", ""), entry("login_home", ""),
        entry("isRegister", "false"), entry("isSSL", "false"));
    assertThat(get(SocketFactory.getDefault())).startsWith("HTTP/1.1 200");
  }

  @Test
  public void readHidesUrlTokenAndBbKeysInAnyCaseAndSortsByKeyForAnyOrigin() throws Exception {
    context = start();
    // Four of these keys, base_url, Callback_URL, api_token and bb_limit, are expected to be left
    // out of the response. zeta and alpha are expected at the two ends of the sorted list, around
    // the default rows.
    for (String key : new String[] {"zeta", "base_url", "Callback_URL", "api_token", "bb_limit",
        "alpha"}) {
      // The insert names no columns, so it relies on the table's column order being key, then
      // value.
      context.getBean(JdbcTemplate.class).update("insert into sys_pref values (?, ?)", key, "v");
    }

    String response = get(SocketFactory.getDefault());

    // The request's Origin header is expected back as the allowed origin.
    assertThat(response).contains("Access-Control-Allow-Origin: http://elsewhere.example");
    // The body starts four characters past the first CRLF CRLF, which ends the headers. Each
    // element is read as a map with key and value fields.
    List<Map<String, String>> prefs = new ObjectMapper()
        .readValue(response.substring(response.indexOf("\r\n\r\n") + 4), List.class);
    Map<String, String> keys = new LinkedHashMap<>();
    prefs.forEach(pref -> keys.put(pref.get("key"), pref.get("value")));
    assertThat(keys).containsExactly(entry("alpha", "v"), entry("home", ""),
        entry("isRegister", "false"), entry("isSSL", "false"), entry("login_home", ""),
        entry("zeta", "v"));
  }

  @Test
  public void isSslTrueServesHttps() throws Exception {
    // The row only exists after a first start, so the value is written then and a second start
    // reads it.
    restartWithIsSsl("true");

    SSLContext ssl = SSLContext.getInstance("TLS");
    TrustManagerFactory trust =
        TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
    // The keystore on the test classpath becomes the trust store, so the TLS handshake trusts the
    // certificates it holds.
    KeyStore keyStore = KeyStore.getInstance("PKCS12");
    try (InputStream in = getClass().getResourceAsStream("/keystore.p12")) {
      keyStore.load(in, "changeit".toCharArray());
    }
    trust.init(keyStore);
    ssl.init(null, trust.getTrustManagers(), null);
    assertThat(get(ssl.getSocketFactory())).startsWith("HTTP/1.1 200");
    // A plain-text request to the same port is expected to get a 400 response rather than a
    // refused connection.
    assertThat(get(SocketFactory.getDefault())).startsWith("HTTP/1.1 400");
  }

  @Test
  public void isSslOtherThanTrueServesPlainHttp() throws Exception {
    // A value other than true, here yes, is expected to leave the port on plain HTTP.
    restartWithIsSsl("yes");

    assertThat(get(SocketFactory.getDefault())).startsWith("HTTP/1.1 200");
  }

  private static ConfigurableApplicationContext start() {
    // Given as a command-line argument, the URL takes precedence over a datasource URL set in
    // application properties.
    return SpringApplication.run(Application.class, "--spring.datasource.url=" + DATABASE_URL);
  }

  private void restartWithIsSsl(String value) {
    context = start();
    context.getBean(JdbcTemplate.class)
        .update("update sys_pref set value = ? where _key = 'isSSL'", value);
    // The first context still holds port 8080, so it must be closed before the second start.
    context.close();
    context = start();
  }

  /**
   * The whole HTTP/1.0 response to GET /api/v1/systemPref, so the body comes unchunked.
   */
  private static String get(SocketFactory factory) throws Exception {
    // HTTP/1.0 has the server close the connection after the response, and that close is what lets
    // copyToString read to end of stream.
    try (Socket socket = factory.createSocket("localhost", 8080)) {
      socket.getOutputStream().write(("GET /api/v1/systemPref HTTP/1.0\r\n"
          + "Origin: http://elsewhere.example\r\n\r\n").getBytes(UTF_8));
      return StreamUtils.copyToString(socket.getInputStream(), UTF_8);
    }
  }
}
