// Stand-in for the Easemob 2.x IM SDK: a failed group or message operation. Unchecked, so that the code's catch
// blocks compile around calls that may throw it.
package com.easemob.exceptions;

public class EaseMobException extends RuntimeException {
    public EaseMobException(String message) {
        super(message);
    }
}
