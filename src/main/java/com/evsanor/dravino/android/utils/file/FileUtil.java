/*
 * Static helpers for files, streams and zip archives. Failure handling differs by method: some log
 * through Timber and carry on, some rethrow the IOException, and streamToFile and writeToFile wrap
 * it in a RuntimeException. unzip is the main path: it can clear the target folder, creates it,
 * extracts entries after checking that each stays inside it, then recurses into any extracted .zip
 * files. closeStream is the shared cleanup step.
 */
package com.evsanor.dravino.android.utils.file;

import timber.log.Timber;

import io.reactivex.CompletableEmitter;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.channels.FileChannel;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

public final class FileUtil {
    /**
     * copyFile moves at most 30 × 1,048,576 bytes per transferFrom call.
     */
    private static final long FILE_COPY_BUFFER_SIZE = 31457280;
    /**
     * Unit prefixes indexed by power of 1024; formatBytes treats index 0, an HTML non-breaking
     * space entity, as no prefix and never prints it.
     */
    public static final String[] scale = new String[]{"&nbsp;", "K", "M", "G", "T"};
    public static final long ONE_KB = 1024;
    public static final long ONE_MB = 1048576;
    public static final long divisor = 1024;
    public static final String nbsp = "&nbsp;";
    public static final String suffix = "B";
    /**
     * Uses the default locale's separators and keeps at most two decimals, e.g. 1234.567 becomes
     * "1,234.57" in an English locale.
     */
    public static DecimalFormat format;

    static {
        format = (DecimalFormat) NumberFormat.getNumberInstance();
        format.applyPattern("#,###.##");
    }

    /**
     * The entry is opened only after the first read returns data, so an empty stream adds no
     * entry, and a read of 0 also ends the copy. On an error the open entry is closed and the
     * error logged, keeping what was written so far. instream is not closed here.
     */
    public static void addStream(ZipOutputStream zos, String fullArticlePath, InputStream instream) {
        byte[] buff = new byte[10240];
        ZipEntry entry = null;
        while (true) {
            try {
                int size = instream.read(buff);
                if (size <= 0) {
                    break;
                }
                if (entry == null) {
                    entry = new ZipEntry(fullArticlePath);
                    zos.putNextEntry(entry);
                }
                zos.write(buff, 0, size);
            } catch (Throwable th) {
                if (entry != null) {
                    try {
                        zos.closeEntry();
                    } catch (Throwable err) {
                        Timber.e(err);
                        return;
                    }
                }
                Timber.e(th);
                return;
            }
        }
        if (entry != null) {
            try {
                zos.closeEntry();
            } catch (Throwable err2) {
                Timber.e(err2);
            }
        }
    }

    /**
     * Logs instead of throwing, so it can run in finally blocks without hiding the first
     * exception.
     */
    public static void closeStream(Closeable stream) {
        if (stream != null) {
            try {
                stream.close();
            } catch (Throwable e) {
                Timber.e(e);
            }
        }
    }

    /**
     * Hashes the bytes in the platform charset and returns lowercase hex without leading zeros, so
     * a checksum of 0x0000ABCD comes back as "abcd".
     */
    public static String computeCRC32(String value) {
        CRC32 crc32 = new CRC32();
        byte[] bytes = value.getBytes();
        crc32.update(bytes, 0, bytes.length);
        return Long.toHexString(crc32.getValue());
    }

    public static void copyFile(File srcFile, File destFile, boolean preserveFileDate) throws IOException {
        if (!destFile.exists() || !destFile.isDirectory()) {
            FileInputStream fis = null;
            FileOutputStream fos = null;
            FileChannel input = null;
            FileChannel output = null;
            try {
                fis = new FileInputStream(srcFile);
                fos = new FileOutputStream(destFile);
                input = fis.getChannel();
                output = fos.getChannel();
                long size = input.size();
                long pos = 0;
                while (pos < size) {
                    // The chunk is the remainder capped at the buffer size: a 70 MB file moves as
                    // 30, 30 and 10 MB if each call transfers its full count.
                    long count = size - pos > FILE_COPY_BUFFER_SIZE ? FILE_COPY_BUFFER_SIZE : size - pos;
                    pos += output.transferFrom(input, pos, count);
                }
                // The streams are closed before the lengths are compared, so File.length sees the
                // finished output.
                closeStream(output);
                closeStream(fos);
                closeStream(input);
                closeStream(fis);
                // A size mismatch deletes the partial copy and throws; the modification time is
                // copied only after a complete copy.
                if (srcFile.length() != destFile.length()) {
                    destFile.delete();
                    throw new IOException("Failed to copy full contents from '" + srcFile + "' to '" + destFile + "'");
                } else if (preserveFileDate) {
                    destFile.setLastModified(srcFile.lastModified());
                }
            } catch (Throwable th) {
                closeStream(output);
                closeStream(fos);
                closeStream(input);
                closeStream(fis);
                throw th;
            }
        } else {
            throw new IOException("Destination '" + destFile + "' exists but is a directory");
        }
    }

