package com.fensavio.transceiver.transceivertool.net;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class FileUtils {
    /**
     * SDK文件的根目录：应用的外部文件目录
     */
    public static String getExternalFilesPath(Context context) {
        return context.getExternalFilesDir(null).getAbsolutePath();
    }

    public static boolean createDir(String path) {
        File dir = new File(path);
        return dir.isDirectory() || dir.mkdirs();
    }

    public static boolean createFile(String path) throws IOException {
        File file = new File(path);
        return file.isFile() || file.createNewFile();
    }

    /**
     * 文件不存在或删除成功时返回true
     */
    public static boolean deleteFile(String path) {
        File file = new File(path);
        return !file.exists() || file.delete();
    }

    public static long getFileSize(String path) {
        return new File(path).length();
    }

    public static byte[] readBytes(String path) throws IOException {
        return Files.readAllBytes(new File(path).toPath());
    }

    /**
     * 把目录下的文件压缩到zipPath
     */
    public static boolean zip(String srcDir, String zipPath) {
        File[] files = new File(srcDir).listFiles();
        if (files == null) {
            return false;
        }
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipPath))) {
            for (File file : files) {
                if (file.isFile()) {
                    out.putNextEntry(new ZipEntry(file.getName()));
                    Files.copy(file.toPath(), out);
                    out.closeEntry();
                }
            }
            return true;
        } catch (IOException e) {
            Logger.error("ENQSDK", e.toString());
            return false;
        }
    }
}
