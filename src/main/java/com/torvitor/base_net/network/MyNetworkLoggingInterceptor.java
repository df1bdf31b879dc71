/*
 * Logs each HTTP exchange through a Logger at one of four levels. The level is read once per call
 * from a volatile field, so a concurrent setLevel cannot change it mid-request. At NONE the
 * request passes straight through. Otherwise, request lines build up in a StringBuilder and are
 * logged together with the response part. BASIC adds request and status lines with body sizes,
 * HEADERS adds both sides' headers, and BODY adds text bodies, omitting binary ones via
 * isPlaintext and compressed ones via bodyEncoded.
 */
package com.torvitor.base_net.network;

import java.io.EOFException;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.UnsupportedCharsetException;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import okhttp3.Connection;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.http.HttpHeaders;
import okhttp3.internal.platform.Platform;

import okio.Buffer;
import okio.BufferedSource;

public class MyNetworkLoggingInterceptor implements Interceptor {
    private static final Charset UTF8 = Charset.forName("UTF-8");
    int count = 1;

    public enum Level {
        NONE,
        BASIC,
        HEADERS,
        BODY
    }

    public interface Logger {
        /**
         * Writes through OkHttp's platform logger at INFO level.
         */
        Logger DEFAULT = message -> Platform.get().log(Platform.INFO, message, null);

        void log(String message);
    }

    private final Logger logger;

    public MyNetworkLoggingInterceptor(Logger logger) {
        this.logger = logger;
    }

    public MyNetworkLoggingInterceptor() {
        this(MyNetworkLoggingInterceptor.Logger.DEFAULT);
    }

    private volatile MyNetworkLoggingInterceptor.Level level = MyNetworkLoggingInterceptor.Level.NONE;

    /**
     * Returns this, so the call can be chained while building a client.
     */
    public MyNetworkLoggingInterceptor setLevel(MyNetworkLoggingInterceptor.Level level) {
        Objects.requireNonNull(level, "level == null. Use Level.NONE instead.");
        this.level = level;
        return this;
    }

    public MyNetworkLoggingInterceptor.Level getLevel() {
        return level;
    }

    private StringBuilder addMessage(StringBuilder sb, String message) {
        sb.append("\n");
        sb.append(message);
        return sb;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        StringBuilder sb = new StringBuilder();
        MyNetworkLoggingInterceptor.Level level = this.level;

        Request request = chain.request();

        if (level == MyNetworkLoggingInterceptor.Level.NONE) {
            return chain.proceed(request);
        }

        boolean logBody = level == MyNetworkLoggingInterceptor.Level.BODY;
        boolean logHeaders = logBody || level == MyNetworkLoggingInterceptor.Level.HEADERS;

        RequestBody requestBody = request.body();
        boolean hasRequestBody = requestBody != null;

        Connection connection = chain.connection();
        // Without a connection, as in an application interceptor, HTTP/1.1 is assumed for the log
        // line.
        Protocol protocol = connection != null ? connection.protocol() : Protocol.HTTP_1_1;
        String requestStartMessage =
                "--> " + request.method() + ' ' + request.url() + ' ' + protocol;

        // 不打印body
        if (!logHeaders && hasRequestBody) {
            // Only BASIC appends the size here, e.g. "--> POST url http/1.1 (42-byte body)"; with
            // headers on, Content-Length is listed separately.
            requestStartMessage += " (" + requestBody.contentLength() + "-byte body)";
        }
        addMessage(sb, requestStartMessage);

        if (logHeaders) {
            if (hasRequestBody) {
                // Body-derived headers come from the RequestBody, since they may not yet be in
                // request.headers().
                if (requestBody.contentType() != null) {
                    addMessage(sb, "Content-Type: " + requestBody.contentType());
                }
                if (requestBody.contentLength() != -1) {
                    addMessage(sb, "Content-Length: " + requestBody.contentLength());
                }
            }

            Headers headers = request.headers();
            for (int i = 0, count = headers.size(); i < count; i++) {

                String name = headers.name(i);
                // Skip headers from the request body as they are explicitly logged above.
                if (!"Content-Type".equalsIgnoreCase(name) && !"Content-Length".equalsIgnoreCase(name)) {
                    addMessage(sb, name + ": " + headers.value(i));
                }
            }

            if (!logBody || !hasRequestBody) {
                addMessage(sb, "--> END " + request.method());
            } else if (bodyEncoded(request.headers())) {
                addMessage(sb, "--> END " + request.method() + " (encoded body omitted)");
            } else {
                // The body is written into a fresh Buffer and the log reads that copy. The charset
                // comes from the body's Content-Type, defaulting to UTF-8.
                Buffer buffer = new Buffer();
                requestBody.writeTo(buffer);

                Charset charset = UTF8;
                MediaType contentType = requestBody.contentType();
                if (contentType != null) {
                    charset = contentType.charset(UTF8);
                }

                addMessage(sb, "");
                if (isPlaintext(buffer)) {
                    addMessage(sb, buffer.readString(charset));
                    addMessage(sb, "--> END " + request.method()
                            + "(" + requestBody.contentLength() + "-byte body)");
                } else {
                    addMessage(sb, "--> END " + request.method() + "(binary"
                            + requestBody.contentLength() + "-byte body)");
                }
            }
        }

        long startNs = System.nanoTime();
        Response response;
        // On failure, the request lines gathered so far are logged with the exception, which is
        // then rethrown unchanged.
        try {
            response = chain.proceed(request);
        } catch (Exception e) {
            addMessage(sb, "<-- HTTP FAILED: " + e);
            logger.log(sb.toString());
            throw e;
        }
        // Elapsed time covers everything downstream of this interceptor, including the server's
        // response.
        long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs);

