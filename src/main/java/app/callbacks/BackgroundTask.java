/*
 * Packs several unrelated callbacks into one object: the constructor stores a target, a kind
 * number and an argument, and each interface method casts target and argument to the types its own
 * code needs. Inside a(), c() and k(), kind picks the branch; the other methods have a single
 * behaviour. The branches delete or update stored events, load a batch of events and merge in
 * their metadata, trace component creation, pair a target string with device or package info,
 * launch a confirmation screen, and record fetch or connection outcomes.
 */
package app.callbacks;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Trace;
import android.util.Log;

import com.google.android.play.core.common.PlayCoreDialogWrapperActivity;
import com.google.firebase.FirebaseCommonRegistrar;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;

public final class BackgroundTask implements a2.e_2, R2.e_2, p3.a, s1.b_2, r1.g_2, a2.g_2, a2.a {
  /**
   * Picks the branch in a(), c() and k(); apply(), b(), g() and i() never read it.
   */
  public final int kind;

  public final Object target;

  public final Object argument;

  public BackgroundTask(Object target, int kind, Object argument) {
    this.kind = kind;
    this.target = target;
    this.argument = argument;
  }

  public final Object a() {
    switch (this.kind) {
      // Kind 3 deletes the events rows whose _id values fall in the string r1.i.g builds from the
      // iterable.
      case 3:
        r1.i eventStore = (r1.i) ((q1.i) this.target).c;
        Iterable iterable = (Iterable) this.argument;
        // An empty iterable skips the statement entirely, so no DELETE is compiled or run.
        if (iterable.iterator().hasNext()) {
          String ids = r1.i.g(iterable);
          eventStore.a().compileStatement("DELETE FROM events WHERE _id in " + ids).execute();
        }
        return null;
      // Every other kind walks the map and passes each entry's Integer value, widened to long,
      // with INVALID_PAYLOD and the entry key to e() on the holder's i field.
      default:
        q1.i eventStoreHolder = (q1.i) this.target;
        for (Map.Entry entry : (Set<Map.Entry>) ((HashMap) this.argument).entrySet()) {
          ((r1.i) eventStoreHolder.i).e((long) ((Integer) entry.getValue()).intValue(), n1.c_2.INVALID_PAYLOD, (String) entry.getKey());
        }
        return null;
    }
  }

  /**
   * Gathers up to config.b events for the transport context from the given database, then attaches
   * each event's metadata rows and returns the list in collection order.
   */
  public final Object apply(Object obj) {
    SQLiteDatabase database = (SQLiteDatabase) obj;
    r1.i eventStore = (r1.i) this.target;
    r1.a config = eventStore.m;
    int limit = config.b;
    k1.i transportContext = (k1.i) this.argument;
    ArrayList events = eventStore.d(database, transportContext, limit);
    // Other priorities top up the batch. The context's own priority was queried already and is
    // skipped, and each later query asks only for the room left. With a limit of 200 and 150
    // events found first, the next priority is asked for 50; once the room reaches 0 the loop
    // stops.
    for (h1.c_2 priority : h1.c_2.values()) {
      if (priority != transportContext.c) {
        int remaining = config.b - events.size();
        if (remaining <= 0) {
          break;
        }
        events.addAll(eventStore.d(database, transportContext.b(priority), remaining));
      }
    }
    HashMap metadataByEvent = new HashMap<>();
    // Builds a comma-separated id list: ids 4, 7 and 9 give event_id IN (4,7,9), with no comma
    // after the last id.
    StringBuilder selection = new StringBuilder("event_id IN (");
    for (int i = 0; i < events.size(); i++) {
      selection.append(((r1.b_2) events.get(i)).a);
      if (i < events.size() - 1) {
        selection.append(',');
      }
    }
    selection.append(')');
    Cursor cursor = database.query("event_metadata", new String[]{"event_id", "name", "value"}, selection.toString(), null, null, null, null);
    try {
      while (cursor.moveToNext()) {
        long eventId = cursor.getLong(0);
        Set metadataSet = (Set) metadataByEvent.get(eventId);
        if (metadataSet == null) {
          metadataSet = new HashSet<>();
          metadataByEvent.put(eventId, metadataSet);
        }
        metadataSet.add(new r1.h_2(cursor.getString(1), cursor.getString(2)));
      }
    } finally {
      // Closed in finally so the cursor is released even if reading a row throws.
      cursor.close();
    }
    // Events that have metadata are rebuilt from event.c's builder with each name and value added,
    // then swapped in through the iterator, so list order and event ids stay the same; events
    // without metadata are left untouched.
    ListIterator iterator = events.listIterator();
    while (iterator.hasNext()) {
      r1.b_2 event = (r1.b_2) iterator.next();
      if (!metadataByEvent.containsKey(event.a)) {
        continue;
      }
      E0.g_2 builder = event.c.c();
      long eventId = event.a;
      for (r1.h_2 metadata : (Set<r1.h_2>) metadataByEvent.get(eventId)) {
        builder.a(metadata.a, metadata.b);
      }
      k1.h_2 rebuilt = builder.f();
      iterator.set(new r1.b_2(eventId, event.b, rebuilt));
    }
    return events;
  }

