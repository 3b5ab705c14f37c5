/*
 * Opens each print document through com.good.gd.file.FileInputStream rather than java.io, and
 * reports a fixed path as its source name.
 */
package com.pelrinex.android.print;

import com.pelrinex.print.models.DocumentFile;
import com.pelrinex.print.source.DocumentSource;
import com.good.gd.file.FileInputStream;

import java.io.InputStream;

public class LogFileProvider implements DocumentSource {
    @Override
    public InputStream openStream(DocumentFile documentFile) throws Exception {
        return new FileInputStream(documentFile);
    }

    @Override
    public String getSourceName() {
        return "/breezy/app/blackberry/logs";
    }

}
