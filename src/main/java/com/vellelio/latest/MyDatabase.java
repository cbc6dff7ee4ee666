/*
 * Ships a prebuilt SQLite file in the app's assets and copies it into the app's data folder when
 * it cannot be opened there, then reads rows of the SpellTB table and updates them. createDataBase
 * has to run before any query, because every query opens the copied file by path. Each query
 * method opens a new read-write handle with openDataBase and reads cursor columns into a
 * ShadowSpellBean or a single value. It then closes the cursor and after that the handle. The
 * sqliteDatabase field is the one shared handle: checkDataBase leaves it open, openDataBase swaps
 * it and close releases it.
 */
package com.vellelio.latest;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class MyDatabase extends SQLiteOpenHelper {

    private static final String TABLE_SPELL = "SpellTB";
    private static final String KEY_ID = "ID";
    private static final int DATABASE_VERSION = 1;
    /**
     * copyDataBase, checkDataBase and openDataBase all use DATABASE_PATH + "/" + DATABASE_NAME, so
     * these two values must match the asset's target location: this app's own data folder, which
     * the constructor takes from the context.
     */
    private static String DATABASE_PATH;
    private static String DATABASE_NAME="MyDatabase.sqlite";
    SQLiteDatabase sqliteDatabase;
    Context con;
    public boolean dbExist;
    public MyDatabase(final Context context) {
        // The helper gets the name and version 1, but the methods shown open the file directly by
        // path rather than through getWritableDatabase.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.con = context;
        // DATABASE_PATH is static, so each construction overwrites it and all instances share the
        // last value written.
        DATABASE_PATH = context.getApplicationInfo().dataDir;
    }
    /**
     * Left empty because the tables come from the copied asset, so a file the helper created
     * itself would have no tables.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

    }
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
    @Override
    public synchronized void close() {
        // Closes the handle this class opened itself, then super.close releases any handle the
        // helper opened.
        if (sqliteDatabase != null)sqliteDatabase.close();

        super.close();
    }

    public void createDataBase() throws IOException {
        // The result stays in the public dbExist field, and a successful check also leaves the
        // opened handle in sqliteDatabase.
        dbExist = checkDataBase();
        if (dbExist) {
        } else {
            // Copying only after a failed open keeps an existing file, with any Status changes
            // made by updateStatus, from being overwritten by the asset.
            this.copyDataBase();
        }
    }

    /**
     * Returns true when the file opens. Any SQLiteException counts as a missing file. The handle
     * opened here stays in sqliteDatabase.
     */
    public Boolean checkDataBase() {
        sqliteDatabase = null;
        try {
            sqliteDatabase = SQLiteDatabase.openDatabase(DATABASE_PATH + "/" + DATABASE_NAME, null, SQLiteDatabase.OPEN_READWRITE);
        } catch (SQLiteException e) {
        }
        if (sqliteDatabase!= null) {

            return true;
        } else {
            return false;
        }
    }

    private void copyDataBase() throws IOException {
        OutputStream databaseOutputStream = new FileOutputStream(DATABASE_PATH+"/"+DATABASE_NAME);
        byte[] buffer = new byte[1024];
        InputStream databaseInputStream= con.getAssets().open(DATABASE_NAME);
        int length;
        // Copies in 1024-byte chunks; read returns -1 at the end of the asset, which ends the
        // loop.
        while ((length = databaseInputStream.read(buffer)) > 0) {
            databaseOutputStream.write(buffer, 0, length);
        }
        databaseInputStream.close();
        databaseOutputStream.flush();
        databaseOutputStream.close();
    }

    /**
     * Closes the handle held before, then replaces sqliteDatabase with a new read-write handle. Each
     * query method calls this first and releases it through CloseDataBase.
     */
    public void openDataBase() throws SQLException {
        if (sqliteDatabase != null) sqliteDatabase.close();
        sqliteDatabase = SQLiteDatabase.openDatabase(DATABASE_PATH+"/"+DATABASE_NAME,null,SQLiteDatabase.OPEN_READWRITE);
    }

    public void CloseDataBase(){
        // Closes without clearing the field, so sqliteDatabase keeps a closed handle until the
        // next openDataBase replaces it.
        sqliteDatabase.close();
    }

    /**
     * Selects every row whose Status equals the argument, bound as a parameter, and must be given
     * a non-null Status. For "CLOSED" it keeps the first row the cursor returns, for any other
     * status the last, and it returns null when nothing matches. Example: rows ID 3 OPEN, 4 OPEN,
     * 5 CLOSED, 6 CLOSED, returned in that order, give ID 5 for "CLOSED" and ID 4 for "OPEN".
     */
    public ShadowSpellBean getSingleData(String Status) {
        ShadowSpellBean shadowSpellBean=null;
         openDataBase();
        Cursor c = sqliteDatabase.rawQuery("" +"SELECT * FROM "+ TABLE_SPELL +" WHERE Status=?", new String[]{Status});
        if(Status.equals("CLOSED")) {
            if (c != null && c.moveToFirst()) {
                shadowSpellBean = new ShadowSpellBean();
                shadowSpellBean.setId(c.getInt(c.getColumnIndex("ID")));
                // Column ImageName is stored as icon and column ImageSpell as imageName.
                shadowSpellBean.setIcon(c.getString(c.getColumnIndex("ImageName")));
                shadowSpellBean.setImageName(c.getString(c.getColumnIndex("ImageSpell")));
                shadowSpellBean.setOptions(c.getString(c.getColumnIndex("Options")));
                shadowSpellBean.setLevel(c.getInt(c.getColumnIndex("Level")));
                shadowSpellBean.setStatus(c.getString(c.getColumnIndex("Status")));
                shadowSpellBean.setLevelStars(c.getInt(c.getColumnIndex("LevelStars")));
                shadowSpellBean.setFromWhere(c.getString(c.getColumnIndex("FromWhere")));
                shadowSpellBean.setQuestionNo(c.getInt(c.getColumnIndex("QuestionNo")));
            }
        }
        else
        {
            if (c != null && c.moveToLast()) {
                shadowSpellBean = new ShadowSpellBean();
                shadowSpellBean.setId(c.getInt(c.getColumnIndex("ID")));
                shadowSpellBean.setIcon(c.getString(c.getColumnIndex("ImageName")));
                shadowSpellBean.setImageName(c.getString(c.getColumnIndex("ImageSpell")));
                shadowSpellBean.setOptions(c.getString(c.getColumnIndex("Options")));
                shadowSpellBean.setLevel(c.getInt(c.getColumnIndex("Level")));
                shadowSpellBean.setStatus(c.getString(c.getColumnIndex("Status")));
                shadowSpellBean.setLevelStars(c.getInt(c.getColumnIndex("LevelStars")));
                shadowSpellBean.setFromWhere(c.getString(c.getColumnIndex("FromWhere")));
                shadowSpellBean.setQuestionNo(c.getInt(c.getColumnIndex("QuestionNo")));
            }
        }
        c.close();
        CloseDataBase();
        return shadowSpellBean;
    }

    public ShadowSpellBean getData(Integer id) {
        ShadowSpellBean shadowSpellBean=null;
       openDataBase();
        // The id is joined into the SQL text; a null id gives "ID=null", which matches no row, so
        // the method returns null.
        Cursor c = sqliteDatabase.rawQuery("" +"SELECT * FROM "+ TABLE_SPELL +" WHERE ID="+id, null);
        if(c != null && c.moveToFirst()){
            shadowSpellBean =new ShadowSpellBean();
            shadowSpellBean.setId(c.getInt(c.getColumnIndex("ID")));
            shadowSpellBean.setIcon(c.getString(c.getColumnIndex("ImageName")));
            shadowSpellBean.setImageName(c.getString(c.getColumnIndex("ImageSpell")));
            shadowSpellBean.setOptions(c.getString(c.getColumnIndex("Options")));
            shadowSpellBean.setLevel(c.getInt(c.getColumnIndex("Level")));
            shadowSpellBean.setStatus(c.getString(c.getColumnIndex("Status")));
            shadowSpellBean.setLevelStars(c.getInt(c.getColumnIndex("LevelStars")));
            shadowSpellBean.setFromWhere(c.getString(c.getColumnIndex("FromWhere")));
            shadowSpellBean.setQuestionNo(c.getInt(c.getColumnIndex("QuestionNo")));
        }
        c.close();
        CloseDataBase();
        return shadowSpellBean;
    }



  /**
   * Reads the row's Status before the update and returns it, then sets Status to OPEN. Example:
   * row 5 holding CLOSED returns "CLOSED" and is OPEN afterwards, so a second call returns "OPEN";
   * an unknown id returns "" and the UPDATE changes no row.
   */
  public String updateStatus(Integer id){
       openDataBase();
      String status="";
      Cursor c = sqliteDatabase.rawQuery("" +"SELECT * FROM "+ TABLE_SPELL +" WHERE ID="+id, null);
      if(c.getCount()>0){
          c.moveToFirst();
          status=c.getString(c.getColumnIndex("Status"));
      }
      c.close();
      sqliteDatabase.execSQL("update "+ TABLE_SPELL +" set Status='OPEN' where ID="+id);
      CloseDataBase();
      return status;
  }

  public int getRecordId(Integer level){
       openDataBase();
       // Stays 0 when the level has no rows.
       int id=0;
      Cursor c = sqliteDatabase.rawQuery("" +"SELECT * FROM "+ TABLE_SPELL +" WHERE Level="+level, null);
      if(c.getCount()>0){
          c.moveToFirst();
          // advance to the first CLOSED record of the level
          while(   !(c.getString(c.getColumnIndex("Status")).equals("CLOSED")) && c.moveToNext()){
          }
          // without a CLOSED record the cursor is past the end; fall back to the first record
          if(!c.isAfterLast()){
              id=c.getInt(c.getColumnIndex("ID"));
          }
          // Also taken when the CLOSED row found has ID 0. Example: level 2 with rows ID 7 OPEN
          // and ID 8 CLOSED returns 8; with both OPEN the loop runs off the end and the method
          // returns 7.
          if(id==0){
              c.moveToFirst();
              id=c.getInt(c.getColumnIndex("ID"));
          }
      }
      c.close();
      CloseDataBase();
      return id;
  }

}
