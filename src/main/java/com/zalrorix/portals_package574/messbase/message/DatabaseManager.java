/*
 * SQLite store for received messages: one table in portals_message.db at schema version 1. Each
 * row carries the mobile number logged in at insert time. Reads and bulk deletes filter on
 * Constants.mobileNumber, so different users see different sets. msg_id is UNIQUE across all
 * users, and insert relies on that to drop duplicates.
 */
package com.zalrorix.portals_package574.messbase.message;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zalrorix.portals_package574.constants.Constants;
import com.zalrorix.portals_package574.messbase.message.contact.MessageInfo;

import java.util.Vector;

/**
 * 本地消息库，只读写当前登录用户的消息
 */
public class DatabaseManager extends SQLiteOpenHelper {
	private static final String TABLE = "message";

	public DatabaseManager(Context context) {
		super(context, "portals_message.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE " + TABLE
				+ " (_id INTEGER PRIMARY KEY AUTOINCREMENT, msg_id TEXT UNIQUE,"
				+ " mobile TEXT, content TEXT, datetime TEXT, img_url TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * 保存一条新消息并设置其id；已有同一msgId时不保存，返回false
	 */
	public boolean insert(MessageInfo info) {
		ContentValues values = new ContentValues();
		values.put("msg_id", info.getMsgId());
		values.put("mobile", Constants.mobileNumber);
		values.put("content", info.getContent());
		values.put("datetime", info.getDatetime());
		values.put("img_url", info.getImgUrl());
		// CONFLICT_IGNORE makes a duplicate msg_id return -1 instead of throwing.
		long id = getWritableDatabase().insertWithOnConflict(TABLE, null,
				values, SQLiteDatabase.CONFLICT_IGNORE);
		// The id is written even on a duplicate, so info then holds "-1".
		info.setId(String.valueOf(id));
		return id != -1;
	}

	/**
	 * 从第start条起的count条消息，新的在前；count为0时到最后一条
	 */
	public Vector<MessageInfo> getListMsg(int start, int count) {
		Vector<MessageInfo> list = new Vector<MessageInfo>();
		// Rows are ordered by datetime compared as text, then by _id. Example: start 20 and count
		// 10 give LIMIT "20,10", rows 21 to 30. Count 0 gives "20,-1", which SQLite treats as no
		// upper limit.
		Cursor cursor = getReadableDatabase().query(TABLE, null, "mobile = ?",
				new String[] { Constants.mobileNumber }, null, null,
				"datetime DESC, _id DESC",
				start + "," + (count == 0 ? -1 : count));
		// An offset past the last row leaves the cursor empty and returns an empty Vector.
		while (cursor.moveToNext()) {
			MessageInfo info = new MessageInfo();
			info.setId(cursor.getString(cursor.getColumnIndexOrThrow("_id")));
			info.setMsgId(cursor.getString(cursor.getColumnIndexOrThrow("msg_id")));
			info.setContent(cursor.getString(cursor.getColumnIndexOrThrow("content")));
			info.setDatetime(cursor.getString(cursor.getColumnIndexOrThrow("datetime")));
			info.setImgUrl(cursor.getString(cursor.getColumnIndexOrThrow("img_url")));
			list.add(info);
		}
		cursor.close();
		return list;
	}

	/**
	 * Deletes by local row id, whichever user owns the row.
	 */
	public void delete(int id) {
		getWritableDatabase().delete(TABLE, "_id = ?",
				new String[] { String.valueOf(id) });
	}

	/**
	 * Removes only the rows of the current mobile number.
	 */
	public void deleteAll() {
		getWritableDatabase().delete(TABLE, "mobile = ?",
				new String[] { Constants.mobileNumber });
	}
}
