/*
 * Subclasses the AndroidX FileProvider without adding or overriding any behaviour.
 */
package com.taltenor.android.pa;

import androidx.core.content.FileProvider;

public class GenericFileProvider extends FileProvider {
}
