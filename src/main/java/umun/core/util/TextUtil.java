package umun.core.util;

public class TextUtil {

  /**
   * True for null or empty text.
   */
  public static boolean isEmpty(String text) {
    // Null is checked first, so isEmpty is never called on null.
    return text == null || text.isEmpty();
  }
}
