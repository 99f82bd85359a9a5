/*
 * Deletes files and trees and makes sure folders and files exist. delete walks a tree depth first,
 * so each folder is empty by the time it is removed. The ensure methods throw IOException when
 * something is still missing after trying to create it.
 */
package flow.frame.util;

import java.io.File;
import java.io.IOException;

/**
 * 文件工具
 */
public class FileUtils {
    /**
     * Deletes a file, or a folder with everything in it.
     */
    public static void delete(File file) {
        if (file == null) {
            return;
        }
        // listFiles is null for a plain file, so the recursion ends at files.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        // The result is ignored, so a file that cannot be deleted is left in place without an
        // error.
        file.delete();
    }

    public static void ensureDirectory(File dir) throws IOException {
        // Fails only when the path is still not a folder after mkdirs, which also creates missing
        // parents.
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("Unable to create folder " + dir);
        }
    }

    /**
     * Creates the file, and its parent folders, when missing.
     */
    public static void ensureFile(File file) throws IOException {
        File parent = file.getParentFile();
        // A bare name with no parent path skips the folder step.
        if (parent != null) {
            ensureDirectory(parent);
        }
        // An existing file is left alone; a path that is a folder fails, since isFile is false and
        // createNewFile cannot replace it.
        if (!file.isFile() && !file.createNewFile()) {
            throw new IOException("Unable to create file " + file);
        }
    }
}
