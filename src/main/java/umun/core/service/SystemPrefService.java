/*
 * Reads and writes string key-value preferences and parses them into ints or booleans for callers.
 * A read through getValue saves the given default when the key is missing, so the first use of a
 * key seeds the table. setValue inserts or updates the row and flushes it at once.
 */
package umun.core.service;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.event.ContextRefreshedEvent;
import org.springframework.context.event.EventListener;
import org.springframework.stereotype.Service;

import umun.core.model.SysPref;
import umun.core.repository.SystemPrefRepository;

@Service
public class SystemPrefService {

  @Autowired
  private SystemPrefRepository repository;

  /**
   * Seeds home, login_home and isRegister on each context refresh. Repeated refreshes change
   * nothing, because getValue writes only when the row is absent.
   */
  @EventListener
  public void onApplicationEvent(ContextRefreshedEvent event) {
    this.getValue("home", "");
    this.getValue("login_home", "");
    this.isRegister();
  }

  public int getMinRequiredVersion() {
    // Integer.parseInt throws NumberFormatException if the stored value is not a plain integer.
    return Integer.parseInt(getValue("min_required_app_version", "1"));
  }

  public int getLatestVersion() {
    return Integer.parseInt(getValue("latest_app_version", "1"));
  }

  public boolean isSSL() {
    return Boolean.parseBoolean(
        getValue("isSSL", "false")
    );
  }

  public void setRegister(boolean value) {
    setValue("isRegister", String.valueOf(value));
  }

  public boolean isRegister() {
    return Boolean.parseBoolean(getValue("isRegister", "false"));
  }

  public String getValue(String key, String defaultValue) {
    SysPref systemPref = repository.findOne(key);

    if (systemPref == null) {
      setValue(key, defaultValue);
      return defaultValue;
    }

    return systemPref.getValue();
  }

  public SysPref setValue(String key, String value) {
    SysPref systemPref = repository.findOne(key);

    if (systemPref == null) {
      systemPref = new SysPref(key, value);
    }

    systemPref.setValue(value);

    return repository.saveAndFlush(systemPref);
  }

  public List<SysPref> getAllPublic() {
    List<SysPref> publicPrefs = repository.findAllPublicNotBB();

    // Sorts in place with String.compareTo, so uppercase keys come before lowercase ones.
    publicPrefs.sort((a, b) -> a.getKey().compareTo(b.getKey()));

    return publicPrefs;
  }
}
