/*
 * Static data access for one SQLite table, dn, which holds account records as text columns. init
 * must run first to create the helper. getDatabase then opens a database, callers pass it to the
 * query, save and delete methods, and they close it themselves. toValues and fromCursor map an
 * AccountRecord to and from a row, and save and saveAll upsert by suid, removing duplicate rows
 * before inserting. The database file sits under the app's files directory with a name taken from
 * a digest of deviceKey, and a schema upgrade drops and recreates the table.
 */
package com.valdevel.sdk.store;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.valdevel.sdk.SdkConstants;
import com.valdevel.sdk.config.ClientConfigHolder;
import com.valdevel.sdk.db.SqliteHelper;
import com.valdevel.sdk.utils.CryptoUtils;

import java.io.File;
import java.util.ArrayList;

public class AccountDao {
 
	/**
	 * Digest of device id and model, computed once per process by deviceKey and reused to name the
	 * database file.
	 */
	private static String cachedKey = null;
	/**
	 * Set once by init. While null, getDatabase returns null, and the DAO methods given that null
	 * either do nothing or return null or an empty list.
	 */
	private static DbOpenHelper dbHelper = null;
 
	/**
	 * There is no accessToken or rowId entry here, so the token held in memory is never written to
	 * the table, and SQLite assigns the row id itself.
	 */
	public static ContentValues toValues(AccountRecord store) {
		ContentValues cv = new ContentValues();
		cv.put("", store.username);
		cv.put("tt", store.isTempAccount);
		cv.put("", store.suid);
		cv.put("", store.timestamp);
		cv.put("", store.appKey);
		cv.put("", store.packageName);
		cv.put("", store.signature);
		cv.put("", store.autoStr);
		return cv;
	}

	/**
	 * Returns null when init has not run or when openDatabase throws, so callers must handle null;
	 * the caller closes the database it gets back.
	 */
	public static SQLiteDatabase getDatabase() {
		SQLiteDatabase db = null;
		if(null == dbHelper){
			Log.i("sdk", "#ERROR 25842: not call init for db!");
			return null;
		}
		
		try{
			db = dbHelper.openDatabase();
		}catch(Exception e){
			Log.e("base", e.toString());
		}
		
		return db;
	}

	/**
	 * Reads the cursor's current row, so the caller must already have moved the cursor onto a row.
	 * An empty cursor, or any exception while reading, gives null.
	 */
	public static AccountRecord fromCursor(Cursor c) {
		if(c==null||c.getCount()==0)return null;
		
		try{
		    AccountRecord acc = new AccountRecord();	    
			acc.isTempAccount = c.getString(c.getColumnIndex("tt"));	
			acc.suid = c.getString(c.getColumnIndex(""));
			acc.timestamp = c.getString(c.getColumnIndex(""));
			acc.appKey = c.getString(c.getColumnIndex(""));
			acc.signature = c.getString(c.getColumnIndex(""));
			acc.autoStr = c.getString(c.getColumnIndex(""));
			acc.packageName = c.getString(c.getColumnIndex(""));
			acc.username = c.getString(c.getColumnIndex(""));
			return acc;
		}catch(Exception e){
			e.printStackTrace();
			return null;
		}
	}
	
	public static AccountRecord findBySuid(SQLiteDatabase db,
			String encodedSuid) {
		AccountRecord store = null;
		
		if(null == db) return store;
		
		// Only the first matching row is read; extra rows for the same suid are left for save to
		// clear.
		Cursor cursor = db.query("", null, "",
				new String[] { encodedSuid }, null, null, null);
		
		if(null != cursor){
			if(cursor.moveToFirst()){
				store = AccountDao.fromCursor(cursor);
			}
			
			cursor.close();
		}
		
		return store;
	}
	
	public static ArrayList<AccountRecord> queryAll(SQLiteDatabase db) {
		ArrayList<AccountRecord> storeList = new ArrayList<AccountRecord>();
		
		if(null == db) return storeList;
		
		// rowid is selected first, so it is column 0 and is read into rowId, which deleteByRowId
		// later uses.
		String sql = "select rowid, * from dn";
		Cursor cursor = db.rawQuery(sql, null);
		
		if(null != cursor){			
			while(cursor.moveToNext()){
				AccountRecord account = AccountDao.fromCursor(cursor);
				if (account != null) {
					account.rowId = cursor.getLong(0);
					storeList.add(account);
				}
			}
			cursor.close();
		}
		
		return storeList;
	}

	public static void init(Context context) {		
		if(null == dbHelper){
			dbHelper = new DbOpenHelper(context);
		}		
	}

	/**
	 * Upserts by suid but does not apply the isInvalid check that saveAll uses; a null store is
	 * ignored.
	 */
	public static void save(SQLiteDatabase db, AccountRecord store) {
		boolean dataExisted = false;
		
		if(null == db || null==store) return ;
		
		Cursor cursor = db.query("", null, "",
				new String[] { store.suid }, null, null, null);
		
		if(null != cursor){
			// When more than one row has this suid, all of them are deleted and dataExisted stays
			// false, so exactly one fresh row is inserted below.
			if(cursor.getCount() > 1){ // should be only one record
				AccountDao.deleteBySuid(db, store.suid);
			}else if(cursor.moveToFirst()){
				db.update("", toValues(store), "",
						new String[] { store.suid });
				dataExisted = true;
			}
			
			cursor.close();
		}
		
		if(!dataExisted){
			// SQLiteDatabase.insert returns -1 on failure, and that value is what ends up in
			// rowId.
			store.rowId = db.insert("", null, toValues(store));
		}
	}

