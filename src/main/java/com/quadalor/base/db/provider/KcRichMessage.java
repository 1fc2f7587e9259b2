/*
 * Stores and reads rich message headers in the rich_message table through the content provider
 * under AppConfig.providerAuthority, and keeps each header's detail rows in step through
 * KcRichMsgContent. Loaded headers live in the shared list KcCoreService.RICH_MSG_CONTENTLIST,
 * where each entry is a two-element ArrayList: an InfoDeleteItem header at index 0 and an
 * ArrayList of its content items at index 1. insertContact and the single-message delete also
 * adjust the stored counter "jkey_richmessage_all_no". Delete and page-load outcomes reach the
 * caller as the MSG_ID_* codes sent to a supplied Handler.
 */
package com.quadalor.base.db.provider;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;

import com.quadalor.activity.service.KcInformationActivity;
import com.pelvivex.AppConfig;
import com.quadalor.base.CustomLog;
import com.quadalor.base.KcUserConfig;
import com.quadalor.item.InfoDeleteItem;
import com.quadalor.service.KcCoreService;
import com.quadalor.util.KcUtil;

import java.util.ArrayList;

public class KcRichMessage {
	public static final String TAG = "KcRichMessage";
	public static final String TABLE_NAME = "rich_message";
	public static final String RICH_MESSAGE_ID = "_id";
	public static final String RICH_MESSAGE_MSG_ID = "msg_id";
	public static final String RICH_MESSAGE_MSG_TYPE = "msg_type";
	public static final String RICH_MESSAGE_MSG_TYPE_NAME = "msg_type_name";
	public static final String RICH_MESSAGE_MSG_STYLE = "msg_style";
	public static final String RICH_MESSAGE_EFFECT_TIME = "effect_time";
	public static final String RICH_MESSAGE_TOP_FLAG = "top_flag";
	public static final String RICH_MESSAGE_CONTENT_CREATE_TIME = "create_time";

	/**
	 * Sent as Message.what values: the INSERTCONTACT pair reports selectContact page loads and the
	 * DELETECONTACT pair reports single-message deletes; MSG_ID_SELECT is not sent here.
	 */
	public static final char MSG_ID_INSERTCONTACT_OK = 100;
	public static final char MSG_ID_INSERTCONTACT_ERROR = 110;
	public static final char MSG_ID_SELECT = 10;
	public static final char MSG_ID_DELETECONTACT_OK = 200;
	public static final char MSG_ID_DELETECONTACT_ERROR = 210;

	/**
	 * 插入数据
	 */
	public static void insertContact(ArrayList list, Context context) {
		if (list == null || context == null)
			return;

		try {
			CustomLog.i(TAG, "添加前的數量======" + list.size());
			// Walks the outer list from its last entry to its first, so headers are inserted in
			// reverse list order.
			for (int i = list.size() - 1; i >= 0; i--) {
				InfoDeleteItem item = (InfoDeleteItem) ((ArrayList) list.get(i)).get(0);
				String msgId = new StringBuilder(String.valueOf(item.getMsgId())).toString();
				// 如果该丰富源消息id在数据库已存在，则过滤掉不存
				if (selectMsgId(msgId, context)) {
					continue;
				}
				if (item.getTopFlag() == 1) {
					KcUtil.resetTopFlag(context);
				}
				Uri uri = Uri.parse((new StringBuilder("content://"))
						.append(AppConfig.providerAuthority).append("/")
						.append(TABLE_NAME).toString());
				ContentValues values = new ContentValues();
				values.put(RICH_MESSAGE_MSG_ID, Integer.valueOf(item.getMsgId()));
				values.put(RICH_MESSAGE_MSG_TYPE, item.getMsgType());
				values.put(RICH_MESSAGE_MSG_TYPE_NAME, item.getMsgTypeName());
				values.put(RICH_MESSAGE_MSG_STYLE, Integer.valueOf(item.getMsgStyle()));
				values.put(RICH_MESSAGE_EFFECT_TIME, item.getEffectTime());
				values.put(RICH_MESSAGE_TOP_FLAG, Integer.valueOf(item.getTopFlag()));
				values.put(RICH_MESSAGE_CONTENT_CREATE_TIME, item.getCreateTime());
				context.getContentResolver().insert(uri, values);

				// 将丰富源消息下的一些内容插入到数据库
				ArrayList templist = (ArrayList) ((ArrayList) list.get(i)).get(1);
				KcRichMsgContent.insertContact(templist, context);
				// Raised once per header actually inserted, so skipped duplicates do not count.
				KcUserConfig.setData(context,
						"jkey_richmessage_all_no",
						(KcUserConfig.getDataInt(context,
								"jkey_richmessage_all_no", 0) + 1));
			}
		} catch (Exception e) {
			// An exception ends the loop early; headers and content already inserted stay in the
			// tables.
			e.printStackTrace();
		}
		// Reached after every call that passes the null checks, even after an exception, so the
		// next selectContact rebuilds the list from the tables.
		KcCoreService.RICH_MSG_CONTENTLIST.clear();
	}

