package f.m;

import java.io.File;

/** Obfuscated name of kotlin.io.FilesKt: copyRecursively hands on to the real one. */
public final class i {
    private i() {
    }

    public static boolean a(File source, File target, boolean overwrite, f.n.b.p onError) {
        return kotlin.io.FilesKt.copyRecursively(source, target, overwrite,
                (file, error) -> (kotlin.io.OnErrorAction) onError.c(file, error));
    }
}
