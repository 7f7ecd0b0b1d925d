/*
 * Keeps the user's saved login accounts in AccountDao's table, and one chosen account per tag in
 * SharedPreferences. Before writing, encodeRecord encodes suid, username, autoStr, appKey and
 * packageName with keys cut from a per-device signature, then signs the encoded autoStr and suid.
 * loadRecords reads every row back through decodeRecord and deletes rows that fail the signature
 * or field checks. A save rewrites everything: the new record, plus each stored record with a
 * different suid, is encoded again and upserted. Each database operation opens and closes its own
 * database, so AccountDao.init must already have run.
 */
package com.valdevel.sdk.store;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.valdevel.sdk.SdkConstants;
import com.valdevel.sdk.config.ClientConfigHolder;
import com.valdevel.sdk.utils.CryptoUtils;
import com.valdevel.sdk.utils.Logger;
import com.valdevel.sdk.utils.StringCodec;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.TreeSet;

import org.json.JSONException;
import org.json.JSONObject;

public final class AccountManager {
	public static String primaryTag = SdkConstants.loginTypeNormal;
	public static String secondaryTag = SdkConstants.loginTypeTemp;
	
	private Context context = null;
	private ClientConfigHolder sdkConfig = null;
		
	public AccountManager(Context context){
		this.context = context;	
		sdkConfig = ClientConfigHolder.getInstance(context);
	}	
	
	/**
	 * Linear scan that returns the first account whose username matches exactly; returns null for
	 * a null list, an empty name, or no match.
	 */
	public static AccountInfo findByUsername(ArrayList<AccountInfo> accounts, String username){
		if(null==accounts || TextUtils.isEmpty(username)){
			return null;
		}

		for(AccountInfo accountInfo: accounts){
			if(username.equals(accountInfo.username)){
				return accountInfo;
			}
		}
		
		return null;
	}
	
	private String cachedSignature = null;
	
	/**
	 * Uses the same formula as AccountDao.deviceKey but caches per instance. A null digest becomes
	 * the text null, and any result under three characters becomes three spaces.
	 */
	public String deviceSignature(final Context context) {
		if (null == cachedSignature) {
			cachedSignature = CryptoUtils
					.digest(sdkConfig.deviceId
							+ Build.MODEL) + "";
			if (cachedSignature.length() < 3) {
				cachedSignature = "   ";
			}
		}
		return cachedSignature;
	}
	
	/**
	 * Signs the record's fields as they stand, which are the encoded ones. It digests deviceId,
	 * "*", autoStr, a space and suid, encodes that with the second half of the device signature,
	 * and keeps the second half of the result. With a 32-character signature the key is its last
	 * 16 characters, and a 40-character result keeps its last 20.
	 */
	private String signRecord(Context context, AccountRecord store){
		if(null==store){
			// decodeRecord rejects this text as a signature.
			return "null";
		}
		
		String mainStr = store.autoStr + " " + store.suid;
		
		String devSign = deviceSignature(context);		

		String salt = sdkConfig.deviceId
				+ "*";
		String bodyStr = "" + CryptoUtils.encode("" + CryptoUtils.digest(salt + mainStr),
				devSign.substring(devSign.length() / 2));

		return bodyStr.substring(bodyStr.length() / 2);
	}
	
	private static String prefsName() {
		return SdkConstants.userPrefsFile;
	}	
	
	/** load all accounts, decoded
	 */
	private ArrayList<AccountRecord> loadAll() {
		return loadRecords(null);
	}
	
	/** encode records for storage
	 */
	private ArrayList<AccountRecord> encodeRecords(
			ArrayList<AccountRecord> accounts) {
		// encodeRecord returns null only for a null input, so only null entries are dropped from
		// the list.
		ArrayList<AccountRecord> results = new ArrayList<AccountRecord>();
		
		for(AccountRecord account: accounts){			
			account = encodeRecord(context, account);
			if(null!=account){
				results.add(account);
			}
		}
		
		return results;	
	}
	
