// Small working replacement for the selvovex framework's remote call: plain HttpURLConnection.
package com.selvovex.android.rpc;

import com.selvovex.android.rpc.exception.RequestTimeoutException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Sends one HTTP request and returns the response body stream. Failures are unchecked: a timeout
 * throws {@link RequestTimeoutException}, any other I/O failure or an HTTP error status throws
 * {@link UncheckedIOException}. A timeout of 0 means {@link #DEFAULT_TIMEOUT}.
 */
public class RemoteServiceCall {
    private static final int DEFAULT_TIMEOUT = 15000;

    /** GET with the params appended to the query string (params may be null). */
    public InputStream get(String url, Map<String, String> params, int timeout) {
        return request(url, params, null, timeout, false);
    }

    /** POST with the params as an url-encoded form (params may be null). */
    public InputStream post(String url, Map<String, String> params, int timeout) {
        return request(url, params, null, timeout, true);
    }

    /** Multipart POST: the params as text parts, {@link File} attachments as file parts. */
    public InputStream postWithAttachment(String url, Map<String, String> params, Map<String, Object> attachments) {
        return request(url, params, attachments, 0, true);
    }

    /** The URL actually requested; subclasses may redirect requests here. */
    protected String resolveUrl(String url) {
        return url;
    }

    private InputStream request(String url, Map<String, String> params, Map<String, Object> attachments,
                                int timeout, boolean post) {
        try {
            String query = encode(params);
            if (!post && query.length() > 0) {
                url += (url.indexOf('?') < 0 ? "?" : "&") + query;
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(resolveUrl(url)).openConnection();
            connection.setConnectTimeout(timeout > 0 ? timeout : DEFAULT_TIMEOUT);
            connection.setReadTimeout(timeout > 0 ? timeout : DEFAULT_TIMEOUT);
            if (post) {
                byte[] body;
                if (attachments == null) {
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                    body = query.getBytes(UTF_8);
                } else {
                    String boundary = "selvovex" + System.nanoTime();
                    connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
                    body = multipart(boundary, params, attachments);
                }
                connection.setDoOutput(true);
                OutputStream out = connection.getOutputStream();
                out.write(body);
                out.close();
            }
            return connection.getInputStream();
        } catch (SocketTimeoutException e) {
            throw new RequestTimeoutException(e);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static String encode(Map<String, String> params) throws IOException {
        StringBuilder sb = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
            }
        }
        return sb.toString();
    }

    private static byte[] multipart(String boundary, Map<String, String> params, Map<String, Object> attachments)
            throws IOException {
        Map<String, Object> parts = new LinkedHashMap<String, Object>();
        if (params != null) {
            parts.putAll(params);
        }
        parts.putAll(attachments);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (Map.Entry<String, Object> e : parts.entrySet()) {
            Object value = e.getValue();
            String head = "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey() + "\"";
            if (value instanceof File) {
                head += "; filename=\"" + ((File) value).getName() + "\"\r\nContent-Type: application/octet-stream";
            }
            out.write((head + "\r\n\r\n").getBytes(UTF_8));
            out.write(value instanceof File ? Files.readAllBytes(((File) value).toPath())
                    : String.valueOf(value).getBytes(UTF_8));
            out.write("\r\n".getBytes(UTF_8));
        }
        out.write(("--" + boundary + "--\r\n").getBytes(UTF_8));
        return out.toByteArray();
    }
}
