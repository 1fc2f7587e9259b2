package com.quadalor.activity.ui;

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
        ImageView imageview = (ImageView)adapter.activity.moreListView.getChildAt(imagerequest.getPosition()).findViewWithTag(imagerequest.getUrl());
        ImageHolder imageholder = imagerequest.getImageHolder();
        if(imageview != null){
        	if(imageholder != null){
                imageview.setImageURI(imageholder.getUri());
            }        	
        }
    }
}
