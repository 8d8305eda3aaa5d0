package app.callbacks;

/**
 * Presents the source text with every character shown as an asterisk while keeping its length.
 */
public final class MaskedCharSequence implements CharSequence {
  public CharSequence source;

  public final char charAt(int i) {
    return '*';
  }

  public final int length() {
    // Requires source to be set first; a null source throws here.
    return this.source.length();
  }

  /**
   * Returns the unmasked source slice, so only charAt hides characters.
   */
  public final CharSequence subSequence(int start, int end) {
    return this.source.subSequence(start, end);
  }
}