	/** outside the manager, only a record is required, encoded/decoded inside manager
	 */
	private void persistBundle(Context context, Bundle extras) {
		AccountRecord store = new AccountRecord();
		store.suid = extras.getString("suid");
		store.username = extras.getString("username");
		store.accessToken = extras.getString("access_token");
		store.autoStr = extras.getString("autoStr");
		// Epoch milliseconds stored as text; getAccounts parses this value back with
		// Long.parseLong.
		store.timestamp = System.currentTimeMillis() + "";
		store.isTempAccount = extras.getString("isTempAccount");
		store.appKey = sdkConfig.clientKey;
		store.packageName = context.getPackageName();
				
		// Returns the new record plus every readable stored record with a different suid, so the
		// new record replaces any older entry for the same account.
		ArrayList<AccountRecord> storeList = loadRecords(store);
		
		saveRecords(context, storeList);
	}
	
	private void saveRecords(Context context,
			ArrayList<AccountRecord> records) {
		// getDatabase may return null, in which case saveAll writes nothing.
		SQLiteDatabase db = AccountDao.getDatabase();		
		
		records = encodeRecords(records);
		
		AccountDao.saveAll(db, records);

		if(null!=db){
			db.close();
		}
	}
	
	private void storeBundle(Context context, Bundle extras){
		persistBundle(context, extras);
	}
	
	private void removeBySuid(final Context context, String suid) {
		if(TextUtils.isEmpty(suid)){
			return;
		}
		
		SQLiteDatabase db = AccountDao.getDatabase();
		
		AccountRecord store = new AccountRecord();
		store.suid = suid;
		
		// Only suid is set here. The lookup matches the stored column only if encode gives the
		// same output for the same input and key.
		store = encodeRecord(this.context, store);
		
		AccountDao.deleteBySuid(db, store.suid);
		
		if(null != db){
			db.close();
		}
	}	
	
	private void storePref(Context context, String key, String value) {
		SharedPreferences sp = context.getSharedPreferences(prefsName(), Context.MODE_PRIVATE);
		sp.edit().putString(key, value).apply();
	}
	
	/** encode a record for storage
	 */
	private AccountRecord encodeRecord(Context context, final AccountRecord store){
		if(null==store) return null;
		
		AccountRecord encodedStore = new AccountRecord(store);
		
		String devSign = deviceSignature(context);		
		// Each field uses a different suffix of the device signature plus its own digit. With a
		// 32-character signature, autoStr's key starts at index 20, suid's at 10 and username's at
		// 24, while appKey and packageName use only the last character.
		encodedStore.autoStr = CryptoUtils.encode(encodedStore.autoStr, devSign.substring(devSign.length()/3*2)+"2");
		encodedStore.suid = CryptoUtils.encode(encodedStore.suid, devSign.substring(devSign.length()/3*1)+"3");
		encodedStore.username = CryptoUtils.encode(encodedStore.username, devSign.substring(devSign.length()/4*3)+"4");
		encodedStore.appKey = CryptoUtils.encode(encodedStore.appKey, devSign.substring(devSign.length()-1)+"5");
		encodedStore.packageName = CryptoUtils.encode(encodedStore.packageName, devSign.substring(devSign.length()-1)+"6");
		
		// Signing comes after encoding because decodeRecord checks the signature against the
		// stored, encoded fields.
		encodedStore.signature = signRecord(context, encodedStore);		
	
		return encodedStore;
	}
	
