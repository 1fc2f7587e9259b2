/*
 * Receives icon loads that finish later and puts each image into its grid cell if that row is
 * still on screen. It finds the row from the request's list position and the cell from the icon
 * URL that getView set as the view tag, so a recycled row now showing other items yields no match
 * and is left alone.
 */
package com.quadalor.activity.ui;

import android.view.View;
import android.widget.ImageView;

import com.quadalor.util.ImageHolder;
import com.quadalor.util.ImageLoadListener;
import com.quadalor.util.ImageRequest;

final class ImageLoadCallback
    implements ImageLoadListener
{

    final MoreAppAdapter2 adapter;

    ImageLoadCallback(MoreAppAdapter2 moreappadapter2)
    {
        adapter = moreappadapter2;
    }

    @Override
    public final void onLoaded(ImageRequest imagerequest)
    {
        // getChildAt counts the rows on screen, so the row's position is taken from the first shown.
        View row = adapter.activity.moreListView.getChildAt(imagerequest.getPosition() - adapter.activity.moreListView.getFirstVisiblePosition());
        ImageView imageview = row == null ? null : (ImageView)row.findViewWithTag(imagerequest.getUrl());
        ImageHolder imageholder = imagerequest.getImageHolder();
        if(imageview != null){
        	if(imageholder != null){
                imageview.setImageURI(imageholder.getUri());
            }        	
        }
    }
}
