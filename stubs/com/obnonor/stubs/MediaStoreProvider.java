// Stands in for the device's media store (authority "media"): indexes the videos under one folder.
package com.obnonor.stubs;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class MediaStoreProvider extends ContentProvider {
    private static final List<String> VIDEO = Arrays.asList("mp4", "m4v", "3gp", "mkv", "webm", "avi", "mov", "mpg", "mpeg", "ts");
    private static final String[] MIME = {"video/mp4", "video/mp4", "video/3gpp", "video/x-matroska", "video/webm",
            "video/avi", "video/quicktime", "video/mpeg", "video/mpeg", "video/mp2ts"};
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY, _data TEXT, relative_path TEXT, _display_name TEXT,"
                + " title TEXT, mime_type TEXT, media_type INTEGER, bucket_display_name TEXT, bucket_id INTEGER,"
                + " _size INTEGER, date_added INTEGER, date_modified INTEGER, datetaken INTEGER, duration INTEGER,"
                + " width INTEGER, height INTEGER)");
        return true;
    }

    /** Replaces the index with the videos found under root. */
    public MediaStoreProvider index(File root) {
        db.delete("files", null, null);
        add(root.getAbsoluteFile(), root.getAbsolutePath().length() + 1);
        return this;
    }

    private void add(File f, int rootLength) {
        File[] children = f.listFiles();
        if (children != null) {
            for (File c : children) add(c, rootLength);
            return;
        }
        String name = f.getName();
        int dot = name.lastIndexOf('.');
        int type = dot < 0 ? -1 : VIDEO.indexOf(name.substring(dot + 1).toLowerCase(Locale.ROOT));
        if (type < 0) return;
        String parent = f.getParent();
        ContentValues v = new ContentValues();
        v.put("_data", f.getPath());
        v.put("relative_path", parent.length() < rootLength ? "/" : parent.substring(rootLength) + "/");
        v.put("_display_name", name);
        v.put("title", name.substring(0, dot));
        v.put("mime_type", MIME[type]);
        v.put("media_type", 3);
        v.put("bucket_display_name", f.getParentFile().getName());
        v.put("bucket_id", parent.toLowerCase(Locale.ROOT).hashCode());
        v.put("_size", f.length());
        // Copies the file's modification time; the real store records when it added the file.
        v.put("date_added", f.lastModified() / 1000);
        v.put("date_modified", f.lastModified() / 1000);
        v.put("datetaken", f.lastModified());
        probe(f, v);
        db.insert("files", null, v);
    }

    /** Reads duration (ms), width and height with ffprobe; leaves them null where it can't. */
    private static void probe(File f, ContentValues v) {
        try {
            Process p = new ProcessBuilder("ffprobe", "-v", "error", "-select_streams", "v:0", "-show_entries",
                    "stream=width,height:format=duration", "-of", "default=nw=1", f.getPath()).redirectError(ProcessBuilder.Redirect.DISCARD).start();
            BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream()));
            for (String line; (line = r.readLine()) != null; ) {
                String[] kv = line.split("=", 2);
                if (kv.length < 2 || kv[1].equals("N/A")) continue;
                double d = Double.parseDouble(kv[1]);
                v.put(kv[0], Math.round(kv[0].equals("duration") ? d * 1000 : d));
            }
            p.waitFor();
        } catch (Exception e) {
            throw new RuntimeException("ffprobe failed on " + f, e);
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        // Only these external URIs resolve, all to one table of videos; the real media store
        // answers many more, such as image and audio tables.
        if (!uri.getPath().matches("/external(_primary)?/(file|video/media)")) {
            throw new IllegalArgumentException("Unknown URL " + uri);
        }
        return db.query("files", projection, selection, args, null, null, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        // Always null; the real store reports a MIME type for its content URIs.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Writes throw here; the real media store accepts inserts, updates and deletes.
        throw new UnsupportedOperationException();
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        throw new UnsupportedOperationException();
    }
}
