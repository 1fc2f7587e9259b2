/*
 * Shows the notices held in KcUtil.sortedNotices as rows with a title, a time and a left icon tied
 * to read state. A tap on the title or the right icon calls openNotice, which marks an unread
 * notice read, reports it and opens its content screen. A long press on the title calls
 * showItemMenu, whose single option deletes the notice by id. Count, item and bind all read the
 * shared list.
 */
package com.quadalor.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quadalor.activity.service.KcNoticeContentActivity;
import com.quadalor.item.MessageItem;
import com.quadalor.service.KcCoreService;
import com.quadalor.util.KcUtil;
import com.sangdh.R;

import java.util.Hashtable;

/**
 * 消息
 */
public final class MessageAdapter extends BaseAdapter{
    private LayoutInflater inflater = null;
    Context context = null;
    public MessageAdapter(Context context) {
        this.inflater=LayoutInflater.from(context);
        this.context = context;
    }

    /**
     * 打开通知
     * @param item 消息对象
     */
    public final void openNotice(final MessageItem item){
        // Only readState "0" is marked read and reported; the content screen opens for every
        // state.
        if (item.readState.equals("0")) {
            KcUtil.markNoticeRead(context, item.noticeId);
            // Redraws the rows after the notice is marked read.
            notifyDataSetChanged();
            // push反馈接口
            Hashtable<String, String> httpParams = new Hashtable<String, String>();
            httpParams.put("push_id", item.pushId);
            // The feedback request carries only push_id.
            KcCoreService.requstServiceMethod(context, "statistic/push_notify", httpParams, "com.kc.logic.feedback", "auto");
        }
        Intent intent =new Intent(context, KcNoticeContentActivity.class);
        intent.putExtra("messagelink", item.link);
        intent.putExtra("messagetitle", item.title);
        intent.putExtra("messagebody", item.body);
        intent.putExtra("push_id", item.pushId);
        intent.putExtra("messagebuttontext",item.buttonText);
        intent.putExtra("messagelinktype", item.linkType);
        context.startActivity(intent);
    }
    public final void showItemMenu(final String msgCode) {
        // The menu has one item, so MessageDeleteListener sees position 0 when it is chosen.
        final String[] deitems = { "\u5220\u9664\u8be5\u8bb0\u5f55" };
        AlertDialog builder = new AlertDialog.Builder(context)
                .setTitle("\u6d88\u606f\u9009\u62e9")
                .setItems(deitems,new MessageDeleteListener(this,msgCode))
                .create();
        builder.show();
    }

    public int getCount() {
        return KcUtil.sortedNotices.size();
    }
    public Object getItem(int index) {
        return KcUtil.sortedNotices.get(index);
    }
    public long getItemId(int index) {
        return index;
    }
    public View getView(int index, View convertView, ViewGroup parent) {
        MessageViewHolder holder;
        final MessageItem item = (MessageItem) KcUtil.sortedNotices.get(index);
        // A new holder is made only for a fresh row; the tag is set again at the end in both
        // cases, which reattaches the same holder on reuse.
        if(convertView == null){
            convertView = this.inflater.inflate(R.layout.kc_message_item, null);
            convertView.setLayoutParams(new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.MATCH_PARENT,AbsListView.LayoutParams.WRAP_CONTENT));
            holder = new MessageViewHolder(this, (byte) 0);
            holder.iconRight=(ImageView)convertView.findViewById(R.id.layout_enter_detail);
            holder.iconLeft= (ImageView)convertView.findViewById(R.id.message_img_left);
            holder.timeText=(TextView)convertView.findViewById(R.id.message_time);
            holder.titleText=(TextView)convertView.findViewById(R.id.message_title_textview);
            holder.titleLayout=(LinearLayout)convertView.findViewById(R.id.message_title_layout);
        }else{
            holder=(MessageViewHolder) convertView.getTag();
        }
        // Only readState "1" hides the left icon, and INVISIBLE keeps its space.
        if (item.readState.equals("1")) {
            holder.iconLeft.setVisibility(View.INVISIBLE);
        }else{
            holder.iconLeft.setVisibility(View.VISIBLE);
        }
        final String msgCode = item.noticeId;
        holder.titleText.setText(item.title);
        holder.timeText.setText(item.time);
        // Listeners are replaced on every bind so a recycled row acts on its current notice.
        holder.iconRight.setOnClickListener(new MessageClickListener(this,item));
        holder.titleLayout.setOnClickListener(new MessageTitleClickListener(this,item));
        holder.titleLayout.setOnLongClickListener(new MessageLongClickListener(this, msgCode));
        convertView.setTag(holder);
        return convertView;
    }
}
