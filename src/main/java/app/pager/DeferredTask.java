package app.pager;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.appupdate.AppUpdateOptions;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import app.imps.network.volley.AppController;
import network.ApiRequest;
import network.NetworkTask;

/**
 * Runs one deferred action chosen by taskType; target must be the type that case casts to, or run
 * throws ClassCastException.
 */
public final class DeferredTask implements Runnable {
	public final int taskType;
	public final Object target;

	public DeferredTask(int taskType, Object target) {
		this.taskType = taskType;
		this.target = target;
	}

	// The task type selects which deferred action runs on the target.
	@Override
	public final void run() {
		switch (taskType) {
			case 4: {
				ApiRequest apiRequest = (ApiRequest) target;
				// FINISHED cancels the task and dismisses only when outline is null. RUNNING
				// dismisses without cancelling. Other states do nothing, and dismiss failures are
				// only logged.
				if (((NetworkTask) apiRequest.tmpPoints).getStatus() == AsyncTask.Status.FINISHED) {
					((NetworkTask) apiRequest.tmpPoints).cancel(true);
					if (apiRequest.outline == null) {
						Log.i("runAsync dialog", "dialog dismiss");

						try {
							((NetworkTask) apiRequest.tmpPoints).dialog.dismiss();
						} catch (Exception exception) {
							exception.printStackTrace();
							Log.i("Exception", "IOException");
						}
					}
				} else if (((NetworkTask) apiRequest.tmpPoints).getStatus() == AsyncTask.Status.RUNNING) {
					try {
						((NetworkTask) apiRequest.tmpPoints).dialog.dismiss();
					} catch (Exception exception) {
						exception.printStackTrace();
						Log.i("Exception", "IOException");
					}
				}
				return;
			}
			default: {
				AppController appController = (AppController) target;
				Dialog dialog = appController.dialog;
				// && binds first, so this proceeds when no dialog exists or the existing one is
				// hidden.
				if (dialog != null && !dialog.isShowing() || appController.dialog == null) {
					Context context = appController.currentActivity;
					if (context != null) {
						// The in-app update check: when an update is available and an immediate
						// update is allowed, the update flow starts on the current activity.
						final AppUpdateManager updateManager = AppUpdateManagerFactory.create(context);
						final Activity activity = (Activity) context;
						Task<AppUpdateInfo> updateInfoTask = updateManager.getAppUpdateInfo();
						updateInfoTask.addOnSuccessListener(TaskExecutors.MAIN_THREAD, new OnSuccessListener<AppUpdateInfo>() {
							@Override
							public void onSuccess(AppUpdateInfo updateInfo) {
								if (updateInfo.updateAvailability() == 2 && updateInfo.isUpdateTypeAllowed(AppUpdateOptions.defaultOptions(1))) {
									updateManager.startUpdateFlow(updateInfo, activity, AppUpdateOptions.defaultOptions(1));
								}
							}
						});
					}
				}

				return;
			}
		}
	}
}
