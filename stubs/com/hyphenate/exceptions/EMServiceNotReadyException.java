// Stand-in for the Hyphenate IM SDK: thrown when a call is dialled while the client is not logged in.
// Unchecked, so that the code's catch blocks compile around calls that may throw it.
package com.hyphenate.exceptions;

public class EMServiceNotReadyException extends RuntimeException {
    public EMServiceNotReadyException(String message) {
        super(message);
    }
}
