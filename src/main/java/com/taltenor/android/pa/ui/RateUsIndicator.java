/*
 * Declares an empty public class with no fields or methods.
 */
package com.taltenor.android.pa.ui;

public class RateUsIndicator
{
}
