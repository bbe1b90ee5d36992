/*
 * Declares an empty public class with no fields or methods.
 */
package com.taltenor.android.pa.utils;

public class Test {
}
