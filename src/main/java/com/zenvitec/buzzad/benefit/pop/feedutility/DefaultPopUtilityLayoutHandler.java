/*
 * Builds a horizontal strip of three tinted icon buttons for the POP feed utility area: camera,
 * browser and gallery, in that order. Each button opens an external app through an implicit
 * intent. onCreateView inflates the container and one item view per utility, tags it, and hands it
 * to an init method that sets the click handler, a system icon and a shared overlay tint before
 * the view is added. The context passed to the constructor is used for inflation, colors, toasts
 * and starting every activity.
 */
package com.zenvitec.buzzad.benefit.pop.feedutility;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;

import com.zenvitec.buzzad.benefit.pop.R;
import com.zenvitec.lib.BuzzLog;

public class DefaultPopUtilityLayoutHandler extends PopUtilityLayoutHandler {
    private static final String TAG = "DefaultPopUtilityLayoutHandler";

    /**
     * Prefix of each button's tag. With the index appended, the buttons are tagged
     * "default_utility_0" (camera), "default_utility_1" (browser) and "default_utility_2"
     * (gallery).
     */
    protected static final String DEFAULT_TAG_PREFIX = "default_utility_";
    /**
     * Layout resource inflated once per button. Its root must be an ImageView because the inflated
     * view is cast directly.
     */
    private static final int DEFAULT_IMAGE_VIEW_ID = R.layout.bz_view_pop_utility_item;

    /**
     * Kept for inflation, resource lookups and starting activities from the click handlers. It is
     * not known to be an Activity.
     */
    private final Context context;

    public DefaultPopUtilityLayoutHandler(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public View onCreateView(ViewGroup parent) {
        final LayoutInflater layoutInflater = LayoutInflater.from(context);

        // attachToRoot is false, so the layout params come from parent while the caller stays
        // responsible for attaching the returned view.
        final LinearLayout utilityLayout = (LinearLayout) layoutInflater.inflate(R.layout.bz_view_utility_layout, parent, false);

        // Each button is inflated against utilityLayout to get its layout params but is added
        // explicitly afterwards, so the insertion order sets the button order.
        ImageView cameraView = (ImageView) layoutInflater.inflate(DEFAULT_IMAGE_VIEW_ID, utilityLayout, false);
        cameraView.setTag(DEFAULT_TAG_PREFIX + 0);
        initCameraUtility(cameraView);
        utilityLayout.addView(cameraView);

        ImageView browserView = (ImageView) layoutInflater.inflate(DEFAULT_IMAGE_VIEW_ID, utilityLayout, false);
        browserView.setTag(DEFAULT_TAG_PREFIX + 1);
        initBrowserUtility(browserView);
        utilityLayout.addView(browserView);

        ImageView galleryView = (ImageView) layoutInflater.inflate(DEFAULT_IMAGE_VIEW_ID, utilityLayout, false);
        galleryView.setTag(DEFAULT_TAG_PREFIX + 2);
        initGalleryUtility(galleryView);
        utilityLayout.addView(galleryView);

        return utilityLayout;
    }

    private void initBrowserUtility(final ImageView utility) {
        utility.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_VIEW with a blank page resolves to a web browser, which opens on an empty
                // page.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("about:blank"));
                // Needed because the context may not be an Activity, and starting an activity from
                // such a context outside a new task fails.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    context.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    BuzzLog.e(TAG, "initBrowserUtility", e);
                    Toast.makeText(context, context.getString(com.zenvitec.buzzad.browser.R.string.bz_browser_error_browser), Toast.LENGTH_SHORT).show();
                }
            }
        });
        utility.setImageResource(android.R.drawable.ic_menu_search);
        // Tints the system icon with the overlay color so all three buttons share one color,
        // whatever color the platform drawable has.
        ImageViewCompat.setImageTintList(utility, ColorStateList.valueOf(ContextCompat.getColor(context, com.zenvitec.buzz_resource.R.color.bz_background_overlay_drastic)));
    }

    private void initCameraUtility(final ImageView utility) {
        utility.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a camera app in still-image mode. The activity is started without asking
                // for a result, so nothing comes back to this handler.
                Intent intent = new Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    context.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    BuzzLog.e(TAG, "initCameraUtility", e);
                }
            }
        });
        utility.setImageResource(android.R.drawable.ic_menu_camera);
        ImageViewCompat.setImageTintList(utility, ColorStateList.valueOf(ContextCompat.getColor(context,com.zenvitec.buzz_resource.R.color.bz_background_overlay_drastic)));
    }

    private void initGalleryUtility(final ImageView utility) {
        utility.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setType("image/*");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    context.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    BuzzLog.e(TAG, "initGalleryUtility", e);
                    Toast.makeText(context, context.getString(com.zenvitec.buzzad.browser.R.string.bz_browser_error_browser), Toast.LENGTH_SHORT).show();
                }

            }
        });
        utility.setImageResource(android.R.drawable.ic_menu_gallery);
        ImageViewCompat.setImageTintList(utility, ColorStateList.valueOf(ContextCompat.getColor(context,com.zenvitec.buzz_resource.R.color.bz_background_overlay_drastic)));
    }

}
