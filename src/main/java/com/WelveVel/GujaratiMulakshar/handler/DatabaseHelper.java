/*
 * Opens and creates the app's SQLite file, which holds a single questions table describing paired
 * left and right images and sounds, a right answer, a level and an age index; the column-name
 * constants are shared with code that queries it.
 */
package com.WelveVel.GujaratiMulakshar.handler;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {
    public static final String DATABASE_NAME = "database.db";
    /**
     * Android compares this with the version stored in the file and calls onUpgrade when it is
     * higher.
     */
    public static final int DATABASE_VERSION = 7;
    public static final String QUESTION_TAB = "questions";
    public static final String QUESTION_ID = "question_id";
    public static final String QUESTION_LEFTIMG = "left_image_name";
    public static final String QUESTION_RIGHTIMG = "right_image_name";
    public static final String QUESTION_LEFTSOUND = "left_sound";
    public static final String QUESTION_RIGHTSOUND = "right_sound";
    public static final String QUESTION_RIGHTANS = "right_ans";
    public static final String QUESTION_LEVELNO = "level_no";
    public static final String QUESTION_AGEINDEX = "age_index";

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Only question_id is typed as an integer key; level and age index are stored as TEXT, so
        // numeric comparisons on them would compare strings.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + QUESTION_TAB + "( " + QUESTION_ID + " INTEGER PRIMARY KEY," + QUESTION_LEFTIMG + " TEXT," + QUESTION_LEFTSOUND + " TEXT," + QUESTION_RIGHTIMG + " TEXT," + QUESTION_RIGHTSOUND + " TEXT," + QUESTION_RIGHTANS + " TEXT," + QUESTION_LEVELNO + " TEXT," + QUESTION_AGEINDEX + " TEXT)");
    }

    /**
     * The body is empty, so on a version change the existing table and its rows are kept as they
     * are.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
