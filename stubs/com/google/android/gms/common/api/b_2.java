// Stand-in for Google Play services' API failure (a sign-in service, not rebuilt here), under the name
// the code calls: b() is the status code, a() the status with its message f().
package com.google.android.gms.common.api;

public class b_2 extends Exception {
    private final Status status;

    public b_2(int code, String message) {
        super(code + ": " + message);
        status = new Status(code, message);
    }

    public int b() {
        return status.code;
    }

    public Status a() {
        return status;
    }

    public static class Status {
        final int code;
        private final String message;

        Status(int code, String message) {
            this.code = code;
            this.message = message;
        }

        public String f() {
            return message;
        }
    }
}
