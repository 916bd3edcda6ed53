package d.y;

import androidx.webkit.WebViewAssetLoader.PathHandler;

import java.util.List;

/**
 * Obfuscated name of androidx WebViewAssetLoader, built from its path matchers. The real loader
 * keeps that constructor and its PathMatcher package-private, so this stand-in holds them.
 */
public final class a {
    public final List<c_2> matchers;

    /**
     * Only stores the matchers; there is no shouldInterceptRequest as in androidx's
     * WebViewAssetLoader.
     */
    public a(List<c_2> matchers) {
        this.matchers = matchers;
    }

    /** PathMatcher. */
    public static final class c_2 {
        public final boolean httpEnabled;
        public final String authority;
        public final String path;
        public final PathHandler handler;

        public c_2(String authority, String path, boolean httpEnabled, PathHandler handler) {
            this.httpEnabled = httpEnabled;
            this.authority = authority;
            this.path = path;
            this.handler = handler;
        }
    }
}