	/** load all accounts, record format
	 */
	private ArrayList<AccountRecord> loadRecords(AccountRecord mustBeIn){
		// mustBeIn goes into the set first, and stored records with the same suid (ignoring case)
		// are left out. Rows that fail decodeRecord are deleted from the table by rowid.
		SQLiteDatabase db = AccountDao.getDatabase();

		ArrayList<AccountRecord> storeList = AccountDao.queryAll(db);

		// With no comparator, the TreeSet orders records by AccountRecord's natural ordering and
		// drops any that compare equal. The result is therefore sorted and deduplicated by that
		// ordering.
		TreeSet<AccountRecord> dtSet = new TreeSet<AccountRecord>();
		
		if(null!=mustBeIn){
			dtSet.add(mustBeIn);
		}

		if (null != storeList) {
			AccountRecord templateRecord = null;

			for (AccountRecord store : storeList) {
				if (store == null)
					continue;

				templateRecord = decodeRecord(context,
						store);

				if (null!=templateRecord) {
					// templateRecord.suid has been decoded and mustBeIn.suid is still plain, so
					// both sides are compared as clear text.
					if ((mustBeIn==null || !(templateRecord.suid + "").equalsIgnoreCase(mustBeIn.suid))) {
						dtSet.add(templateRecord);
					}
				} else {
					// A rowId of 0 or less means no row id was read, so nothing is deleted.
					if (store.rowId > 0) {
						AccountDao.deleteByRowId(db, store.rowId + "");
					}
				}
			}
		}

		if (null != db) {
			db.close();
		}

		ArrayList<AccountRecord> results = new ArrayList<AccountRecord>();

		for (AccountRecord in : dtSet) {
			if (in == null){
				continue;
			}

			results.add(in);
		}

		return results;
	}
	
	/**
	 * Blanks the stored autoStr of the matching row instead of deleting the row. The row keeps its
	 * old signature, which decodeRecord does not check once autoStr is empty.
	 */
	private void clearToken(Context context, String suid){
		if(TextUtils.isEmpty(suid)){
			return;
		}
		
		AccountRecord store = new AccountRecord();
		store.suid = suid;
		
		store = encodeRecord(this.context, store);
		
		SQLiteDatabase db = AccountDao.getDatabase();
		
		AccountRecord accstore = AccountDao.findBySuid(db, store.suid);
		
		if(null != accstore){
			accstore.autoStr = "";
		}
		
		// save ignores a null record, so a suid with no stored row changes nothing.
		AccountDao.save(db, accstore);
		
		if(null != db){
			db.close();
		}
	}
	
	/**
	 * Same steps as clearToken, but the row is found by its encoded username.
	 */
	private void clearTokenByUsername(Context context, String username){
		if(TextUtils.isEmpty(username)){
			return;
		}
		
		AccountRecord store = new AccountRecord();
		store.username = username;
		
		store = encodeRecord(this.context, store);
		
		SQLiteDatabase db = AccountDao.getDatabase();
		
		AccountRecord accstore = AccountDao.findByUsername(db, store.username);
		
		if(null != accstore){
			accstore.autoStr = "";
		}
		
		AccountDao.save(db, accstore);
		
		if(null != db){
			db.close();
		}
	}
	
	private String loadPref(Context context, String key) {
		SharedPreferences sp = context.getSharedPreferences(prefsName(), Context.MODE_PRIVATE);
		return sp.getString(key, "");
	}	
	
	private AccountRecord decodeRecord(Context context,
			final AccountRecord store) {
		if (null == store)
			return null;

		// Only records that still carry an autoStr are signature-checked, so a record whose token
		// was cleared passes without a valid signature.
		if (!TextUtils.isEmpty(store.autoStr)) {
			String s = this.signRecord(context, store) + "";
			boolean valid = true;
			if (s.length() == 0 || s.equalsIgnoreCase("null")
					|| !s.equalsIgnoreCase(store.signature)) {
				valid = false;
			}

			if (!valid) {
				return null;
			}
		}
	
		AccountRecord decodedStore = new AccountRecord(store);
		
		String devSign = deviceSignature(context);		
		decodedStore.autoStr = CryptoUtils.decode(decodedStore.autoStr, devSign.substring(devSign.length()/3*2)+"2");
		decodedStore.suid = CryptoUtils.decode(decodedStore.suid, devSign.substring(devSign.length()/3*1)+"3");
		decodedStore.username = CryptoUtils.decode(decodedStore.username, devSign.substring(devSign.length()/4*3)+"4");
		decodedStore.appKey = CryptoUtils.decode(decodedStore.appKey, devSign.substring(devSign.length()-1)+"5");
		decodedStore.packageName = CryptoUtils.decode(decodedStore.packageName, devSign.substring(devSign.length()-1)+"6");
		
		// A record with no decoded username or suid is rejected, which makes loadRecords delete
		// its row.
		if(TextUtils.isEmpty(decodedStore.username) || TextUtils.isEmpty(decodedStore.suid)){
			return null;
		}
		
		return decodedStore;
	}
	
