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
   * Returns the source slice, masked in the same way as this sequence.
   */
  public final CharSequence subSequence(int start, int end) {
    MaskedCharSequence masked = new MaskedCharSequence();
    masked.source = this.source.subSequence(start, end);
    return masked;
  }
}
