/*
 * Reads and writes the detail rows of rich messages in the rich_message_content table through the
 * same content provider, linking each row to its header by msg_id. KcRichMessage calls
 * insertContact when storing a header, selectContact for each header on a page it loads, and the
 * delete methods when clearing everything or removing one message. The single-message delete also
 * removes that message's entry from the shared KcCoreService.RICH_MSG_CONTENTLIST, whose entries
 * hold an InfoDeleteItem at index 0.
 */
package com.quadalor.base.db.provider;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.pelvivex.AppConfig;
import com.quadalor.base.CustomLog;
import com.quadalor.item.InfoItem;
import com.quadalor.item.InfoDeleteItem;
import com.quadalor.service.KcCoreService;

import java.util.ArrayList;

public class KcRichMsgContent {
	public static final String TAG = "KcRichMsgContent";
	public static final String TABLE_NAME = "rich_message_content";
	public static final String RICH_MESSAGE_CONTENT_ID = "_id";
	public static final String RICH_MESSAGE_CONTENT_MSG_ID = "msg_id";
	public static final String RICH_MESSAGE_CONTENT_MSG_TITLE = "msg_title";
	public static final String RICH_MESSAGE_CONTENT_SUMMARY = "summary";
	public static final String RICH_MESSAGE_CONTENT_IMG_URL = "img_url";
	public static final String RICH_MESSAGE_CONTENT_JUMP_TYPE = "jump_type";
	public static final String RICH_MESSAGE_CONTENT_JUMP_BTN_TITLE = "jump_btn_title";
	public static final String RICH_MESSAGE_CONTENT_JUMP_URL = "jump_url";
	public static final String RICH_MESSAGE_CONTENT_IMG_INDEX = "img_index";

