package com.calbezo.sdk.support_library;

import androidx.core.content.FileProvider;

/**
 * Helper requests URIs from this provider under the authority "<package>.FileProvider".
 */
public class SzxFileProvider extends FileProvider {
    /*
    * FileProvider 是 ContentProvider 的一个特殊子类，它通过 content:// Uri 访问数据，以促进文件的安全共享。
    * */
}