	public static void saveAll(SQLiteDatabase db,
			ArrayList<AccountRecord> storeList) {
		if(null == db || null==storeList) return ;
		
		for (AccountRecord store : storeList) {
			// Null or invalid records are skipped. Each remaining record is upserted with the same
			// duplicate handling as save.
			if(null == store || store.isInvalid()) continue;
			
			boolean dataExisted = false;
			
			Cursor cursor = db.query("", null, "",
					new String[] { store.suid }, null, null, null);
			
			if(null != cursor){
				if(cursor.getCount() == 0){ 
					// no stored record yet, inserted below
				}else if(cursor.getCount() > 1){ // should be only one record
					AccountDao.deleteBySuid(db, store.suid);
				}else if(cursor.moveToFirst()){
					db.update("", toValues(store), "",
							new String[] { store.suid });
					dataExisted = true;
				}
				
				cursor.close();
			}
			
			if(!dataExisted){
				store.rowId = db.insert("", null, toValues(store));
			}
		}
	}

	public static AccountRecord findByUsername(SQLiteDatabase db, String encodedUsername) {
		AccountRecord store = null;
		
		if(null == db) return store;
		
		Cursor cursor = db.query("", null, "", new String[] { encodedUsername },
				null, null, null);
		
		if(null != cursor){
			if(cursor.moveToFirst()){
				store = AccountDao.fromCursor(cursor);
			}
			
			cursor.close();
		}
		
		return store;
	}

	public static String deviceKey(Context context) {
		if (null == cachedKey) {
			cachedKey = CryptoUtils
					.digest(ClientConfigHolder.getInstance(context).deviceId
							+ Build.MODEL) + "";
			// Concatenating with "" turns a null digest into the text null, so isEmpty only
			// catches an empty digest. Any result shorter than three characters becomes a fixed
			// three-space key.
			if (TextUtils.isEmpty(cachedKey) || cachedKey.length() < 3) {
				cachedKey = "   ";
			}
		}
		return cachedKey;
	}

	public static void deleteByRowId(SQLiteDatabase db, String rowId) {
		if(null == db) return ;
		
		// rowId is bound as text to rowid=?; a value that matches no row deletes nothing.
		db.delete("", "rowid=?", new String[] { rowId });
	}

	private static void createTable(SQLiteDatabase db) {
		// All eight columns are text, so timestamps and flags are stored as strings.
		String SQL_CREATE_T = "CREATE TABLE IF NOT EXISTS dn(tt text,td text,te text,tg text,"
				+ "tm text,ta text,tp text,tu text)";
		db.execSQL(SQL_CREATE_T);
	}
	
	public static void deleteBySuid(SQLiteDatabase db, String suid) {
		if(null == db) return ;
		
		db.delete("", "", new String[] { suid });
	}

	private static class DbOpenHelper extends SqliteHelper {
 
		public DbOpenHelper(Context context) {
			// Both the directory and the file name come from the device key, so a different device
			// id or model opens a different database file.
			super(context, resolveDbDir(context), buildDbName(context), null,
					3);
		}
 
		@Override
		public void createTables(SQLiteDatabase db) {
			AccountDao.createTable(db);
		}
 
		@Override
		public void upgradeTables(SQLiteDatabase db, int oldVersion, int newVersion) {
			// An upgrade discards every stored account and leaves an empty table.
			AccountDao.dropTable(db);
			createTables(db);
		}
	}
 
	private static String buildDbName(Context context) {
		// For a 32-character digest the last 25 characters are kept and ".0" is added, giving a
		// 27-character name; shorter digests are used whole.
		String dbName = "" + CryptoUtils.digest(deviceKey(context) + "");
		if (dbName.length() > 25) {
			dbName = dbName.substring(dbName.length() - 25);
		}
		return dbName + ".0";
	}
 
	private static void dropTable(SQLiteDatabase db) {
		String sql = "DROP TABLE IF EXISTS dn";
		db.execSQL(sql);
	}
 
	private static String resolveDbDir(Context context) {
		// Every branch below ends with filesDir plus /sdkPrefix/file/, and the directories are
		// created when they are missing.
		String dir = File.separator + SdkConstants.sdkPrefix + File.separator
				+ "file" + File.separator;
 
		String path;
 
		if (ClientConfigHolder.getStorageState().equals(Environment.MEDIA_MOUNTED)) {
			// the token store stays in the app's own files, which other apps cannot read
			path = context.getFilesDir().getAbsolutePath()
					+ dir;
			File sdDir = new File(path);
			if (!sdDir.exists()) {
				sdDir.mkdirs();
			}
			// both branches use internal storage; this one keeps the path if mkdirs fails
			if (!sdDir.exists()) {
				path = context.getFilesDir().getAbsolutePath() + dir;
			}
		} else {
			path = context.getFilesDir().getAbsolutePath() + dir;
		}
 
		File f = new File(path);
		if (!f.exists()) {
			f.mkdirs();
		}
 
		return path;
	}
}
