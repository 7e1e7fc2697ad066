/*
 * Static file helpers for deleting recursively, creating files and folders, appending text, saving
 * size-capped JPEGs, renaming, copying and resolving storage paths. The methods are mostly
 * independent: getDir builds on createDirs, and the two synchronized methods share the class lock,
 * so a delete and a create never run at the same time.
 */
package com.syrovio.xiaoxuanfeng.mealstore.utils;

import android.graphics.Bitmap;
import android.os.Environment;
import android.text.TextUtils;

import com.syrovio.xiaoxuanfeng.base.MyApp;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.InputStream;

public class FileUtils {
    /**
     * Relative folder under the external storage root; getExternalStoragePath wraps it in
     * separators.
     */
    public static final String ROOT_DIR = "xiaoxuanfeng/data";

    /**
     * 删除指定文件目录及目录中的所有文件/夹。
     *
     * @param file
     *            需要删除的文件或者文件夹所在路径。
     * @return true 删除成功或者文件不存在;false 删除失败。
     */
    public synchronized static boolean delete(File file) {
        // A null file counts as already deleted, so both the recursion and callers get true.
        if (file == null) {
            return true;
        }

        if (file.isDirectory()) { // 如果是文件夹
            // listFiles can return null on an I/O error; the loop is then skipped and only the
            // directory itself is attempted.
            File[] files = file.listFiles();
            if (files != null) {
                for (File child : files) { // 循环删除目录中的所有文件
                    // Stops at the first child that cannot be removed, leaving later siblings in
                    // place and returning false.
                    if (!delete(child)) {
                        return false;
                    }
                }
            }
        }

        // 删除文件
        if (!file.exists() || file.delete()) {
            return true;
        }

        return false;
    }


