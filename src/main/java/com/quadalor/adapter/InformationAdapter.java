/*
 * Feeds a list of information messages in which each row is an ArrayList: element 0 is an
 * InfoDeleteItem with times and style, and element 1 is a list of InfoItems. getView inflates one
 * layout that holds four sub-layouts and shows one of them by style: 1 plain text, 2 titled text,
 * 3 single image, 4 large image plus a row of small icons. Images are requested through
 * ContactLoader.loadBitmap with a callback per kind; a bitmap returned at once is scaled with
 * KcUtil.fitBitmap, and otherwise only a log line is written. A tap opens the first InfoItem, and
 * a long press passes the InfoDeleteItem to InfoItemLongClickListener.
 */
package com.quadalor.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvivex.SplashActivity;
import com.quadalor.base.CustomLog;
import com.quadalor.item.InfoDeleteItem;
import com.quadalor.item.InfoItem;
import com.quadalor.util.ContactLoader;
import com.quadalor.util.ImageRequest;
import com.quadalor.util.KcUtil;
import com.sangdh.R;

import java.util.ArrayList;

public final class InformationAdapter extends BaseAdapter
{
  public final String tag = "KcInformationAdapter";
  Context context = null;
  Handler handler;
  private ArrayList items = null;
  private LayoutInflater mInflater;
  /**
   * One loader per adapter, shared by all rows.
   */
  private ContactLoader mImageLoader;
  Resources resources;

  public InformationAdapter(Context context, ArrayList items, Handler handler)
  {
    this.context = context;
    this.items = items;
    this.mInflater = LayoutInflater.from(this.context);
    this.handler = handler;
    this.resources = this.context.getResources();
    this.mImageLoader = new ContactLoader();
  }

  public final int getCount()
  {
    // A null list shows as empty.
    if (this.items == null)
      return 0;
    return this.items.size();
  }

  public final Object getItem(int position)
  {
    if (this.items == null)
      return null;
    // Returns the whole row list, not a single InfoItem; a position out of range throws.
    return (ArrayList)this.items.get(position);
  }

  public final long getItemId(int position)
  {
    // The position doubles as the id, so ids shift when rows are inserted or removed.
    return position;
  }