	/**
	 * Does not delete the account; it blanks the account's autoStr, so the row stays listed
	 * without a token.
	 */
	public void removeAccountByName(String username) {
		if (username == null || username.trim().length() == 0)
			return;			
		
		clearTokenByUsername(context, username);
	}
	
	/**
	 * Reads the one account stored under flag by saveAccountAs. Returns null when the value is
	 * empty, is not valid JSON, or lacks a username or autoStr.
	 */
	public AccountInfo deserialize(String flag){
		String value = loadPref(context, flag);
		
		if(TextUtils.isEmpty(value)){
			return null;
		} 
		
		value = StringCodec.decode(value);		
		
		AccountInfo info = null;
		
		try{
			info = AccountInfo.fromJson(new JSONObject(value));
			
			if(TextUtils.isEmpty(info.username) || TextUtils.isEmpty(info.autoStr)){
				info = null;
			}
		}catch(JSONException e){
			// unreadable stored value, treated as no account
		}
		
		return info;
	}

	/**
	 * Exceptions while loading are logged and give an empty list. Each loaded record becomes an
	 * AccountInfo, in the TreeSet's order.
	 */
	public ArrayList<AccountInfo> getAccounts() {
		ArrayList<AccountRecord> accountsRecord = new ArrayList<AccountRecord>();

		try {
			accountsRecord = loadAll();
		} catch (Exception e) {
			Log.e("base", e.toString());
		}

		ArrayList<AccountInfo> accountsInfo = new ArrayList<AccountInfo>();

		if (null == accountsRecord) {
			return accountsInfo;
		}

		AccountInfo accountInfo = null;

		SimpleDateFormat dateFmt = new SimpleDateFormat(
				"", Locale.getDefault());

		for (int i = 0; i < accountsRecord.size(); i++) {
			AccountRecord accountRecord = accountsRecord.get(i);

			accountInfo = new AccountInfo();
			accountInfo.suid = accountRecord.suid;
			accountInfo.username = accountRecord.username;
			accountInfo.autoStr = accountRecord.autoStr;
			// fromCursor never reads an accessToken from the table.
			accountInfo.accessToken = accountRecord.accessToken;
			accountInfo.isTempAccount = accountRecord.isTempAccount;
			accountInfo.timestamp = accountRecord.timestamp;

			accountsInfo.add(accountInfo);

			Logger.debug(
					"",
					dateFmt.format(new Date(
							Long.parseLong(accountInfo.timestamp))) + "\t \t" + accountInfo.suid + "\t \t" + accountInfo.username);
		}

		return accountsInfo;
	}

	/**
	 * Packs the fields into a Bundle under the keys persistBundle reads back. Any exception during
	 * the save is printed and not rethrown.
	 */
	public void saveAccount(AccountInfo info)
	{
		if(null == info){
			return;
		}

        try{
            Bundle data = new Bundle();
            data.putString("suid", info.suid);
            data.putString("username", info.username);
            data.putString("access_token", info.accessToken);
            data.putString("autoStr", info.autoStr);
            data.putString("isTempAccount", info.isTempAccount);
            storeBundle(context, data);
        }catch (Exception e){
            e.printStackTrace();
        }
	}
	
	public void removeAccount(AccountInfo accountInfo) {
		if(null==accountInfo){
			return;
		}
		
		removeBySuid(context, accountInfo.suid);
	}

	public void clearAccountToken(AccountInfo acc) {
		if(null==acc) return;
		clearToken(context, acc.suid);
	}

	/**
	 * A null account stores an empty string, which deserialize reads back as no account. Otherwise
	 * the account's JSON is encoded with StringCodec before it is stored.
	 */
	public void saveAccountAs(AccountInfo currentAccount, String tag) {
		if(null == currentAccount){
			storePref(context, tag, "");
		}else{
			String accountParam = StringCodec.encode(currentAccount.toJson().toString());				
			storePref(context, tag, accountParam);
		}
	}
}