    /**
     * 创建指定路径下的文件
     * @param path
     * @return
     */
    public synchronized static File createFile(String path) {
        // A null or empty path yields null rather than a File.
        if (TextUtils.isEmpty(path))
            return null;

        File file = new File(path);
        // Only an existing regular file is returned here; if a directory sits at this path,
        // createNewFile below returns false and the method gives null.
        if (file.isFile()) { // 如果文件已存在，直接返回该文件
            return file;
        }

        File dir = file.getParentFile(); // 先创建文件父目录
        // A bare name such as "a.txt" has no parent, so getParentFile is null and nothing is
        // created.
        if (dir != null && (dir.isDirectory() || dir.mkdirs())) {
            try {
                // createNewFile returns false if the file appeared after the isFile check, which
                // also ends in null.
                if (file.createNewFile()) // 再创建文件
                    return file;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }



    /**
     * Appends because the FileWriter opens with append true, using the platform default charset; a
     * missing file is created, but its parent folder must exist. Failures are printed, not thrown.
     */
    public static void writeToFile(String content,String path) {
        FileWriter writer = null;
        try {
            writer = new FileWriter(path, true);
            writer.write(content);
            writer.flush();
        } catch (Throwable t) {
            t.printStackTrace();
        } finally {
            try {
                if (writer != null)
                    writer.close();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * 按大小和质量压缩图片,并保存到文件中
     *
     * @param bmp
     *            Bitmap对象
     * @param file
     *            文件
     *
     */
    public static void compressBmpToFile(Bitmap bmp, File file) {
        // Starts at JPEG quality 80 and drops by 10 while the output exceeds 400 KB; for example
        // 900 KB at 80, then 500 at 70, then 380 at 60 writes the quality-60 bytes.
        Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
        int quality = 80;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        bmp.compress(format, quality, baos);
        // Integer division floors to whole kilobytes, so up to 400 KB plus 1023 bytes still passes
        // the check.
        int sizeKb = baos.toByteArray().length / 1024;
        while (sizeKb > 400) {//循环判断如果压缩后图片是否大于400kb,大于继续压缩

            baos.reset();//重置baos即让下一次的写入覆盖之前的内容
            // Quality reaches 10 after seven reductions from 80; this branch re-encodes at 10 and
            // ends the loop even if the result is still over 400 KB.
            if (quality == 10) {//当图片的质量为10的时候就不进行质量的压缩了
                bmp.compress(format, quality, baos);
                break;
            } else {
                quality -= 10;//图片的质量每次减少10
                bmp.compress(format, quality, baos);//将压缩后的图片保存到baos中
            }
            sizeKb = baos.toByteArray().length / 1024;

        }//循环判断如果压缩后图片是否大于400kb,大于继续压缩

        // The target file is overwritten, not appended, and write errors are printed and
        // swallowed.
        try (FileOutputStream fos = new FileOutputStream(file)) {
            fos.write(baos.toByteArray());
            fos.flush();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
     * 返回存放某一种文件的文件夹
     */
    public static String getDir(String path, String type) {
        // The prefix is concatenated directly, so it must already end with a separator; for
        // example "/a/" and "image" give "/a/image/".
        path = path + type + File.separator;
        if (!createDirs(path)) {//创建路径
            return null;
        }
        return path;
    }

    public static boolean createDirs(String dirPath) {
        File file = new File(dirPath);
        // An existing directory counts as success; if a regular file occupies the path, mkdirs
        // fails and false is returned.
        if (file.exists() && file.isDirectory()) {//文件存在并且数路径
            return true;
        }
        return file.mkdirs();//创建这个路径
    }

    /*
     * 获取sd卡中的MyApp目录
     */
    public static String getExternalStoragePath() {
        // The result always ends with a separator, for example the storage root followed by
        // "/xiaoxuanfeng/data/".
        return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + ROOT_DIR + File.separator;
    }

    /*
     * 获取缓存目录
     */
    public static String getCachePath() {
        File cacheDir = MyApp.getAppContext().getCacheDir();
        // Null comes back when the context reports no cache directory; otherwise the path gets a
        // trailing slash.
        return cacheDir == null ? null : cacheDir.getAbsolutePath() + "/";
    }

    /*
     * 判断SDCard是否可用
     */
    public static boolean isSDCardAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static String getFileNameFromPath(String filepath) {
        if (filepath != null && filepath.length() > 0) {
            // Only '/' is recognized: "a/b.jpg" gives "b.jpg", while a path with no slash or
            // ending in '/', such as "a/b/", is returned whole.
            int sep = filepath.lastIndexOf('/');
            if (sep > -1 && sep < filepath.length() - 1) {
                return filepath.substring(sep + 1);
            }
        }
        return filepath;
    }

    // 重命名
    public static String renameFile(String path, String newname) {
        // The path must contain '/'; with none, lastIndexOf gives -1 and substring(0, -1) on the
        // next line throws.
        String oldname = path.substring(path.lastIndexOf("/") + 1, path.length());
        String filepath = path.substring(0, path.lastIndexOf("/"));// 文件所在目录
        if (!oldname.equals(newname)) {// 新的文件名和以前文件名不同时,才有必要进行重命名
            File oldfile = new File(path);
            File newfile = new File(filepath + "/" + newname );
            // The original path is returned when the source is missing, the new name is taken, the
            // rename fails, or the names match.
            if (!oldfile.exists()) {
                return path;//重命名文件不存在
            }
            if (newfile.exists()) {// 若在该目录下已经有一个文件和新文件名相同，则不允许重命名
                System.out.println(newname + "已经存在！");
            } else {
                if (oldfile.renameTo(newfile))
                    path = newfile.getPath();
            }
        } else {
            System.out.println("新文件名和旧文件名相同...");
        }
        return path;
    }

    /**
     * 复制单个文件
     *
     * @param oldPath
     *            String 原文件路径
     * @param newPath
     *            String 复制后路径
     */
    public static void copyFile(String oldPath, String newPath) {
        // A missing source is skipped without notice and an existing destination is overwritten;
        // errors are printed and swallowed, so callers cannot tell whether the copy happened.
        try {
            int bytesum = 0;
            int byteread = 0;
            File oldfile = new File(oldPath);
            if (oldfile.exists()) { // 文件存在时
                try (InputStream inStream = new FileInputStream(oldPath); // 读入原文件
                     FileOutputStream fs = new FileOutputStream(newPath)) {
                    byte[] buffer = new byte[1444];
                    while ((byteread = inStream.read(buffer)) != -1) {
                        // The running total is used only for printing after each chunk.
                        bytesum += byteread; // 字节数 文件大小
                        System.out.println(bytesum);
                        fs.write(buffer, 0, byteread);
                    }
                }
            }
        } catch (Exception e) {
            System.out.println("复制单个文件操作出错");
            e.printStackTrace();

        }
    }
}
