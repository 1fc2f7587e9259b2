/*
 * Shows a full-screen gallery of the application's data list, opened at the current index, with a
 * row of page-indicator dots under it. onCreate inflates the layout by name, finds the gallery and
 * indicator group inside it, attaches a GalleryAdapter and its click listener, then builds one
 * 15x15 ImageView per item. The dot array is handed to an IndicatorSelectionListener so that
 * selection changes can update the dots. The same HomeExit check as the other pages can finish the
 * activity before any of this runs.
 */
package com.jalmetix.webshop.views;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jalmetix.common.BaseActivity;
import com.jalmetix.common.CApplication;
import com.jalmetix.common.component.JZADGallery;
import com.jalmetix.v200.AdRegistry;
import com.jalmetix.v200.AppInfo;
import com.jalmetix.v200.DebugLogger;
import com.jalmetix.v200.IndicatorSelectionListener;
import com.jalmetix.v200.GalleryAdapter;
import com.jalmetix.v200.GalleryItemClickListener;

import java.util.List;

public class JZADDetailBigImgActivity extends BaseActivity {

	/* 资源帮助类 */
    private DebugLogger resourceHelper = new DebugLogger();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // bl stays true unless the activity is torn down for a home exit, and it gates all page
        // setup.
        boolean bl = true;

        if (savedInstanceState != null) {
            boolean homeExit = savedInstanceState.getBoolean("HomeExit");
            // A restored instance with HomeExit set, under channel id "0" or empty, calls
            // finishActivities and resetApp and finishes instead of building the gallery.
            if (homeExit && (AdRegistry.channelId.equals("0")
                    || AdRegistry.channelId.equals(""))) {
                CApplication.getInstance().finishActivities();
                CApplication.getInstance().resetApp();
                finish();
                bl = false;
            }
        }

        if (bl) {

            CApplication.getInstance().addActivity(this);
            super.overridePendingTransition(
                    resourceHelper.getAnimId(this, "jzad_30_2_activity_fade"),
                    resourceHelper.getAnimId(this, "jzad_30_2_activity_hold"));

            // Both the item list and the starting index come from CApplication's shared state, not
            // from the intent.
            List<AppInfo> product = CApplication.getInstance().getDataList();
            int clickedPosition = CApplication.getInstance().getCurrentIndex();
            // 设置引导页
            LinearLayout layout = (LinearLayout) resourceHelper.inflateLayout(this,
                    "jzad_30_detail_bigimg_large");
            setContentView(layout);

            JZADGallery gallery = (JZADGallery) resourceHelper.findView(this,
                    "jzad_30_tab_content_recom_GuidePages", layout);
            ViewGroup group = (ViewGroup) resourceHelper.findView(this,
                    "jzad_30_tab_content_recom_ViewGroup", layout);
            // Clears any views already in the inflated indicator group before the dots are added.
            group.removeAllViews();
            // A single item needs no indicator, so the dot row is hidden.
            if (product.size() == 1) {
                group.setVisibility(View.GONE);
            }
            GalleryAdapter galleryAdapter = new GalleryAdapter(this, product, gallery);
            gallery.setAdapter(galleryAdapter);
            // The gallery starts at the index read above; the dot with the same index gets the
            // focused drawable below.
            gallery.setSelection(clickedPosition);
            gallery.setOnItemClickListener(new GalleryItemClickListener(galleryAdapter));
            if (product != null && product.size() > 0) {
                ImageView imageViews[] = new ImageView[product.size()];
                for (int i = 0; i < product.size(); i++) {
                    ImageView imageView = new ImageView(this);
                    // Each dot is 15 by 15 with margins of 5 on the left and right, so n dots span
                    // 25n units across.
                    LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(15, 15);
                    param.setMargins(5, 0, 5, 0);
                    imageView.setLayoutParams(param);
                    imageViews[i] = imageView;

                    // Only the dot matching clickedPosition starts focused; if that index is
                    // outside the list, no dot is focused.
                    if (i == clickedPosition) {
                        int drawableId = resourceHelper.getDrawableId(this,
                                "jzad_30_icon_page_indicator_focused");
                        imageViews[i].setBackgroundResource(drawableId);
                    } else {
                        int drawableId = resourceHelper.getDrawableId(this,
                                "jzad_30_icon_page_indicator");
                        imageViews[i].setBackgroundResource(drawableId);
                    }
                    group.addView(imageViews[i]);
                }
                // The listener receives the same array that was added to the group, so its
                // drawable changes show in the visible dots.
                gallery.setOnItemSelectedListener(new IndicatorSelectionListener(this, imageViews));
            }

        }
    }

}
