// Small working replacement for the APK expansion zip library: the entries of one or more .obb zip
// files, a later file's entry replacing an earlier one of the same name.
package com.android.vending.expansion.zipfile;

import android.content.res.AssetFileDescriptor;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public final class ZipResourceFile {

    /** Entry name to the path of the .obb file that holds it. */
    public final HashMap<String, String> a = new HashMap<>();

    ZipResourceFile(String[] paths) throws IOException {
        for (String path : paths) {
            try (ZipFile zip = new ZipFile(path)) {
                Enumeration<? extends ZipEntry> entries = zip.entries();
                while (entries.hasMoreElements()) {
                    ZipEntry entry = entries.nextElement();
                    if (!entry.isDirectory()) a.put(entry.getName(), path);
                }
            }
        }
    }

    /** The bytes of the named entry, or null when no file holds it. */
    public AssetFileDescriptor b(String name) throws IOException {
        String path = a.get(name);
        if (path == null) return null;
        File copy = File.createTempFile("obb", null);
        try (ZipFile zip = new ZipFile(path);
             InputStream in = zip.getInputStream(zip.getEntry(name));
             OutputStream out = new FileOutputStream(copy)) {
            in.transferTo(out);
        }
        ParcelFileDescriptor descriptor = ParcelFileDescriptor.open(copy, ParcelFileDescriptor.MODE_READ_ONLY);
        long length = copy.length();
        copy.delete();
        return new AssetFileDescriptor(descriptor, 0, length);
    }
}