	/**
	 * 插入数据
	 */
	public static void insertContact(ArrayList list, Context context) {
		if (list == null || context == null)
			return;

		try {
			CustomLog.i(TAG,
					(new StringBuilder("添加前几条数据===="))
							.append(list.size()).toString());
			// The unchecked cast makes a non-InfoItem element throw ClassCastException inside the
			// loop; it is caught below, and rows inserted before it remain.
			for (InfoItem item : (ArrayList<InfoItem>) list) {
				Uri uri = Uri.parse(new StringBuilder("content://")
						.append(AppConfig.providerAuthority).append("/")
						.append(TABLE_NAME).toString());
				ContentValues values = new ContentValues();
				values.put(RICH_MESSAGE_CONTENT_MSG_ID, Integer.valueOf(item.getMsgId()));
				values.put(RICH_MESSAGE_CONTENT_MSG_TITLE, item.getMsgTitle());
				values.put(RICH_MESSAGE_CONTENT_SUMMARY, item.getSummary());
				values.put(RICH_MESSAGE_CONTENT_IMG_URL, item.getImgUrl());
				values.put(RICH_MESSAGE_CONTENT_JUMP_TYPE, item.getJumpType());
				values.put(RICH_MESSAGE_CONTENT_JUMP_BTN_TITLE, item.getJumpBtnTitle());
				values.put(RICH_MESSAGE_CONTENT_JUMP_URL, item.getJumpUrl());
				values.put(RICH_MESSAGE_CONTENT_IMG_INDEX,
						Integer.valueOf(item.getImgIndex()));
				context.getContentResolver().insert(uri, values);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 查找表中一条消息的内容
	 */
	public static ArrayList selectContact(String msgid, Context context) {
		// With no matching rows the caller gets this empty list, never null; context and the
		// cursor are not null-checked.
		ArrayList list = new ArrayList();
		Uri uri = Uri.parse((new StringBuilder("content://"))
				.append(AppConfig.providerAuthority).append("/")
				.append(TABLE_NAME).toString());
		Cursor mCursor = context.getContentResolver().query(uri, null,
				RICH_MESSAGE_CONTENT_MSG_ID + "=" + msgid, null, null);
		CustomLog.i(TAG,
				(new StringBuilder("文本内容的大小==="))
						.append(mCursor.getCount()).toString());
		// An empty result leaves the cursor after the last row, so the loop adds nothing.
		mCursor.moveToFirst();
		for (; !mCursor.isAfterLast(); mCursor.moveToNext()) {
			InfoItem item = new InfoItem();
			item.setId(mCursor.getInt(mCursor
					.getColumnIndex(RICH_MESSAGE_CONTENT_ID)));
			item.setMsgId(mCursor.getInt(mCursor
					.getColumnIndex(RICH_MESSAGE_CONTENT_MSG_ID)));
			item.setMsgTitle(mCursor.getString(mCursor
					.getColumnIndex(RICH_MESSAGE_CONTENT_MSG_TITLE)));
			item.setSummary(mCursor.getString(mCursor
					.getColumnIndex(RICH_MESSAGE_CONTENT_SUMMARY)));
			item.setImgUrl(mCursor.getString(mCursor
					.getColumnIndex(RICH_MESSAGE_CONTENT_IMG_URL)));
			item.setJumpType(mCursor.getString(mCursor
					.getColumnIndex(RICH_MESSAGE_CONTENT_JUMP_TYPE)));
			item.setJumpBtnTitle(mCursor.getString(mCursor
					.getColumnIndex(RICH_MESSAGE_CONTENT_JUMP_BTN_TITLE)));
			item.setJumpUrl(mCursor.getString(mCursor
					.getColumnIndex(RICH_MESSAGE_CONTENT_JUMP_URL)));
			item.setImgIndex(mCursor.getInt(mCursor
					.getColumnIndex(RICH_MESSAGE_CONTENT_IMG_INDEX)));
			list.add(item);
		}
		mCursor.close();
		CustomLog.i(TAG,
				(new StringBuilder("内容的大小=========="))
						.append(list.size()).toString());
		return list;
	}

	/**
	 * 清空丰富消息源详细内容的表
	 */
	public static void deleteContact(Context context) {
		if (context == null)
			return;

		Uri uri = Uri.parse((new StringBuilder("content://"))
				.append(AppConfig.providerAuthority).append("/")
				.append(TABLE_NAME).toString());
		// Deletes every row of the table without a selection and logs the removed-row count.
		CustomLog.i(
				TAG,
				(new StringBuilder("是否清空了数据库消息内容")).append(
						context.getContentResolver().delete(uri, null, null))
						.toString());
	}

	/**
	 * 根据某条丰富消息源的id来删除某条丰富消息源详细内容
	 */
	public static boolean deleteContact(String msgid, Context context) {
		boolean result = false;
		if (msgid == null || context == null)
			return false;

		Uri uri = Uri.parse((new StringBuilder("content://"))
				.append(AppConfig.providerAuthority).append("/")
				.append(TABLE_NAME).toString());
		// The msg id is passed as a bound argument to "msg_id=?" instead of being joined into the
		// selection text.
		if (context
				.getContentResolver()
				.delete(uri, (new StringBuilder(String.valueOf(RICH_MESSAGE_CONTENT_MSG_ID)))
								.append("=?").toString(),
						(new String[] { msgid })) > 0) {
			CustomLog.i(TAG, "删除KcRichMsgContent成功");
			// Only the first list entry with this msg id is removed. Integer.parseInt runs only
			// after a successful delete and throws NumberFormatException for a non-numeric id.
			for (int i = 0; i < KcCoreService.RICH_MSG_CONTENTLIST.size(); i++) {
				if (((InfoDeleteItem) ((ArrayList) KcCoreService.RICH_MSG_CONTENTLIST
						.get(i)).get(0)).getMsgId() == Integer
						.parseInt(msgid)) {
					KcCoreService.RICH_MSG_CONTENTLIST.remove(i);
					break;
				}
			}
			// true only when at least one content row was deleted; null arguments or zero matching
			// rows give false.
			result = true;
		}

		return result;
	}
}
