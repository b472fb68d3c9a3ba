package com.solbelix.simpleweeklyweighttracker;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Two tables. weight_table holds one row per logged weight (week number, weekday, weight), and
 * weekly_weight_table holds one average per week number.
 */
public class DataBaseHelper extends SQLiteOpenHelper {

    private static final String TAG = "DatabaseHelper";

    private static final String TABLE_NAME = "weight_table";
    private static final String COL2 = "WEEKNR";
    private static final String COL3 = "WEEKDAY";
    private static final String COL4 = "WEIGHT";
    private static final String TABLE_NAME2 = "weekly_weight_table";

    public DataBaseHelper(Context context) {
        // The table name doubles as the database file name. Version 1.
        super(context, TABLE_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Column order is ID, WEEKNR, WEEKDAY, WEIGHT. The fragments read columns by index, so
        // reordering breaks them. The TEXT columns still match the integer literals in the WHERE
        // clauses, because SQLite converts the literal to the column's affinity before comparing.
        String createTable = "CREATE TABLE " + TABLE_NAME + "(ID INTEGER PRIMARY KEY AUTOINCREMENT, " + COL2 +
                " TEXT, " + COL3 + " TEXT, " + COL4 + " REAL)";
        db.execSQL(createTable);
        String createTable2 = "CREATE TABLE " + TABLE_NAME2 + "(ID INTEGER PRIMARY KEY AUTOINCREMENT, " + COL2 +
                " TEXT, " + COL4 + " REAL)";
        db.execSQL(createTable2);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change drops both tables and every logged weight.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME2);
        onCreate(db);
    }

    public boolean addData(int weeknr, int weekday, String weight) {
        // Throws NumberFormatException if weight is not a number. Nothing here catches it.
        Float floatWeight = Float.valueOf(weight);

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(COL2, weeknr);
        contentValues.put(COL3, weekday);
        contentValues.put(COL4, floatWeight);

        long result = db.insert(TABLE_NAME, null, contentValues);

        //if data is inserted incorrectly it will return -1
        if (result == -1) {
            return false;
        } else {
            return true;
        }
    }

    public Cursor getData(){
        SQLiteDatabase db = this.getWritableDatabase();
        // LoggedWeightFragment reads columns 1 to 3 of this result.
        String query = "SELECT * FROM " + TABLE_NAME + " ORDER BY WEEKNR, WEEKDAY ASC";
        Cursor data = db.rawQuery(query, null);
        return data;
    }

    public Cursor getDataWeekly(){
        SQLiteDatabase db = this.getWritableDatabase();
        String query = "SELECT * FROM " + TABLE_NAME2 + " ORDER BY WEEKNR ASC";
        Cursor data = db.rawQuery(query, null);
        return data;
    }

    /**
     * Used to detect an existing entry for one weekday of one week.
     */
    public Cursor getDataWithWeeknr(int weekNr, int weekDayInt){
        SQLiteDatabase db = this.getWritableDatabase();
        String query = "SELECT * FROM " + TABLE_NAME + " WHERE " + COL2 + " = " + weekNr + " AND " + COL3
                + " = " + weekDayInt + " ORDER BY WEEKNR, WEEKDAY ASC";
        Cursor data = db.rawQuery(query, null);
        return data;
    }

    public Cursor getDataWithWeeknrOnly(int weekNr){
        SQLiteDatabase db = this.getWritableDatabase();
        // Only WEIGHT is selected, so callers read column 0.
        String query = "SELECT WEIGHT FROM " + TABLE_NAME + " WHERE " + COL2 + " = " + weekNr;
        Cursor data = db.rawQuery(query, null);
        return data;
    }

    public Cursor getAverageDataWithWeeknrOnly(int weekNr){
        SQLiteDatabase db = this.getWritableDatabase();
        String query = "SELECT WEIGHT FROM " + TABLE_NAME2 + " WHERE " + COL2 + " = " + weekNr;
        Cursor data = db.rawQuery(query, null);
        return data;
    }

    public boolean addDataToWeeklyAverage(String weeknr, String weight) {
        Float floatWeight = Float.valueOf(weight);
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(COL2, weeknr);
        contentValues.put(COL4, floatWeight);

        long result = db.insert(TABLE_NAME2, null, contentValues);

        //if data is inserted incorrectly it will return -1
        if (result == -1) {
            return false;
        } else {
            return true;
        }
    }

    public boolean updateDataInWeeklyAverage(String weeknr, String weight) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        // The weight is passed as text. The REAL column stores numeric text as a number.
        contentValues.put(COL4, weight);

        // Updates every average row with this week number.
        long result = db.update(TABLE_NAME2, contentValues, "WEEKNR=?", new String[]{weeknr});
        if (result == -1) {
            return false;
        } else {
            return true;
        }
    }

    public boolean deleteFromDatabase(int weeknr, int weekday) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Removes every entry with this week and weekday. AddWeightActivity keeps that to one row.
        long result = db.delete(TABLE_NAME,"WEEKNR=" + weeknr + " and " + "WEEKDAY=" + weekday, null);
        if (result == -1) {
            return false;
        } else {
            return true;
        }
    }

    public boolean deleteFromWeeklyDatabase(int weeknr) {
        SQLiteDatabase db = this.getWritableDatabase();
        long result = db.delete(TABLE_NAME2,"WEEKNR=" + weeknr,null);
        if (result == -1) {
            return false;
        } else {
            return true;
        }
    }
}
