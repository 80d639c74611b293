/*
 * Provides path checks and a recursive delete that overwrites each file's contents before removing
 * it. safeFile rejects any path whose canonical form differs from the text given, for example one
 * containing "..", a symbolic link or a trailing separator, so callers must pass canonical paths.
 */
package app.util;

import app.security.keystore.CryptoUtils;
import bytes.ByteArray;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class FileUtils {

    public static File safeFile(String path) {
        try {
            File file = new File(path);
            final String canonicalPathFile = file.getCanonicalPath();
            if (!canonicalPathFile.equals(path)) {
                throw new IllegalArgumentException("Wrong file to path. Possible attack.");
            }
            return file;
        } catch (IOException e) {
            throw new IllegalStateException("File does not exist", e);
        }
    }

    public static void deleteRecursively(File file) {
        if (file.isDirectory()) {
            // Children are removed first so the directory is empty when its own delete runs;
            // overwriting a directory fails inside the stream and is ignored.
            for (File child : file.listFiles()) {
                deleteRecursively(child);
            }
        }
        overwriteWithZeros(file);
        file.delete();
    }

    public static File childFile(String parent, String path) {
        // No separator is inserted, so the parent must end with one, e.g. "/data/files/" plus
        // "a.txt".
        return safeFile(parent + path);
    }

    // Overwrites the file's content with random bytes in 8192-byte blocks
    public static void overwriteWithZeros(File file) {
        FileOutputStream fos = null;
        try {
            // opening the stream truncates the file, so the size is read first
            final long fileLength = file.length();
            fos = new FileOutputStream(file);
            // Full blocks first, then the remainder: 20000 bytes gives two 8192-byte blocks, then
            // 3616 bytes.
            for (int pos = 0; pos < fileLength / 8192; pos++) {
                byte[] buf = ((ByteArray) CryptoUtils.randomBytes(8192)).bytes;
                fos.write(buf, 0, 8192);
            }
            // The remainder is below 8192, so it fits in an int.
            final int last = (int) (fileLength % 8192);
            if (last != 0) {
                byte[] buf = ((ByteArray) CryptoUtils.randomBytes(last)).bytes;
                fos.write(buf, 0, last);
            }
            fos.flush();
        } catch (Exception e) {
            // best effort, failures are ignored
        } finally {
            ByteUtils.closeQuietly(fos);
        }
    }
}