  /**
   * Forwards the provider to target first, then to argument.
   */
  public final void b(p3.b_2 provider) {
    ((p3.a) this.target).b(provider);
    ((p3.a) this.argument).b(provider);
  }

  public final Object c(K0.o_2 container) {
    String str;
    switch (this.kind) {
      // Kind 1 opens a trace section named by target; endSection sits in finally, so the section
      // closes even when component.f.c throws.
      case 1:
        String sectionName = (String) this.target;
        R2.b_2 component = (R2.b_2) this.argument;
        try {
          Trace.beginSection(sectionName);
          return component.f.c(container);
        } finally {
          Trace.endSection();
        }
      default:
        // All other kinds read the Context from the container and let the argument's j value
        // choose which value is paired with the target string in a new w3.a.
        Context context = (Context) container.a(Context.class);
        switch (((C3.m_2) this.argument).j) {
          // Checks run in the order tv, watch, automotive, embedded; the first feature present
          // wins, and a device with none gives an empty string.
          case 9:
            if (context.getPackageManager().hasSystemFeature("android.hardware.type.television")) {
              str = "tv";
            } else if (context.getPackageManager().hasSystemFeature("android.hardware.type.watch")) {
              str = "watch";
            } else if (context.getPackageManager().hasSystemFeature("android.hardware.type.automotive")) {
              str = "auto";
            } else {
              str = context.getPackageManager().hasSystemFeature("android.hardware.type.embedded") ? "embedded" : "";
            }
            return new w3.a((String) this.target, str);
          case 7:
            // A null ApplicationInfo gives an empty string; case 8 does the same for
            // minSdkVersion.
            ApplicationInfo applicationInfo = context.getApplicationInfo();
            str = applicationInfo != null ? String.valueOf(applicationInfo.targetSdkVersion) : "";
            return new w3.a((String) this.target, str);
          case 8:
            ApplicationInfo minSdkApplicationInfo = context.getApplicationInfo();
            str = minSdkApplicationInfo != null ? String.valueOf(minSdkApplicationInfo.minSdkVersion) : "";
            return new w3.a((String) this.target, str);
          default:
            // A null installer package name gives an empty string; any other name goes through
            // FirebaseCommonRegistrar.a.
            String installerPackageName = context.getPackageManager().getInstallerPackageName(context.getPackageName());
            str = installerPackageName != null ? FirebaseCommonRegistrar.a(installerPackageName) : "";
            return new w3.a((String) this.target, str);
        }
    }
  }

  public final void g(Object obj) {
    D2.a updateInfo = (D2.a) obj;
    // Acts only when updateInfo.a equals 2 and updateInfo.a(new D2.m_2(1)) is non-null; otherwise
    // the call returns without doing anything.
    if (updateInfo.a == 2) {
      byte setProperties = (byte) (((byte) (0 | 1)) | 2);
      if (setProperties == 3) {
        if (updateInfo.a(new D2.m_2(1)) != null) {
          byte optionSetProperties = (byte) (((byte) (0 | 1)) | 2);
          if (optionSetProperties == 3) {
            D2.m_2 options = new D2.m_2(0);
            D2.f_2 updateManager = (D2.f_2) this.target;
            Activity activity = (Activity) this.argument;
            // A missing activity, or an updateInfo whose d flag is already set, takes the -4
            // branch instead of launching.
            if (activity == null || updateInfo.d) {
              ai.api.model.q_2.i(new A1.j(-4));
            } else if (updateInfo.a(options) != null) {
              // Setting d before startActivity means a later call here with the same updateInfo
              // takes the -4 branch while d stays true.
              updateInfo.d = true;
              Intent intent = new Intent(activity, PlayCoreDialogWrapperActivity.class);
              intent.putExtra("confirmation_intent", updateInfo.a(options));
              a2.h_2 completionSource = new a2.h_2();
              intent.putExtra("result_receiver", new D2.e_2(updateManager.c, completionSource));
              activity.startActivity(intent);
            } else {
              ai.api.model.q_2.i(new A1.j(-6));
            }
          } else {
            StringBuilder sb = new StringBuilder();
            if ((optionSetProperties & 1) == 0) {
              sb.append(" appUpdateType");
            }
            if ((optionSetProperties & 2) == 0) {
              sb.append(" allowAssetPackDeletion");
            }
            throw new IllegalStateException("Missing required properties:".concat(sb.toString()));
          }
        }
      } else {
        StringBuilder sb3 = new StringBuilder();
        if ((setProperties & 1) == 0) {
          sb3.append(" appUpdateType");
        }
        if ((setProperties & 2) == 0) {
          sb3.append(" allowAssetPackDeletion");
        }
        throw new IllegalStateException("Missing required properties:".concat(sb3.toString()));
      }
    }
  }

