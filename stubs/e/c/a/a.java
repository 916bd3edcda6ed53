package e.c.a;

import com.github.kittinunf.fuel.Fuel;
import com.github.kittinunf.fuel.core.FuelError;
import com.github.kittinunf.fuel.core.Method;
import com.github.kittinunf.fuel.core.Request;
import com.github.kittinunf.fuel.core.Response;
import com.github.kittinunf.fuel.core.requests.DownloadRequest;
import com.github.kittinunf.result.Result;

import java.io.File;
import java.util.List;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Obfuscated names of the Fuel HTTP client (com.github.kittinunf.fuel), handing each call on to
 * the real Fuel. Java forbids a package named like this class, so the obfuscated package
 * e.c.a.a.b and its members are nested classes here.
 */
public final class a {
    /** Fuel itself. */
    public static final b.FuelApi a = new b.FuelApi();

    private a() {
    }

    public static final class b {
        private b() {
        }

        /** The Fuel object's download entry point. */
        public static final class FuelApi {
            public h0.k a(String url, Method method, List<? extends Pair<String, ?>> parameters) {
                return new h0.k(Fuel.INSTANCE.download(url, method, parameters));
            }
        }

        /** Method: the real Fuel methods. */
        public static final class w {
            public static final Method GET = Method.GET;

            private w() {
            }
        }

        /** Response. */
        public static final class e0 {
            public final Response a;

            public e0(Response response) {
                this.a = response;
            }
        }

        /** Request. */
        public static final class y {
            public final Request a;

            public y(Request request) {
                this.a = request;
            }
        }

        /** FuelError, carrying the real error's cause and response. */
        public static final class q extends FuelError {
            public q(FuelError error) {
                super(error.getException(), error.getResponse());
            }
        }

        public static final class h0 {
            private h0() {
            }

            /** Download destination: a (response, request) -> File function. */
            public static final class j {
                public final Function2 a;

                public j(Function2 destination) {
                    this.a = destination;
                }
            }

            /** DownloadRequest. */
            public static final class k {
                public final DownloadRequest request;
                public j g;
                public final k f_4 = this;
                private Function2 progress;

                public k(DownloadRequest request) {
                    this.request = request;
                }

                /** Sets the progress handler, called with (bytes read, total bytes). */
                public k h(Function2 handler) {
                    this.progress = handler;
                    return this;
                }

                /** Runs the download and hands an {@link e.c.a.b.a} result to the handler. */
                public void m(Function1 handler) {
                    DownloadRequest download = request.fileDestination(
                            (Response response, Request req) -> (File) g.a.invoke(new e0(response), new y(req)));
                    if (progress != null) {
                        download.progress((read, total) -> {
                            progress.invoke(read, total);
                            return Unit.INSTANCE;
                        });
                    }
                    download.response((Result<byte[], ? extends FuelError> result) -> {
                        if (result instanceof Result.Success) {
                            handler.invoke(new e.c.a.b.a.b(((Result.Success<byte[]>) result).getValue()));
                        } else {
                            handler.invoke(new e.c.a.b.a.a_2(new q(((Result.Failure<? extends FuelError>) result).getError())));
                        }
                        return Unit.INSTANCE;
                    });
                }
            }
        }
    }
}
