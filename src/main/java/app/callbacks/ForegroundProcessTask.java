/*
 * Checks on a background thread whether the app's own process is in the foreground. It scans the
 * running processes for one named like the package with importance 100 and returns the answer as a
 * Boolean result.
 */
package app.callbacks;

import android.app.ActivityManager;
import android.content.Context;
import android.os.AsyncTask;

import java.util.Iterator;
import java.util.List;

public final class ForegroundProcessTask extends AsyncTask {
  @Override
  public final Object doInBackground(Object[] params) {
    ActivityManager.RunningAppProcessInfo runningAppProcessInfo;
    boolean isForeground = false;
    // The first params element must be a Context; only its application context is used.
    Context applicationContext = ((Context[]) params)[0].getApplicationContext();
    List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = ((ActivityManager) applicationContext.getSystemService("activity")).getRunningAppProcesses();
    // A null process list leaves the result false.
    if (runningAppProcesses != null) {
      String packageName = applicationContext.getPackageName();
      Iterator<ActivityManager.RunningAppProcessInfo> iterator = runningAppProcesses.iterator();
      while (true) {
        if (!iterator.hasNext()) {
          break;
        }
        runningAppProcessInfo = iterator.next();
        if (runningAppProcessInfo.importance == 100 && runningAppProcessInfo.processName.equals(packageName)) {
          isForeground = true;
          break;
        }
      }
    }
    return isForeground;
  }
}