    /**
     * Null, empty and "/" are ignored. The existence check after mkdirs, not its return value,
     * decides success, so a folder created concurrently still counts.
     */
    public static void createDirectory(String path) throws IOException {
        if (path != null && path.length() != 0 && !path.equals("/")) {
            File directory = new File(path);
            if (!directory.exists()) {
                directory.mkdirs();
                if (!directory.exists()) {
                    throw new IOException("Unable to create directory " + directory.getAbsolutePath());
                }
            }
        }
    }

    /**
     * Deletes depth-first and returns only the result of deleting path itself. A plain file passed
     * as path is deleted directly, because listFiles gives null for it.
     */
    public static boolean deleteDirectory(File path) {
        if (path.exists()) {
            File[] files = path.listFiles();
            if (!(files == null || files.length == 0)) {
                for (File file : files) {
                    if (file.isDirectory()) {
                        deleteDirectory(file);
                    } else {
                        deleteFile(file);
                    }
                }
            }
        }
        return path.delete();
    }

    public static void deleteFile(File file) {
        if (file.exists() && file.isFile()) {
            try {
                // The canonical path is tried when deleting by the given path fails; a failure on
                // both is logged, not thrown.
                if (!file.delete() && !file.getCanonicalFile().delete()) {
                    throw new Exception("Failed to delete file " + file.getAbsolutePath());
                }
            } catch (Exception e) {
                Timber.e(e);
            }
        }
    }

    /**
     * Scans down from index 4 for the largest power of 1024 not above bytes: 1536 stops at 1024,
     * giving "1.5 KB"; 500 stops at index 0, giving "500 B"; 0 and negative values match nothing
     * and give "0 B".
     */
    public static String formatBytes(long bytes) {
        String first = scale[0];
        float scaledBytes = 0.0f;
        if (bytes != 0) {
            int i = scale.length - 1;
            while (true) {
                if (i >= 0) {
                    long weight = (long) Math.pow(1024.0f, (float) i);
                    if (bytes >= weight) {
                        scaledBytes = (float) ((((double) bytes) * 1.0d) / ((double) weight));
                        first = scale[i];
                        break;
                    }
                    i--;
                } else {
                    break;
                }
            }
        }
        StringBuilder item = new StringBuilder(3);
        item.append(format.format((double) scaledBytes));
        item.append(" ");
        if (!first.equals(scale[0])) {
            item.append(first);
        }
        item.append("B");
        return item.toString();
    }

