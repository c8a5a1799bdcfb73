/*
 * Named integer limits for string, text, phone, password and search-page sizes, each read through
 * getValue.
 */
package umun.core.constants;

public enum AllowedDimensions {
  MAX_STRING_LENGTH(255), MAX_TEXT_LENGTH(1024), LENGTH_PHONE(10), MIN_PASSWORD_LENGTH(4),
  MAX_PAGE_LENGTH_SEARCH(20),
  ;

  private final int value;

  AllowedDimensions(int value) {
    this.value = value;
  }

  public int getValue() {
    return value;
  }
}
