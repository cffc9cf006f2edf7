// Small working replacement for the selvovex framework's service base: synchronous HTTP with a response cache.
package com.selvovex.android.rpc;

import android.os.Environment;

import com.selvovex.android.lang.Strings;
import com.selvovex.android.rpc.exception.RequestTimeoutException;
import com.selvovex.android.rpc.handler.JsonResponseHandler;

import org.apache.log4j.Logger;
import org.json.JSONException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.math.BigInteger;
import java.net.SocketTimeoutException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Base of the app's services. Every send method blocks until the answer is there, so call it off
 * the UI thread. Network failures are unchecked: {@link RequestTimeoutException} or
 * {@link UncheckedIOException}; a body that is not JSON makes the handler variants throw
 * {@link IllegalStateException}.
 * <p>
 * Bodies read from the network are kept in a file cache (folder Android/com/selvovex/android/cache
 * of the external storage), keyed by method, URL and params; handler variants keep only bodies
 * whose handler reports success. The {@link ReadCacheStrategy} decides when the cache is read.
 */
public class SelvovexServiceImpl {
    private static final Logger LOG = Logger.getLogger(SelvovexServiceImpl.class);

    public enum ReadCacheStrategy {
        /** Answer from the cache when it holds the request; otherwise ask the network. */
        READ_CACHE_FIRST,
        /** Ask the network; answer from the cache only when the network fails. */
        READ_CACHE_ONLY_OFFLINE,
        /** Always ask the network. */
        NEVER_READ_CACHE
    }

    private RemoteServiceCall remoteServiceCall = new RemoteServiceCall();

    public void setRemoteServiceCall(RemoteServiceCall remoteServiceCall) {
        this.remoteServiceCall = remoteServiceCall;
    }

    /** GET returning the raw body; a timeout of 0 means the default. */
    public String sendGetRequest(String url, Map<String, String> params, ReadCacheStrategy strategy, int timeout) {
        return send(false, url, params, strategy, timeout, null);
    }

    /** GET parsed into the handler; the cache is read when offline. */
    public void sendGetRequest(String url, Map<String, String> params, JsonResponseHandler<?> handler) {
        send(false, url, params, ReadCacheStrategy.READ_CACHE_ONLY_OFFLINE, 0, handler);
    }

    public void sendGetRequestWithoutCache(String url, Map<String, String> params, JsonResponseHandler<?> handler) {
        send(false, url, params, ReadCacheStrategy.NEVER_READ_CACHE, 0, handler);
    }

    /** POST returning the raw body; the cache is read when offline. */
    public String sendPostRequest(String url, Map<String, String> params) {
        return send(true, url, params, ReadCacheStrategy.READ_CACHE_ONLY_OFFLINE, 0, null);
    }

    /** POST parsed into the handler; the cache is read when offline. */
    public void sendPostRequest(String url, Map<String, String> params, JsonResponseHandler<?> handler) {
        send(true, url, params, ReadCacheStrategy.READ_CACHE_ONLY_OFFLINE, 0, handler);
    }

    public void sendPostRequestNeverReadCache(String url, Map<String, String> params, JsonResponseHandler<?> handler) {
        send(true, url, params, ReadCacheStrategy.NEVER_READ_CACHE, 0, handler);
    }

    public void sendPostRequestReadCacheFirst(String url, Map<String, String> params, JsonResponseHandler<?> handler) {
        send(true, url, params, ReadCacheStrategy.READ_CACHE_FIRST, 0, handler);
    }

    private String send(boolean post, String url, Map<String, String> params, ReadCacheStrategy strategy,
                        int timeout, JsonResponseHandler<?> handler) {
        File cache = cacheFile((post ? "POST " : "GET ") + url + " "
                + (params == null ? "{}" : new TreeMap<String, String>(params)));
        String body = strategy == ReadCacheStrategy.READ_CACHE_FIRST ? readCache(cache) : null;
        boolean fresh = false;
        if (body == null) {
            LOG.debug((post ? "POST " : "GET ") + url);
            try {
                body = fetch(post, url, params, timeout);
                fresh = true;
            } catch (UncheckedIOException e) {
                if (strategy != ReadCacheStrategy.READ_CACHE_ONLY_OFFLINE || (body = readCache(cache)) == null) {
                    throw e;
                }
            }
        }
        if (handler != null) {
            try {
                handler.parse(body);
            } catch (JSONException e) {
                throw new IllegalStateException("Not a JSON response from " + url, e);
            }
        }
        if (fresh && (handler == null || handler.isSuccess())) {
            writeCache(cache, body);
        }
        return body;
    }

    private String fetch(boolean post, String url, Map<String, String> params, int timeout) {
        try {
            return Strings.toString(post ? remoteServiceCall.post(url, params, timeout)
                    : remoteServiceCall.get(url, params, timeout));
        } catch (SocketTimeoutException e) {
            throw new RequestTimeoutException(e);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static File cacheFile(String key) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(key.getBytes(UTF_8));
            return new File(Environment.getExternalStorageDirectory(),
                    "Android/com/selvovex/android/cache/" + String.format("%032x", new BigInteger(1, digest)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String readCache(File file) {
        try {
            return file.isFile() ? Strings.toString(new FileInputStream(file)) : null;
        } catch (IOException e) {
            return null;
        }
    }

    private static void writeCache(File file, String body) {
        try {
            file.getParentFile().mkdirs();
            OutputStream out = new FileOutputStream(file);
            out.write(body.getBytes(UTF_8));
            out.close();
        } catch (IOException e) {
            LOG.warn("Cannot cache " + file, e);
        }
    }
}
