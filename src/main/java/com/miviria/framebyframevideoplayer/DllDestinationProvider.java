/*
 * Gives a download request the file to write into: it is called with the response and the request,
 * creates dllDir and an empty dllZip if they are missing, and always returns the same dllZip. So
 * every attempt overwrites one file. An IOException from creating the file is rethrown unchecked,
 * because invoke cannot declare checked exceptions.
 */
package com.miviria.framebyframevideoplayer;

import com.github.kittinunf.fuel.core.Request;
import com.github.kittinunf.fuel.core.Response;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.io.File;
import java.io.IOException;

public final class DllDestinationProvider extends Lambda implements Function2 {
    public final File dllDir;
    public final File dllZip;

    @Override
    public Object invoke(Object first, Object second) {
        try {
            Response response = (Response) first;
            Request request = (Request) second;
            Intrinsics.checkNotNullParameter(response, "response");
            Intrinsics.checkNotNullParameter(request, "request");
            // mkdir makes only this one level and returns false when it already exists; the result
            // is ignored.
            this.dllDir.mkdir();
            if (!this.dllZip.exists()) {
                this.dllZip.createNewFile();
            }

            return this.dllZip;
        } catch (IOException ex) {
            throw sneakyThrow(ex);
        }
    }

    public DllDestinationProvider(File dllDir, File dllZip) {
        // Arity 2 matches the two arguments invoke receives.
        super(2);
        this.dllDir = dllDir;
        this.dllZip = dllZip;
    }

    /**
     * Rethrows a checked exception from a callback that cannot declare it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
