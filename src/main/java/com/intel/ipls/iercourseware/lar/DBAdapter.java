/*
 * Gives read access to a prebuilt SQLite database of languages, group items, items and freemium
 * items that ships in the app's assets. open() must run before any query: it gets the shared
 * DBHelper, copies the asset database into the helper's databases folder when no readable copy is
 * there, and opens that file read-write into the static mDb. Every query method reads through mDb
 * and maps each row by column position into datamodel objects. getPageItems turns a "Filter:"
 * command of form-encoded pairs into a parameterized WHERE clause over Items, and close() releases
 * the shared handle and the helper.
 */
package com.intel.ipls.iercourseware.lar;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.util.Log;

import com.intel.ipls.iercourseware.lar.datamodel.GroupItems;
import com.intel.ipls.iercourseware.lar.datamodel.Items;
import com.intel.ipls.iercourseware.lar.datamodel.Languages;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DBAdapter {
	/**
	 * Passed to SQLiteOpenHelper with the file name; onUpgrade below changes no schema, so raising
	 * this number alters no tables.
	 */
	private static final int DATABASE_VERSION = 3;
	private static final String DATABASE_NAME = "IERBundle.db3";
	/**
	 * Asset folder that holds the prebuilt database copied on first open.
	 */
	private static final String DATABASE_IMPORT_PATH = "database/";
	/**
	 * The copy, the existence check and the open all use this folder, which DBHelper takes from
	 * its context: the helper's own databases folder in the app's data directory.
	 */
	private static String DB_PATH;

	private static final String TABLENAME_LANGUAGES = "Languages";
	private static final String TABLENAME_GROUPITEMS = "GroupItems";
	private static final String TABLENAME_ITEMS = "Items";
	private static final String TABLENAME_FREEMIUM = "FreemiumItems";

    private static final String TAG = "IER_DataAdapter";
    /**
     * Static, so every DBAdapter instance shares one handle; it stays null until openDataBase
     * succeeds, and the query methods use it without a null check.
     */
    private static SQLiteDatabase mDb;
   
    private final Activity adapterContext;
    private DBHelper mDbHelper;
   

    public DBAdapter(Activity context) {
        adapterContext = context;
    }
  
    /**
     * An IOException from createDataBase becomes an Error, while an SQLException from openDataBase
     * is swallowed and leaves mDb as it was, which is null on first use.
     */
    public DBAdapter open() throws SQLException {
        mDbHelper =  DBHelper.getInstance(adapterContext);
        try {
			mDbHelper.createDataBase();
		} 
        catch (IOException e) {
			throw new Error("Unable to create database");
		}
        try  { mDbHelper.openDataBase(); } 
        catch(SQLException sqle) { }
        return this;
    }
    
    /**
     * The code is bound as a parameter; only the first matching row is read, and with no match a
     * blank Languages is returned rather than null.
     */
    public Languages getLanguageByCode(String code){
    	
    	final String query = "SELECT * FROM " + TABLENAME_LANGUAGES + " WHERE Code == ?";
		Cursor cursor = mDb.rawQuery(query, new String[] { code });
		Languages language = new Languages();
		if (cursor.moveToFirst()) {
			language = cursorToLanguage(cursor);
		} else {
			Log.e(TAG, "getLanguagesByCode empty cursor");
		}
		cursor.close();
		return language;
    }
    
    /**
     * ItemId 0 stands for the language's root group: for example, (1, 0) first reads the Id of the
     * language-1 row whose ParentId is null and then loads that row. If no root exists, ItemId
     * stays 0 and the second query looks for Id = 0.
     */
    public GroupItems getGroupItemById(int LanguageId, int ItemId) {
    	GroupItems groupItem = new GroupItems();
    		
    	if(ItemId == 0)
    	{
    		String query = "SELECT Id FROM " + TABLENAME_GROUPITEMS + " WHERE LanguageId == " + LanguageId + " AND ParentId is null";
        	Cursor cursor = mDb.rawQuery(query, null);
    		
    		if (cursor.moveToFirst()) {
    			ItemId = cursor.getInt(0); 
    		}
    		cursor.close();
    	}
    	
    	String languageId = String.valueOf(LanguageId);
    	
    	// Both values are ints, so they are concatenated into the SQL rather than bound.
    	String query = "SELECT * FROM " + TABLENAME_GROUPITEMS + " WHERE LanguageId == " + languageId +  " AND Id =" + ItemId;
		Cursor cursor = mDb.rawQuery(query, null);
		
		if (cursor.moveToFirst()) {
			groupItem = cursorToGroupItem(cursor);
		} else {
			Log.e(TAG, "getGroupItemById(lang, id) empty cursor");
		}
		cursor.close();
		return groupItem;
    }
   
    /**
     * ParentId 0 selects top-level groups ("ParentId is null"); any other value, such as 5, yields
     * "ParentId  ==5". With no rows the list is empty and an error is logged.
     */
    public List<GroupItems> getGroupItemsByParentId(int LanguageId, int ParentId) {
    	List<GroupItems> groupItems = new ArrayList<GroupItems>();
    	
    	String parentId = ParentId == 0 ? "is null" : " ==" + String.valueOf(ParentId);
    	String languageId = String.valueOf(LanguageId);
    	
		String query = "SELECT * FROM " + TABLENAME_GROUPITEMS + " WHERE LanguageId == " + languageId +  " AND ParentId " + parentId;
		Cursor cursor = mDb.rawQuery(query, null);
		if (cursor.moveToFirst()) {
	    	while (!cursor.isAfterLast()) {
		    	GroupItems groupItem = cursorToGroupItem(cursor);
		    	groupItems.add(groupItem);
		    	cursor.moveToNext();
	       }
		} else {
			Log.e(TAG, "getGroupItems(lang, parent) empty cursor");
		}
		cursor.close();
		return groupItems;
    }
    
    @SuppressLint("DefaultLocale") 
    public static Map<String, List<String>> WwwFormUrlDecoder(String url) {
        final Map<String, List<String>> query_pairs = new LinkedHashMap<String, List<String>>();
        final String[] pairs = url.split("&");
        for (String pair : pairs) {
            final int idx = pair.indexOf("=");
            if (idx < 0) continue; // a pair without "=" has no value to filter on
            try {
            	final String key = URLDecoder.decode(pair.substring(0, idx), "UTF-8").toLowerCase();
                final String value = URLDecoder.decode(pair.substring(idx + 1), "UTF-8").toLowerCase();
                List<String> current = query_pairs.get(key);
                if (current == null) {
                	current = new ArrayList<String>();
                    query_pairs.put(key, current);
                }
                current.add(value);
            }
            catch (UnsupportedEncodingException e) { e.printStackTrace();   }
        }
        return query_pairs;
    }
    
    /**
     * Returns null, not a blank object, when no Items row has this Id.
     */
    public Items getItem(int ItemId)
    {
    	String query = "SELECT * FROM " + TABLENAME_ITEMS + " WHERE Id ==" + String.valueOf(ItemId);
    	Cursor cursor = mDb.rawQuery(query, null);
    	Items item = null;
		if (cursor.moveToFirst()) {
		    item =  cursorToItem(cursor);	    	
		} 
		cursor.close();
		return item;
    }
    
    /**
     * Both values are bound as strings; null comes back when nothing matches, and
     * FreemiumPage_Activity checks for that.
     */
    public Items getFreemiumItem(String languageId, String provider)
    {
    	String query = "SELECT * FROM " + TABLENAME_FREEMIUM + " WHERE LanguageId == ? AND Code == ?";
    	Cursor cursor = mDb.rawQuery(query, new String[] { languageId, provider });
    	Items item = null;
		if (cursor.moveToFirst()) {
			item = cursorToFreemiumItem(cursor);
		} 
		cursor.close();
		return item;
    }
    
    /**
     * The text is appended after the table name unchanged and with no bound arguments, so the
     * caller passes a full clause starting with "WHERE", or an empty string.
     */
    public List<IERBindItem> getItems(String where) {
    	return getItems(where, null);
    }
    
    /**
     * Each row is wrapped in an IERBindItem built with the adapter's activity; with no rows the
     * list is empty and an error is logged.
     */
    private List<IERBindItem> getItems(String where, String[] selectionArgs) {
    	String query = "SELECT * FROM " + TABLENAME_ITEMS + " " + where;
		Cursor cursor = mDb.rawQuery(query, selectionArgs);
		List<IERBindItem> bindItems = new ArrayList<IERBindItem>();
		if (cursor.moveToFirst()) {
	    	while (!cursor.isAfterLast()) {
		    	Items item = cursorToItem(cursor);
		    	bindItems.add(new IERBindItem(adapterContext, item));
		    	cursor.moveToNext();
	       }
		} else {
			Log.e(TAG, "getGroupItems(lang, parent) empty cursor");
		}
		cursor.close();
		return bindItems;
    }
    
    /**
     * Every "Filter:" is removed first, and keys are looked up in lowercase because the decoder
     * lowercased them. Each present key adds one clause, clauses are joined with AND, and
     * arguments are appended in the same order as their placeholders. For example,
     * "Filter:language=1&subject=math&subject=art" gives "WHERE LanguageId in (?) AND Subject in
     * (?,?)" with args [1, math, art].
     */
    public List<IERBindItem> getPageItems(String filterCommand) {
		String filter = filterCommand.replace("Filter:", "");
		Map<String, List<String>> params = WwwFormUrlDecoder(filter);
    	
    	List<String> languages = params.get("language");
    	List<String> subjects = params.get("subject");
    	List<String> providers = params.get("provider");
    	List<String> topics = params.get("topic");
    	List<String> demographics = params.get("demographic");
    	    	
    	StringBuilder where = new StringBuilder();
    	where.append("WHERE ");
    	List<String> args = new ArrayList<String>();
    	
    	if(languages != null && languages.size() > 0)
    	{
    		where.append(String.format("LanguageId in (%s)", placeholders(languages.size())));
    		args.addAll(languages);
    	}
    	        	
    	String tmp = "";
    	if(subjects != null && subjects.size() > 0)
    	{
    		tmp = String.format("Subject in (%s)", placeholders(subjects.size()));
    		// "WHERE " is 6 characters and the shortest clause is far longer, so a length above 10
    		// means a clause is already present and " AND " is needed.
    		if(where.length() > 10)
    			where.append(" AND ").append(tmp);
    		else where.append(tmp);
    		args.addAll(subjects);
    	}
    	
    	if(providers != null && providers.size() > 0)
    	{
    		tmp = String.format("Provider in (%s)", placeholders(providers.size()));
    		if(where.length() > 10)
    			where.append(" AND ").append(tmp);
    		else where.append(tmp);
    		args.addAll(providers);
    	}
    	
    	if(topics != null && topics.size() > 0)
    	{
    		List<String> tFormat = new ArrayList<String>();
    		for(String t : topics)
    		{
    			tFormat.add("Topic like ?");
    			// Each topic must appear in single quotes inside the Topic column: "math" becomes
    			// the pattern %'math'%, and the OR group in parentheses lets any one topic match.
    			args.add("%'" + t + "'%");
    		}
    		tmp = TextUtils.join(" OR ", tFormat);
    		if(where.length() > 10)
    			where.append(" AND (").append(tmp).append(") ");
    		else where.append("(").append(tmp).append(") ");
    	}
    	
    	if(demographics != null && demographics.size() > 0)
    	{
    		tmp = String.format("Demographic in (%s)", placeholders(demographics.size()));
    		if(where.length() > 10)
    			where.append(" AND ").append(tmp);
    		else where.append(tmp);
    		args.addAll(demographics);
    	}
    	
    	// "WHERE " alone, when no known key is given, is left out: the filter then takes every item.
    	return getItems(where.length() > 6 ? where.toString() : "", args.toArray(new String[args.size()]));
    }
    
    /**
     * Builds one bound placeholder per value; for example, 3 gives "?,?,?". Callers only call it
     * with a count above zero.
     */
    private static String placeholders(int count) {
    	return TextUtils.join(",", Collections.nCopies(count, "?"));
    }
        
    /**
     * Relies on the column order of SELECT *: Id, Display, Code, IsDefault. Any nonzero IsDefault
     * maps to true.
     */
    private Languages cursorToLanguage(Cursor cursor) {
    	Languages language = new Languages();
    	language.Id = cursor.getInt(0);
    	language.Display = cursor.getString(1);
    	language.Code = cursor.getString(2);
    	language.IsDefault = cursor.getInt(3) != 0;
	    return language;
	}

	private GroupItems cursorToGroupItem(Cursor cursor) {
	    GroupItems groupItem = new GroupItems();
	    groupItem.Id = cursor.getInt(0);
	    groupItem.LanguageId = cursor.getInt(1);
	    groupItem.Theme =  cursor.getString(2);	    
	    groupItem.Code =  cursor.getString(3);
	    groupItem.Command =  cursor.getString(4);
	    groupItem.ParentId = cursor.getInt(5);
	    return groupItem;
	}
	
	/**
	 * Positions 0 to 9 must follow the Items table's column order; reordering the table's columns
	 * would shift every field.
	 */
	private Items cursorToItem(Cursor cursor) {
	    Items item = new Items();
	    item.Id = cursor.getInt(0);
	    item.Subject = cursor.getString(1);
	    item.Provider = cursor.getString(2);
	    item.LanguageId = cursor.getInt(3);
	    item.Topic = cursor.getString(4);
	    item.Type = cursor.getString(5);
	    item.Demographic = cursor.getString(6);
	    item.URL = cursor.getString(7);
	    item.Code = cursor.getString(8);
	    item.Logo = cursor.getString(9);
	    return item;
	}
	
	/**
	 * Only Id, LanguageId and the column at position 4 are read from the freemium row; every other
	 * field keeps the new object's value.
	 */
	private Items cursorToFreemiumItem(Cursor cursor) {
	    Items item = new Items();
	    item.Id = cursor.getInt(0);
	    item.LanguageId = cursor.getInt(1);
	    item.Code = cursor.getString(4);
	    return item;
	}
	
    /**
     * mDbHelper is set only in open(), so close() must follow open(); closing also closes the
     * static mDb that every adapter shares.
     */
    public void close() {
        mDbHelper.close();
    }
    

    /**
     * The helper supplies the databases folder and version handling, but the copied file is opened
     * directly with SQLiteDatabase.openDatabase instead of through getWritableDatabase.
     */
    private static class DBHelper extends SQLiteOpenHelper {
    
        Context helperContext;
    
        DBHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
            helperContext = context;
            // The singleton constructs only once, so DB_PATH is set on first use and stays the
            // same.
            DB_PATH = context.getDatabasePath(DATABASE_NAME).getParent() + "/";
        }
    
        @Override
        public void onCreate(SQLiteDatabase db) { }

        /**
         * Keeps the application context, so the shared instance does not hold on to the activity
         * that first asked for it.
         */
        public static DBHelper getInstance(Context ctx) {
             
            if (mInstance == null) {
                mInstance = new DBHelper(ctx.getApplicationContext());
            }
            return mInstance;
        }
        
    	private static DBHelper mInstance = null;

    	public void createDataBase() throws IOException {
    		boolean dbExist = checkDataBase();
    		if(!dbExist) {
    			// Opening through the helper creates the databases folder and a file at this path,
    			// so the FileOutputStream in copyDataBase has a directory to write into; the copy
    			// then overwrites that file.
    			this.getReadableDatabase();
    			try  { 
    				copyDataBase(); 
    			} 
    			catch (IOException e) { throw new Error("Error copying database"); }
    		}
    	}
    		
    	/**
    	 * Each call opens a new read-only handle that the caller owns and must close.
    	 */
    	public SQLiteDatabase getDatabase(){
    		SQLiteDatabase checkDB = SQLiteDatabase.openDatabase(DB_PATH + DATABASE_NAME, null, SQLiteDatabase.OPEN_READONLY);
    		return checkDB;
    	}
    		
    	/**
    	 * Tests for the file by trying a read-only open: a failure counts as absent and makes
    	 * createDataBase copy again. A successful handle is closed at once.
    	 */
    	private boolean checkDataBase() {
    		SQLiteDatabase checkDB = null;
    		try  {
    			String myPath = DB_PATH + DATABASE_NAME;
    			checkDB = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READONLY);
    		} 
    		catch(SQLiteException sqle) { }
    		if(checkDB != null) checkDB.close();
    		return checkDB != null;
    	}
    	    		
    	/**
    	 * Copies in 1 KB chunks until read returns -1, overwriting whatever file is at the target
    	 * path.
    	 */
    	private void copyDataBase() throws IOException {   
    			InputStream myInput = helperContext.getAssets().open(DATABASE_IMPORT_PATH + DATABASE_NAME);    	   
    			String outFileName = DB_PATH + DATABASE_NAME;    	  
    			OutputStream myOutput = new FileOutputStream(outFileName);  		    	    	    	 
    			byte[] buffer = new byte[1024];
    			int length;
    			while ((length = myInput.read(buffer))>0){
    				myOutput.write(buffer, 0, length);
    			}    	 
    			myOutput.flush();
    			myOutput.close();
    			myInput.close();    	
    	}
		
		public void openDataBase() throws SQLException {
    	       	
			String myPath = DB_PATH + DATABASE_NAME;
			// Stores the handle in the static field that the query methods use.
			mDb = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READWRITE);
			
		}
	 
		@Override
		public synchronized void close() {
			 if(mDb != null)
				 mDb.close();
			 super.close();
		}
	     
	    @Override
	    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	        Log.w(TAG, "Upgrading database from version" + Integer.toString(oldVersion) + " to version" + Integer.toString(newVersion));
	        onCreate(db);
	    }
    }
}
