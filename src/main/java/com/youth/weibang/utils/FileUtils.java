/*
 * Static helpers over java.io.File that read a stream into memory, create and delete paths, and
 * report a path's name, length, modification time and existence. Each helper works on one path
 * string or stream and keeps nothing between calls.
 */
package com.youth.weibang.utils;

import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class FileUtils {

    private static String SDCardRoot = Environment.getExternalStorageDirectory() + "/";

    /**
     * Reads one byte at a time until end of stream and returns everything read; it does not close
     * is, which stays the caller's job.
     */
    public static byte[] readStreamBytes(InputStream is) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int i;
        while ((i = is.read()) != -1) {
            baos.write(i);
        }

        byte[] bytes = baos.toByteArray();
        baos.close();

        return bytes;
    }

    /**
     * Result of createDirectory; EXITS means the path already existed, whether as a directory or
     * as a file.
     */
    public enum PathStatus {
        SUCCESS, EXITS, ERROR
    }

    /**
     * 创建文件夹
     * @param dirName 目录路径
     * @return
     */
    public static PathStatus createDirectory(String dirName){
        File newPath = new File(dirName);
        if (newPath.exists()){
            // 目录已经存在
            return PathStatus.EXITS;
        } else {
            // mkdir creates only the last segment of the path, so a missing parent directory gives
            // ERROR.
            if (newPath.mkdir()) {
                // 创建成功
                return PathStatus.SUCCESS;
            } else {
                // 创建失败
                return PathStatus.ERROR;
            }
        }
    }

    /**
     * 删除文件or文件夹
     */
    public static boolean deleteFile(String info){
        boolean b = false;
        try {
            String path = info;
            File file = new File(path);
            // Returns false when the path does not exist or is a non-empty directory, which
            // File.delete will not remove; a null path throws NullPointerException in new File,
            // which is caught here.
            if (file.exists()) b = file.delete();
        } catch (NullPointerException e) {
            b = false;
        }
        return b;
    }

    /**
     * 获取最后修改时间
     */
    public static long getLastModified(String localFile){
        long back = 0;
        File file = new File(localFile);
        // 0 stands for a missing file.
        if(file.exists()) back = file.lastModified();
        return back;
    }

    /**
     * 获取文件的名称<br/>
     * /usr/local/index.html 的文件名称是 index.html
     */
    public static String getFileName(String filePath) {
        if (StringUtils.isBlank(filePath)) {
            return "";
        }
        // With no separator lastIndexOf gives -1, so the whole string is returned; a path ending
        // in a separator gives an empty name.
        return filePath.substring(filePath.lastIndexOf(File.separator) + 1);
    }

    /**
     * 获取不带扩展名的文件名称<br />
     * /usr/local/index.html 的文件名称是 index
     */
    public static String getFileNameWithoutExtension(String filePath) {
        if (StringUtils.isBlank(filePath)) {
            return "";
        }

        int p0 = filePath.lastIndexOf(File.separator) + 1;
        int p1 = filePath.lastIndexOf('.');
        // A dot that comes before the last separator is ignored and the name runs to the end, e.g.
        // /a.b/c gives c while /x/index.html gives index.
        if (p1 < p0) p1 = filePath.length();
        return filePath.substring(p0, p1);
    }

    /**
     * 获取文件长度
     */
    public static  long getFileLength(String path){
        File file = new File(path);
        if(file.exists())
            return file.length();
        return 0;
    }

    /**
     * 通过路径名,得到文件名称</br>
     * 如path为: /asdf/qwer/abc.jpg</br>
     * 则返回为: abc.jpg
     * @param path
     * @return
     */
    public static String getBaseName(String path) {
        // Same result as getFileName but without the blank check, so a null path throws.
        return path.substring(path.lastIndexOf(File.separator)+1, path.length());
    }

    public static boolean fileExists(String path) {
        return new File(path).exists();
    }
}
