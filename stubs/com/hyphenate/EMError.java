// Stand-in for the Hyphenate IM SDK: the error codes that the in-process service reports.
package com.hyphenate;

public class EMError {
    public static final int USER_NOT_LOGIN = 201;
    public static final int USER_AUTHENTICATION_FAILED = 202;
    public static final int USER_ALREADY_EXIST = 203;
    public static final int USER_NOT_FOUND = 204;
    public static final int USER_LOGIN_ANOTHER_DEVICE = 206;
    public static final int USER_REMOVED = 207;
}
