package com.taltenor.android.pa.utils;

import java.util.regex.Pattern;

/**
 * Tells whether a server message is HTML (it holds an HTML tag or entity), so that it is shown as
 * HTML rather than as plain text.
 */
public class DetectHtml {

    private static final Pattern HTML = Pattern.compile(
            "</?\\s*[a-zA-Z][a-zA-Z0-9]*(\\s[^<>]*)?/?\\s*>|&(#\\d+|[a-zA-Z]+);");

    public static boolean isHtml(String s) {
        return s != null && HTML.matcher(s).find();
    }
}
