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

/**
 * Each row is an ArrayList: element 0 is an InfoDeleteItem with type and timestamps, element 1 an
 * ArrayList of InfoItem. The row is drawn in one of four layouts chosen by type.
 */
public final class InformationAdapter extends BaseAdapter
{
  public final String tag = "KcInformationAdapter";
  Context context = null;
  Handler handler;
  private ArrayList items = null;
  private LayoutInflater mInflater;
  private ContactLoader mImageLoader;
  Resources resources;

  public InformationAdapter(Context paramContext, ArrayList paramArrayList, Handler paramHandler)
  {
    this.context = paramContext;
    this.items = paramArrayList;
    this.mInflater = LayoutInflater.from(this.context);
    this.handler = paramHandler;
    this.resources = this.context.getResources();
    this.mImageLoader = new ContactLoader();
  }

  public final int getCount()
  {
    if (this.items == null)
      return 0;
    return this.items.size();
  }

  /**
   * Returns the whole row list, not a single InfoItem, or null when no list was given.
   */
  public final Object getItem(int paramInt)
  {
    if (this.items == null)
      return null;
    return (ArrayList)this.items.get(paramInt);
  }

  /**
   * The row position doubles as the id.
   */
  public final long getItemId(int paramInt)
  {
    return paramInt;
  }