    /**
     * Keys every non-directory entry at any depth by its lower-cased name, so names that differ
     * only in case keep the last one seen. Mode 1 is ZipFile.OPEN_READ. On an error the entries
     * gathered so far are returned.
     */
    public static Hashtable<String, File> getZipRootFiles(String path) {
        Hashtable<String, File> result = new Hashtable<>();
        File file = new File(path);
        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(file, 1);
            Enumeration<? extends ZipEntry> e = zipFile.entries();
            while (e.hasMoreElements()) {
                ZipEntry entry = e.nextElement();
                if (!entry.isDirectory()) {
                    result.put(entry.getName().toLowerCase(), new File(entry.getName()));
                }
            }
        } catch (Throwable th) {
            Timber.e(th);
        } finally {
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException e2) {
                    Timber.e(e2);
                }
            }
        }
        return result;
    }

    /**
     * Joins lines with '\n' in the platform charset, so "a\r\nb\n" gives "a\nb". Leading empty
     * lines vanish, because a separator is added only once the content is non-empty. The stream is
     * closed afterwards.
     */
    public static StringBuilder readStream(InputStream inputStream) throws IOException {
        StringBuilder content = new StringBuilder();
        if (inputStream == null) {
            return content;
        }
        InputStreamReader reader = new InputStreamReader(inputStream);
        BufferedReader bufferedReader = new BufferedReader(reader);
        try {
            while (true) {
                String line = bufferedReader.readLine();
                if (line == null) {
                    break;
                }
                if (content.length() > 0) {
                    content.append('\n');
                }
                content.append(line);
            }
        } finally {
            bufferedReader.close();
            reader.close();
        }
        return content;
    }

    /**
     * Uses 2 KB reads into a 20 KB write buffer and truncates any existing file; the output is
     * always closed, but toRead is left open.
     */
    public static void streamToFile(InputStream toRead, String pathToWrite) {
        BufferedOutputStream out = null;
        try {
            out = new BufferedOutputStream(new FileOutputStream(pathToWrite), 20480);
            byte[] buff = new byte[2048];
            while (true) {
                int len = toRead.read(buff);
                if (len == -1) {
                    break;
                }
                out.write(buff, 0, len);
            }
            out.flush();
        } catch (IOException e) {
            Timber.e(e);
            throw new RuntimeException("Unable to copy data to " + pathToWrite, e);
        } catch (OutOfMemoryError e1) {
            Timber.e(e1);
            throw new RuntimeException("There are no memory to copy data to " + pathToWrite, e1);
        } finally {
            closeStream(out);
        }
    }

    /**
     * A missing or zero-length archive does nothing and raises no error. When clean is true,
     * destinationFolder is deleted first.
     */
    public static void unzip(File arhive, File destinationFolder, List<String> entries, boolean clean, CompletableEmitter emitter) throws IOException {
        List<File> sublayers = new ArrayList<>();
        if (arhive.exists() && arhive.length() != 0) {
            if (clean) {
                deleteDirectory(destinationFolder);
            }
            createDirectory(destinationFolder.getAbsolutePath());
            final ZipFile zip = new ZipFile(arhive, 1);
            try {
                Enumeration<? extends ZipEntry> en;
                if (entries == null || entries.isEmpty()) {
                    en = zip.entries();
                } else {
                    // Walks only the requested entries, skipping those missing from the archive.
                    final List<String> _entries = new ArrayList<>(entries);
                    // Consumes a copy of the list from its head, so the caller's list is unchanged
                    // and a name listed twice is extracted twice.
                    en = new Enumeration<ZipEntry>() {

                        @Override
                        public boolean hasMoreElements() {
                            while (!_entries.isEmpty()) {
                                if (zip.getEntry(_entries.get(0)) != null) {
                                    return true;
                                }
                                _entries.remove(0);
                            }
                            return false;
                        }

                        @Override
                        public ZipEntry nextElement() {
                            if (_entries.isEmpty()) {
                                return null;
                            }
                            try {
                                return zip.getEntry(_entries.get(0));
                            } finally {
                                _entries.remove(0);
                            }
                        }
                    };
                }
                byte[] buffer = new byte[20480];
                while (en.hasMoreElements()) {
                    ZipEntry entry = en.nextElement();
                    String entryName = entry.getName();
                    File destFile = new File(destinationFolder, entryName);
                    // Canonical paths resolve ".." and symbolic links; an entry such as "../x"
                    // aborts the whole extraction.
                    String destRoot = destinationFolder.getCanonicalPath();
                    String destPath = destFile.getCanonicalPath();
                    if (!destPath.equals(destRoot) && !destPath.startsWith(destRoot + File.separator)) {
                        throw new SecurityException("Zip Path Traversal Vulnerability");
                    }
                    if (entryName.endsWith(".zip")) {
                        sublayers.add(destFile);
                    }
                    if (entry.isDirectory()) {
                        createDirectory(destFile.getAbsolutePath());
                    } else {
                        // Parent folders are created even when the archive holds no directory
                        // entries for them.
                        createDirectory(destFile.getParentFile().getAbsolutePath());
                    }
                    if (entry.isDirectory()) {
                        continue;
                    }
                    InputStream fis = null;
                    BufferedInputStream is = null;
                    FileOutputStream fos = null;
                    BufferedOutputStream dest = null;
                    try {
                        fis = zip.getInputStream(entry);
                        is = new BufferedInputStream(fis);
                        fos = new FileOutputStream(destFile);
                        dest = new BufferedOutputStream(fos, 20480);
                        while (true) {
                            int count = is.read(buffer, 0, 20480);
                            if (count == -1) {
                                break;
                            }
                            dest.write(buffer, 0, count);
                        }
                        dest.flush();
                    } catch (IOException e) {
                        Timber.e(e);
                        destFile.delete();
                        throw e;
                    } finally {
                        closeStream(is);
                        closeStream(fis);
                        closeStream(dest);
                        closeStream(fos);
                    }
                }
            } finally {
                zip.close();
            }
            // Archives nested in the archive are extracted as well.
            for (File sublayer : sublayers) {
                // For example, out/pack.zip extracts fully into out/pack without cleaning, and the
                // .zip file itself is kept.
                unzip(sublayer,
                        new File(sublayer.getAbsolutePath().substring(0, sublayer.getAbsolutePath().lastIndexOf(".zip"))),
                        null, false, emitter);
            }
        }
    }

    /**
     * Replaces any existing file and writes in the platform charset.
     */
    public static void writeToFile(String content, File destination) {
        FileWriter fw = null;
        try {
            fw = new FileWriter(destination);
            fw.write(content);
            fw.flush();
        } catch (IOException e) {
            Timber.e(e);
            throw new RuntimeException("Unable to save data to " + destination, e);
        } finally {
            closeStream(fw);
        }
    }

    public static void closeStream(ZipFile zip) {
        if (zip != null) {
            try {
                zip.close();
            } catch (Throwable e) {
                Timber.e(e);
            }
        }
    }
}
