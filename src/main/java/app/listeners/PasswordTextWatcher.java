/*
 * Re-runs ChangePassword's password-rule display on each edit of one of three password fields,
 * chosen by index: 0 for the new password, 1 for the confirmation, any other value for the old
 * password. Only onTextChanged acts; beforeTextChanged and afterTextChanged switch on the index
 * but do nothing in any case.
 */
package app.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import app.imps.activities.ChangePassword;

public final class PasswordTextWatcher implements TextWatcher {

   /**
    * Each watched field needs its own watcher with a matching index, because the field is picked
    * by index rather than taken from the text passed in.
    */
   public final int index;
   public final ChangePassword activity;
   public PasswordTextWatcher(ChangePassword activity, final int index) {
      this.index = index;
      this.activity = activity;
   }

   private final void notifyBeforeChange(int start, int before, int count, CharSequence text) {
   }

   private final void notifyAfterChange(int start, int before, int count, CharSequence text) {
   }

   private final void notifyChange(int start, int before, int count, CharSequence text) {
   }

   private final void formatEditable(Editable s) {
   }

   private final void resetEditable(Editable s) {
   }

   private final void checkEditable(Editable s) {
   }

   @Override
   public final void onTextChanged(CharSequence s, int start, int before, int count) {
	   switch (index) {
	   case 0:
		   // The whole current text is read from the field instead of using s, so the rules are
		   // checked against the full value after the change.
		   ChangePassword.updatePasswordRules(activity,activity.newPasswordInput.getText().toString());
		   break;
	   case 1:
		   ChangePassword.updatePasswordRules(activity,activity.confirmPasswordInput.getText().toString());
		   break;
	   default:
		   ChangePassword.updatePasswordRules(activity,activity.oldPasswordInput.getText().toString());
	   break;
	}
   }

   @Override
   public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	   switch (index) {
	   case 0:
		   break;
	   case 1:
		   break;
	   default:
		   break;
	   }
  }

  @Override
  public final void afterTextChanged(Editable s) {
	  switch (index) {
	   case 0:
		   break;
	   case 1:
		   break;
	   default:
		   break;
	   }
   }
}
