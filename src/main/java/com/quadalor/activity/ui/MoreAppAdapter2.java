/*
 * Feeds a list of more-app items into a ListView as a grid, where each list row carries three or
 * four items depending on the activity's showFourColumns flag. getCount and getItem split the
 * activity's item list into rows, and getView fills one inflated layout of 14 cells, using cells 0
 * to 3 in four-column mode and cells 8 to 10 in three-column mode. Each cell gets its own
 * MoreItemClickListener, while the rows themselves report as disabled. The adapter also serves the
 * click and dialog listeners through resolveLocalPath, launchPackage, openPlugin and
 * downloadOrInstall, the last of which opens a saved file, asks before downloading, or posts
 * message code 3 to the activity's handler.
 */
package com.quadalor.activity.ui;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quadalor.dynamictest.plugin.PluginProxyActivity;
import com.quadalor.item.KcMoreAppItem;
import com.quadalor.service.KcCoreService;
import com.quadalor.util.ImageHolder;
import com.quadalor.util.ImageLoader2;
import com.quadalor.util.ImageRequest;
import com.sangdh.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 列表的数据适配器，承载数据源为KcMoreAppItem
 */
final class MoreAppAdapter2 extends BaseAdapter 
{
    /**
     * One loader serves all rows; each remote icon request reports back through a new
     * ImageLoadCallback.
     */
    private ImageLoader2 imageLoader;
    final KcMoreListActivity activity;
    
    public MoreAppAdapter2(KcMoreListActivity activity)
    {
        super();
    	this.imageLoader = new ImageLoader2();
    	
        this.activity = activity;
    }

    /**
     * Builds the local file path by appending the URL's last path segment to
     * KcCoreService.SavePath, e.g. ".../a/b.apk" gives SavePath + "b.apk". A URL ending in "/"
     * gives a start equal to its length, so a toast is shown and "" returned; a URL with no "/"
     * gives start 0 and the whole string is used.
     */
    String resolveLocalPath(String apkUrl)
    {
        String localPath = "";
        int nameStart = apkUrl.lastIndexOf("/") + 1;
        if(nameStart >= 0 && nameStart != apkUrl.length())
        {
            String apkName = apkUrl.substring(nameStart);
            localPath = (new StringBuilder(String.valueOf(KcCoreService.SavePath))).append(apkName).toString();
        } else
        {
            activity.mToast.show("下载地址出错,请稍后再试", 1000);
        }
        return localPath;
    }

    void launchPackage(PackageInfo packageInfo)
    {
        // Only the package is set, with no category, so the first MAIN activity the package
        // manager returns is launched; if the package has none, nothing starts.
        Intent intent = new Intent("android.intent.action.MAIN", null);
        intent.setPackage(packageInfo.packageName);
        List list = activity.getPackageManager().queryIntentActivities(intent, 0);
        ResolveInfo resolveInfo = list.isEmpty() ? null : (ResolveInfo)list.iterator().next();
        if(resolveInfo != null)
        {
            Intent launchIntent = new Intent("android.intent.action.MAIN");
            ComponentName cn = new ComponentName(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name);
            launchIntent.setComponent(cn);
            activity.startActivity(launchIntent);
        }
    }

    /**
     * The given context only fixes the explicit component of the intent; the start itself always
     * goes through the list activity.
     */
    final void openPlugin(String pluginLocation, Context context)
    {
        Intent intent = new Intent(context, PluginProxyActivity.class);
        intent.putExtra("pluginLocation", pluginLocation);
        intent.putExtra("IsPluginActivity", true);
        activity.startActivity(intent);
    }

    /**
     * sureDownloaded means the user already agreed to download; downLoadOrOpen selects installing
     * an APK (true) or opening a plugin (false) and is also sent as needStart. Trace: file present
     * and not confirmed opens it; present and confirmed deletes it, then downloads; absent and not
     * confirmed shows the prompt; absent and confirmed downloads. A "" path never exists, so a bad
     * URL still reaches the prompt or message.
     */
    final void downloadOrInstall(String url, String description, boolean sureDownloaded, boolean downLoadOrOpen)
    {
        String localPath = resolveLocalPath(url);
        File file = new File(localPath);
        if(file.exists()){
            if(!sureDownloaded)
            {
                if(downLoadOrOpen)
                {
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                    activity.startActivity(intent);
                } else
                {
                    openPlugin(localPath, activity.mContext);
                }
                return;
            }
            // A confirmed download first removes the old copy, so the next open reads the newly
            // fetched file rather than the stale one.
            file.delete();
        }
        if(!sureDownloaded)
        {
            String title = activity.getResources().getString(R.string.download_title);
            String content = activity.getResources().getString(R.string.download_content);
            //最后一个监听处理点击手机回退键
            activity.showYesNoDialog(title, content, new DownloadConfirmListener2(this, url, description, downLoadOrOpen), new DownloadCancelListener2(this), new DownloadBackCancelListener(this));
            return;
        } else
        {
            // Message code 3 with keys "apkUrl", "des" and "needStart", matching
            // DownloadConfirmListener2, hands the actual download to the activity's handler.
            Message message = activity.mBaseHandler.obtainMessage();
            Bundle bundle = new Bundle();
            bundle.putString("apkUrl", url);
            bundle.putString("des", description);
            bundle.putBoolean("needStart", downLoadOrOpen);
            message.what = 3;
            message.setData(bundle);
            activity.mBaseHandler.sendMessage(message);
            return;
        }
    }