  public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    // items is read without a null check; getCount reports 0 rows when it is null.
    ArrayList localArrayList1 = (ArrayList)this.items.get(paramInt);
    // A null or empty row returns paramView as given, with no content bound and no listeners set.
    if ((localArrayList1 != null) && (localArrayList1.size() > 0))
    {
      InfoDeleteItem localInfoDeleteItem = (InfoDeleteItem)localArrayList1.get(0);
      ArrayList localArrayList2 = (ArrayList)localArrayList1.get(1);
      // Reads characters 0 to 9 and 11 to 15 of getEffectTime(). A string shorter than 16 characters
      // throws here.
      String str = KcUtil.formatDayTime(localInfoDeleteItem.getEffectTime().substring(0, 10), localInfoDeleteItem.getEffectTime().substring(11, 16));
      // A type of 0 is shown as plain text
      int i;
      if (localInfoDeleteItem.getMsgStyle() == 0)
        i = 1;
      else
        i = localInfoDeleteItem.getMsgStyle();
      InfoViewHolder localInfoViewHolder;
      // One layout holds all four variants. Views are looked up once and kept in the tag so
      // recycled rows skip findViewById. The times set here are set again per type below.
      if (paramView == null)
      {
        localInfoViewHolder = new InfoViewHolder(this, (byte)0);
        paramView = this.mInflater.inflate(R.layout.kc_information_content, null);
        localInfoViewHolder.singleTextLayout = ((LinearLayout)paramView.findViewById(R.id.ll_information_single_text));
        localInfoViewHolder.timeView1 = ((TextView)paramView.findViewById(R.id.tv_information_time1));
        localInfoViewHolder.contentView1 = ((TextView)paramView.findViewById(R.id.tv_information_content1));
        localInfoViewHolder.timeView1.setText(str);
        localInfoViewHolder.textLayout = ((LinearLayout)paramView.findViewById(R.id.ll_information_text));
        localInfoViewHolder.timeView2 = ((TextView)paramView.findViewById(R.id.tv_information_time2));
        localInfoViewHolder.contentView2 = ((TextView)paramView.findViewById(R.id.tv_information_content2));
        localInfoViewHolder.titleView2 = ((TextView)paramView.findViewById(R.id.tv_information_title2));
        localInfoViewHolder.jumpTitleView2 = ((TextView)paramView.findViewById(R.id.tv_jumpbtn_title2));
        localInfoViewHolder.timeView2.setText(str);
        localInfoViewHolder.singleIconLayout = ((LinearLayout)paramView.findViewById(R.id.ll_information_singleicon_item));
        localInfoViewHolder.timeView3 = ((TextView)paramView.findViewById(R.id.tv_information_time3));
        localInfoViewHolder.contentView3 = ((TextView)paramView.findViewById(R.id.tv_information_content3));
        localInfoViewHolder.titleView3 = ((TextView)paramView.findViewById(R.id.tv_information_title3));
        localInfoViewHolder.nowTimeView3 = ((TextView)paramView.findViewById(R.id.tv_information_time_now3));
        localInfoViewHolder.jumpTitleView3 = ((TextView)paramView.findViewById(R.id.tv_jumpbtn_title3));
        localInfoViewHolder.imageView3 = ((ImageView)paramView.findViewById(R.id.tv_information_image3));
        localInfoViewHolder.timeView3.setText(str);
        localInfoViewHolder.multiIconLayout = ((LinearLayout)paramView.findViewById(R.id.ll_information_multiicon_item));
        localInfoViewHolder.timeView4 = ((TextView)paramView.findViewById(R.id.tv_information_time4));
        localInfoViewHolder.titleView4 = ((TextView)paramView.findViewById(R.id.tv_information_title4));
        localInfoViewHolder.imageView4 = ((ImageView)paramView.findViewById(R.id.tv_information_image4));
        localInfoViewHolder.iconsLayout4 = ((LinearLayout)paramView.findViewById(R.id.ll_information_icons4));
        localInfoViewHolder.timeView4.setText(str);
        paramView.setTag(localInfoViewHolder);
      }
      else
      {
        // A recycled view must come from this adapter, because its tag is cast to InfoViewHolder.
        localInfoViewHolder = (InfoViewHolder)paramView.getTag();
      }
      // With an empty content list no variant is bound and no click listener is set here; only the
      // long click is attached.
      if (localArrayList2.size() > 0)
      {
        InfoItem localInfoItem = (InfoItem)localArrayList2.get(0);
        // Each case shows one variant and hides the other three, because a recycled view may have
        // shown any of them. Other types change no visibility.
        switch (i)
        {
        case 1:
          localInfoViewHolder.singleTextLayout.setVisibility(0);
          localInfoViewHolder.textLayout.setVisibility(8);
          localInfoViewHolder.singleIconLayout.setVisibility(8);
          localInfoViewHolder.multiIconLayout.setVisibility(8);
          localInfoViewHolder.contentView1.setText(localInfoItem.getSummary());
          localInfoViewHolder.timeView1.setText(str);
          break;
        case 2:
          localInfoViewHolder.textLayout.setVisibility(0);
          localInfoViewHolder.singleTextLayout.setVisibility(8);
          localInfoViewHolder.singleIconLayout.setVisibility(8);
          localInfoViewHolder.multiIconLayout.setVisibility(8);
          localInfoViewHolder.titleView2.setText(localInfoItem.getMsgTitle());
          localInfoViewHolder.contentView2.setText(localInfoItem.getSummary());
          localInfoViewHolder.timeView2.setText(str);
          String str2 = localInfoItem.getJumpBtnTitle();
          CustomLog.i("KcInformationAdapter", "jumpBtnTitle2=============" + str2);
          // The jump title is only overwritten when non-empty; otherwise the view keeps its
          // earlier text.
          if ((str2 != null) && (!"".equals(str2)))
            localInfoViewHolder.jumpTitleView2.setText(str2);
          break;
        case 3:
          localInfoViewHolder.timeView3.setText(str);
          localInfoViewHolder.singleIconLayout.setVisibility(0);
          localInfoViewHolder.textLayout.setVisibility(8);
          localInfoViewHolder.singleTextLayout.setVisibility(8);
          localInfoViewHolder.multiIconLayout.setVisibility(8);
          String str1 = localInfoDeleteItem.getCreateTime().trim();
          // Characters 5 to 6 and 8 to 9 of the trimmed getCreateTime() become month and day, each
          // followed by its "月"/"日" suffix. A shorter string throws.
          localInfoViewHolder.nowTimeView3.setText(str1.substring(5, 7) + "月" + str1.substring(8, 10) + "日");
          localInfoViewHolder.titleView3.setText(localInfoItem.getMsgTitle());
          localInfoViewHolder.contentView3.setText(localInfoItem.getSummary());
          ImageRequest localImageRequest5 = new ImageRequest();
          localImageRequest5.setIndex(localInfoItem.getImgIndex());
          String str6 = imageUrlFrom(localInfoItem.getImgUrl());
          localImageRequest5.setUrl(str6);
          localImageRequest5.setId(localInfoItem.getId());
          localInfoViewHolder.imageView3.setTag(str6);
          // A null result is only logged, and the view keeps whatever image it showed before.
          Bitmap localBitmap2 = this.mImageLoader.loadBitmap(localImageRequest5, new SingleImageCallback(this));
          if (localBitmap2 != null)
            localInfoViewHolder.imageView3.setImageBitmap(KcUtil.fitBitmap(localBitmap2, SplashActivity.screenWidth, (int)(213.34D * SplashActivity.density.floatValue())));
          else
            CustomLog.i("KcInformationAdapter", "单图文==========为空");
          String str5 = localInfoItem.getJumpBtnTitle();
          if ((str5 != null) && (!"".equals(str5)))
            localInfoViewHolder.jumpTitleView3.setText(str5);
          break;
        case 4:
          localInfoViewHolder.multiIconLayout.setVisibility(0);
          localInfoViewHolder.singleIconLayout.setVisibility(8);
          localInfoViewHolder.textLayout.setVisibility(8);
          localInfoViewHolder.singleTextLayout.setVisibility(8);
          localInfoViewHolder.timeView4.setText(str);
          localInfoViewHolder.titleView4.setText(localInfoItem.getMsgTitle());
          // Cleared first because a recycled row may still hold icons from an earlier binding.
          localInfoViewHolder.iconsLayout4.removeAllViews();
          ImageRequest localImageRequest1 = new ImageRequest();
          // The large image uses the row position as its index, while the icons below use each
          // item's own index.
          localImageRequest1.setIndex(paramInt);
          String str3 = imageUrlFrom(localInfoItem.getImgUrl());
          localImageRequest1.setUrl(str3);
          localImageRequest1.setId(localInfoItem.getId());
          localInfoViewHolder.imageView4.setTag(str3);
          Bitmap localBitmap1 = this.mImageLoader.loadBitmap(localImageRequest1, new MultiImageCallback(this));
          if (localBitmap1 != null)
            localInfoViewHolder.imageView4.setImageBitmap(KcUtil.fitBitmap(localBitmap1, SplashActivity.screenWidth, (int)(213.34D * SplashActivity.density.floatValue())));
          else
            CustomLog.i("KcInformationAdapter", "多图文大图==========为空");
          // The first item is the large image, the remaining ones become small icons
          for (int j = 1; j < localArrayList2.size(); j++)
          {
            InfoItem localInfoItem2 = (InfoItem)localArrayList2.get(j);
            View localView = this.mInflater.inflate(R.layout.kc_information_multiicon_item_smale, null);
            ImageView localImageView = (ImageView)localView.findViewById(R.id.iv_information_img);
            ((TextView)localView.findViewById(R.id.tv_information_content)).setText(localInfoItem2.getMsgTitle());
            ImageRequest localImageRequest4 = new ImageRequest();
            localImageRequest4.setIndex(localInfoItem2.getImgIndex());
            String str4 = imageUrlFrom(localInfoItem2.getImgUrl());
            localImageRequest4.setUrl(str4);
            localImageRequest4.setId(localInfoItem2.getId());
            localImageView.setTag(str4);
            Bitmap localBitmap3 = this.mImageLoader.loadBitmap(localImageRequest4, new IconImageCallback(this));
            if (localBitmap3 != null)
              localImageView.setImageBitmap(KcUtil.fitBitmap(localBitmap3, (int)(45.34D * SplashActivity.density.floatValue()), (int)(45.34D * SplashActivity.density.floatValue())));
            else
              CustomLog.i("KcInformationAdapter", "多图文小图==========为空" + j);
            localInfoViewHolder.iconsLayout4.addView(localView);
            // Each icon opens its own InfoItem, while the row click opens item 0.
            localView.setOnClickListener(new ItemClickListener(this, localInfoItem2));
          }
          break;
        default:
          break;
        }
        // The row click carries the first item and the resolved type, with 0 already mapped to 1.
        paramView.setOnClickListener(new InfoItemClickListener(this, localInfoItem, i));
      }
      // The long click goes to the row's InfoDeleteItem and is set even when the content list is
      // empty.
      paramView.setOnLongClickListener(new InfoItemLongClickListener(this, localInfoDeleteItem));
    }
    return paramView;
  }

  private static String imageUrlFrom(String url)
  {
    int k = url.indexOf("http://");
    return k < 0 ? url : url.substring(k);
  }
}
