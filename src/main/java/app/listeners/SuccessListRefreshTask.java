package app.listeners;

import android.util.Log;

import app.imps.activities.SuccessListImps;

/**
 * Posted task that reapplies the favourite for the current reference number; both actions call
 * setFavourite, and they differ only in what they log.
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
	      // Log.i throws NullPointerException when referenceNo is null.
	      Log.i("reference", activity.referenceNo);
	      activity.setFavourite(activity.referenceNo);
		   break;

	   default:
	         Log.i("ackCounter", String.valueOf(activity.retryCount));
	         activity.setFavourite(activity.referenceNo);
		   break;
	   }
	}
}
