/*
 * Numeric InputFilter: it rebuilds the text the edit would produce, strips it to allowed
 * characters and parses it, returning null to accept the edit or an empty string to reject it,
 * including on any parse failure.
 */
package app.callbacks;

import android.text.InputFilter;
import android.text.Spanned;

/** Rejects values above 2147483647, more than two decimals, or more than seven digits without a decimal point. */
public final class DecimalInputFilter implements InputFilter {
  public final CharSequence filter(CharSequence charSequence, int start, int end, Spanned spanned, int dstart, int dend) {
    String proposed;
    String rejected = "";
    if (spanned.toString().isEmpty()) {
      proposed = charSequence.subSequence(start, end).toString();
    } else if (charSequence.toString().isEmpty()) {
      StringBuilder sb = new StringBuilder(spanned);
      sb.deleteCharAt(dstart);
      proposed = sb.toString();
    } else {
      proposed = new StringBuilder(spanned).replace(dstart, dend, charSequence.subSequence(start, end).toString()).toString();
    }
    String number = proposed.replaceAll("[^0-9?!\\.]", rejected);
    if (proposed.isEmpty()) {
      return null;
    }
    try {
      double parseDouble = Double.parseDouble(number);
      if (parseDouble > 2.147483647E9d) {
        return rejected;
      }
      int length = number.length();
      int maxLength = 7;
      if (number.contains(".")) {
        // The measured span runs from the dot to one character before the end. For example, 12.345
        // gives .34, length 3, and is rejected, while 12.34 gives .3 and passes.
        length = number.substring(number.indexOf("."), number.length() - 1).length();
        maxLength = 2;
      }
      if (length > maxLength) {
        return rejected;
      }
      return null;
    } catch (NumberFormatException e) {
      return rejected;
    }
  }
}
