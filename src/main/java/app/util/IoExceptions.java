/*
 * Wraps any Throwable in an IOException whose message adds the cause's message in brackets and
 * whose stack trace is the cause's.
 */
package app.util;

import java.io.IOException;

public abstract class IoExceptions {
    public static IOException wrap(String message, Throwable cause) {
        IOException exception = new IOException(message + " [" + cause.getMessage() + "]");
        exception.setStackTrace(cause.getStackTrace());
        exception.initCause(cause);
        return exception;
    }
}
