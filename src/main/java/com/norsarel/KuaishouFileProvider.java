/*
 * Adds nothing to the androidx FileProvider; all behaviour is inherited.
 */
package com.norsarel;

import androidx.core.content.FileProvider;

public final class KuaishouFileProvider extends FileProvider {
}
