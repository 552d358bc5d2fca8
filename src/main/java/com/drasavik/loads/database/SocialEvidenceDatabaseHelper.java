/*
 * Stores cargo social-evidence records in a single local SQLite table and reads them back for one
 * cargo at a time. getInstance hands out one shared helper, and SQLiteOpenHelper calls onCreate to
 * build the table the first time the database is opened. saveSocialEvidence flattens a
 * CargoSocialEvidence into one row, writing its date as formatted text. getSocialEvidences turns
 * the rows of one cargo back into objects, newest first.
 */
package com.drasavik.loads.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.drasavik.loads.rest.model.CargoSocialEvidence;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class SocialEvidenceDatabaseHelper extends SQLiteOpenHelper {

    // Database Version
    private static final int DATABASE_VERSION = 1;

    // static instance
    private static SocialEvidenceDatabaseHelper helper;

    // Database Name
    private static final String DATABASE_NAME = "social_evidence_db";

    // Table Names
    private static final String TABLE_SOCIAL_EVIDENCE = "social_evidence";

    // Common column names
    private static final String KEY_ID = "id";

    // Social evidence Table - column names
    private static final String KEY_USER_ID = "user_id";
    private static final String KEY_CARGO_ID = "cargo_id";
    private static final String KEY_TYPE = "type";
    private static final String KEY_DATE = "date";

    /**
     * Lazily creates one shared helper. The method is synchronized so that two threads calling it
     * for the first time cannot each build an instance. Later calls ignore their context argument
     * and return the first instance.
     */
    public static synchronized SocialEvidenceDatabaseHelper getInstance(Context context) {
        if (helper == null) {
            helper = new SocialEvidenceDatabaseHelper(context);
        }
        return helper;
    }

    public SocialEvidenceDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // id is the text primary key, so each record id can appear in only one row.
        String CREATE_SOCIAL_EVIDENCE_TABLE = "CREATE TABLE "
                + TABLE_SOCIAL_EVIDENCE + "("
                + KEY_ID + " TEXT PRIMARY KEY,"
                + KEY_USER_ID + " TEXT,"
                + KEY_CARGO_ID + " TEXT,"
                + KEY_TYPE + " INTEGER,"
                + KEY_DATE + " TEXT" + ")";


        db.execSQL(CREATE_SOCIAL_EVIDENCE_TABLE);
    }

    public void saveSocialEvidence(CargoSocialEvidence socialEvidence) {
        SQLiteDatabase db = getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_ID, socialEvidence.getId());
        values.put(KEY_USER_ID, socialEvidence.getUser().getId());
        values.put(KEY_CARGO_ID, socialEvidence.getCargoId());
        values.put(KEY_TYPE, socialEvidence.getType());
        // The date is stored as zero-padded yyyy-MM-dd HH:mm text, so sorting the strings sorts
        // the times. For example, 09:05 sorts before 10:30 on the same day. Seconds and smaller
        // units are dropped.
        values.put(KEY_DATE, new SimpleDateFormat("yyyy-MM-dd HH:mm").format(socialEvidence.getDate()));

        // An insert whose id is already in the table is rejected by the primary key. db.insert
        // reports that by returning -1 rather than throwing.
        db.insert(TABLE_SOCIAL_EVIDENCE, null, values);
    }

    public ArrayList<CargoSocialEvidence> getSocialEvidences(String cargoId) {
        ArrayList<CargoSocialEvidence> evidences = new ArrayList<>();
        // a null id never matches any row
        if (cargoId == null) {
            return evidences;
        }
        // Filters by a bound parameter and sorts on the date text in descending order. The sort
        // depends on the fixed-width format written in saveSocialEvidence.
        String selectQuery = "SELECT "
                + KEY_ID + ","
                + KEY_USER_ID + ","
                + KEY_CARGO_ID + ","
                + KEY_TYPE + ","
                + KEY_DATE +
                " FROM " + TABLE_SOCIAL_EVIDENCE + " WHERE " + KEY_CARGO_ID + " = ?" +
                " ORDER BY " + KEY_DATE + " DESC";

        SQLiteDatabase db = getReadableDatabase();
        Cursor c = db.rawQuery(selectQuery, new String[]{cargoId});

        if (c != null) {
            while (c.moveToNext()) {
                // Columns are read by position, so these indexes must stay in the order of the
                // SELECT list above.
                String id = c.getString(0);
                int userId = c.getInt(1);
                String dCargoId = c.getString(2);
                int type = c.getInt(3);
                String date = c.getString(4);
                evidences.add(new CargoSocialEvidence(id, userId, dCargoId, type, date));
            }
            // The cursor is closed after the last row, and the list is returned even when no row
            // matched.
            if (!c.isClosed()) {
                c.close();
            }
        }

        return evidences;
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
