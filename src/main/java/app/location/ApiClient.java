/*
 * Builds one location API client on the application context and registers it with a shared
 * ClientRegistry. Each request method wraps its work in a ClientRequest tagged with the registry's
 * current generation and posts it to the registry's handler under a message code; results come
 * back through a TaskSource. The constructor must finish setting fields before its final post, and
 * the id is drawn from the registry's shared counter.
 */
package app.location;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import app.api.Api;
import app.api.ApiSettings;
import app.api.internal.LocationRequestInternal;
import app.async.DefaultExecutors;
import app.async.TaskHandle;
import app.async.TaskSource;
import app.base.RegisterOperation;
import app.client.ApiKeyHolder;
import app.client.ApiOptions;
import app.client.ClientRegistry;
import app.client.ClientRequest;
import app.client.ConfirmRequest;
import app.client.ConnectionHelper;
import app.client.LastLocationRequest;
import app.client.ListenerKey;
import app.client.RegisterTask;
import app.client.RegistrationRequest;
import app.client.TaskRequest;
import app.ops.ClientOperation;
import app.registry.ArgumentHolder;
import app.remote.Preconditions;
import app.requests.RequestSpec;

import androidx.collection.ArraySet;

import com.google.android.gms.location.LocationRequest;

import java.lang.reflect.InvocationTargetException;
import java.util.Collections;
import java.util.Set;

public final class ApiClient {
   public final Context context;
   public final String attributionTag;
   public final Api api;
   public final Looper looper;
   public final ApiKeyHolder apiKey;
   public final ConnectionHelper connectionHelper;
   public final ClientRegistry registry;
   /**
    * Drawn with getAndIncrement on the registry's shared counter, so clients built against the
    * same registry get distinct values.
    */
   public final int id;
   public final ApiOptions options;

   public ApiClient(Context context, Api api, ApiOptions options) {
      Looper mainLooper = Looper.getMainLooper();
      // The main looper is handed to ApiSettings, and this.looper is read back from the settings
      // below; the looper given to requestLocationUpdates is separate from it.
      ApiSettings settings = new ApiSettings(options, mainLooper);
      Preconditions.checkNotNull(context, "Null context is not permitted.");
      Preconditions.checkNotNull(api, "Api must not be null.");
      // Only the application context is stored, but the attribution tag below is still read from
      // the context that was passed in.
      this.context = context.getApplicationContext();
      String tag;
      // getAttributionTag is looked up by reflection and only on API 30 or higher; a missing
      // method or failed invoke leaves the tag null, as on older releases.
      if (Build.VERSION.SDK_INT >= 30) {
         try {
            tag = (String)Context.class.getMethod("getAttributionTag").invoke(context);
         } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            tag = null;
         }
      } else {
         tag = null;
      }

