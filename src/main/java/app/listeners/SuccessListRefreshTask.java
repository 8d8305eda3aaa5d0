package app.listeners;

import android.util.Log;

import app.imps.activities.SuccessListImps;

/**
 * Posted task that checks the pending transfer's status again for the current reference number;
 * both actions call setFavourite, and they differ only in what they log.
 */
public final class SuccessListRefreshTask implements Runnable {
   public final int action;
   public final SuccessListImps activity;
   public SuccessListRefreshTask(final SuccessListImps activity, final int action) {
      this.action = action;
      this.activity = activity;

   }

   @Override
   public final void run() {

	   switch (action) {
	   case 0:
	      // Log.i throws NullPointerException when reference is null.
	      Log.i("reference", activity.reference);
	      activity.setFavourite(activity.reference);
		   break;

	   default:
	         Log.i("ackCounter", String.valueOf(activity.retryCount));
	         activity.setFavourite(activity.reference);
		   break;
	   }
	}
}
