/*
 * A Binder interface for the custom-tabs callback, with an abstract local Stub that registers
 * itself under the interface's descriptor.
 */
package app.customtabs;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/** Binder interface for "android.support.customtabs.ICustomTabsCallback". */
public interface CustomTabsCallback extends IInterface {

  /** The local side of the callback: the binder that CustomTabsService.Stub.Proxy sends. */
  abstract class Stub extends Binder implements CustomTabsCallback {
    public Stub() {
      // attachInterface lets queryLocalInterface with this descriptor return the stub itself to
      // callers in the same process.
      attachInterface(this, "android.support.customtabs.ICustomTabsCallback");
    }

    @Override
    public IBinder asBinder() {
      return this;
    }
  }
}
