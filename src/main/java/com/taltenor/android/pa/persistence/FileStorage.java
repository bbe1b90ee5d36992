/*
 * Static helpers for local picture files. They check the storage state, build file locations under
 * the app's private files directory, name pictures by timestamp, resolve a content Uri to a file
 * path through MediaStore, and remove MediaStore rows for a file. The only shared state is the
 * mutable default name prefix.
 */
package com.taltenor.android.pa.persistence;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

final public class FileStorage {

    /**
     * Not final, so changing it alters the default name for every later getUniqueFileName call
     * that has a null label.
     */
    public static String FILENAME_PREFIX = "FILE";

    public static boolean hasExternalStorage() {
        // check for SDcard
        boolean hasSDCard = Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
        if (hasSDCard) { // check for SDcard
            Log.d("Org", "Postoji SD kartica");
        } else
            Log.d("Org", "Ne postoji SD kartica");

        return hasSDCard;
    }


    public static File getExternalPublicPictureStorage(Context context) {
        // Returns the app-private files directory, not shared external storage.
        return context.getFilesDir();
    }

    public static File getExternalPublicPictureFile(Context context, String dirLabel, String filename) {
        File directory = getExternalPublicPictureStorage(context);
        if (dirLabel != null) {
            directory = new File(directory, dirLabel);
            if (!directory.exists()) {
                directory.mkdirs();
            }
        }

        // Only the directory is created here; the returned File is a path handle, and the file
        // itself is not created.
        return new File(directory.getPath() + File.separator + filename);
    }

    public static String getUniqueFileName(String pictureLabel) {
        // The timestamp has one-second resolution, so two calls with the same label in the same
        // second give the same name, e.g. label "ad" gives ad_yyyyMMdd_HHmmss.jpg.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());

        StringBuilder sb = new StringBuilder();
        if (pictureLabel != null) {
            sb.append(pictureLabel);
        } else {
            sb.append(FILENAME_PREFIX);
        }

        sb.append("_").append(timeStamp).append(".jpg");

        return sb.toString();
    }

    public static String getPath(Uri uri, Context context){
        if (uri == null) {
            return null;
        }

        String[] projection = {MediaStore.Images.Media.DATA};

        // Reads the DATA column for the Uri, and a null cursor falls through to the Uri's own
        // path.
        Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);

        if(cursor != null){
            try {
                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                cursor.moveToFirst();
                return cursor.getString(column_index);
            } finally {
                // Closed in finally so the cursor is released even if the column lookup throws.
                cursor.close();
            }
        }

        return uri.getPath();
    }

    public static void deleteFileFromMediaStore(ContentResolver contentResolver, File file) {

        String canonicalPath;
        try {
            // The canonical form collapses segments such as ".." and resolves links, and it is the
            // form matched first.
            canonicalPath = file.getCanonicalPath();
        } catch (IOException e) {
            canonicalPath = file.getAbsolutePath();
        }
        final Uri uri = MediaStore.Files.getContentUri("external");

        final int result = contentResolver.delete(uri,
                MediaStore.Files.FileColumns.DATA + "=?", new String[] { canonicalPath });

        // retry with the absolute path if the canonical one matched nothing
        if (result == 0) {
            final String absolutePath = file.getAbsolutePath();
            // Skipped when both forms are equal, since the same query would match nothing again; a
            // File built as dir/../x.jpg differs and gets a second try.
            if (!absolutePath.equals(canonicalPath)) {
                contentResolver.delete(uri,
                        MediaStore.Files.FileColumns.DATA + "=?", new String[] { absolutePath });
            }
        }

    }

    public static void deleteFileFromMediaStore(Uri fileUri, ContentResolver contentResolver, String pathName){
        // Deletes the rows of the given Uri whose DATA equals pathName; a null pathName becomes
        // the text "null", and the deleted-row count is discarded.
        contentResolver.delete(fileUri, MediaStore.MediaColumns.DATA + "=?", new String[] { String.valueOf(pathName) });
    }

}