	/**
	 * 查询该消息id在表中是否已存在
	 */
	public static boolean selectMsgId(String msgId, Context context) {
		if (msgId == null || context == null)
			return false;

		Uri uri = Uri.parse((new StringBuilder("content://"))
				.append(AppConfig.providerAuthority).append("/")
				.append(TABLE_NAME).toString());
		Cursor mCursor = context.getContentResolver().query(uri, null,
				RICH_MESSAGE_MSG_ID + "=" + msgId, null, null);
		// A null cursor counts as "not stored", so insertContact would go on to insert that
		// header.
		if (mCursor == null) {
			return false;
		} else {
			CustomLog.i(TAG, "mCursor.getCount()======" + mCursor.getCount());
			boolean exists = mCursor.getCount() > 0;
			mCursor.close();
			return exists;
		}
	}

	/**
	 * 清空丰富消息源表
	 */
	public static void deleteContact(Context context) {
		if (context == null)
			return;

		Uri uri = Uri.parse((new StringBuilder("content://"))
				.append(AppConfig.providerAuthority).append("/")
				.append(TABLE_NAME).toString());
		// delete returns the number of removed rows, which is what gets logged.
		CustomLog.i(TAG,
				(new StringBuilder("是否清空了数据库"))
						.append(context.getContentResolver().delete(uri, null,
								null)).toString());
		// Clears the content table as well; the counter and the shared list are left as they are.
		KcRichMsgContent.deleteContact(context);
	}

	/**
	 * 根据消息id来删除某条丰富消息源消息
	 * 
	 */
	public static void deleteContact(String msgId, Handler handler,
			Context context) {
		if (msgId == null || context == null)
			return;

		Uri uri = Uri.parse((new StringBuilder("content://"))
				.append(AppConfig.providerAuthority).append("/")
				.append(TABLE_NAME).toString());
		CustomLog.i(TAG, "删除前id===" + msgId);
		if (context.getContentResolver().delete(uri, RICH_MESSAGE_MSG_ID + "="
				+ msgId, null) > 0) {
			// Lowered by one even if several header rows matched this msg id.
			KcUserConfig.setData(context, "jkey_richmessage_all_no",
					(KcUserConfig.getDataInt(context,
							"jkey_richmessage_all_no", 0) - 1));
			// When it deletes content rows, KcRichMsgContent.deleteContact already drops the first
			// list entry with this msg id, so this loop removes a further matching entry only if
			// one exists.
			if (KcRichMsgContent.deleteContact(msgId, context)) {
				for (int i = 0; i < KcCoreService.RICH_MSG_CONTENTLIST.size(); i++) {
					if (((InfoDeleteItem) ((ArrayList) KcCoreService.RICH_MSG_CONTENTLIST
							.get(i)).get(0)).getMsgId() == Integer
							.parseInt(msgId)) {
						KcCoreService.RICH_MSG_CONTENTLIST.remove(i);
						break;
					}
				}
				handler.sendEmptyMessage(MSG_ID_DELETECONTACT_OK);
			} else {
				// A header with no content rows ends here: its row is already deleted and the
				// counter already lowered, yet the error code is sent.
				handler.sendEmptyMessage(MSG_ID_DELETECONTACT_ERROR);
			}
		} else {
			handler.sendEmptyMessage(MSG_ID_DELETECONTACT_ERROR);
		}

	}

