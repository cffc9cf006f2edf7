// Small working replacement for the selvovex framework's timeout exception (unchecked).
package com.selvovex.android.rpc.exception;

import java.io.IOException;
import java.io.UncheckedIOException;

/**
 * A request or its response took longer than the timeout. It is an {@link UncheckedIOException},
 * so code that handles network failures handles timeouts too.
 */
public class RequestTimeoutException extends UncheckedIOException {

    public RequestTimeoutException(IOException cause) {
        super(cause.getMessage(), cause);
    }
}