  public final View getView(int position, View convertView, ViewGroup parent)
  {
    ArrayList row = (ArrayList)this.items.get(position);
    // A null or empty row returns convertView as given, with no content bound and no listeners set.
    if ((row != null) && (row.size() > 0))
    {
      InfoDeleteItem deleteItem = (InfoDeleteItem)row.get(0);
      // Index 1 must hold the InfoItem list, so a row with only one element throws
      // IndexOutOfBoundsException.
      ArrayList infoItems = (ArrayList)row.get(1);
      // Reads characters 0 to 9 and 11 to 15 of getEffectTime(). A string shorter than 16 characters
      // throws here.
      String timeText = KcUtil.formatDayTime(deleteItem.getEffectTime().substring(0, 10), deleteItem.getEffectTime().substring(11, 16));
      // A type of 0 is shown as plain text
      int msgStyle;
      if (deleteItem.getMsgStyle() == 0)
        msgStyle = 1;
      else
        msgStyle = deleteItem.getMsgStyle();
      InfoViewHolder holder;
      // A new view has every sub-view bound once and keeps its holder as the tag, while a recycled
      // view reuses that holder. The time set in this block is set again by each style case below.
      if (convertView == null)
      {
        holder = new InfoViewHolder(this, (byte)0);
        convertView = this.mInflater.inflate(R.layout.kc_information_content, null);
        holder.singleTextLayout = ((LinearLayout)convertView.findViewById(R.id.ll_information_single_text));
        holder.timeView1 = ((TextView)convertView.findViewById(R.id.tv_information_time1));
        holder.contentView1 = ((TextView)convertView.findViewById(R.id.tv_information_content1));
        holder.timeView1.setText(timeText);
        holder.textLayout = ((LinearLayout)convertView.findViewById(R.id.ll_information_text));
        holder.timeView2 = ((TextView)convertView.findViewById(R.id.tv_information_time2));
        holder.contentView2 = ((TextView)convertView.findViewById(R.id.tv_information_content2));
        holder.titleView2 = ((TextView)convertView.findViewById(R.id.tv_information_title2));
        holder.jumpTitleView2 = ((TextView)convertView.findViewById(R.id.tv_jumpbtn_title2));
        holder.timeView2.setText(timeText);
        holder.singleIconLayout = ((LinearLayout)convertView.findViewById(R.id.ll_information_singleicon_item));
        holder.timeView3 = ((TextView)convertView.findViewById(R.id.tv_information_time3));
        holder.contentView3 = ((TextView)convertView.findViewById(R.id.tv_information_content3));
        holder.titleView3 = ((TextView)convertView.findViewById(R.id.tv_information_title3));
        holder.nowTimeView3 = ((TextView)convertView.findViewById(R.id.tv_information_time_now3));
        holder.jumpTitleView3 = ((TextView)convertView.findViewById(R.id.tv_jumpbtn_title3));
        holder.imageView3 = ((ImageView)convertView.findViewById(R.id.tv_information_image3));
        holder.timeView3.setText(timeText);
        holder.multiIconLayout = ((LinearLayout)convertView.findViewById(R.id.ll_information_multiicon_item));
        holder.timeView4 = ((TextView)convertView.findViewById(R.id.tv_information_time4));
        holder.titleView4 = ((TextView)convertView.findViewById(R.id.tv_information_title4));
        holder.imageView4 = ((ImageView)convertView.findViewById(R.id.tv_information_image4));
        holder.iconsLayout4 = ((LinearLayout)convertView.findViewById(R.id.ll_information_icons4));
        holder.timeView4.setText(timeText);
        convertView.setTag(holder);
      }
      else
      {
        holder = (InfoViewHolder)convertView.getTag();
      }
      // With an empty InfoItem list, a recycled view keeps its earlier content and visibility and
      // gets no tap listener, though the long-press listener is still set.
      if (infoItems.size() > 0)
      {
        InfoItem item = (InfoItem)infoItems.get(0);
        // Each case makes its own sub-layout VISIBLE and the other three GONE, because a recycled
        // view may still be showing another style; a style above 4 leaves the view as it was.
        switch (msgStyle)
        {
        case 1:
          holder.singleTextLayout.setVisibility(View.VISIBLE);
          holder.textLayout.setVisibility(View.GONE);
          holder.singleIconLayout.setVisibility(View.GONE);
          holder.multiIconLayout.setVisibility(View.GONE);
          holder.contentView1.setText(item.getSummary());
          holder.timeView1.setText(timeText);
          break;
        case 2:
          holder.textLayout.setVisibility(View.VISIBLE);
          holder.singleTextLayout.setVisibility(View.GONE);
          holder.singleIconLayout.setVisibility(View.GONE);
          holder.multiIconLayout.setVisibility(View.GONE);
          holder.titleView2.setText(item.getMsgTitle());
          holder.contentView2.setText(item.getSummary());
          holder.timeView2.setText(timeText);
          String jumpBtnTitle2 = item.getJumpBtnTitle();
          CustomLog.i("KcInformationAdapter", "jumpBtnTitle2=============" + jumpBtnTitle2);
          // An empty or null button title leaves the text already in the view, which on a recycled
          // view comes from an earlier row.
          if ((jumpBtnTitle2 != null) && (!"".equals(jumpBtnTitle2)))
            holder.jumpTitleView2.setText(jumpBtnTitle2);
          break;
        case 3:
          holder.timeView3.setText(timeText);
          holder.singleIconLayout.setVisibility(View.VISIBLE);
          holder.textLayout.setVisibility(View.GONE);
          holder.singleTextLayout.setVisibility(View.GONE);
          holder.multiIconLayout.setVisibility(View.GONE);
          String createTime = deleteItem.getCreateTime().trim();
          // Characters 5 to 6 and 8 to 9 of the trimmed getCreateTime() become month and day, each
          // followed by its "月"/"日" suffix. A shorter string throws.
          holder.nowTimeView3.setText(createTime.substring(5, 7) + "月" + createTime.substring(8, 10) + "日");
          holder.titleView3.setText(item.getMsgTitle());
          holder.contentView3.setText(item.getSummary());
          // The request carries the image index, URL and item id; the same URL is also set as the
          // ImageView's tag.
          ImageRequest request3 = new ImageRequest();
          request3.setIndex(item.getImgIndex());
          String imageUrl3 = imageUrlFrom(item.getImgUrl());
          request3.setUrl(imageUrl3);
          request3.setId(item.getId());
          holder.imageView3.setTag(imageUrl3);
          Bitmap bitmap3 = this.mImageLoader.loadBitmap(request3, new SingleImageCallback(this));
          if (bitmap3 != null)
            holder.imageView3.setImageBitmap(KcUtil.fitBitmap(bitmap3, SplashActivity.screenWidth, (int)(213.34D * SplashActivity.density.floatValue())));
          else
            CustomLog.i("KcInformationAdapter", "单图文==========为空");
          String jumpBtnTitle3 = item.getJumpBtnTitle();
          if ((jumpBtnTitle3 != null) && (!"".equals(jumpBtnTitle3)))
            holder.jumpTitleView3.setText(jumpBtnTitle3);
          break;
        case 4:
          holder.multiIconLayout.setVisibility(View.VISIBLE);
          holder.singleIconLayout.setVisibility(View.GONE);
          holder.textLayout.setVisibility(View.GONE);
          holder.singleTextLayout.setVisibility(View.GONE);
          holder.timeView4.setText(timeText);
          holder.titleView4.setText(item.getMsgTitle());
          // Icons from the previous binding are removed before the loop adds new ones, so a
          // recycled view does not pile them up.
          holder.iconsLayout4.removeAllViews();
          ImageRequest request4 = new ImageRequest();
          // Unlike the other requests, this index is the list position, not the item's image
          // index.
          request4.setIndex(position);
          String imageUrl4 = imageUrlFrom(item.getImgUrl());
          request4.setUrl(imageUrl4);
          request4.setId(item.getId());
          holder.imageView4.setTag(imageUrl4);
          Bitmap bitmap4 = this.mImageLoader.loadBitmap(request4, new MultiImageCallback(this));
          if (bitmap4 != null)
            holder.imageView4.setImageBitmap(KcUtil.fitBitmap(bitmap4, SplashActivity.screenWidth, (int)(213.34D * SplashActivity.density.floatValue())));
          else
            CustomLog.i("KcInformationAdapter", "多图文大图==========为空");
          // The first item is the large image, the remaining ones become small icons
          for (int j = 1; j < infoItems.size(); j++)
          {
            InfoItem iconItem = (InfoItem)infoItems.get(j);
            View iconView = this.mInflater.inflate(R.layout.kc_information_multiicon_item_smale, null);
            ImageView iconImageView = (ImageView)iconView.findViewById(R.id.iv_information_img);
            ((TextView)iconView.findViewById(R.id.tv_information_content)).setText(iconItem.getMsgTitle());
            ImageRequest iconRequest = new ImageRequest();
            iconRequest.setIndex(iconItem.getImgIndex());
            String iconUrl = imageUrlFrom(iconItem.getImgUrl());
            iconRequest.setUrl(iconUrl);
            iconRequest.setId(iconItem.getId());
            iconImageView.setTag(iconUrl);
            Bitmap iconBitmap = this.mImageLoader.loadBitmap(iconRequest, new IconImageCallback(this));
            if (iconBitmap != null)
              iconImageView.setImageBitmap(KcUtil.fitBitmap(iconBitmap, (int)(45.34D * SplashActivity.density.floatValue()), (int)(45.34D * SplashActivity.density.floatValue())));
            else
              CustomLog.i("KcInformationAdapter", "多图文小图==========为空" + j);
            holder.iconsLayout4.addView(iconView);
            // Each icon opens and reports its own InfoItem; taps outside the icons reach the row
            // listener set below.
            iconView.setOnClickListener(new ItemClickListener(this, iconItem));
          }
          break;
        default:
          break;
        }
        // New listener objects are made on every bind; each carries the first item and the
        // resolved style.
        convertView.setOnClickListener(new InfoItemClickListener(this, item, msgStyle));
      }
      convertView.setOnLongClickListener(new InfoItemLongClickListener(this, deleteItem));
    }
    return convertView;
  }

  private static String imageUrlFrom(String url)
  {
    int start = url.indexOf("http://");
    return start < 0 ? url : url.substring(start);
  }
}
