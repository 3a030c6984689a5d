package app.util;

import java.io.IOException;

public abstract class IoExceptions {
    /**
     * Copies the cause's stack trace so the wrapper points at where the original failure occurred.
     */
    public static IOException wrap(String str, Throwable th) {
        IOException iOException = new IOException(str + " [" + th.getMessage() + "]");
        iOException.setStackTrace(th.getStackTrace());
        iOException.initCause(th);
        return iOException;
    }
}