    /**
     * Together with isEnabled, this makes list rows unselectable, so taps act only through the
     * per-cell click listeners set in getView.
     */
    @Override
    public final boolean areAllItemsEnabled()
    {
        return false;
    }

    @Override
    public final int getCount()
    {
		// Row count is the item count divided by the column count, rounded up: 10 items give 4
		// rows with 3 columns and 3 rows with 4 columns. A null item list gives 0 rows.
		int count=0;
		if(activity.moreData.getItems()==null){
			count = 0;
		}else{
			int column;
			if(activity.showFourColumns){
				column = 4;
			}else{
				column = 3;
			}
			count = activity.moreData.getItems().size()/column;
			if((activity.moreData.getItems().size() % column)!=0){
				count += 1;
		    }
		}
		
        return count;
    }

    @Override
    public final Object getItem(int position)
    {
    	// Returns a new list with the items for one row, at most one row's width; the last row may
    	// be short, e.g. 10 items, 3 columns, position 3 gives only item 9. Unlike getCount, this
    	// reads the item list without a null check.
    	ArrayList<KcMoreAppItem> arrayList = new ArrayList<KcMoreAppItem>();
    	int column;
    	if(activity.showFourColumns){
    		column = 4;//一行四个
		}else{
			column = 3;//一行三个
		}
    	int itemcount = activity.moreData.getItems().size();
    	int end = (position + 1)*column;
    	for(int j = position*column; j < itemcount && j < end; j++){
    		arrayList.add((KcMoreAppItem)activity.moreData.getItems().get(j));
    	}
        return arrayList;
    }

    @Override
    public final long getItemId(int position)
    {
        // The row position serves as the row id.
        return position;
    }

