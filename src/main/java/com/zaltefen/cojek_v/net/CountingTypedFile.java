/*
 * A Retrofit TypedFile that streams its file in 4096-byte chunks while reporting progress to a
 * ProgressListener. The listener is called once per chunk with the running byte total.
 */
package com.zaltefen.cojek_v.net;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;

import retrofit.mime.TypedFile;

public class CountingTypedFile extends TypedFile {

    private final ProgressListener listener;
    private static final int BUFFER_SIZE = 4096;

    public CountingTypedFile(String mimeType, File file, ProgressListener listener) {
        super(mimeType, file);
        this.listener = listener;
    }

    @Override
    public void writeTo(OutputStream out) throws IOException {
        byte[] buffer = new byte[BUFFER_SIZE];
        FileInputStream in = new FileInputStream(super.file());
        try {
            long total = 0;
            int read;
            while ((read = in.read(buffer)) != -1) {
                total += read;
                // The total is reported before the chunk is written. For example, a 10000-byte
                // file reports 4096, then 8192, then 10000.
                this.listener.transferred(total);
                out.write(buffer, 0, read);
            }
        } finally {
            // The file stream is closed in finally, so it is released even when a write throws.
            in.close();
        }
    }
}
