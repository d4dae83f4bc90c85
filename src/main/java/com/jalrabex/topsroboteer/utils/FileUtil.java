/*
 * Reads whole files into byte arrays and writes byte arrays to files, creating directories as
 * needed. It also checks whether a path exists. save and fileIsExists turn failures into a false
 * result instead of throwing.
 */
package com.jalrabex.topsroboteer.utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtil {

    public static byte[] read(String fileName) throws IOException {
        try (InputStream in = new FileInputStream(fileName)) {
            return inputStream2ByteArray(in);
        }
    }

    private static byte[] inputStream2ByteArray(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buff = new byte[4096];
        int count = 0;
        // Copies in 4096-byte chunks until read returns -1, so the whole file ends up in memory.
        while ((count = in.read(buff)) != -1) {
            bos.write(buff, 0, count);
        }
        return bos.toByteArray();
    }

    //保存成功时返回true
    public static boolean save(String savePath,String fileName, byte[] input)
    {
        try
        {
            File file = new File(savePath);
            if (!file.exists()) {
                // The mkdirs result is not checked; if creation fails, opening the stream below
                // throws and save returns false.
                file.mkdirs();
            }
            file = new File(savePath, fileName);
            // FileOutputStream truncates an existing file, so save overwrites rather than appends.
            try (OutputStream out = new FileOutputStream(file)) {
                out.write(input, 0, input.length);
                out.flush();
            }
            return true;
        }
        catch (FileNotFoundException e)
        {
            e.printStackTrace();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        // Reached only after an IO exception; a null input array throws NullPointerException to
        // the caller.
        return false;
    }

    //查看文件是否存在
    public static boolean fileIsExists(String strFile) {
        try {
            // A null path throws inside the try and yields false; an existing directory yields
            // true.
            File f = new File(strFile);
            if (!f.exists()) {
                return false;
            }

        } catch (Exception e) {
            return false;
        }

        return true;
    }
}
