/*
 * Extracts each entry of a zip file under a target folder. Directory entries become directories,
 * and each file entry gets its parent folders created before it is streamed out in 4 KB chunks.
 */
package com.jalrabex.topsroboteer.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ConFile {

    //解压zipFile到folderPath
    public static void upZipFile(File zipFile, String folderPath) throws IOException {
        ZipFile zf = new ZipFile(zipFile);
        Enumeration<? extends ZipEntry> entries = zf.entries();
        while (entries.hasMoreElements()) {
            ZipEntry entry = entries.nextElement();
            // Entry names are joined to folderPath unchanged, so a/b.txt lands at
            // folderPath/a/b.txt.
            File file = new File(folderPath, entry.getName());
            if (entry.isDirectory()) {
                file.mkdirs();
                continue;
            }
            // Needed because a file's entry can come before its directory's entry, or with no
            // directory entry at all.
            file.getParentFile().mkdirs();
            InputStream in = zf.getInputStream(entry);
            OutputStream out = new FileOutputStream(file);
            byte[] buff = new byte[4096];
            int count;
            while ((count = in.read(buff)) != -1) {
                out.write(buff, 0, count);
            }
            out.close();
            in.close();
        }
        zf.close();
    }
}
