/*
 * OkHttp interceptor that writes a request and its response as text at one of four levels. NONE
 * passes the request through untouched, BASIC logs the request and status lines, HEADERS adds all
 * headers, and BODY adds text bodies. Most lines go into one StringBuilder and reach the Logger in
 * a single call, so one exchange stays together. At BODY level with a readable response body, the
 * body and its end line are logged as separate calls. The response body is read from a copy, so
 * the returned Response can still be consumed downstream.
 */
package com.torvitor.network;

import java.io.EOFException;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.UnsupportedCharsetException;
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

    int count=1;
    public enum Level {
        NONE,
        BASIC,
        HEADERS,
        BODY
    }

    public interface Logger {
        void log(String message);

        Logger DEFAULT = new Logger() {
            @Override public void log(String message) {
                Platform.get().log(Platform.INFO, message, null);
            }
        };
    }

    private final Logger logger;

    /**
     * volatile so that a setLevel call made on another thread is seen by the next intercept.
     */
    private volatile Level level = Level.NONE;
    public MyNetworkLoggingInterceptor(Logger logger) {
        this.logger = logger;
     }

    public MyNetworkLoggingInterceptor() {
        this(Logger.DEFAULT);
    }

    /** Change the level at which this interceptor logs. */
    public MyNetworkLoggingInterceptor setLevel(Level level) {
        if (level == null) throw new NullPointerException("level == null. Use Level.NONE instead.");
        this.level = level;
        return this;
    }

    public Level getLevel() {
        return level;
    }

    //构建日志消息
    private StringBuilder addMessage(StringBuilder messageBuilder, String log) {
        messageBuilder.append("\n");
        messageBuilder.append(log);
        return messageBuilder;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        StringBuilder messageBuilder = new StringBuilder();
        // Read once into a local so a concurrent setLevel cannot change the level partway through
        // one request.
        Level level = this.level;
        Request request = chain.request();
        if (level == Level.NONE) {
            return chain.proceed(request);
        }
        boolean logBody = level == Level.BODY;
        boolean logHeaders = logBody || level == Level.HEADERS;

        RequestBody requestBody = request.body();
        boolean hasRequestBody = requestBody != null;

        Connection connection = chain.connection();
        // chain.connection() is null for an application interceptor, so HTTP/1.1 is shown in that
        // case.
        Protocol protocol = connection != null ? connection.protocol() : Protocol.HTTP_1_1;
        String requestStartMessage = "--> "
                + request.method()
                + ' ' + request.url()
                + ' ' + protocol;
        // At BASIC level the size goes on the first line, for example "--> POST <url> http/1.1
        // (42-byte body)". contentLength may be -1 when the length is unknown.
        if (!logHeaders && hasRequestBody) {
            requestStartMessage += " (" + requestBody.contentLength() + "-byte body)";
        }

        addMessage(messageBuilder,requestStartMessage);
        if (logHeaders) {
            if (hasRequestBody) {
                // Request body headers are only present when installed as a network interceptor. Force
                // them to be included (when available) so their values are known.
                if (requestBody.contentType() != null) {
                    addMessage(messageBuilder,"Content-Type: " + requestBody.contentType());
                }
                if (requestBody.contentLength() != -1) {
                    addMessage(messageBuilder,"Content-Length: " + requestBody.contentLength());
                }
            }

            Headers headers = request.headers();
            for (int i = 0, count = headers.size(); i < count; i++) {
                String name = headers.name(i);
                // Skip headers from the request body as they are explicitly logged above.
                if (!"Content-Type".equalsIgnoreCase(name) && !"Content-Length".equalsIgnoreCase(name)) {
                    addMessage(messageBuilder,name + ": " + headers.value(i));
                }
            }

            if (!logBody || !hasRequestBody) {
                addMessage(messageBuilder,"--> END " + request.method());
            } else if (bodyEncoded(request.headers())) {
                addMessage(messageBuilder,"--> END " + request.method() + " (encoded body omitted)");
            } else {
                // The body is written into a separate Buffer only for logging; chain.proceed still
                // receives the original request.
                Buffer buffer = new Buffer();
                requestBody.writeTo(buffer);

                Charset charset = UTF8;
                MediaType contentType = requestBody.contentType();
                if (contentType != null) {
                    charset = contentType.charset(UTF8);
                }

                addMessage(messageBuilder,"");
                // Only bytes that isPlaintext accepts are decoded, using the body's charset or
                // UTF-8 if none is given.
                if (isPlaintext(buffer)) {
                    addMessage(messageBuilder,buffer.readString(charset));
                    addMessage(messageBuilder,"--> END " + request.method()
                            + "(" + requestBody.contentLength() + "-byte body)");
                } else {
                    addMessage(messageBuilder,"--> END " + request.method() + "(binary"
                            + requestBody.contentLength() + "-byte body)");
                }
            }
        }

        long startNs = System.nanoTime();
        Response response;
        try {
            // On failure the collected request lines and the error are logged together, then the
            // original exception is rethrown to the caller.
            response = chain.proceed(request);
        } catch (Exception e) {
            addMessage(messageBuilder,"<-- HTTP FAILED: " + e);
            logger.log(messageBuilder.toString());
            throw e;
        }
        // Covers only chain.proceed, that is the rest of the chain and the network, not the body
        // reading below.
        long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs);

        ResponseBody responseBody = response.body();
        long contentLength = responseBody.contentLength();
        // Example: a Content-Length of 512 gives "512-byte", and a body of unknown length gives
        // "unknown-length". This text appears only at BASIC level.
        String bodySize = contentLength != -1 ? contentLength + "-byte" : "unknown-length";

        addMessage(messageBuilder,"<-- "
                + response.code()
                + ' ' + response.message()
                + ' ' + response.request().url()
                + " (" + tookMs + "ms" + (!logHeaders ? ", " + bodySize + " body" : "") + ')');

        if (logHeaders) {
            Headers headers = response.headers();
            for (int i = 0, count = headers.size(); i < count; i++) {
                addMessage(messageBuilder,headers.name(i) + ": " + headers.value(i));
            }

            // HttpHeaders.hasBody is false for responses that carry no body, such as a response to
            // HEAD, so nothing is read.
            if (!logBody || !HttpHeaders.hasBody(response)) {
                addMessage(messageBuilder,"<-- END HTTP");
                logger.log(messageBuilder.toString());
            } else if (bodyEncoded(response.headers())) {
                addMessage(messageBuilder,"<-- END HTTP (encoded body omitted)");
                logger.log(messageBuilder.toString());
            } else {
                // Requesting Long.MAX_VALUE pulls the whole body into the source's own buffer
                // without consuming it, so whoever receives the response can still read it.
                BufferedSource source = responseBody.source();
                source.request(Long.MAX_VALUE); // Buffer the entire body.
                Buffer buffer = source.buffer();

                Charset charset = UTF8;
                MediaType contentType = responseBody.contentType();
                if (contentType != null) {
                    try {
                        // A charset the JVM does not support throws here. The body is then left
                        // out of the log, but the response is still returned.
                        charset = contentType.charset(UTF8);
                    } catch (UnsupportedCharsetException e) {
                        addMessage(messageBuilder,"");
                        addMessage(messageBuilder,"Couldn't decode the response body; charset is likely malformed.");
                        addMessage(messageBuilder,"<-- END HTTP");
                        logger.log(messageBuilder.toString());
                        return response;
                    }
                }

                // Non-text bodies end the log without their content, using the same wording as the
                // encoded-body case.
                if (!isPlaintext(buffer)) {
                    addMessage(messageBuilder,"");
                    addMessage(messageBuilder,"<-- END HTTP (encoded body omitted)");
                    logger.log(messageBuilder.toString());
                    return response;
                }

                // A declared length of 0 skips the blank line and the body. A length of -1
                // (unknown) still prints the body.
                if (contentLength != 0) {
                    addMessage(messageBuilder,"");
                }
                logger.log(messageBuilder.toString());
                if (contentLength != 0) {
                    //响应体单独输出
                    logger.log(buffer.clone().readString(charset));
                }
                // Because the body was read from a clone, buffer.size() here still counts the
                // whole body, which may differ from the declared length.
                logger.log("<-- END HTTP (" + buffer.size() + "-byte body)");
            }
        } else {
            logger.log(messageBuilder.toString());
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
            // Samples at most the first 64 bytes and checks at most 16 code points. For example, a
            // 10-byte ASCII buffer is copied whole and the loop stops when it runs out. An empty
            // buffer counts as text.
            long byteCount = buffer.size() < 64 ? buffer.size() : 64;
            buffer.copyTo(prefix, 0, byteCount);
            for (int i = 0; i < 16; i++) {
                if (prefix.exhausted()) {
                    break;
                }
                int codePoint = prefix.readUtf8CodePoint();
                // Tab, newline and carriage return are ISO control characters but also whitespace,
                // so they do not mark a body as binary; a NUL does.
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    return false;
                }
            }
            return true;
        } catch (EOFException e) {
            return false; // Truncated UTF-8 sequence.
        }
    }

    private boolean bodyEncoded(Headers headers) {
        String contentEncoding = headers.get("Content-Encoding");
        // Any Content-Encoding other than identity, such as gzip, counts as encoded. A missing
        // header does not.
        return contentEncoding != null && !contentEncoding.equalsIgnoreCase("identity");
    }
}