        ResponseBody responseBody = response.body();
        long contentLength = responseBody.contentLength();
        // A length of -1 means unknown and is shown as "unknown-length".
        String bodySize = contentLength != -1 ? contentLength + "-byte" : "unknown-length";
        addMessage(sb
                , "<-- " + response.code()
                + ' ' + response.message()
                + ' ' +
                response.request().url()
                + " ("
                + tookMs
                + "ms"
                + (!logHeaders ? ", " + bodySize + " body" : "")
                + ')');
        // At BASIC the whole record ends here; header levels log at one of the exits below.
        if (!logHeaders) {
            logger.log(sb.toString());
        }
        if (logHeaders) {
            Headers headers = response.headers();
            for (int i = 0, count = headers.size(); i < count; i++) {
                addMessage(sb, headers.name(i) + ": " + headers.value(i));
            }

            // HttpHeaders.hasBody is false for responses without a body, such as replies to HEAD
            // or 204 and 304 codes, so only the END line is logged.
            if (!logBody || !HttpHeaders.hasBody(response)) {
                addMessage(sb, "<-- END HTTP");
                logger.log(sb.toString());
            } else if (bodyEncoded(response.headers())) {
                addMessage(sb, "<-- END HTTP (encoded body omitted)");
                logger.log(sb.toString());
            } else {
                BufferedSource source = responseBody.source();
                source.request(Long.MAX_VALUE); // Buffer the entire body.
                // The body is read below from buffer.clone(), which leaves this buffered data in
                // place, so the caller still receives the full body.
                Buffer buffer = source.buffer();

                Charset charset = UTF8;
                MediaType contentType = responseBody.contentType();
                if (contentType != null) {
                    // An unsupported charset name ends logging early; the response is still
                    // returned untouched.
                    try {
                        charset = contentType.charset(UTF8);
                    } catch (UnsupportedCharsetException e) {
                        addMessage(sb, "");
                        addMessage(sb, "Couldn't decode the response body; charset is likely malformed.");
                        addMessage(sb, "<-- END HTTP");

                        logger.log(sb.toString());
                        return response;
                    }
                }

                // Binary-looking bodies are omitted, with the same message used for an encoded
                // body.
                if (!isPlaintext(buffer)) {
                    addMessage(sb, "");
                    addMessage(sb, "<-- END HTTP (encoded body omitted)");

                    logger.log(sb.toString());
                    return response;
                }

                // The header block and the body text are logged as separate messages. A zero
                // length skips the body text; -1 (unknown) still prints it.
                if (contentLength != 0) {
                    addMessage(sb, "");
                    logger.log(sb.toString());
                    logger.log(buffer.clone().readString(charset));
                } else {
                    logger.log(sb.toString());
                }

                // Reports the bytes actually buffered, which is known even when Content-Length was
                // -1.
                logger.log("<-- END HTTP (" + buffer.size() + "-byte body)");
            }
        }

        return response;
    }

    /**
     * Returns true if the body in question probably contains human readable text. Uses a small sample
     * of code points to detect unicode control characters commonly used in binary file signatures.
     */
    static boolean isPlaintext(Buffer buffer) {
        try {
            Buffer prefix = new Buffer();
            long byteCount = buffer.size() < 64 ? buffer.size() : 64;
            buffer.copyTo(prefix, 0, byteCount);
            for (int i = 0; i < 16; i++) {
                if (prefix.exhausted()) {
                    break;
                }
                int codePoint = prefix.readUtf8CodePoint();
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    return false;
                }
            }
            return true;
        } catch (EOFException e) {
            return false; // Truncated UTF-8 sequence.
        }
    }

    /**
     * True when Content-Encoding is present and not "identity", e.g. gzip; a missing header means
     * the body is unencoded.
     */
    private boolean bodyEncoded(Headers headers) {
        String contentEncoding = headers.get("Content-Encoding");
        return contentEncoding != null && !contentEncoding.equalsIgnoreCase("identity");

    }
}
