package com.ixrorex.emf.emodel.epackage.util;

import java.io.File;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * Helpers for collecting the files of a directory tree.
 */
public class FileUtils {

    /**
     * Returns an iterator over all files below the named directory.
     * 
     * @param directoryName  the root of the file tree
     * 
     * @return iterator over the files of the tree
     */
    public static Iterator<File> filesInTree(String directoryName) {
        return filesInTree(new File(directoryName));
    }
    
    /**
     * Returns an iterator over all files below the given directory.
     * 
     * @param directory  the root of the file tree
     * 
     * @return iterator over the files of the tree
     */
    public static Iterator<File> filesInTree(File directory) {
        return filesInTreeAsSet(directory).iterator();
    }
    
    /**
     * Collects all files below the given directory.
     * 
     * @param directory  the root of the file tree
     * 
     * @return the files of the tree
     */
    private static Set<File> filesInTreeAsSet(File directory) {
        Set<File> files = new HashSet<File>(10000);
        addFilesInTreeTo(directory, files);
        return files;
    }
    
    /**
     * Recursively adds all files below the given directory to allFiles.
     * 
     * @param directory  the root of the file tree
     * @param allFiles  the collection receiving the files
     */
    private static void addFilesInTreeTo(File directory, Collection<File>allFiles) {
        File[] files = directory.listFiles();
        // listFiles returns null for a missing or unreadable directory
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isFile()) {
                allFiles.add(file);
            } else if (file.isDirectory()) {
                addFilesInTreeTo(file,allFiles);
            }
        }
    }
}