    //动态为ListView构建Item视图
    @Override
    public final View getView(int pos, View cacheView, ViewGroup parent)
    {
        // A recycled view brings its holder in its tag, so the id lookups below run only when a
        // row layout is first inflated.
        MoreListViewHolder holder;
        int textIds[];
        int iconIds[];
        int layoutIds[];
        int i, k;

        try
        {
            if(cacheView != null)
            {
                holder = (MoreListViewHolder)cacheView.getTag();
            } else
            {
                // The byte argument only selects the package-visible constructor.
                holder = new MoreListViewHolder(activity, (byte)0);
                cacheView = ((Activity)activity.mContext).getLayoutInflater().inflate(R.layout.kc_layout_more_item, null);
                holder.row1 = (LinearLayout)cacheView.findViewById(R.id.recommend_row_1);
                holder.row2 = (LinearLayout)cacheView.findViewById(R.id.recommend_row_2);
                holder.row3 = (LinearLayout)cacheView.findViewById(R.id.lsh_else_row_1);
                holder.row4 = (LinearLayout)cacheView.findViewById(R.id.lsh_else_row_2);
                textIds = new int[] {
                		R.id.more_textview_01,R.id.more_textview_02,R.id.more_textview_03,R.id.more_textview_04,
                		R.id.more_textview_05,R.id.more_textview_06,R.id.more_textview_07,R.id.more_textview_08,
                		R.id.more_textview_09,R.id.more_textview_10,R.id.more_textview_11,R.id.more_textview_12,
                		R.id.more_textview_13,R.id.more_textview_14
                };
                iconIds = new int[] {
                		R.id.more_imageview_01, R.id.more_imageview_02,R.id.more_imageview_03,R.id.more_imageview_04,
                		R.id.more_imageview_05, R.id.more_imageview_06,R.id.more_imageview_07,R.id.more_imageview_08,
                		R.id.more_imageview_09,R.id.more_imageview_10,R.id.more_imageview_11,R.id.more_imageview_12,
                		R.id.more_imageview_13,R.id.more_imageview_14
                };
                layoutIds = new int[] {
                		R.id.more_layout_01, R.id.more_layout_02,R.id.more_layout_03,R.id.more_layout_04,
                		R.id.more_layout_05, R.id.more_layout_06,R.id.more_layout_07,R.id.more_layout_08,
                		R.id.more_layout_09,R.id.more_layout_10,R.id.more_layout_11,R.id.more_layout_12,
                		R.id.more_layout_13,R.id.more_layout_14
                };
                // The three id arrays must stay the same length, since one loop indexes all of
                // them by textIds.length.
                holder.titles = new TextView[textIds.length];
                holder.icons =  new ImageView[iconIds.length];
                holder.layouts = new LinearLayout[layoutIds.length];
                i = 0;
                for(; i < textIds.length; i++){
                	holder.titles[i] = (TextView)cacheView.findViewById(textIds[i]);
                	holder.icons[i] = (ImageView)cacheView.findViewById(iconIds[i]);
                	holder.layouts[i] = (LinearLayout)cacheView.findViewById(layoutIds[i]);
                }
                cacheView.setTag(holder);
            }
            // The row view is disabled so it does not react itself; only cell layouts carry
            // listeners.
            cacheView.setEnabled(false);
            ArrayList<KcMoreAppItem>rowItems =(ArrayList)getItem(pos);
            // Only one of the four row layouts is shown: row1 in four-column mode, row3 in
            // three-column mode; row2 and row4 are always hidden here.
            if(activity.showFourColumns){
            	holder.row1.setVisibility(View.VISIBLE);//显示4个item的行
            	holder.row2.setVisibility(View.GONE);
            	holder.row3.setVisibility(View.GONE);
            	holder.row4.setVisibility(View.GONE);
    		}else{
    			holder.row1.setVisibility(View.GONE); 
    			holder.row2.setVisibility(View.GONE);
    			holder.row3.setVisibility(View.VISIBLE);//显示3个item的行
    			holder.row4.setVisibility(View.GONE);
    		}
            for(k = 0; k < rowItems.size(); k++){
            	ImageHolder imageHolder;
            	int cellIndex;
            	// Cell numbering follows the visible row: four-column items use cells 0 to 3,
            	// three-column items use cells 8 to 10.
            	if(activity.showFourColumns){
            		cellIndex = k;
            	}else{
            		cellIndex = k+8;
            	}
            	// For "in" items the icon names a drawable in the app package; if no such resource
            	// exists, getIdentifier gives 0 and getDrawable throws
            	// Resources.NotFoundException, caught below, leaving the rest of the row unfilled.
            	if("in".equals(rowItems.get(k).getType())){
            		holder.icons[cellIndex].setImageDrawable(activity.getResources().getDrawable(activity.getResources().getIdentifier(rowItems.get(k).getIcon(), "drawable", activity.getApplicationInfo().packageName)));
            		imageHolder = null;
            	}else{
            		String iconUrl = rowItems.get(k).getIcon();
            		if(iconUrl != null && iconUrl.length() > 0){
            			ImageRequest request = new ImageRequest();
            			request.setPosition(pos);
            			request.setUrl(iconUrl);
            			// The URL tag is set before loading so ImageLoadCallback can later find
            			// this exact cell; a non-null holder is shown at once, otherwise only the
            			// callback sets the image.
            			holder.icons[cellIndex].setTag(iconUrl);
            			imageHolder = imageLoader.loadImage(request, new ImageLoadCallback(this));
            		}else{
            			imageHolder = null;
            		}
            	}
                if(imageHolder != null){
                    holder.icons[cellIndex].setImageURI(imageHolder.getUri());
                }
                holder.titles[cellIndex].setText(rowItems.get(k).getName());
                // A fresh listener per cell binds the current item, replacing whatever item a
                // recycled view pointed at.
                holder.layouts[cellIndex].setOnClickListener(new MoreItemClickListener(this, rowItems.get(k)));
            }
            // Cells past the last item in a short row are cleared; e.g. with 3 columns and one
            // item, k starts at 1 and cells 9 and 10 lose tag, image, title and listener, so late
            // image loads cannot land there.
            int column = activity.showFourColumns ? 4 : 3;
            for(; k < column; k++){
            	int cellIndex = activity.showFourColumns ? k : k+8;
            	holder.icons[cellIndex].setTag(null);
            	holder.icons[cellIndex].setImageDrawable(null);
            	holder.titles[cellIndex].setText("");
            	holder.layouts[cellIndex].setOnClickListener(null);
            }
        }
        catch(Resources.NotFoundException e)
        {
            e.printStackTrace();
        }
        return cacheView;
    }

    @Override
    public final boolean isEnabled(int position)
    {
        return false;
    }

}