  /**
   * Stores q_2.j(configContainer) in cacheClient.c while holding cacheClient's lock, then returns
   * the result of a second q_2.j call on the same container.
   */
  public final a2.q_2 i(Object obj) {
    y3.c_2 cacheClient = (y3.c_2) this.target;
    y3.e_2 configContainer = (y3.e_2) this.argument;
    synchronized (cacheClient) {
      cacheClient.c = ai.api.model.q_2.j(configContainer);
    }
    return ai.api.model.q_2.j(configContainer);
  }

  public final Object k(a2.q_2 task) {
    switch (this.kind) {
      // Kind 8 records the fetch outcome under metadata.b's lock. When task.j() is true it writes
      // status -1 and fetchTime in milliseconds. Otherwise, if task.g() yields an exception, it
      // writes status 2 for x3.f_2 and 1 for any other type. With no exception nothing is written,
      // and the task is returned unchanged.
      case 8:
        y3.i fetchHandler = (y3.i) this.target;
        Date fetchTime = (Date) this.argument;
        if (task.j()) {
          y3.l_2 metadata = fetchHandler.g;
          synchronized (metadata.b) {
            metadata.a.edit().putInt("last_fetch_status", -1)
                .putLong("last_fetch_time_in_millis", fetchTime.getTime()).apply();
          }
        } else {
          Exception exception = task.g();
          if (exception != null) {
            y3.l_2 metadata = fetchHandler.g;
            if (exception instanceof x3.f_2) {
              synchronized (metadata.b) {
                metadata.a.edit().putInt("last_fetch_status", 2).apply();
              }
            } else {
              synchronized (metadata.b) {
                metadata.a.edit().putInt("last_fetch_status", 1).apply();
              }
            }
          }
        }
        return task;
      case 9:
        HashMap customHeaders = (HashMap) this.argument;
        return ((y3.i) this.target).b(task, 0L, customHeaders);
      default:
        // Remaining kinds handle the connection task's result and end by returning q_2.j(null)
        // once the finally block has run.
        y3.n_2 realtimeClient = (y3.n_2) this.target;
        a2.q_2 connectionTask = (a2.q_2) this.argument;
        Integer responseCode = null;
        HttpURLConnection connection = null;
        try {
          // When connectionTask.j() is false, its g() value is wrapped in an IOException, so the
          // failure goes through the same catch and finally path as a network error, with
          // responseCode still null.
          if (!connectionTask.j()) {
            throw new IOException(connectionTask.g());
          }
          // realtimeClient.b is set to true for the span of the request and back to false in
          // finally, each time under the client's lock.
          synchronized (realtimeClient) {
            realtimeClient.b = true;
          }
          connection = (HttpURLConnection) connectionTask.h();
          responseCode = connection.getResponseCode();
          if (responseCode == 200) {
            synchronized (realtimeClient) {
              realtimeClient.c = 8;
            }
            realtimeClient.o.d(0, y3.l_2.f);
            realtimeClient.j(connection).f();
          }
        } catch (IOException e) {
          Log.d("FirebaseRemoteConfig", "Exception connecting to real-time RC backend. Retrying the connection...", e);
        } finally {
          // The finally block decides what follows. A missing or retryable code stamps the current
          // time through k(). A non-retryable code other than 200 ends in g(). A 200 or any
          // retryable code ends in h().
          y3.n_2.b(connection);
          synchronized (realtimeClient) {
            realtimeClient.b = false;
          }
          // A missing or retryable status code counts as a failed connection attempt.
          boolean retryable = responseCode == null || y3.n_2.d(responseCode);
          if (retryable) {
            realtimeClient.k(new Date(System.currentTimeMillis()));
          }
          if (!retryable && responseCode.intValue() != 200) {
            String message = String.format("Unable to connect to the server. Try again in a few minutes. HTTP status code: %d", responseCode);
            // responseCode becomes non-null only after connection is assigned, so a 403 can read
            // connection's error stream through f(); any other code N reaching here uses a message
            // ending in HTTP status code: N.
            String errorMessage = responseCode.intValue() == 403 ? y3.n_2.f(connection.getErrorStream()) : message;
            new x3.g_2(errorMessage, responseCode.intValue(), 0);
            realtimeClient.g();
          } else {
            realtimeClient.h();
          }
        }
        return ai.api.model.q_2.j(null);
    }
  }
}
