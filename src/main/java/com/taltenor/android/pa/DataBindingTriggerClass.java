/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package com.taltenor.android.pa;

public class DataBindingTriggerClass { }
