// Stand-in for the secure-container SDK's secure-store file stream: reads the plain file.
package com.good.gd.file;

import java.io.File;
import java.io.FileNotFoundException;

public class FileInputStream extends java.io.FileInputStream {
    public FileInputStream(File file) throws FileNotFoundException {
        super(file);
    }
}
