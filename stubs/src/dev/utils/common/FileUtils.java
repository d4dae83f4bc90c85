// Replacement for DevUtils' DevJava FileUtils (not served by Maven Central): the one method the app calls.
package dev.utils.common;

import java.io.File;

public class FileUtils {
    public static File getFile(String filePath) {
        return filePath != null ? new File(filePath) : null;
    }
}
