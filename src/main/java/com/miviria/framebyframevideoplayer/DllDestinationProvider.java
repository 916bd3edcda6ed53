package com.miviria.framebyframevideoplayer;

import e.c.a.a.b.e0;
import e.c.a.a.b.y;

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
            e0 response = (e0) first;
            y url = (y) second;
            Intrinsics.checkNotNullParameter(response, "response");
            Intrinsics.checkNotNullParameter(url, "url");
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
