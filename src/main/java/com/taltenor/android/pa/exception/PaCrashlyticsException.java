/*
 * Checked exception holding a domain string, an integer code and a detail string, and formatting
 * them into its message; the code decides whether the detail appears.
 */
package com.taltenor.android.pa.exception;

public class PaCrashlyticsException extends Exception {
    private String errorWithDomain;
    private int code;
    private String userInfo;

    public PaCrashlyticsException(String errorWithDomain, int code, String userInfo) {
        this.errorWithDomain = errorWithDomain;
        this.code = code;
        this.userInfo = userInfo;
    }

    /**
     * Example: domain "auth", code 1, detail "timeout" gives Error with domain "auth", message:
     * "timeout"; with code 2, or an empty or null detail, only the domain part is returned.
     */
    @Override
    public String getMessage() {
        StringBuilder sb = new StringBuilder();
        sb.append("Error with domain \"");
        sb.append(errorWithDomain);
        sb.append("\"");
        if (code == 1) {
            if (userInfo != null && userInfo.length() > 0) {
                sb.append(", message: \"");
                sb.append(userInfo);
                sb.append("\"");
            }
        }
        return sb.toString();
    }

    public String getErrorWithDomain() {
        return errorWithDomain;
    }

    public int getCode() {
        return code;
    }

    public String getUserInfo() {
        return userInfo;
    }
}
