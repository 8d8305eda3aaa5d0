/*
 * Wraps a binder under a name and qualifier through ProxyBase so it can be used as a
 * ServiceInterface.
 */
package app.location;

import android.os.IBinder;

import app.proxy.ProxyBase;

public final class ServiceProxy extends ProxyBase implements ServiceInterface {
   public ServiceProxy(IBinder binder, String name, int qualifier) {
      super(binder, name, qualifier);
   }
}
