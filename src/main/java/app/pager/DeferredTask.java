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
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.AsyncTask;
import android.util.Log;

import androidx.viewpager.widget.ViewPager;

import app.imps.listeners.ResponseHandler;
import app.imps.network.volley.AppController;
import network.ApiRequest;
import network.NetworkTask;

import com.soundcloud.android.crop.CropImageActivity;
import com.soundcloud.android.crop.CropImageView;

import java.util.Date;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ScheduledExecutorService;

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
			case 0: {
				ViewPager viewPager = (ViewPager) target;
				/* ViewPager's own end-of-scroll runnable, which ViewPager posts itself; setScrollState and
				   populate are package-private, so this is kept as written.
				viewPager.setScrollState(ViewPager.SCROLL_STATE_IDLE);
				viewPager.p();
				*/
				return;
			}
			case 1: {
				// run blocks here until the latch is counted down; the latch is handed only to the
				// runnable posted on activity.k.
				CountDownLatch latch = new CountDownLatch(1);
				CropImageActivity activity = (CropImageActivity) target;
				activity.runOnUiThread(latch::countDown);

				try {
					latch.await();
				} catch (InterruptedException exception) {
					// Interruption is rethrown unchecked, so the case 2 step is then never posted.
					throw new RuntimeException(exception);
				}

				ResponseHandler handler = new ResponseHandler(24, activity);
				// Posts case 2 below, with the activity wrapped in a ResponseHandler.
				activity.runOnUiThread(new DeferredTask(2, handler));
				return;
			}
			case 2: {
				CropImageActivity activity = (CropImageActivity) ((ResponseHandler) target).target;
				/* android-crop's own default-highlight step, which CropImageActivity runs itself; its fields
				   and HighlightView are private or package-private, so this is kept as written.
				if (activity.u != null) {
					CropImageView imageView = activity.v;
					CropHighlight highlight = new CropHighlight(imageView);
					int width = activity.u.getWidth();
					int height = activity.u.getHeight();
					Rect imageRect = new Rect(0, 0, width, height);
					// Default crop area is 4/5 of the shorter side, fitted to the aspect ratio if one is set.
					int cropWidth = Math.min(width, height) * 4 / 5;
					int cropHeight = cropWidth;
					int aspectX = activity.l;
					if (aspectX != 0) {
						int aspectY = activity.m;
						if (aspectY != 0) {
							// Multiplies before dividing, so integer truncation happens once. A
							// zero on either aspect side keeps the square default.
							if (aspectX > aspectY) {
								cropHeight = aspectY * cropWidth / aspectX;
							} else {
								cropWidth = aspectX * cropWidth / aspectY;
							}
						}
					}

					// Example: a 1000x600 image with aspect 16:9 gives 480 wide and 270 high
					// (9*480/16), placed at left 260, top 165.
					int left = (width - cropWidth) / 2;
					int top = (height - cropHeight) / 2;
					RectF cropRect = new RectF(left, top, left + cropWidth, top + cropHeight);
					Matrix unrotatedMatrix = activity.v.getUnrotatedMatrix();
					boolean aspectRatioFixed = activity.l != 0 && activity.m != 0;

					highlight.matrix = new Matrix(unrotatedMatrix);
					highlight.cropRect = cropRect;
					highlight.imageRect = new RectF(imageRect);
					highlight.maintainAspectRatio = aspectRatioFixed;
					highlight.initialAspectRatio = highlight.cropRect.width() / highlight.cropRect.height();
					highlight.drawRect = highlight.computeLayout();
					highlight.outsidePaint.setARGB(125, 50, 50, 50);
					Paint outlinePaint = highlight.outlinePaint;
					outlinePaint.setStyle(Paint.Style.STROKE);
					outlinePaint.setAntiAlias(true);
					// Sizes are in dp scaled to pixels. At density 3 the outline is 6 px and the
					// handle radius below is 36 px.
					highlight.outlineWidth = 2.0F * highlight.view.getResources().getDisplayMetrics().density;
					Paint handlePaint = highlight.handlePaint;
					handlePaint.setColor(highlight.highlightColor);
					handlePaint.setStyle(Paint.Style.FILL);
					handlePaint.setAntiAlias(true);
					highlight.handleRadius = 12.0F * highlight.view.getResources().getDisplayMetrics().density;
					highlight.modifyMode = ModifyMode.None;
					CropImageView view = activity.v;
					view.u.add(highlight);
					view.invalidate();
				}

				// Runs even when activity.u is null; a highlight is focused only when exactly one
				// exists.
				activity.v.invalidate();
				if (activity.v.u.size() == 1) {
					activity.w = (CropHighlight) activity.v.u.get(0);
					activity.w.focused = true;
				}
				*/
				return;
			}
			case 3: {
				/* android-crop's own BackgroundJob cleanup, which CropUtil runs itself; BackgroundJob is
				   package-private, so this is kept as written.
				ProgressJob job = (ProgressJob) target;
				// The job leaves activity.j before dismissal; a dialog without a window is not
				// dismissed.
				job.activity.j.remove(job);
				if (job.dialog.getWindow() != null) {
					job.dialog.dismiss();
				}
				*/
				return;
			}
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
			case 5:
				/* An unidentified library holder of a Kotlin Function0, kept as written.
				((CallbackHolder) target).callback.invoke();
				*/
				return;
			case 6: {
				/* Firebase Remote Config's own real-time stream start (ConfigRealtimeHttpClient internals;
				   firebase-config is not served), so this is kept as written.
				RealtimeStreamClient client = (RealtimeStreamClient) target;
				// Nothing happens when canConnect is false. During backoff the attempt is deferred
				// to retryWhenBackoffEnds.
				if (client.canConnect()) {
					BackoffMetadata backoff = client.metadataClient.getBackoffMetadata();
					long currentTimeMillis = System.currentTimeMillis();
					if (new Date(currentTimeMillis).before(backoff.backoffEndTime)) {
						client.retryWhenBackoffEnds();
					} else {
						// Id and token are requested together. The continuation receives both
						// tasks and runs on client.executor, and its result goes to the
						// BackgroundTask.
						TaskHandle[] connectionTasks = new TaskHandle[1];
						TaskHandle[] installationTasks = new TaskHandle[2];
						InstallationsClient installations = (InstallationsClient) client.installations;
						TaskHandle idTask = installationTasks[0] = installations.getId();
						TaskHandle tokenTask = installationTasks[1] = installations.getToken();
						TaskHandle allInstallationTasks = ai.api.model.q_2.w(installationTasks);
						IndexedContinuation continuation = new IndexedContinuation(client, idTask, tokenTask, 5);
						ScheduledExecutorService executor = client.executor;
						TaskHandle connectionTask = connectionTasks[0] = allInstallationTasks.continueWithTask(executor, continuation);
						ai.api.model.q_2.w(connectionTasks).continueWith(executor, new BackgroundTask(client, 10, connectionTask));
					}
				}
				*/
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
