/*
 * Shows every character as '*' by wrapping the text in MaskedCharSequence, whose length follows
 * the source while each character reads back as '*'.
 */
package app.callbacks;

import android.text.method.PasswordTransformationMethod;
import android.view.View;

public final class MaskingTransformationMethod extends PasswordTransformationMethod {
  public final CharSequence getTransformation(CharSequence charSequence, View view) {
    MaskedCharSequence maskedCharSequence = new MaskedCharSequence();
    maskedCharSequence.source = charSequence;
    return maskedCharSequence;
  }
}
