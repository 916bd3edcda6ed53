package unnamed;

import f.n.b.p;
import f.n.c.i;
import f.n.c.j;

import java.net.HttpURLConnection;

/**
 * Takes a header key and value. The call must happen before the connection connects, or
 * HttpURLConnection throws IllegalStateException.
 */
public final class RequestHeaderSetter extends j implements p {

    public final int mode;

    public final Object connection;

    // Mode 0 replaces the header value, mode 1 appends another value.
    @Override
    public final Object c(Object obj, Object obj2) {
        int mode = this.mode;
        if (mode != 0) {
            if (mode != 1) {
                // Any mode other than 0 or 1 fails here.
                throw null;
            }
            String str = (String) obj;
            String str2 = (String) obj2;
            i.d(str, "key");
            i.d(str2, "value");
            ((HttpURLConnection) this.connection).addRequestProperty(str, str2);
            return f.j.a;
        }
        String str = (String) obj;
        String str2 = (String) obj2;
        i.d(str, "key");
        i.d(str2, "values");
        ((HttpURLConnection) this.connection).setRequestProperty(str, str2);
        return f.j.a;
    }

    public RequestHeaderSetter(int mode, Object connection) {
        super(2);
        this.mode = mode;
        this.connection = connection;
    }
}
