/*
 * Exposes an HttpURLConnection as a key-value function that writes one request header per call,
 * with set or add fixed by the mode at construction. Calls must come before the connection opens,
 * since HttpURLConnection rejects header changes once connected.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.net.HttpURLConnection;

public final class RequestHeaderSetter extends Lambda implements Function2 {

    public final int mode;

    /**
     * Held as Object but cast to HttpURLConnection on each call, so any other type fails with
     * ClassCastException at invoke time.
     */
    public final Object connection;

    // Mode 0 replaces the header value, mode 1 appends another value.
    @Override
    public final Object invoke(Object obj, Object obj2) {
        if (this.mode != 0) {
            if (this.mode != 1) {
                throw null;
            }
            String key = (String) obj;
            String value = (String) obj2;
            // A null key or value throws here, before the connection is touched.
            Intrinsics.checkNotNullParameter(key, "key");
            Intrinsics.checkNotNullParameter(value, "value");
            ((HttpURLConnection) this.connection).addRequestProperty(key, value);
            return Unit.INSTANCE;
        }
        String key = (String) obj;
        String value = (String) obj2;
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(value, "values");
        ((HttpURLConnection) this.connection).setRequestProperty(key, value);
        return Unit.INSTANCE;
    }

    public RequestHeaderSetter(int mode, Object connection) {
        // Arity 2 matches the key and value each call receives.
        super(2);
        this.mode = mode;
        this.connection = connection;
    }
}
