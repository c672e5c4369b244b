/*
 * Fetches up to three random question rows for one level from the app's SQLite database and turns
 * each into an ImgPair holding two image names, the answer, two sound names and an age index. The
 * constructor takes the shared DatabaseHelper from MainApplication. getImgPairFromLevelNo then
 * reads the stored "index" preference to decide whether rows are also filtered by age.
 */
package com.WelveVel.GujaratiMulakshar.dao;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.WelveVel.GujaratiMulakshar.application.MainApplication;
import com.WelveVel.GujaratiMulakshar.beans.ImgPair;
import com.WelveVel.GujaratiMulakshar.handler.DatabaseHelper;

import java.util.ArrayList;

public class QuestionsDAO {
    private static final String DATABASE_NAME = "database.db";
    DatabaseHelper databaseHelper;
    /**
     * This list is a field, so every call on one instance appends to the same list and returns it;
     * a second call returns the earlier rows as well.
     */
    ArrayList<ImgPair> imagePairs = new ArrayList<ImgPair>();
    private SharedPreferences settings;
    private String packageName;
    int standard;
    Context context;

    public QuestionsDAO(Context context) {

        databaseHelper = MainApplication.getInstance(context);
        packageName = context.getPackageName();
        this.context = context;

    }



    public ArrayList<ImgPair> getImgPairFromLevelNo(int level,int age) {
        settings = context.getSharedPreferences("preferences", Context.MODE_PRIVATE);
        standard = settings.getInt("index", 0);
        System.out.println("level : " + level);
        String query = "";
        // The age filter applies only when the stored "index" is 1; a missing value reads as 0, so
        // rows of any age match.
        if (standard == 1) {
            query = "select * from questions  where level_no  = " + level + " AND  age_index = " +age + "  ORDER BY RANDOM()  limit 3";
        } else {
            query = "select * from questions  where level_no  = " + level + "   ORDER BY RANDOM()  limit 3";
        }
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        Cursor cursor = db.rawQuery(query, null);

        if (cursor.moveToFirst()) {

            do {

                ImgPair temp = new ImgPair(cursor.getString(cursor.getColumnIndex("left_image_name")), cursor.getString(cursor.getColumnIndex("right_image_name")), cursor.getString(cursor.getColumnIndex("right_ans")), cursor.getString(cursor.getColumnIndex("left_sound")), cursor.getString(cursor.getColumnIndex("right_sound")), cursor.getInt(cursor.getColumnIndex("age_index")));
                imagePairs.add(temp);
                System.out.println("query : " + imagePairs);
            } while (cursor.moveToNext());

        }
        cursor.close();

        db.close();


        return imagePairs;
    }


}