	/**
	 * 按置顶标志和id倒序分页查询（每页4条），结果插入到RICH_MSG_CONTENTLIST头部
	 */
	public static int selectContact(Context context, Handler handler,
			int listSize, int pageNo) {
		// count starts at 1 and rises per row read, so the return value is rows plus one: a full
		// page gives 5, an empty page gives 1.
		int count = 1;
		// Raised on every call, including calls that find no rows.
		KcInformationActivity.sortIndex++;
		Uri uri = Uri.parse((new StringBuilder("content://"))
				.append(AppConfig.providerAuthority).append("/")
				.append(TABLE_NAME).toString());
		// Offset of the page's first row: pageNo 1 gives 0 and pageNo 3 gives 8.
		int num = ((pageNo - 1) * 4);
		// The page limit is carried in the sort-order argument, so page 3 asks for "top_flag
		// desc,_id desc limit 8,4", with pinned rows ahead of the rest and newer row ids first.
		Cursor mCursor = context
				.getContentResolver()
				.query(uri,
						null,
						null,
						null,
						(new StringBuilder(String.valueOf(RICH_MESSAGE_TOP_FLAG)))
								.append(" desc,")
								.append(RICH_MESSAGE_ID)
								.append(" desc limit ").append(num)
								.append(",4").toString());
		if (mCursor != null) {
			CustomLog.i(TAG,
					(new StringBuilder("mCursor====")).append(
							mCursor.getCount()).append("num===").append(num)
							.toString());
			// On an empty cursor moveToFirst leaves it after the last row, so the loop body never
			// runs.
			mCursor.moveToFirst();
			for (; !mCursor.isAfterLast(); mCursor.moveToNext()) {
				count++;
				ArrayList msgcontentlist = new ArrayList();
				InfoDeleteItem item = new InfoDeleteItem();
				item.setId(mCursor.getInt(mCursor
						.getColumnIndex(RICH_MESSAGE_ID)));
				item.setMsgId(mCursor.getInt(mCursor
						.getColumnIndex(RICH_MESSAGE_MSG_ID)));
				item.setMsgType(mCursor.getString(mCursor
						.getColumnIndex(RICH_MESSAGE_MSG_TYPE)));
				item.setMsgTypeName(mCursor.getString(mCursor
						.getColumnIndex(RICH_MESSAGE_MSG_TYPE_NAME)));
				item.setMsgStyle(mCursor.getInt(mCursor
						.getColumnIndex(RICH_MESSAGE_MSG_STYLE)));
				item.setEffectTime(mCursor.getString(mCursor
						.getColumnIndex(RICH_MESSAGE_EFFECT_TIME)));
				item.setTopFlag(mCursor.getInt(mCursor
						.getColumnIndex(RICH_MESSAGE_TOP_FLAG)));
				item.setCreateTime(mCursor.getString(mCursor
						.getColumnIndex(RICH_MESSAGE_CONTENT_CREATE_TIME)));
				CustomLog.i(TAG,
						(new StringBuilder("id============")).append(
								item.getId()).append("top_flag============").append(
								item.getTopFlag()).toString());
				msgcontentlist.add(item);
				ArrayList templist2 = KcRichMsgContent.selectContact(new StringBuilder(String.valueOf(item.getMsgId())).toString(),
						context);
				msgcontentlist.add(templist2);
				// Each row is put at the front, so within a page the last row read ends up first,
				// and a later page's rows sit ahead of earlier pages' rows.
				KcCoreService.RICH_MSG_CONTENTLIST.add(0, msgcontentlist);
			}

			mCursor.close();
			CustomLog.i(TAG, (new StringBuilder("list\u4E2D\u5BCC\u5A92\u4F53\u6D88\u606F\u7684\u6761\u6570===="))
							.append(KcCoreService.RICH_MSG_CONTENTLIST.size()).append("count===").append(count).toString());

			// When rows were read and the list is not empty, the next page number is advanced
			// before OK is sent.
			if (count > 1) {
				if (KcCoreService.RICH_MSG_CONTENTLIST.size() > 0) {
					KcInformationActivity.pageNo++;
					handler.sendEmptyMessage(MSG_ID_INSERTCONTACT_OK);
				} else {
					handler.sendEmptyMessage(MSG_ID_INSERTCONTACT_ERROR);
				}
			} else if (count <= 1 && listSize > 0) {
				CustomLog.i(TAG, "走到了这里");
			} else {
				handler.sendEmptyMessage(MSG_ID_INSERTCONTACT_ERROR);
			}

			return count;
		} else {
			// A null cursor returns 1 without touching the list or sending a message.
			return count;
		}
	}
}
