/*
 * Deletes a given file unless it is a directory, and ignores whether the delete succeeded.
 */
package app.callbacks;

import java.io.File;
import java.util.function.Consumer;

public final class FileDeleter implements Consumer<File> {

    public static final FileDeleter INSTANCE = new FileDeleter();

    @Override
    public final void accept(File file) {
        if (!file.isDirectory()) {
            file.delete();
        }
    }
}