      this.attributionTag = tag;
      this.api = api;
      this.looper = settings.looper;
      this.apiKey = new ApiKeyHolder(api);
      this.connectionHelper = new ConnectionHelper(this);
      this.registry = ClientRegistry.getInstance(this.context);
      this.id = this.registry.clientIds.getAndIncrement();
      this.options = settings.options;
      Handler handler = this.registry.handler;
      // Posting message 7 with this client comes last, after every field is assigned, so the
      // handler side sees a fully set-up client.
      handler.sendMessage(handler.obtainMessage(7, this));
   }

   /**
    * Fills an ArgumentHolder of kind 2. First becomes an ArraySet if it was null, and an empty set
    * is added to it, so it gains no entries. Third gets the runtime class name of the application
    * context and second its package name.
    */
   public final ArgumentHolder createSettingsBuilder() {
      ArgumentHolder fact = new ArgumentHolder(2);
      Set empty = Collections.emptySet();
      if (fact.first == null) {
         fact.first = new ArraySet(0);
      }

      ((ArraySet)fact.first).addAll(empty);
      Context context = this.context;
      fact.third = context.getClass().getName();
      fact.second = context.getPackageName();
      return fact;
   }

   /**
    * Wraps a ClientOperation of kind 10 in a RequestSpec, wraps that in a second RequestSpec, and
    * posts it as message 4. The returned task is completed later, when the handler side resolves
    * the TaskSource, not before this method returns.
    */
   public TaskHandle getLastLocation() {
      RequestSpec spec = new RequestSpec(3, false);
      spec.operation = new ClientOperation(10, this);
      RequestSpec wrapped = new RequestSpec(9, spec);
      TaskSource source = new TaskSource();
      ClientRegistry registry = this.registry;
      LastLocationRequest locReq = new LastLocationRequest(wrapped, source, this.options);
      Handler handler = registry.handler;
      handler.sendMessage(handler.obtainMessage(4, new ClientRequest(locReq, registry.generation.get(), this)));
      return source.task;
   }

   /**
    * Keys the removal by the listener instance and LocationApi's simple name and posts message 13
    * without waiting. An ApiOptions instance is attached as failure listener on the default
    * executor.
    */
   public void unregisterListener(LocationApi listener) {
      String typeName = LocationApi.class.getSimpleName();
      Preconditions.checkNotNull(listener, "Listener must not be null");
      Preconditions.checkNotEmpty(typeName, "Listener type must not be empty");
      ListenerKey key = new ListenerKey(listener, typeName);
      ClientRegistry supervisor = this.registry;
      TaskSource task = new TaskSource();
      TaskRequest request = new TaskRequest(key, task);
      Handler handler = supervisor.handler;
      handler.sendMessage(handler.obtainMessage(13, new ClientRequest(request, supervisor.generation.get(), this)));
      ApiOptions sign = new ApiOptions();
      TaskHandle job = task.task;
      job.addFailureListener(DefaultExecutors.DEFAULT, sign);
   }

   public void requestLocationUpdates(LocationRequest request, LocationApi listener, Looper looper) {
      LocationRequestInternal internalRequest = new LocationRequestInternal(request, LocationRequestInternal.DEFAULT_CLIENTS, (String)null, false, false, false, (String)null, false, false, (String)null, Long.MAX_VALUE);
      Looper callbackLooper;
      // A null looper falls back to the calling thread's looper; checkState fails when that thread
      // has never called Looper.prepare().
      if (looper != null) {
         callbackLooper = looper;
      } else {
         Preconditions.checkState("Can't create handler inside thread that has not called Looper.prepare()", Looper.myLooper() != null);
         callbackLooper = Looper.myLooper();
      }

      String typeName = LocationApi.class.getSimpleName();
      Preconditions.checkNotNull(listener, "Listener must not be null");
      Preconditions.checkNotNull(callbackLooper, "Looper must not be null");
      ConfirmRequest holder = new ConfirmRequest(callbackLooper, listener, typeName);
      // This constructor gives the queue type 0 with paused set to true, holding this client and
      // the confirm request.
      RequestQueue queue = new RequestQueue(this, holder);
      RegisterOperation operation = new RegisterOperation(this, queue, listener, internalRequest, holder, 2);
      // An ArgumentHolder of kind 1 bundles the operation, queue and confirm request; the key and
      // the registered request are read back from its third slot.
      ArgumentHolder temp = new ArgumentHolder(1);
      temp.first = operation;
      temp.second = queue;
      temp.third = holder;
      ListenerKey key = ((ConfirmRequest)temp.third).listenerKey;
      Preconditions.checkNotNull(key, "Key must not be null");
      ConfirmRequest registered = (ConfirmRequest)temp.third;
      RegisterTask registerTask = new RegisterTask(temp, registered);
      RequestSpec spec = new RequestSpec(temp, key);
      // Rechecks the same listenerKey just before posting, so a released key fails here and
      // nothing is sent.
      Preconditions.checkNotNull(registered.listenerKey, "Listener has already been released.");
      ClientRegistry registry = this.registry;
      TaskSource source = new TaskSource();
      TaskRequest taskRequest = new TaskRequest(new RegistrationRequest(registerTask, spec), source);
      Handler handler = registry.handler;
      // Posts message 8. The TaskSource's task is not returned, so the caller has no handle on the
      // registration outcome.
      handler.sendMessage(handler.obtainMessage(8, new ClientRequest(taskRequest, registry.generation.get(), this)));
   }
}
