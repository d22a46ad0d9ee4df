package com.evvatix.commonhelper;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

public class ZipHelper {

    /**
     * Writes every entry of zipFile under targetDir and creates targetDir if needed. Entries are
     * listed through the stream, but their bytes are read through the ZipFile. Errors after
     * opening are caught and printed, so the method returns normally and files already written
     * remain.
     */
    public static void unzip(File zipFile, File targetDir) throws IOException {
        try (ZipFile zip = new ZipFile(zipFile)) { // 用try-with-resources确保zip文件关闭
            try (ZipInputStream zis = new ZipInputStream(new BufferedInputStream(new FileInputStream(zipFile)))) {

                if (!targetDir.exists()) {
                    targetDir.mkdirs();
                }

                byte[] buffer = new byte[1024];
                ZipEntry entry;

                while ((entry = zis.getNextEntry()) != null) {
                    String entryName = entry.getName();
                    // Skips macOS resource-fork entries, and any path that contains that folder
                    // name.
                    if (entryName.contains("__MACOSX")) {
                        continue;
                    }

                    File outFile = new File(targetDir, entryName);
                    // 检查条目是否可以安全地写入文件（跳过指向目标目录之外的条目）
                    if (!outFile.getCanonicalPath().startsWith(targetDir.getCanonicalPath() + File.separator)) {
                        continue;
                    }

                    if (entry.isDirectory()) {
                        outFile.mkdirs();
                    } else {
                        try (InputStream is = zip.getInputStream(entry);
                             FileOutputStream fos = new FileOutputStream(outFile);) {
                            int len;
                            // read returns -1 only at end of entry, so a 0-byte read writes
                            // nothing and the loop goes on.
                            while ((len = is.read(buffer)) >= 0) {
                                fos.write(buffer, 0, len);
                            }
                            fos.flush(); // 确保所有数据都被写出
                        }
                    }

                    zis.closeEntry();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
