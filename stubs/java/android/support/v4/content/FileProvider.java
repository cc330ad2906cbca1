/*
 * Stand-in for the support library's FileProvider (the old android.support packages are not on
 * any registry in this form): a content provider that lends other apps a file of external storage,
 * the one root the manifest's nb_file_paths gives, as content://<authority>/external/<path>.
 */
package android.support.v4.content;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * This stub fixes paths to one root, external storage, named "external". The support library's
 * FileProvider instead reads its roots from the path XML named in the provider's meta-data.
 */
public class FileProvider extends ContentProvider {
    private static final String ROOT_NAME = "external";

    public static Uri getUriForFile(Context context, String authority, File file) {
        String relative = underRoot(file);
        if (relative == null) {
            throw new IllegalArgumentException("Not under external storage: " + file);
        }
        return new Uri.Builder().scheme("content").authority(authority)
                .appendPath(ROOT_NAME).appendEncodedPath(Uri.encode(relative, "/")).build();
    }

    /** The file's path under external storage, or null when it lies outside. */
    private static String underRoot(File file) {
        String root = canonical(Environment.getExternalStorageDirectory()).getPath() + File.separator;
        String path = canonical(file).getPath();
        return path.startsWith(root) ? path.substring(root.length()) : null;
    }

    private static File canonical(File file) {
        try {
            return file.getCanonicalFile();
        } catch (IOException e) {
            throw new IllegalArgumentException("Cannot resolve " + file, e);
        }
    }

    /** The file of the uri, which must stay under the root. */
    private static File fileOf(Uri uri) throws FileNotFoundException {
        String path = uri.getPath();
        String prefix = "/" + ROOT_NAME + "/";
        if (path == null || !path.startsWith(prefix)) {
            throw new FileNotFoundException("No file for " + uri);
        }
        File file = canonical(new File(Environment.getExternalStorageDirectory(), path.substring(prefix.length())));
        if (underRoot(file) == null) {
            throw new FileNotFoundException("Outside the root: " + uri);
        }
        return file;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // The mode argument is ignored here and every file opens read-only. The library's
        // FileProvider honours the requested mode.
        return ParcelFileDescriptor.open(fileOf(uri), ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        try {
            File file = fileOf(uri);
            MatrixCursor cursor = new MatrixCursor(new String[] {OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE});
            cursor.addRow(new Object[] {file.getName(), file.length()});
            return cursor;
        } catch (FileNotFoundException e) {
            return null;
        }
    }

    @Override
    public String getType(Uri uri) {
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(uri.toString()));
        return type == null ? "application/octet-stream" : type;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("read only");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Deletion throws in this stub. The library's FileProvider deletes the file and returns 1
        // or 0.
        throw new UnsupportedOperationException("read only");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("read only");
    }
}
