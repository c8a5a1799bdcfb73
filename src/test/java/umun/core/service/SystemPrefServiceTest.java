/*
 * Exercises SystemPrefService through its Spring bean against the same database ApplicationTest
 * uses, with no web server, so nothing binds port 8080. Each test runs on an empty sys_pref table.
 * Results are read both through the service and directly through the repository.
 */
package umun.core.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.context.junit4.SpringRunner;

import umun.core.ApplicationTest;
import umun.core.repository.SystemPrefRepository;

/**
 * The service in the program's own context, on the tests' database, emptied before and after each
 * test.
 */
@RunWith(SpringRunner.class)
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.NONE,
    properties = "spring.datasource.url=" + ApplicationTest.DATABASE_URL)
public class SystemPrefServiceTest {

  @Autowired
  private SystemPrefService service;

  @Autowired
  private SystemPrefRepository repository;

  /**
   * Because this runs on both sides of each test, rows left by a failing test never reach the next
   * one.
   */
  @Before
  @After
  public void empty() {
    repository.deleteAll();
  }

  @Test
  public void getValueStoresTheDefaultOfAMissingKeyAndSetValueUpdatesOrInserts() {
    // A missing key returns the default and also stores it, so the later call with second still
    // gets first.
    assertEquals("first", service.getValue("test_key", "first"));
    assertEquals("first", repository.findOne("test_key").getValue());
    assertEquals("first", service.getValue("test_key", "second"));

    service.setValue("test_key", "third");
    service.setValue("test_other", "fourth");

    assertEquals("third", service.getValue("test_key", "default"));
    assertEquals("fourth", repository.findOne("test_other").getValue());
    // Two rows show that setValue replaced the test_key row rather than adding a second one.
    assertEquals(2, repository.count());
  }

  @Test
  public void setRegisterIsReadByIsRegister() {
    // With no row present, isRegister reads as false.
    assertFalse(service.isRegister());
    service.setRegister(true);
    assertTrue(service.isRegister());
    service.setRegister(false);
    assertFalse(service.isRegister());
  }

  @Test
  public void versionsDefaultToOneAndANonNumberThrows() {
    // With no rows, both versions come out as 1.
    assertEquals(1, service.getMinRequiredVersion());
    assertEquals(1, service.getLatestVersion());

    // Neither value is a whole number, so both getters are expected to throw
    // NumberFormatException.
    service.setValue("min_required_app_version", "1.2");
    service.setValue("latest_app_version", "two");

    assertThrows(service::getMinRequiredVersion);
    assertThrows(service::getLatestVersion);
  }

  /**
   * Passes only on NumberFormatException. Any other exception propagates and fails the test.
   */
  private static void assertThrows(Runnable call) {
    try {
      call.run();
    } catch (NumberFormatException expected) {
      return;
    }
    throw new AssertionError("NumberFormatException expected");
  }
}
