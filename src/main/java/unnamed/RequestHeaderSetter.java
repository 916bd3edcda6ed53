package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.net.HttpURLConnection;

/**
 * Takes a header key and value. The call must happen before the connection connects, or
 * HttpURLConnection throws IllegalStateException.
 */
public final class RequestHeaderSetter extends Lambda implements Function2 {

    public final int mode;

    public final Object connection;

    // Mode 0 replaces the header value, mode 1 appends another value.
    @Override
    public final Object invoke(Object obj, Object obj2) {
        int mode = this.mode;
        if (mode != 0) {
            if (mode != 1) {
                // Any mode other than 0 or 1 fails here.
                throw null;
            }
            String str = (String) obj;
            String str2 = (String) obj2;
            Intrinsics.checkNotNullParameter(str, "key");
            Intrinsics.checkNotNullParameter(str2, "value");
            ((HttpURLConnection) this.connection).addRequestProperty(str, str2);
            return Unit.INSTANCE;
        }
        String str = (String) obj;
        String str2 = (String) obj2;
        Intrinsics.checkNotNullParameter(str, "key");
        Intrinsics.checkNotNullParameter(str2, "values");
        ((HttpURLConnection) this.connection).setRequestProperty(str, str2);
        return Unit.INSTANCE;
    }

    public RequestHeaderSetter(int mode, Object connection) {
        super(2);
        this.mode = mode;
        this.connection = connection;
    }
}
