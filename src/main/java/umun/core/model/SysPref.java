/*
 * One system preference stored as a key-value row, keyed by a string of at most 50 characters.
 */
package umun.core.model;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;

@Entity
public class SysPref {

  /**
   * The JPQL in SystemPrefRepository filters on the field name _key, so renaming the field breaks
   * those queries.
   */
  @Id
  @Column(length = 50)
  private String _key;

  @Column
  private String value;

  public SysPref() {
  }

  public SysPref(String key, String value) {
    this._key = key;
    this.value = value;
  }

  public String getKey() {
    return _key;
  }

  public void setKey(String key) {
    this._key = key;
  }

  public String getValue() {
    return value;
  }

  public void setValue(String value) {
    this.value = value;
  }
}
