package com.belderex.util;

import androidx.core.content.FileProvider;

/**
 * FileProvider
 */
public class AppFileProvider extends FileProvider {
  // 继承FileProvider类就好
}
