/*
 * Stores login notices in one SQLite table keyed by messageID, with a shown flag, so a stored
 * notice opens the notice UI once until it is inserted again. A single instance, made by the first
 * getInstance call, holds a writable database opened on demand. The query, insert and delete
 * methods open it if needed and leave it open, while isOpenNoticeDialog closes it again if it
 * opened it itself. Database access runs under the instance's lock.
 */
package com.cyvatix.sdk.inner.utils.Dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.cyvatix.sdk.inner.log.LogUtil;
import com.cyvatix.sdk.inner.platform.CommUIplaform;
import com.cyvatix.sdk.inner.platform.ControlCenter;
import com.cyvatix.sdk.inner.platform.ControlUI;

/**
 * 本地保存登录公告（SQLite）。每条公告只弹出一次：弹出后记下 shown。
 */
public class NoticeDBDao {

	private static final String DB_NAME = "hg6kw_notice.db";
	private static final int DB_VERSION = 1;
	private static final String TABLE = "notice";
	private static final String COL_ID = "messageID";
	private static final String COL_CONTENT = "content";
	private static final String COL_SHOWN = "shown";

	/**
	 * Created once; the context from the first getInstance call is kept and later contexts are
	 * ignored, though the helper itself gets the application context.
	 */
	private static NoticeDBDao instance;

	private final Context mContext;
	private final NoticeDBHelper mHelper;
	private SQLiteDatabase mDatabase;

	private NoticeDBDao(Context context) {
		mContext = context;
		mHelper = new NoticeDBHelper(context.getApplicationContext());
	}

	public static NoticeDBDao getInstance(Context context) {
		synchronized (NoticeDBDao.class) {
			if (instance == null) {
				instance = new NoticeDBDao(context);
			}
		}
		return instance;
	}

	public synchronized void openDataBase() {
		if (mDatabase == null || !mDatabase.isOpen()) {
			// Also reopens a database that closeDataBase has closed, so callers never need to open
			// it first.
			mDatabase = mHelper.getWritableDatabase();
		}
	}

	public synchronized void closeDataBase() {
		if (mDatabase != null) {
			mDatabase.close();
			mDatabase = null;
		}
	}

	/**
	 * 按公告ID查询，没有时返回 null。
	 */
	public synchronized NoticeDomain queryData(String sId) {
		return queryOne(COL_ID + " = ?", new String[]{sId});
	}

	/**
	 * 最近保存的一条公告，没有时返回 null（公告对话框显示它）。
	 */
	public synchronized NoticeDomain queryLastData() {
		return queryOne(null, null);
	}

	private NoticeDomain queryOne(String selection, String[] args) {
		openDataBase();
		// rowid DESC with limit 1 picks the most recently inserted match; a replaced row gets a
		// new rowid, so a re-inserted notice counts as the latest.
		Cursor cursor = mDatabase.query(TABLE, new String[]{COL_ID, COL_CONTENT}, selection, args, null, null,
				"rowid DESC", "1");
		try {
			if (!cursor.moveToFirst()) {
				return null;
			}
			NoticeDomain domain = new NoticeDomain();
			domain.setMessageID(cursor.getString(0));
			domain.setContent(cursor.getString(1));
			return domain;
		} finally {
			cursor.close();
		}
	}

	public synchronized void insertData(NoticeDomain domain) {
		openDataBase();
		ContentValues values = new ContentValues();
		values.put(COL_ID, domain.getMessageID());
		values.put(COL_CONTENT, domain.getContent());
		values.put(COL_SHOWN, 0);
		// On a duplicate messageID the old row is replaced and shown goes back to 0, so that
		// notice can open the dialog again.
		mDatabase.insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
	}

	public synchronized void deleteAllData() {
		openDataBase();
		mDatabase.delete(TABLE, null, null);
	}

	/**
	 * 有未弹出过的公告时，记为已弹出并打开公告对话框。
	 */
	public void isOpenNoticeDialog() {
		String unseenId = null;
		synchronized (this) {
			// Remembers whether a connection was already held, so that one is left open
			// afterwards.
			boolean wasOpen = mDatabase != null;
			openDataBase();
			Cursor cursor = mDatabase.query(TABLE, new String[]{COL_ID}, COL_SHOWN + " = ?",
					new String[]{"0"}, null, null, "rowid DESC", "1");
			try {
				if (cursor.moveToFirst()) {
					unseenId = cursor.getString(0);
				}
			} finally {
				cursor.close();
			}
			if (unseenId != null) {
				ContentValues values = new ContentValues();
				values.put(COL_SHOWN, 1);
				// The notice is marked shown under the lock before any UI starts, so two calls at
				// once cannot both pick the same notice.
				mDatabase.update(TABLE, values, COL_ID + " = ?", new String[]{unseenId});
			}
			if (!wasOpen) {
				closeDataBase();
			}
		}
		if (unseenId != null) {
			LogUtil.d("open notice: " + unseenId);
			// The UI starts outside the lock, on ControlCenter's context when it is set, and
			// otherwise on the context kept from getInstance.
			Context context = ControlCenter.getInstance().getmContext();
			ControlUI.getInstance().startUI(context != null ? context : mContext, CommUIplaform.LOGIN_TYPE.Notice);
		}
	}

	private static class NoticeDBHelper extends SQLiteOpenHelper {

		NoticeDBHelper(Context context) {
			super(context, DB_NAME, null, DB_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL("CREATE TABLE " + TABLE + " (" + COL_ID + " TEXT PRIMARY KEY, " + COL_CONTENT
					+ " TEXT, " + COL_SHOWN + " INTEGER DEFAULT 0)");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// Upgrading drops the table, so all stored notices and their shown flags are lost.
			db.execSQL("DROP TABLE IF EXISTS " + TABLE);
			onCreate(db);
		}
	}
}
