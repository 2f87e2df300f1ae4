package com.zenvitec.buzzad.benefit.pop.toolbar;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.ImageViewCompat;

import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase;
import com.zenvitec.buzzad.benefit.pop.PopConfig;
import com.zenvitec.buzzad.benefit.pop.R;
import com.zenvitec.buzzad.benefit.presentation.feed.BuzzAdFeedTheme;
import com.zenvitec.buzzad.benefit.presentation.feed.FeedThemeManager;
import com.zenvitec.buzzad.benefit.presentation.theme.ZenvitecTheme;
import com.zenvitec.lib.BuzzLog;

/**
 * The toolbar of POP service. Its icon tints come from <code>BuzzAdFeedTheme</code>.
 */
public class PopToolbar extends FrameLayout {
    enum MenuItemType {
        Settings,
        Inquiry,
    }

    private ImageView iconImage;
    private TextView titleView;

    private ViewGroup leftLayout;
    private ViewGroup rightMenuLayout;

    public PopToolbar(@NonNull Context context) {
        // Chains to the two-argument constructor, which inflates the layout and sets up both
        // sides.
        this(context, null);
    }

    public PopToolbar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        FrameLayout.inflate(context, R.layout.bz_view_pop_toolbar_default, this);

        setupLeftLayout(context);
        setupRightMenuLayout(context);
    }

    public PopToolbar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        // This constructor skips inflation and setup, so iconImage, titleView and rightMenuLayout
        // stay null and setTitle, setIconResource and addRightMenuButton throw.
        super(context, attrs, defStyleAttr);
    }

    private void setupLeftLayout(@NonNull Context context) {
        final ViewGroup leftLayoutContainer = findViewById(R.id.toolbarLeftLayout);
        // Inflated with a null root and added by hand, so its own root layout params are not
        // applied by the container.
        leftLayout = (ViewGroup) FrameLayout.inflate(context, R.layout.bz_view_pop_toolbar_default_left, null);
        leftLayoutContainer.addView(leftLayout);

        // Looked up in the container after the add, since the icon and title live in the left
        // layout just added.
        iconImage = leftLayoutContainer.findViewById(R.id.imageIcon);
        titleView = leftLayoutContainer.findViewById(R.id.textTitle);

        // The icon tint follows the feed theme's primary color, read once at build time.
        ImageViewCompat.setImageTintList(iconImage, ColorStateList.valueOf(getTheme().colorPrimary(context)));
    }

    private void setupRightMenuLayout(@NonNull Context context) {
        final ViewGroup rightMenuLayoutContainer = findViewById(R.id.toolbarRightMenuLayout);
        rightMenuLayout = (ViewGroup) FrameLayout.inflate(context, R.layout.benefit_pop_default_toolbar_menu, null);
        rightMenuLayoutContainer.addView(rightMenuLayout);
    }

    /**
     * Without a PopConfig the default feed theme is used; otherwise the theme is keyed by the feed
     * config's unit ID, not the pop unit ID.
     */
    private ZenvitecTheme<BuzzAdFeedTheme> getTheme() {
        PopConfig popConfig = BuzzAdBenefitBase.getInstance().getConfig().getUnitConfig(PopConfig.class);
        if (popConfig == null) {
            return BuzzAdFeedTheme.getDefault();
        } else {
            return FeedThemeManager.get(popConfig.getFeedConfig().getUnitId());
        }
    }

    /**
     * Adds a button to the right menu area of the toolbar.
     *
     * @param rightMenuButton {@link PopMenuImageView} that is built using {@link #buildPopMenuItemView(Context, int)} or {@link #buildPopMenuItemView(Context, int, int)}
     * @see #buildPopMenuItemView(Context, int)
     * @see #buildPopMenuItemView(Context, int, int)
     */
    public void addRightMenuButton(PopMenuImageView rightMenuButton) {
        rightMenuLayout.addView(rightMenuButton);
    }

    /**
     * It returns the right menu button view which is built with the default POP toolbar design.
     *
     * @param menuItemType The type of the menu button.
     * @return The built right menu button view.
     */
    public PopMenuImageView buildDefaultMenuItemView(MenuItemType menuItemType, Context context) {
        final ZenvitecTheme<BuzzAdFeedTheme> theme = getTheme();

        @DrawableRes final int rightMenuButtonIconRes;
        @ColorRes final int rightMenuButtonTintRes;
        switch (menuItemType) {
            case Settings:
                // Settings uses the theme's primary color, set on the built view, instead of a
                // color resource, so it is built with tint -1.
                PopMenuImageView menuImageView = buildDefaultMenuItemView(context, com.zenvitec.buzz_resource.R.drawable.bzv_ic_menu_hamburger);
                menuImageView.setIconTint(theme.colorPrimary(context));
                return menuImageView;
            case Inquiry:
                rightMenuButtonIconRes = com.zenvitec.buzz_resource.R.drawable.bzv_ic_square_question;
                rightMenuButtonTintRes = com.zenvitec.buzz_resource.R.color.bzv_gray_light;
                return buildDefaultMenuItemView(context, rightMenuButtonIconRes, rightMenuButtonTintRes);
            // Only reached if a new MenuItemType is added without a case; it falls back to the
            // inquiry icon and tint.
            default:
                BuzzLog.e("PopToolbar", "Unknown right menu button type: " + menuItemType);
                rightMenuButtonIconRes = com.zenvitec.buzz_resource.R.drawable.bzv_ic_square_question;
                rightMenuButtonTintRes = com.zenvitec.buzz_resource.R.color.bzv_gray_light;
                return buildDefaultMenuItemView(context, rightMenuButtonIconRes, rightMenuButtonTintRes);
        }
    }

    /**
     * It returns a right menu button view that is built with the default POP toolbar design and provided icon.
     *
     * @param iconResId      Icon resource ID that is to be used for the right menu button
     * @return The built right menu button view.
     */
    public PopMenuImageView buildDefaultMenuItemView(Context context, int iconResId) {
        // Passes -1 as the tint resource to mean no tint resource.
        return buildDefaultMenuItemView(context, iconResId, -1);
    }

    /**
     * It returns a right menu button view that is built with the default POP toolbar design and provided icon and tint.
     *
     * @param iconResId      Icon resource ID that is to be used for the right menu button
     * @param iconTintResId  Color resource ID of the icon tint
     * @return The built right menu button view.
     */
    public PopMenuImageView buildDefaultMenuItemView(Context context, int iconResId, int iconTintResId) {
        return buildPopMenuItemView(context, iconResId, iconTintResId);
    }

    /**
     * It returns a right menu button view that is built with the provided icon.
     *
     * @param iconResId     Icon resource ID that is to be used for the right menu button
     * @return The built right menu button view.
     */
    public PopMenuImageView buildPopMenuItemView(Context context, int iconResId) {
        return buildPopMenuItemView(context, iconResId, -1);
    }

    /**
     * It returns a right menu button view that is built with the provided icon and tint.
     *
     * @param iconResId     Icon resource ID that is to be used for the right menu button
     * @param iconTintResId Color resource ID of the icon tint
     * @return The built right menu button view.
     */
    public PopMenuImageView buildPopMenuItemView(Context context, int iconResId, int iconTintResId) {
        return new PopMenuImageView(context, iconResId, iconTintResId);
    }

    /**
     * Substitutes the left icon view of the default POP toolbar.
     *
     * @param resId Icon to be shown
     */
    public void setIconResource(int resId) {
        iconImage.setImageResource(resId);
    }

    /**
     * Substitutes the left title view of the default POP toolbar.
     *
     * @param title Title to be shown
     */
    public void setTitle(String title) {
        titleView.setText(title);
        // Asks for a new layout pass so a title of a different length remeasures the toolbar.
        titleView.requestLayout();
    }
}
