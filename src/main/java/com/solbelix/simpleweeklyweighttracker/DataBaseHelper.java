package com.solbelix.simpleweeklyweighttracker;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.Calendar;

/**
 * Two tables. weight_table holds one row per logged weight (week number, weekday, weight, year of
 * the week), and weekly_weight_table holds one average per week number and year.
 */
public class DataBaseHelper extends SQLiteOpenHelper {

    private static final String TAG = "DatabaseHelper";

    private static final String TABLE_NAME = "weight_table";
    private static final String COL2 = "WEEKNR";
    private static final String COL3 = "WEEKDAY";
    private static final String COL4 = "WEIGHT";
    private static final String TABLE_NAME2 = "weekly_weight_table";
    private static final String COL5 = "YEAR";

    public DataBaseHelper(Context context) {
        // The table name doubles as the database file name. Version 2 added the year.
        super(context, TABLE_NAME, null, 2);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Column order is ID, WEEKNR, WEEKDAY, WEIGHT, YEAR. The fragments read columns by index, so
        // reordering breaks them. The TEXT columns still match the integer literals in the WHERE
        // clauses, because SQLite converts the literal to the column's affinity before comparing.
        String createTable = "CREATE TABLE " + TABLE_NAME + "(ID INTEGER PRIMARY KEY AUTOINCREMENT, " + COL2 +
                " TEXT, " + COL3 + " TEXT, " + COL4 + " REAL, " + COL5 + " INTEGER)";
        db.execSQL(createTable);
        String createTable2 = "CREATE TABLE " + TABLE_NAME2 + "(ID INTEGER PRIMARY KEY AUTOINCREMENT, " + COL2 +
                " TEXT, " + COL4 + " REAL, " + COL5 + " INTEGER)";
        db.execSQL(createTable2);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (oldVersion == 1) {
            // Version 1 kept no year: a week after the current one is taken to be from last year.
            Calendar cal = Calendar.getInstance();
            int year = AddWeightActivity.getWeekYear(cal);
            for (String table : new String[]{TABLE_NAME, TABLE_NAME2}) {
                db.execSQL("ALTER TABLE " + table + " ADD COLUMN " + COL5 + " INTEGER");
                db.execSQL("UPDATE " + table + " SET " + COL5 + " = CASE WHEN CAST(WEEKNR AS INTEGER) > ? THEN ? ELSE ? END",
                        new Object[]{cal.get(Calendar.WEEK_OF_YEAR), year - 1, year});
            }
            return;
        }
        // Any other version change drops both tables and every logged weight.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME2);
        onCreate(db);
    }

    public boolean addData(int weeknr, int weekday, String weight, int year) {
        // Throws NumberFormatException if weight is not a number. Nothing here catches it.
        // AddWeightActivity.AddWeight does, and refuses the weight.
        Float floatWeight = Float.valueOf(weight);

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(COL2, weeknr);
        contentValues.put(COL3, weekday);
        contentValues.put(COL4, floatWeight);
        contentValues.put(COL5, year);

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
        String query = "SELECT * FROM " + TABLE_NAME + " ORDER BY YEAR, CAST(WEEKNR AS INTEGER), WEEKDAY ASC";
        Cursor data = db.rawQuery(query, null);
        return data;
    }

    public Cursor getDataWeekly(){
        SQLiteDatabase db = this.getWritableDatabase();
        String query = "SELECT * FROM " + TABLE_NAME2 + " ORDER BY YEAR, CAST(WEEKNR AS INTEGER) ASC";
        Cursor data = db.rawQuery(query, null);
        return data;
    }

    /**
     * Used to detect an existing entry for one weekday of one week.
     */
    public Cursor getDataWithWeeknr(int weekNr, int weekDayInt, int year){
        SQLiteDatabase db = this.getWritableDatabase();
        String query = "SELECT * FROM " + TABLE_NAME + " WHERE " + COL2 + " = " + weekNr + " AND " + COL3
                + " = " + weekDayInt + " AND " + COL5 + " = ? ORDER BY WEEKNR, WEEKDAY ASC";
        Cursor data = db.rawQuery(query, new String[]{String.valueOf(year)});
        return data;
    }

    public Cursor getDataWithWeeknrOnly(int weekNr, int year){
        SQLiteDatabase db = this.getWritableDatabase();
        // Only WEIGHT is selected, so callers read column 0.
        String query = "SELECT WEIGHT FROM " + TABLE_NAME + " WHERE " + COL2 + " = " + weekNr + " AND " + COL5 + " = ?";
        Cursor data = db.rawQuery(query, new String[]{String.valueOf(year)});
        return data;
    }

    public Cursor getAverageDataWithWeeknrOnly(int weekNr, int year){
        SQLiteDatabase db = this.getWritableDatabase();
        String query = "SELECT WEIGHT FROM " + TABLE_NAME2 + " WHERE " + COL2 + " = " + weekNr + " AND " + COL5 + " = ?";
        Cursor data = db.rawQuery(query, new String[]{String.valueOf(year)});
        return data;
    }

    public boolean addDataToWeeklyAverage(String weeknr, String weight, int year) {
        Float floatWeight = Float.valueOf(weight);
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(COL2, weeknr);
        contentValues.put(COL4, floatWeight);
        contentValues.put(COL5, year);

        long result = db.insert(TABLE_NAME2, null, contentValues);

        //if data is inserted incorrectly it will return -1
        if (result == -1) {
            return false;
        } else {
            return true;
        }
    }

    public boolean updateDataInWeeklyAverage(String weeknr, String weight, int year) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        // The weight is passed as text. The REAL column stores numeric text as a number.
        contentValues.put(COL4, weight);

        // Updates every average row with this week number and year.
        long result = db.update(TABLE_NAME2, contentValues, "WEEKNR=? and YEAR=?", new String[]{weeknr, String.valueOf(year)});
        if (result == -1) {
            return false;
        } else {
            return true;
        }
    }

    public boolean deleteFromDatabase(int weeknr, int weekday, int year) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Removes every entry with this week, weekday and year. AddWeightActivity keeps that to one row.
        long result = db.delete(TABLE_NAME,"WEEKNR=" + weeknr + " and " + "WEEKDAY=" + weekday + " and YEAR=?",
                new String[]{String.valueOf(year)});
        if (result == -1) {
            return false;
        } else {
            return true;
        }
    }

    public boolean deleteFromWeeklyDatabase(int weeknr, int year) {
        SQLiteDatabase db = this.getWritableDatabase();
        long result = db.delete(TABLE_NAME2,"WEEKNR=" + weeknr + " and YEAR=?", new String[]{String.valueOf(year)});
        if (result == -1) {
            return false;
        } else {
            return true;
        }
    }
}
