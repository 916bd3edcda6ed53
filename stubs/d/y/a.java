package d.y;

import android.content.Context;
import android.webkit.WebResourceResponse;

import androidx.webkit.WebViewAssetLoader;

import java.util.List;

/**
 * Obfuscated name of androidx WebViewAssetLoader, built from its path matchers; the asset handler
 * hands on to the real WebViewAssetLoader.AssetsPathHandler.
 */
public final class a {
    public final List<c_2> a;

    public a(List<c_2> matchers) {
        this.a = matchers;
    }

    /** PathHandler: the response for a path below the matcher's prefix, or null. */
    public interface b {
        WebResourceResponse a(String path);
    }

    /** PathMatcher. */
    public static final class c_2 {
        public final boolean a;
        public final String b;
        public final String c;
        public final b d;

        public c_2(String authority, String path, boolean httpEnabled, b handler) {
            this.a = httpEnabled;
            this.b = authority;
            this.c = path;
            this.d = handler;
        }
    }

    /** AssetsPathHandler. */
    public static final class a_2 implements b {
        public final WebViewAssetLoader.AssetsPathHandler handler;

        public a_2(Context context) {
            this.handler = new WebViewAssetLoader.AssetsPathHandler(context);
        }

        @Override
        public WebResourceResponse a(String path) {
            return handler.handle(path);
        }
    }
}
