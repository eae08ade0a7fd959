/*
 * Builds a seven-page animated welcome walkthrough on a SparkleViewPagerLayout. It first sets a
 * page adapter on the inner ViewPager. It then creates image views and inflated layouts, gives
 * each one FrameLayout parameters, wraps it in an OverlayConfig with a page interval, and
 * registers view animations for it on one shared AnimationTimeline. initAnimation is the only
 * public entry point and calls the private setup methods in a fixed sequence; most of them take
 * the same wide flag, layout and timeline, read only the layout's context, and add to the
 * timeline. Many custom animations map the absolute relativeFraction onto a smaller window of
 * 0..1, so a step starts or ends partway through a swipe. The preferences helper held in the only
 * field decides the co-branding shown on the first page.
 */
package com.evvibex.welcome;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.valvidor.sparklemotion.SparkleViewPagerLayout;
import com.evvibex.android.R;
import com.evvibex.intel.tools.LocalContextTools;
import com.evvibex.intel.tools.ScreenUtil;
import com.evvibex.intel.tools.SharedPreferencesHelper;
import com.evvibex.intel.ui.image.ImageToolkit;

import java.util.ArrayList;
import java.util.List;

import unnamed.AnimationTimeline;
import unnamed.FadeAnimation;
import unnamed.Interval;
import unnamed.OverlayConfig;
import unnamed.RotateAnimation;
import unnamed.ScaleAnimation;
import unnamed.TargetAnimation;
import unnamed.TranslateAnimation;
import unnamed.ViewAnimation;

/**
 * Keeps no animation state between calls: each initAnimation call builds fresh views and registers
 * them on the timeline it is given, so calling it twice on the same timeline adds a second full
 * set of overlays and animations.
 */
public class ViewModelWelcomeAnimated {
    /**
     * Read only by setCobranding, which asks it for the co-branding mode, the affiliate name and
     * the partner logo URL; a null helper makes that method throw on its first call.
     */
    SharedPreferencesHelper mSharedPrefHelper;

    /**
     * Stores the helper without checks; nothing is read from it until initAnimation reaches
     * setCobranding through setupFirstPage.
     */
    public ViewModelWelcomeAnimated(SharedPreferencesHelper sharedPrefHelper) {
        this.mSharedPrefHelper = sharedPrefHelper;
    }

    /**
     * Runs the whole setup in one pass. loginType picks the wide or narrow variant,
     * onClickListener is handed to the page adapter, and adapterPosition is the page the pager
     * shows at the end. Every step shares the same layout and timeline, so a step added here must
     * accept those two arguments to join the others.
     */
    public void initAnimation(int loginType, SparkleViewPagerLayout sparkleViewPagerLayout, AnimationTimeline timeline, View.OnClickListener onClickListener, int adapterPosition) {
        // a value of 2 switches every part to the wide layout
        setupViewAdapter(loginType == 2, sparkleViewPagerLayout.getViewPager(), onClickListener);

        // The background overlay covers intervals 0 to 6 and fades in during the first swipe;
        // every setup after it adds further overlays for the same seven pages.
        setupBackground(loginType == 2, sparkleViewPagerLayout, timeline);

        // Desk items enter from the left and right edges on interval 0 and leave sideways on
        // interval 5.
        setupItemsOnTable(loginType == 2, sparkleViewPagerLayout, timeline);

        // The hand and the body both slide in from the right on interval 0 using the same fraction
        // math; only the hand stays past interval 1.
        setupHandAndPhone(loginType == 2, sparkleViewPagerLayout, timeline);
        setupUserBody(loginType == 2, sparkleViewPagerLayout, timeline);

        // The mask covers intervals 0 to 6 and is scaled in over the first third of the first
        // swipe.
        setupMask(loginType == 2, sparkleViewPagerLayout, timeline);

        // Takes no wide flag: the twelve assets use the same wrap-content parameters in both
        // variants and leave placement to AssetAnimation.
        setupAssets(sparkleViewPagerLayout, timeline);

        // lock appearing
        setupLockAndLogo(loginType == 2, sparkleViewPagerLayout, timeline);

        // Runs after the lock setup and uses the same wide left margin formula, width / 2 +
        // welcome_anim_lock_left_adjust, so the factor icons line up with the lock.
        setupFactorLogos(loginType == 2, sparkleViewPagerLayout, timeline);

        // The desktop, basket icon, success screen and devices all work across intervals 3 to 5,
        // and the first three share the desktop top margin.
        setupDesktop(loginType == 2, sparkleViewPagerLayout, timeline);
        setupBasketIcon(loginType == 2, sparkleViewPagerLayout, timeline);
        setupSuccessScreen(loginType == 2, sparkleViewPagerLayout, timeline);
        setupDevices(loginType == 2, sparkleViewPagerLayout, timeline);

        // In the wide variant this step also adds the dark backdrop and text pages directly; in
        // the narrow variant it binds fades to view ids inside the page layouts.
        setupTextAnimations(loginType == 2, sparkleViewPagerLayout, timeline);

        setupFinalPage(loginType == 2, sparkleViewPagerLayout, timeline);

        // Builds the first-page titles and co-branding, which fade out during the first quarter of
        // a swipe away from page 0.
        setupFirstPage(loginType == 2, sparkleViewPagerLayout, timeline);

        // The indicator dots take no wide flag and sit at the bottom center in both variants.
        setupIndicatorDotsAnimation(sparkleViewPagerLayout, timeline);

        // Runs after setupViewAdapter has given the pager its adapter, so the requested page
        // exists when the pager moves to it.
        sparkleViewPagerLayout.getViewPager().setCurrentItem(adapterPosition);
    }

    /**
     * Places one logo image that appears over the last pages. On tablets the vertical logo keeps
     * its natural size whatever the wide flag says; on other devices the wide variant shows the
     * landscape logo at natural size, while the narrow variant gets a fixed size from
     * welcome_final_width and welcome_final_height. All three cases center the logo with the same
     * welcome_anim_final_tk_logo_top bottom margin.
     */
    private void setupFinalPage(boolean isWide, SparkleViewPagerLayout sparkleViewPagerLayout, AnimationTimeline timeline) {
        Context context = sparkleViewPagerLayout.getContext();

        ImageView img = new ImageView(context);
        FrameLayout.LayoutParams params;

        // The tablet check comes before the wide flag, so a tablet always takes this branch.
        if (LocalContextTools.isTablet(context)) {
            img.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.tk_logo_white_vertical2x));
            params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            params.bottomMargin = context.getResources().getDimensionPixelSize(R.dimen.welcome_anim_final_tk_logo_top);
            params.gravity = Gravity.CENTER;
        } else {
            img.setImageDrawable(ContextCompat.getDrawable(context, isWide ? R.drawable.tk_welcome_logo_land : R.drawable.tk_logo_white_vertical2x));

            if (!isWide) {
                // Only the narrow phone case gives the logo explicit pixel dimensions; the other
                // two cases use WRAP_CONTENT.
                params = new FrameLayout.LayoutParams(context.getResources().getDimensionPixelSize(R.dimen.welcome_final_width),
                        context.getResources().getDimensionPixelSize(R.dimen.welcome_final_height));
                params.bottomMargin = context.getResources().getDimensionPixelSize(R.dimen.welcome_anim_final_tk_logo_top);
                params.gravity = Gravity.CENTER;
            } else {
                params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                params.bottomMargin = context.getResources().getDimensionPixelSize(R.dimen.welcome_anim_final_tk_logo_top);
                params.gravity = Gravity.CENTER;
            }
        }

        img.setLayoutParams(params);

        // The overlay's interval covers 5 through 6, while its single fade is attached to interval
        // 5 only.
        Interval range = Interval.range(5, 6);
        OverlayConfig config = new OverlayConfig.Builder(img).interval(range).build();

        // Fades alpha from 0 to 1 on interval 5, so the logo comes in while moving between the
        // last two pages.
        ViewAnimation logoAnim = new FadeAnimation(Interval.at(5), 0, 1);

        // add registers the fade on the timeline, and apply on the returned builder ties it to
        // this overlay.
        AnimationTimeline builder = timeline.add(logoAnim);
        builder.apply(config);
    }

    /**
     * Builds the page-0 content. The wide variant shows a top logo, a centered title block and a
     * co-branding block in the top end corner, all faded out together. The narrow variant shows a
     * full-width title block at the top and co-branding at the bottom; the co-branding also slides
     * down as it fades.
     */
    private void setupFirstPage(boolean isWide, SparkleViewPagerLayout sparkleViewPagerLayout, AnimationTimeline timeline) {
        Context context = sparkleViewPagerLayout.getContext();

        if (isWide) {
            ImageView img = new ImageView(context);
            img.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.tk_welcome_logo_land));
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            params.topMargin = context.getResources().getDimensionPixelSize(R.dimen.spacing_normal);
            img.setLayoutParams(params);

            // Inflated against the layout but not attached to it; the FrameLayout parameters set
            // just below replace the ones the inflater generated from the XML.
            LinearLayout titleView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.animation_welcome_page_0_title_container, sparkleViewPagerLayout, false);
            params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER;
            // Equal left and right spacing_huge margins keep the centered title off both screen
            // edges.
            params.leftMargin = context.getResources().getDimensionPixelSize(R.dimen.spacing_huge);
            params.rightMargin = context.getResources().getDimensionPixelSize(R.dimen.spacing_huge);
            titleView.setLayoutParams(params);

            LinearLayout coBrandingContainer = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.animation_welcome_page_0_partner, sparkleViewPagerLayout, false);
            params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            // END rather than RIGHT follows the layout direction, so the block moves to the left
            // corner in right-to-left locales, while the margin is still set on the right.
            params.gravity = Gravity.END | Gravity.TOP;
            params.rightMargin = context.getResources().getDimensionPixelSize(R.dimen.spacing_large);
            params.topMargin = context.getResources().getDimensionPixelSize(R.dimen.spacing_normal);
            coBrandingContainer.setLayoutParams(params);
            // May hide the whole block, depending on the preferences; the overlay is still
            // registered either way.
            setCobranding(coBrandingContainer);

            // All three page-0 overlays use interval 0 only.
            Interval range = Interval.at(0);
            OverlayConfig imgConfig = new OverlayConfig.Builder(img).interval(range).build();
            OverlayConfig containerConfig = new OverlayConfig.Builder(titleView).interval(range).build();
            OverlayConfig cobrandingConfig = new OverlayConfig.Builder(coBrandingContainer).interval(range).build();

            // Alpha is 1 - 4 * |fraction| up to 0.25 and 0 after it. For example, a fraction of
            // -0.1 gives alpha 0.6 and 0.25 gives 0. Taking the absolute value makes negative and
            // positive fractions fade the same way.
            ViewAnimation fadeAway = new ViewAnimation(Interval.at(0)) {
                @Override
                public void onAnimate(View view, float relativeFraction, float frameFraction) {
                    float fraction = Math.abs(relativeFraction);

                    if (fraction <= 0.25f) {
                        view.setAlpha(1f - 4 * fraction);
                    } else {
                        view.setAlpha(0f);
                    }

                }
            };

            AnimationTimeline builder = timeline.add(fadeAway);
            // One fade instance drives all three overlays, so they always share the same alpha.
            builder.apply(imgConfig, containerConfig, cobrandingConfig);
        } else {
            // The narrow title block is a RelativeLayout stretched to full width and pinned to the
            // top center.
            RelativeLayout titlesContainer = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.common_welcome_page_0_title, sparkleViewPagerLayout, false);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            titlesContainer.setLayoutParams(params);

            LinearLayout coBrandingContainer = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.animation_welcome_page_0_partner, sparkleViewPagerLayout, false);
            params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            // Pinned to the bottom center with a spacing_huge margin, away from the title block at
            // the top.
            params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            params.bottomMargin = context.getResources().getDimensionPixelSize(R.dimen.spacing_huge);
            coBrandingContainer.setLayoutParams(params);
            // Same visibility rules as in the wide branch.
            setCobranding(coBrandingContainer);

            // Used only for the two overlay configs; the animations build their own interval 0
            // values.
            Interval range = Interval.at(0);

            // 0.00f - 0.25f
            ViewAnimation translateUp = new ViewAnimation(Interval.at(0)) {
                @Override
                public void onAnimate(View view, float relativeFraction, float frameFraction) {
                    float fraction;
                    float absFraction = Math.abs(relativeFraction);
                    // Resolved from the view's resources on every frame rather than captured once;
                    // the value is the same welcome_anim_translate_out_distance used elsewhere in
                    // this class.
                    int distance = view.getContext().getResources().getDimensionPixelSize(R.dimen.welcome_anim_translate_out_distance);

                    // Within the first quarter of the swipe, fraction = |relative| * 4 runs from 0
                    // to 1. For example, |relative| = 0.125 gives alpha 0.5 and a downward shift
                    // of half the distance, since positive translationY moves down.
                    if (absFraction <= 0.25f) {
                        fraction = absFraction * 4f;
                        view.setAlpha(1f - fraction);
                        view.setTranslationY(distance * fraction);
                    } else {
                        // Past a quarter of the swipe the view is pinned fully transparent at the
                        // full distance, so larger fractions never overshoot.
                        view.setAlpha(0f);
                        view.setTranslationY(distance);
                    }
                }
            };

            // Same alpha curve as the wide fadeAway, with no movement.
            ViewAnimation fadeAway = new ViewAnimation(Interval.at(0)) {
                @Override
                public void onAnimate(View view, float relativeFraction, float frameFraction) {
                    float absFraction = Math.abs(relativeFraction);
                    float fraction;

                    if (absFraction <= 0.25f) {
                        fraction = absFraction * 4f;
                        view.setAlpha(1f - fraction);
                    } else {
                        view.setAlpha(0f);
                    }

                }
            };

            OverlayConfig containerConfig = new OverlayConfig.Builder(titlesContainer).interval(range).build();
            OverlayConfig cobrandingConfig = new OverlayConfig.Builder(coBrandingContainer).interval(range).build();

            // The co-branding block slides and fades, while the title block below only fades.
            AnimationTimeline builder = timeline.add(translateUp);
            builder.apply(cobrandingConfig);

            builder = timeline.add(fadeAway);
            builder.apply(containerConfig);
        }
    }

    /**
     * Sets up the title and subtitle text for pages 1 to 6. anim1 to anim6 each fade from 1 to 0
     * on intervals 1 to 6. The wide branch builds five landscape text pages as overlays beside the
     * artwork; the narrow branch binds the fades to view ids instead. The button on the last page
     * is handled the same way in both variants.
     */
    private void setupTextAnimations(boolean isWide, SparkleViewPagerLayout sparkleViewPagerLayout, AnimationTimeline timeline) {
        Context context = sparkleViewPagerLayout.getContext();

        FadeAnimation anim1;
        FadeAnimation anim2;
        FadeAnimation anim3;
        FadeAnimation anim4;
        FadeAnimation anim5;
        FadeAnimation anim6;

        // Each animN fades out on interval N, the swipe that leaves the page showing that text.
        anim1 = new FadeAnimation(Interval.at(1), 1f, 0f);
        anim2 = new FadeAnimation(Interval.at(2), 1f, 0f);
        anim3 = new FadeAnimation(Interval.at(3), 1f, 0f);
        anim4 = new FadeAnimation(Interval.at(4), 1f, 0f);
        anim5 = new FadeAnimation(Interval.at(5), 1f, 0f);
        anim6 = new FadeAnimation(Interval.at(6), 1f, 0f);

        if (isWide) {
            // A solid tk_onyx panel placed behind the wide text pages.
            View backdrop = new View(context);
            backdrop.setBackgroundColor(ContextCompat.getColor(context, R.color.tk_onyx));

            // Five copies of the same landscape layout, each filled below with its own title and
            // subtitle strings numbered 2 to 6.
            LinearLayout page1 = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.animation_welcome_page_land, sparkleViewPagerLayout, false);
            LinearLayout page2 = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.animation_welcome_page_land, sparkleViewPagerLayout, false);
            LinearLayout page3 = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.animation_welcome_page_land, sparkleViewPagerLayout, false);
            LinearLayout page4 = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.animation_welcome_page_land, sparkleViewPagerLayout, false);
            LinearLayout page5 = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.animation_welcome_page_land, sparkleViewPagerLayout, false);

            TextView pageTitle1 = page1.findViewById(R.id.welcome_title);
            pageTitle1.setText(R.string.welcome_screen_title_2);
            TextView pageTitle2 = page2.findViewById(R.id.welcome_title);
            pageTitle2.setText(R.string.welcome_screen_title_3);
            TextView pageTitle3 = page3.findViewById(R.id.welcome_title);
            pageTitle3.setText(R.string.welcome_screen_title_4);
            TextView pageTitle4 = page4.findViewById(R.id.welcome_title);
            pageTitle4.setText(R.string.welcome_screen_title_5);
            TextView pageTitle5 = page5.findViewById(R.id.welcome_title);
            pageTitle5.setText(R.string.welcome_screen_title_6);

            TextView pageSubtitle1 = page1.findViewById(R.id.welcome_subtitle);
            pageSubtitle1.setText(R.string.welcome_screen_subtitle_2);
            TextView pageSubtitle2 = page2.findViewById(R.id.welcome_subtitle);
            pageSubtitle2.setText(R.string.welcome_screen_subtitle_3);
            TextView pageSubtitle3 = page3.findViewById(R.id.welcome_subtitle);
            pageSubtitle3.setText(R.string.welcome_screen_subtitle_4);
            TextView pageSubtitle4 = page4.findViewById(R.id.welcome_subtitle);
            pageSubtitle4.setText(R.string.welcome_screen_subtitle_5);
            TextView pageSubtitle5 = page5.findViewById(R.id.welcome_subtitle);
            pageSubtitle5.setText(R.string.welcome_screen_subtitle_6);

            // One parameters object is shared by all five pages, so any later change to it moves
            // all of them together.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            // The left margin equals welcome_anim_width, the width that the wide artwork column
            // uses in the other setups, so the text sits to the right of the artwork.
            params.leftMargin = context.getResources().getDimensionPixelSize(R.dimen.welcome_anim_width);
            params.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
            page1.setLayoutParams(params);
            page2.setLayoutParams(params);
            page3.setLayoutParams(params);
            page4.setLayoutParams(params);
            page5.setLayoutParams(params);

            // The backdrop fills the remaining area right of the artwork column, using the same
            // left margin.
            params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            params.leftMargin = context.getResources().getDimensionPixelSize(R.dimen.welcome_anim_width);
            backdrop.setLayoutParams(params);

            // page1 shows on interval 0 and pageN on interval N - 1, so the first text page
            // belongs to the swipe out of page 0.
            OverlayConfig textOverlay1 = new OverlayConfig.Builder(page1).interval(Interval.at(0)).build();
            OverlayConfig textOverlay2 = new OverlayConfig.Builder(page2).interval(Interval.at(1)).build();
            OverlayConfig textOverlay3 = new OverlayConfig.Builder(page3).interval(Interval.at(2)).build();
            OverlayConfig textOverlay4 = new OverlayConfig.Builder(page4).interval(Interval.at(3)).build();
            OverlayConfig textOverlay5 = new OverlayConfig.Builder(page5).interval(Interval.at(4)).build();

            // Covers intervals 0 to 5 and is marked fixed.
            Interval backdropRange = Interval.range(0, 5);
            OverlayConfig backdropConfig = new OverlayConfig.Builder(backdrop).interval(backdropRange).fixed().build();

            // Added straight to the layout with no animation attached, so the backdrop keeps its
            // alpha and position over its whole range.
            sparkleViewPagerLayout.addOverlay(backdropConfig);

            // Each text page fades in on its own interval and fades out on the next. For example,
            // page1 fades in on interval 0 through the inline fade and out on interval 1 through
            // anim1.
            AnimationTimeline builder = timeline.add(anim1, new FadeAnimation(Interval.at(0), 0f, 1f));
            builder.apply(textOverlay1);

            builder = timeline.add(anim2, new FadeAnimation(Interval.at(1), 0f, 1f));
            builder.apply(textOverlay2);

            builder = timeline.add(anim3, new FadeAnimation(Interval.at(2), 0f, 1f));
            builder.apply(textOverlay3);

            builder = timeline.add(anim4, new FadeAnimation(Interval.at(3), 0f, 1f));
            builder.apply(textOverlay4);

            builder = timeline.add(anim5, new FadeAnimation(Interval.at(4), 0f, 1f));
            builder.apply(textOverlay5);

        } else {
            // Here the text comes from views in the page layouts that setupViewAdapter supplies,
            // not from overlays built in this method; bindId ties an animation to views with that
            // id.
            TargetAnimation targetAnim1 = new TargetAnimation(Interval.at(1));
            // The title and subtitle of a page are both bound to the same fade, so they always
            // share one alpha.
            timeline.add(anim1).bindId(R.id.welcome_title_1);
            timeline.add(anim1).bindId(R.id.welcome_subtitle_1);

            TargetAnimation targetAnim2 = new TargetAnimation(Interval.at(2));
            timeline.add(anim2).bindId(R.id.welcome_title_2);
            timeline.add(anim2).bindId(R.id.welcome_subtitle_2);

            TargetAnimation targetAnim3 = new TargetAnimation(Interval.at(3));
            timeline.add(anim3).bindId(R.id.welcome_title_3);
            timeline.add(anim3).bindId(R.id.welcome_subtitle_3);

            TargetAnimation targetAnim4 = new TargetAnimation(Interval.at(4));
            timeline.add(anim4).bindId(R.id.welcome_title_4);
            timeline.add(anim4).bindId(R.id.welcome_subtitle_4);

            TargetAnimation targetAnim5 = new TargetAnimation(Interval.at(5));
            timeline.add(anim5).bindId(R.id.welcome_title_5);
            timeline.add(anim5).bindId(R.id.welcome_subtitle_5);

            // Each title and subtitle also gets a TargetAnimation on the same interval as its
            // fade, registered after all the fades.
            timeline.add(targetAnim1).bindId(R.id.welcome_title_1);
            timeline.add(targetAnim1).bindId(R.id.welcome_subtitle_1);
            timeline.add(targetAnim2).bindId(R.id.welcome_title_2);
            timeline.add(targetAnim2).bindId(R.id.welcome_subtitle_2);
            timeline.add(targetAnim3).bindId(R.id.welcome_title_3);
            timeline.add(targetAnim3).bindId(R.id.welcome_subtitle_3);
            timeline.add(targetAnim4).bindId(R.id.welcome_title_4);
            timeline.add(targetAnim4).bindId(R.id.welcome_subtitle_4);
            timeline.add(targetAnim5).bindId(R.id.welcome_title_5);
            timeline.add(targetAnim5).bindId(R.id.welcome_subtitle_5);
        }

        // The button on the last page gets its fade and target animation on interval 6 in both
        // variants.
        TargetAnimation targetAnim6 = new TargetAnimation(Interval.at(6));
        timeline.add(anim6).bindId(R.id.welcome_button_6);
        timeline.add(targetAnim6).bindId(R.id.welcome_button_6);
    }

    /**
     * Adds six factor icons that share one position and one parameters object. The wide position
     * is a left margin of width / 2 + lockLeftAdjust with vertical centering; for example, a
     * 400-pixel width and a 20-pixel adjust give a 220-pixel margin. The narrow position is
     * horizontally centered with the welcome_anim_logo_top top margin. Each icon gets a
     * FactorAnimation of its own type on interval 2 with true and on interval 3 with false.
     */
    private void setupFactorLogos(boolean isWide, SparkleViewPagerLayout sparkleViewPagerLayout, AnimationTimeline timeline) {
        Context context = sparkleViewPagerLayout.getContext();

        FrameLayout.LayoutParams faceParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        if (isWide) {
            int lockLeftAdjust = context.getResources().getDimensionPixelSize(R.dimen.welcome_anim_lock_left_adjust);
            int width = context.getResources().getDimensionPixelSize(R.dimen.welcome_anim_width);
            faceParams.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
            faceParams.bottomMargin = context.getResources().getDimensionPixelSize(R.dimen.welcome_anim_logo_bottom);
            // Uses the same formula as the lock and logo in setupLockAndLogo, so the icons start
            // where the lock is.
            faceParams.leftMargin = width / 2 + lockLeftAdjust;
        } else {
            faceParams.gravity = Gravity.CENTER_HORIZONTAL;
            faceParams.topMargin = context.getResources().getDimensionPixelSize(R.dimen.welcome_anim_logo_top);
        }

        ImageView faceLogo = new ImageView(context);
        faceLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.face_icon));
        ImageView trustedDeviceLogo = new ImageView(context);
        trustedDeviceLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.trusted_device_icon));
        ImageView passwordLogo = new ImageView(context);
        passwordLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.password_icon));
        ImageView fingerPrintLogo = new ImageView(context);
        fingerPrintLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.fingerprint_icon));
        ImageView homeLogo = new ImageView(context);
        homeLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.home_icon));
        ImageView emailLogo = new ImageView(context);
        emailLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.trusted_email_icon));

        // All six views share faceParams, so changing one icon's margins changes all of them.
        faceLogo.setLayoutParams(faceParams);
        trustedDeviceLogo.setLayoutParams(faceParams);
        passwordLogo.setLayoutParams(faceParams);
        fingerPrintLogo.setLayoutParams(faceParams);
        homeLogo.setLayoutParams(faceParams);
        emailLogo.setLayoutParams(faceParams);

        // All six overlays cover intervals 2 to 3, matching the two animations registered for
        // each.
        Interval range = Interval.range(2, 3);

        // Reused for the interval-2 instance of each icon; every registration still gets new
        // animation objects.
        FactorAnimation factorAnimation;

        // The type and boolean are passed to FactorAnimation, which computes each icon's motion.
        factorAnimation = new FactorAnimation(Interval.at(2), FactorAnimation.Type.FACE, true);
        OverlayConfig faceLogoConfig = new OverlayConfig.Builder(faceLogo).interval(range).build();
        AnimationTimeline builder = timeline.add(factorAnimation, new FactorAnimation(Interval.at(3), FactorAnimation.Type.FACE, false));
        builder.apply(faceLogoConfig);

        factorAnimation = new FactorAnimation(Interval.at(2), FactorAnimation.Type.TRUSTED_DEVICE, true);
        OverlayConfig trustedDeviceLogoConfig = new OverlayConfig.Builder(trustedDeviceLogo).interval(range).build();
        builder = timeline.add(factorAnimation, new FactorAnimation(Interval.at(3), FactorAnimation.Type.TRUSTED_DEVICE, false));
        builder.apply(trustedDeviceLogoConfig);

        factorAnimation = new FactorAnimation(Interval.at(2), FactorAnimation.Type.PASSWORD, true);
        OverlayConfig passwordLogoConfig = new OverlayConfig.Builder(passwordLogo).interval(range).build();
        builder = timeline.add(factorAnimation, new FactorAnimation(Interval.at(3), FactorAnimation.Type.PASSWORD, false));
        builder.apply(passwordLogoConfig);

        factorAnimation = new FactorAnimation(Interval.at(2), FactorAnimation.Type.FINGER_PRINT, true);
        OverlayConfig fingerPrintLogoConfig = new OverlayConfig.Builder(fingerPrintLogo).interval(range).build();
        builder = timeline.add(factorAnimation, new FactorAnimation(Interval.at(3), FactorAnimation.Type.FINGER_PRINT, false));
        builder.apply(fingerPrintLogoConfig);

        factorAnimation = new FactorAnimation(Interval.at(2), FactorAnimation.Type.HOME, true);
        OverlayConfig homeLogoConfig = new OverlayConfig.Builder(homeLogo).interval(range).build();
        builder = timeline.add(factorAnimation, new FactorAnimation(Interval.at(3), FactorAnimation.Type.HOME, false));
        builder.apply(homeLogoConfig);

        factorAnimation = new FactorAnimation(Interval.at(2), FactorAnimation.Type.EMAIL, true);
        OverlayConfig emailLogoConfig = new OverlayConfig.Builder(emailLogo).interval(range).build();
        builder = timeline.add(factorAnimation, new FactorAnimation(Interval.at(3), FactorAnimation.Type.EMAIL, false));
        builder.apply(emailLogoConfig);
    }

    /**
     * Adds a laptop, a tablet and a phone that fade in on interval 3 and out on interval 4. The
     * laptop takes the left translations, and the tablet and phone share the center entry and
     * right exit. The offsets come from the screen width in the narrow variant and from
     * welcome_anim_width in the wide one.
     */
    private void setupDevices(boolean isWide, SparkleViewPagerLayout sparkleViewPagerLayout, AnimationTimeline timeline) {
        Context context = sparkleViewPagerLayout.getContext();
        ScreenUtil.Dimensions dimensions = ScreenUtil.getScreenDimensions(context);

        ViewAnimation fadeAnim1 = new FadeAnimation(Interval.at(3), 0f, 1f);
        FadeAnimation fadeAnim2 = new FadeAnimation(Interval.at(4), 1f, 0f);

        // For a 1080-pixel screen the entry offsets are -270 and 270 and the exit offsets are
        // -1080 and 1080. Integer division truncates, so a 1081-pixel width also gives 270.
        TranslateAnimation leftEntryAnim = new TranslateAnimation(Interval.at(3),
                -dimensions.getWidth() / 4, 0, 0, 0, true);
        TranslateAnimation centerEntryAnim = new TranslateAnimation(Interval.at(3),
                dimensions.getWidth() / 4, 0, 0, 0, true);
        TranslateAnimation leftExitAnim = new TranslateAnimation(Interval.at(4),
                0, 0, -dimensions.getWidth(), 0, true);
        TranslateAnimation rightExitAnim = new TranslateAnimation(Interval.at(4),
                0, 0, dimensions.getWidth(), 0, true);

        ImageView laptop = new ImageView(context);
        laptop.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.laptop));
        ImageView phone = new ImageView(context);
        phone.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.phone));
        ImageView tablet = new ImageView(context);
        tablet.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.tablet));

        // Full width and wrap-content height in the narrow variant; the wide branch narrows it to
        // the artwork column. One object is shared by all three devices.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);

        if (isWide) {
            int width = context.getResources().getDimensionPixelSize(R.dimen.welcome_anim_width);
            params.width = width;
            params.gravity = Gravity.START | Gravity.CENTER_VERTICAL;

            // Replaces all four narrow translations with offsets taken from the artwork column
            // width, so the devices move within the column instead of across the full screen.
            leftEntryAnim = new TranslateAnimation(Interval.at(3), -width / 4, 0, 0, 0, true);
            leftExitAnim = new TranslateAnimation(Interval.at(4), 0, 0, -width, 0, true);
            rightExitAnim = new TranslateAnimation(Interval.at(4), 0, 0, width, 0, true);
            centerEntryAnim = new TranslateAnimation(Interval.at(3), width / 4, 0, 0, 0, true);

            // wait to be in 2/3 of their positions
            fadeAnim1 = new ViewAnimation(Interval.at(3)) {
                @Override
                public void onAnimate(View view, float relativeFraction, float frameFraction) {
                    float fraction = Math.abs(relativeFraction);
                    // Alpha stays 0 until two thirds of the swipe, then rises as (fraction - 2/3)
                    // * 3. For example, 0.8 gives 0.4 and 1 gives 1.
                    float ourFrac = (fraction - 2f / 3f) * 3;

                    if (fraction > 2f / 3f) {
                        view.setAlpha(ourFrac);
                    } else {
                        view.setAlpha(0f);
                    }
                }
            };
        }

        laptop.setLayoutParams(params);
        phone.setLayoutParams(params);
        tablet.setLayoutParams(params);

        // All three overlays cover intervals 3 to 4 and are marked fixed.
        OverlayConfig lapTopConfig = new OverlayConfig.Builder(laptop).interval(Interval.range(3, 4)).fixed().build();
        OverlayConfig phoneConfig = new OverlayConfig.Builder(phone).interval(Interval.range(3, 4)).fixed().build();
        OverlayConfig tabletConfig = new OverlayConfig.Builder(tablet).interval(Interval.range(3, 4)).fixed().build();

        // The shared fades go to all three devices; the next two registrations split the movement
        // between the laptop and the other two.
        AnimationTimeline builder = timeline.add(fadeAnim1, fadeAnim2);
        builder.apply(lapTopConfig, tabletConfig, phoneConfig);

        builder = timeline.add(leftEntryAnim, leftExitAnim);
        builder.apply(lapTopConfig);

        builder = timeline.add(centerEntryAnim, rightExitAnim);
        builder.apply(tabletConfig, phoneConfig);
    }

    /**
     * Adds a green desktop screen, a check mark and a basket that appear one after another late in
     * interval 4 and then slide and fade out together on interval 5. All three share one
     * parameters object, placed like the desktop but without its desktop_left offset.
     */
    private void setupSuccessScreen(boolean isWide, SparkleViewPagerLayout sparkleViewPagerLayout, AnimationTimeline timeline) {
        Context context = sparkleViewPagerLayout.getContext();
        int translateDistance = context.getResources().getDimensionPixelSize(R.dimen.welcome_anim_translate_out_distance);

        ImageView screen = new ImageView(context);
        screen.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.desktop_green_screen));
        ImageView checkLogo = new ImageView(context);
        checkLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.check));
        ImageView basketICo = new ImageView(context);
        basketICo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.basket));

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);

        if (isWide) {
            int width = context.getResources().getDimensionPixelSize(R.dimen.welcome_anim_width);
            int desktopLeftAdjust = context.getResources().getDimensionPixelSize(R.dimen.welcome_anim_desktop_left_adjust);
            params.topMargin = context.getResources().getDimensionPixelSize(R.dimen.welcome_anim_desktop_top);
            // Wide left margin is width / 2 + desktopLeftAdjust. setupDesktop adds
            // welcome_anim_desktop_left to the same sum, so the two line up once the desktop has
            // moved left by that amount on interval 4.
            params.leftMargin = width / 2 + desktopLeftAdjust;
            params.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
        } else {
            params.topMargin = context.getResources().getDimensionPixelSize(R.dimen.welcome_anim_desktop_top);
            params.gravity = Gravity.CENTER_HORIZONTAL;
        }

        screen.setLayoutParams(params);
        basketICo.setLayoutParams(params);
        checkLogo.setLayoutParams(params);

        // Scale is 0 until half the swipe, grows as 4 * (fraction - 0.5) up to 0.75, then stays at
        // 1. For example, 0.6 gives 0.4.
        ViewAnimation appearAnim = new ViewAnimation(Interval.at(4)) {
            @Override
            public void onAnimate(View view, float relativeFraction, float frameFraction) {
                float fraction = Math.abs(relativeFraction);
                float ourFraction = 4f * (fraction - 0.5f);

                if (fraction > 0.5f && fraction <= 0.75f) {
                    view.setScaleX(ourFraction);
                    view.setScaleY(ourFraction);
                } else if (fraction > 0.75f) {
                    view.setScaleX(1);
                    view.setScaleY(1);
                } else {
                    view.setScaleX(0);
                    view.setScaleY(0);
                }
            }
        };

        // One exit translation and one fade are registered for all three views, so they leave
        // together on interval 5.
        TranslateAnimation translateExitAnim = new TranslateAnimation(Interval.at(5), 0, 0, -translateDistance, 0, true);
        FadeAnimation fadeAnim = new FadeAnimation(Interval.at(5), 1f, 0f);

        // Each overlay covers intervals 4 to 5 and is marked fixed, matching the appear animation
        // on interval 4 and the exit on interval 5.
        OverlayConfig screenConfig = new OverlayConfig.Builder(screen).interval(Interval.range(4, 5)).fixed().build();

        AnimationTimeline builder = timeline.add(appearAnim, translateExitAnim, fadeAnim);
        builder.apply(screenConfig);

        // The check mark waits for the screen: it stays at scale 0 until 0.75 of the swipe, then
        // grows as 4 * (fraction - 0.75), so 0.9 gives 0.6 and a full swipe gives 1.
        ViewAnimation appearanceAnim1 = new ViewAnimation(Interval.at(4)) {
            @Override
            public void onAnimate(View view, float relativeFraction, float frameFraction) {
                float fraction = Math.abs(relativeFraction);
                float ourFraction = 4f * (fraction - 0.75f);

                if (fraction > 0.75f) {
                    view.setScaleX(ourFraction);
                    view.setScaleY(ourFraction);
                } else {
                    view.setScaleX(0);
                    view.setScaleY(0);
                }
            }
        };

        OverlayConfig checkLogoConfig = new OverlayConfig.Builder(checkLogo).interval(Interval.range(4, 5)).fixed().build();

        builder = timeline.add(appearanceAnim1, translateExitAnim, fadeAnim);
        builder.apply(checkLogoConfig);

        // The basket has no gradual change: alpha jumps from 0 to 1 once the swipe passes 0.75,
        // the same point where the check mark starts to grow.
        ViewAnimation basketMoveAnim = new ViewAnimation(Interval.at(4)) {
            @Override
            public void onAnimate(View view, float relativeFraction, float frameFraction) {
                float fraction = Math.abs(relativeFraction);

                if (fraction > 0.75f) {
                    view.setAlpha(1f);
                } else {
                    view.setAlpha(0f);
                }
            }
        };

        OverlayConfig basketICoConfig = new OverlayConfig.Builder(basketICo).interval(Interval.range(4, 5)).fixed().build();

        builder = timeline.add(basketMoveAnim, translateExitAnim, fadeAnim);
        builder.apply(basketICoConfig);
    }

    /**
     * Adds a desktop and its screen that slide in from the left on interval 3, move left by
     * welcome_anim_desktop_left during interval 4, and then leave. The screen fades out on
     * interval 4, while the desktop stays until its fade and exit translation on interval 5.
     */
    private void setupDesktop(boolean isWide, SparkleViewPagerLayout sparkleViewPagerLayout, AnimationTimeline timeline) {
        Context context = sparkleViewPagerLayout.getContext();
        ScreenUtil.Dimensions dimensions = ScreenUtil.getScreenDimensions(context);
        int left = context.getResources().getDimensionPixelSize(R.dimen.welcome_anim_desktop_left);
        int translateDistance = context.getResources().getDimensionPixelSize(R.dimen.welcome_anim_translate_out_distance);

        ImageView desktopLogo = new ImageView(context);
        desktopLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.desktop));
        ImageView screenLogo = new ImageView(context);
        screenLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.desktop_icon_screen));

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);

        if (isWide) {
            int width = context.getResources().getDimensionPixelSize(R.dimen.welcome_anim_width);
            int desktopLeftAdjust = context.getResources().getDimensionPixelSize(R.dimen.welcome_anim_desktop_left_adjust);
            params.topMargin = context.getResources().getDimensionPixelSize(R.dimen.welcome_anim_desktop_top);
            // The wide margin adds left on top of the column center, so the later shift of -left
            // brings the desktop back to width / 2 + desktopLeftAdjust, where the success screen
            // sits.
            params.leftMargin = width / 2 + left + desktopLeftAdjust;
            params.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
        } else {
            params.topMargin = context.getResources().getDimensionPixelSize(R.dimen.welcome_anim_desktop_top);
            // The narrow variant offsets the centered desktop by the same left amount that
            // moveDesktopAnim later removes.
            params.leftMargin = left;
            params.gravity = Gravity.CENTER_HORIZONTAL;
        }

        desktopLogo.setLayoutParams(params);
        screenLogo.setLayoutParams(params);

        FadeAnimation fadeInAnim1 = new FadeAnimation(Interval.at(3), 0f, 1f);
        FadeAnimation fadeOutAnim1 = new FadeAnimation(Interval.at(4), 1f, 0f);
        FadeAnimation fadeOutAnim2 = new FadeAnimation(Interval.at(5), 1f, 0f);
        // Starts a full screen width to the left, the same entry used for the basket icon.
        TranslateAnimation entryTranslateAnim = new TranslateAnimation(Interval.at(3), -dimensions.getWidth(), 0, 0, 0, true);
        // Begins at -left, the offset moveDesktopAnim leaves the view at, so the exit continues
        // from there and ends translateDistance further left.
        TranslateAnimation exitTranslateAnim = new TranslateAnimation(Interval.at(5), -left, 0, -(translateDistance + left), 0, true);
        ViewAnimation moveDesktopAnim = new ViewAnimation(Interval.at(4)) {
            @Override
            public void onAnimate(View view, float relativeFraction, float frameFraction) {
                float fraction = Math.abs(relativeFraction);
                // Between 0.5 and 0.75 of the swipe, ourFrac runs from 0 to 1 and translationX
                // goes from 0 to -left. For example, 0.625 gives half of -left. After 0.75 the
                // view is held at -left.
                float ourFrac = (fraction - 0.5f) * 4;

                if (fraction > 0.5f && fraction <= 0.75f) {
                    view.setTranslationX(-ourFrac * view.getContext().getResources().getDimensionPixelSize(R.dimen.welcome_anim_desktop_left));
                } else if (fraction > 0.75f) {
                    view.setTranslationX(-view.getContext().getResources().getDimensionPixelSize(R.dimen.welcome_anim_desktop_left));
                } else {
                    view.setTranslationX(0);
                }
            }
        };

        OverlayConfig desktopConfig = new OverlayConfig.Builder(desktopLogo).interval(Interval.range(3, 5)).fixed().build();
        OverlayConfig screenConfig = new OverlayConfig.Builder(screenLogo).interval(Interval.range(3, 5)).fixed().build();

        // The desktop gets the interval-5 fade and exit translation.
        AnimationTimeline builder = timeline.add(fadeInAnim1, fadeOutAnim2, moveDesktopAnim, entryTranslateAnim, exitTranslateAnim);
        builder.apply(desktopConfig);

        // The screen fades out on interval 4 and has no interval-5 animation.
        builder = timeline.add(fadeInAnim1, fadeOutAnim1, moveDesktopAnim, entryTranslateAnim);
        builder.apply(screenConfig);
    }

    /**
     * Adds a basket icon on the desktop and a second, clicked version of it. The clicked version
     * grows and shows during the first quarter of interval 4; after that the plain icon grows and
     * moves toward the basket position, then hides after half the swipe. Both views share the
     * desktop's position rules.
     */
    private void setupBasketIcon(boolean isWide, SparkleViewPagerLayout sparkleViewPagerLayout, AnimationTimeline timeline) {
        Context context = sparkleViewPagerLayout.getContext();
        ScreenUtil.Dimensions dimensions = ScreenUtil.getScreenDimensions(context);
        int left = context.getResources().getDimensionPixelSize(R.dimen.welcome_anim_desktop_left);

        FadeAnimation fadeInAnim = new FadeAnimation(Interval.at(3), 0f, 1f);
        TranslateAnimation entryTranslateAnim = new TranslateAnimation(Interval.at(3), -dimensions.getWidth(), 0, 0, 0, true);

        ImageView logo = new ImageView(context);
        logo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.basket_icon));
        ImageView logoClicked = new ImageView(context);
        logoClicked.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.basket_icon_clicked));

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);

        if (isWide) {
            int width = context.getResources().getDimensionPixelSize(R.dimen.welcome_anim_width);
            int desktopLeftAdjust = context.getResources().getDimensionPixelSize(R.dimen.welcome_anim_desktop_left_adjust);
            params.topMargin = context.getResources().getDimensionPixelSize(R.dimen.welcome_anim_desktop_top);
            // Same formula as the desktop margin in setupDesktop, so the icon starts over the
            // desktop.
            params.leftMargin = width / 2 + left + desktopLeftAdjust;
            params.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
        } else {
            params.topMargin = context.getResources().getDimensionPixelSize(R.dimen.welcome_anim_desktop_top);
            params.leftMargin = left;
            params.gravity = Gravity.CENTER_HORIZONTAL;
        }

        logoClicked.setLayoutParams(params);
        // Starts transparent so the clicked version stays hidden until logoDisplayAnim raises its
        // alpha.
        logoClicked.setAlpha(0f);
        logo.setLayoutParams(params);

        ViewAnimation iconMoveAnim = new ViewAnimation(Interval.at(4)) {
            @Override
            public void onAnimate(View view, float relativeFraction, float frameFraction) {
                float fraction = Math.abs(relativeFraction);
                // Between 0.25 and 0.5, ourFraction runs from 0 to 1: scale grows from 1 to 2, and
                // the offsets move toward the basket center. For example, 0.375 gives scale 1.5
                // and half of each offset.
                float ourFraction = (fraction - 0.25f) * 4;

                if (fraction > 0.25f && fraction <= 0.5f) {
                    view.setAlpha(1f);
                    view.setScaleX(1 + ourFraction);
                    view.setScaleY(1 + ourFraction);
                    view.setTranslationX(-ourFraction * view.getContext().getResources().getDimensionPixelSize(R.dimen.welcome_anim_basket_center_relative_left));
                    view.setTranslationY(ourFraction * view.getContext().getResources().getDimensionPixelSize(R.dimen.welcome_anim_basket_center_relative_top));
                } else if (fraction > 0.5f) {
                    view.setAlpha(0f);
                    view.setTranslationX(-view.getContext().getResources().getDimensionPixelSize(R.dimen.welcome_anim_basket_center_relative_left));
                    view.setTranslationY(view.getContext().getResources().getDimensionPixelSize(R.dimen.welcome_anim_basket_center_relative_top));
                } else {
                    view.setScaleX(1);
                    view.setScaleY(1);
                    view.setTranslationX(0);
                    view.setTranslationY(0);
                }
            }
        };

        ViewAnimation logoDisplayAnim = new ViewAnimation(Interval.at(4)) {
            @Override
            public void onAnimate(View view, float relativeFraction, float frameFraction) {
                float fraction = Math.abs(relativeFraction);
                // During the first quarter, ourFraction = fraction * 4 drives scale from 1 to 1.5
                // and alpha from 0 to 1. For example, 0.1 gives scale 1.2 and alpha 0.4. After
                // 0.25 the view hides at scale 1.5, the same point where iconMoveAnim begins.
                float ourFraction = fraction * 4;

                if (fraction <= 0.25f) {
                    view.setScaleX(1 + 0.5f * ourFraction);
                    view.setScaleY(1 + 0.5f * ourFraction);
                    view.setAlpha(ourFraction);
                } else {
                    view.setScaleX(1.5f);
                    view.setScaleY(1.5f);
                    view.setAlpha(0f);
                }
            }
        };

        // The plain icon covers intervals 3 to 4; it fades in and enters from the left on interval
        // 3 and moves on interval 4.
        OverlayConfig logoConfig = new OverlayConfig.Builder(logo).interval(Interval.range(3, 4)).fixed().build();

        AnimationTimeline builder = timeline.add(fadeInAnim, entryTranslateAnim, iconMoveAnim);
        builder.apply(logoConfig);

        OverlayConfig logoClickedConfig = new OverlayConfig.Builder(logoClicked).interval(Interval.range(3, 4)).fixed().build();

        builder = timeline.add(logoDisplayAnim);
        builder.apply(logoClickedConfig);
    }

    /**
     * Adds the table and three desk items. On interval 0 the table, plant and coffee come in from
     * the left and the books and pen from the right. All four zoom on interval 1, slide out
     * sideways on interval 5 and fade on interval 6. The table overlay covers only intervals 0 to
     * 1, while the other three cover 0 to 6.
     */
    private void setupItemsOnTable(final boolean isWide, SparkleViewPagerLayout sparkleViewPagerLayout, AnimationTimeline timeline) {
        Context context = sparkleViewPagerLayout.getContext();
        // Final so the anonymous animations below can capture it for their translations.
        final ScreenUtil.Dimensions dimensions = ScreenUtil.getScreenDimensions(context);

        ImageView tableLogo = new ImageView(context);
        tableLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.shadow_books));
        ImageView flower = new ImageView(context);
        flower.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.plant));
        ImageView coffeeCup = new ImageView(context);
        coffeeCup.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.coffee));
        ImageView booksAndPen = new ImageView(context);
        booksAndPen.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.books_and_pen));

        FrameLayout.LayoutParams params;
        // Wide views take the artwork column width; narrow views match the parent width. In both
        // cases one parameters object is shared by all four views.
        if (isWide) {
            int width = context.getResources().getDimensionPixelSize(R.dimen.welcome_anim_width);
            params = new FrameLayout.LayoutParams(width, FrameLayout.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
            flower.setLayoutParams(params);
            coffeeCup.setLayoutParams(params);
            booksAndPen.setLayoutParams(params);
            tableLogo.setLayoutParams(params);
        } else {
            params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            flower.setLayoutParams(params);
            coffeeCup.setLayoutParams(params);
            booksAndPen.setLayoutParams(params);
            tableLogo.setLayoutParams(params);
        }

        // fade out and zoom
        FadeAnimation fadeOutAnim = new FadeAnimation(Interval.at(6), 1, 0);
        // Scale arguments 1 and 1.3 on interval 1, the same values the background uses, so the
        // desk and the background grow together.
        ScaleAnimation zoomAnim = new ScaleAnimation(Interval.at(1), 1, 1, 1.3f, 1.3f);

        // left and right "moving" animations
        ViewAnimation moveLeftAnim = new ViewAnimation(Interval.at(0)) {
            @Override
            public void onAnimate(View view, float relativeFraction, float frameFraction) {
                float fraction = Math.abs(relativeFraction);
                // After a third of the swipe, ourFraction = (fraction - 0.33) * 1.5. For example,
                // 0.66 gives 0.495, so alpha is 0.495 and translationX is -0.505 of the screen
                // width.
                float ourFraction = (fraction - 0.33f) * 1.5f;

                // The clamp is needed because a full swipe gives (1 - 0.33) * 1.5 = 1.005, which
                // would overshoot alpha 1 and zero translation.
                if (ourFraction > 1f) {
                    ourFraction = 1f;
                }

                if (fraction > 0.33f) {
                    view.setAlpha(ourFraction);
                    view.setTranslationX(-dimensions.getWidth() + ourFraction * dimensions.getWidth());
                } else {
                    // Before a third of the swipe the view waits, invisible, one full screen width
                    // to the left.
                    view.setAlpha(0f);
                    view.setTranslationX(-dimensions.getWidth());
                }
            }
        };
        ViewAnimation moveRightAnim = new ViewAnimation(Interval.at(0)) {
            @Override
            public void onAnimate(View view, float relativeFraction, float frameFraction) {
                float fraction = Math.abs(relativeFraction);
                // Same timing and clamp as moveLeftAnim, mirrored so the view enters from one
                // screen width to the right.
                float ourFraction = (fraction - 0.33f) * 1.5f;

                if (ourFraction > 1f) {
                    ourFraction = 1f;
                }

                if (fraction > 0.33f) {
                    view.setAlpha(ourFraction);
                    view.setTranslationX(dimensions.getWidth() - ourFraction * dimensions.getWidth());
                } else {
                    view.setAlpha(0f);
                    view.setTranslationX(dimensions.getWidth());
                }
            }
        };

        // phase out animation
        TranslateAnimation exitLeftTranslateAnim = new TranslateAnimation(Interval.at(5), 0, 0, -dimensions.getWidth(), 0, true);
        // Interval 5 pushes the items one full screen width out; the left and right exits pair
        // with the matching entries.
        TranslateAnimation exitRightTranslateAnim = new TranslateAnimation(Interval.at(5), 0, 0, dimensions.getWidth(), 0, true);

        // The config names do not follow the images: dotLogoConfig wraps flower, dogLogoConfig
        // wraps coffeeCup and mountLogoConfig wraps booksAndPen.
        OverlayConfig tableLogoConfig = new OverlayConfig.Builder(tableLogo).interval(Interval.range(0, 1)).fixed().build();
        OverlayConfig dotLogoConfig = new OverlayConfig.Builder(flower).interval(Interval.range(0, 6)).fixed().build();
        OverlayConfig dogLogoConfig = new OverlayConfig.Builder(coffeeCup).interval(Interval.range(0, 6)).fixed().build();
        OverlayConfig mountLogoConfig = new OverlayConfig.Builder(booksAndPen).interval(Interval.range(0, 6)).fixed().build();

        AnimationTimeline builder = timeline.add(fadeOutAnim, zoomAnim);
        // Every item gets the interval-6 fade and the interval-1 zoom, although the table
        // overlay's own range stops at interval 1.
        builder.apply(tableLogoConfig, mountLogoConfig, dotLogoConfig, dogLogoConfig);

        // The table, plant and coffee move on the left path.
        builder = timeline.add(moveLeftAnim, exitLeftTranslateAnim);
        builder.apply(tableLogoConfig, dotLogoConfig, dogLogoConfig);

        // Only the books and pen move on the right path.
        builder = timeline.add(moveRightAnim, exitRightTranslateAnim);
        builder.apply(mountLogoConfig);
    }

    /**
     * Adds a MaskView over the artwork for all seven pages. The wide variant uses the landscape
     * drawable, centered in the artwork column. The narrow variant uses the portrait drawable at
     * full width, stretched with FIT_XY on phones and left at the default scale type on tablets.
     * The mask grows in during the first swipe and fades on interval 6.
     */
    private void setupMask(boolean isWide, SparkleViewPagerLayout sparkleViewPagerLayout, AnimationTimeline timeline) {
        Context context = sparkleViewPagerLayout.getContext();

        MaskView maskView = new MaskView(context);

        FrameLayout.LayoutParams params;
        if (isWide) {
            maskView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.mask_land));
            int width = context.getResources().getDimensionPixelSize(R.dimen.welcome_anim_width);
            params = new FrameLayout.LayoutParams(width, FrameLayout.LayoutParams.MATCH_PARENT);
            params.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
            maskView.setScaleType(ImageView.ScaleType.CENTER);
            maskView.setLayoutParams(params);
        } else {
            params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            maskView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.mask));
            maskView.setLayoutParams(params);

            if (!LocalContextTools.isTablet(context)) {
                maskView.setScaleType(ImageView.ScaleType.FIT_XY);
            }
        }

        OverlayConfig maskOverlayConfig = new OverlayConfig.Builder(maskView).interval(Interval.range(0, 6)).fixed().build();

        ViewAnimation firstPhaseAnimation = new ViewAnimation(Interval.at(0)) {
            @Override
            public void onAnimate(View view, float relativeFraction, float frameFraction) {
                float fraction = Math.abs(relativeFraction);
                // During the first third of the swipe, alpha and scale both equal fraction * 3.
                // For example, 0.2 gives 0.6, and 0.33 gives 0.99 just before the jump to exactly
                // 1 that follows.
                float ourFraction = fraction * 3;

                if (fraction <= 0.33f) {
                    view.setAlpha(ourFraction);
                    view.setScaleX(ourFraction);
                    view.setScaleY(ourFraction);
                } else {
                    view.setAlpha(1f);
                    view.setScaleX(1f);
                    view.setScaleY(1f);
                }
            }
        };
        // Fades the mask out on interval 6, together with the desk items.
        FadeAnimation secondPhaseAnimation = new FadeAnimation(Interval.at(6), 1, 0);
        AnimationTimeline builder = timeline.add(firstPhaseAnimation, secondPhaseAnimation);
        builder.apply(maskOverlayConfig);
    }

    /**
     * Adds twelve asset images that appear on interval 0 and leave on interval 1. Every image uses
     * the same wrap-content parameters with no gravity, so a FrameLayout places each one at its
     * top start corner, and each AssetAnimation, chosen by its type, handles its motion.
     */
    private void setupAssets(SparkleViewPagerLayout sparkleViewPagerLayout, AnimationTimeline timeline) {
        Context context = sparkleViewPagerLayout.getContext();

        ImageView mailAsset = new ImageView(context);
        mailAsset.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.asset_mail));

        ImageView planeAsset = new ImageView(context);
        planeAsset.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.asset_plane));

        ImageView bankAsset = new ImageView(context);
        bankAsset.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.asset_bank));

        ImageView violetAsset = new ImageView(context);
        violetAsset.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.asset_violet));

        ImageView orangeAsset = new ImageView(context);
        orangeAsset.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.asset_orange));

        ImageView newspaperAsset = new ImageView(context);
        newspaperAsset.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.asset_newspaper));

        ImageView schoolAsset = new ImageView(context);
        schoolAsset.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.asset_school));

        ImageView walletAsset = new ImageView(context);
        walletAsset.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.asset_wallet));

        ImageView greenAsset = new ImageView(context);
        greenAsset.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.asset_green));

        ImageView turquoiseAsset = new ImageView(context);
        turquoiseAsset.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.asset_turquoise));

        ImageView hospitalAsset = new ImageView(context);
        hospitalAsset.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.asset_hospital));

        ImageView shopAsset = new ImageView(context);
        shopAsset.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.asset_shop));

        // One parameters object is shared by all twelve assets.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);

        mailAsset.setLayoutParams(params);
        planeAsset.setLayoutParams(params);
        bankAsset.setLayoutParams(params);
        violetAsset.setLayoutParams(params);
        orangeAsset.setLayoutParams(params);
        newspaperAsset.setLayoutParams(params);
        schoolAsset.setLayoutParams(params);
        walletAsset.setLayoutParams(params);
        greenAsset.setLayoutParams(params);
        turquoiseAsset.setLayoutParams(params);
        hospitalAsset.setLayoutParams(params);
        shopAsset.setLayoutParams(params);

        // The shared range 0 to 1 matches the two animation steps registered for each asset.
        Interval range = Interval.range(0, 1);

        OverlayConfig mailAssetConfig = new OverlayConfig.Builder(mailAsset).interval(range).build();
        OverlayConfig planeAssetConfig = new OverlayConfig.Builder(planeAsset).interval(range).build();
        OverlayConfig bankAssetConfig = new OverlayConfig.Builder(bankAsset).interval(range).build();
        OverlayConfig violetAssetConfig = new OverlayConfig.Builder(violetAsset).interval(range).build();
        OverlayConfig orangeAssetConfig = new OverlayConfig.Builder(orangeAsset).interval(range).build();
        OverlayConfig newspaperAssetConfig = new OverlayConfig.Builder(newspaperAsset).interval(range).build();
        OverlayConfig schoolAssetConfig = new OverlayConfig.Builder(schoolAsset).interval(range).build();
        OverlayConfig walletAssetConfig = new OverlayConfig.Builder(walletAsset).interval(range).build();
        OverlayConfig greenAssetConfig = new OverlayConfig.Builder(greenAsset).interval(range).build();
        OverlayConfig turquoiseAssetConfig = new OverlayConfig.Builder(turquoiseAsset).interval(range).build();
        OverlayConfig hospitalAssetConfig = new OverlayConfig.Builder(hospitalAsset).interval(range).build();
        OverlayConfig shopAssetConfig = new OverlayConfig.Builder(shopAsset).interval(range).build();

        // Each asset gets an interval-0 animation with true and an interval-1 animation with
        // false, both of its own type.
        AnimationTimeline builder = timeline.add(new AssetAnimation(Interval.at(0), true, AssetAnimation.Type.MAIL));
        builder.apply(mailAssetConfig);

        builder = timeline.add(new AssetAnimation(Interval.at(0), true, AssetAnimation.Type.PLANE));
        builder.apply(planeAssetConfig);

        builder = timeline.add(new AssetAnimation(Interval.at(0), true, AssetAnimation.Type.BANK));
        builder.apply(bankAssetConfig);

        builder = timeline.add(new AssetAnimation(Interval.at(0), true, AssetAnimation.Type.VIOLET));
        builder.apply(violetAssetConfig);

        builder = timeline.add(new AssetAnimation(Interval.at(0), true, AssetAnimation.Type.ORANGE));
        builder.apply(orangeAssetConfig);

        builder = timeline.add(new AssetAnimation(Interval.at(0), true, AssetAnimation.Type.NEWSPAPER));
        builder.apply(newspaperAssetConfig);

        builder = timeline.add(new AssetAnimation(Interval.at(0), true, AssetAnimation.Type.SCHOOL));
        builder.apply(schoolAssetConfig);

        builder = timeline.add(new AssetAnimation(Interval.at(0), true, AssetAnimation.Type.WALLET));
        builder.apply(walletAssetConfig);

        builder = timeline.add(new AssetAnimation(Interval.at(0), true, AssetAnimation.Type.GREEN));
        builder.apply(greenAssetConfig);

        builder = timeline.add(new AssetAnimation(Interval.at(0), true, AssetAnimation.Type.TURQUOISE));
        builder.apply(turquoiseAssetConfig);

        builder = timeline.add(new AssetAnimation(Interval.at(0), true, AssetAnimation.Type.HOSPITAL));
        builder.apply(hospitalAssetConfig);

        builder = timeline.add(new AssetAnimation(Interval.at(0), true, AssetAnimation.Type.SHOP));
        builder.apply(shopAssetConfig);

        // The second pass registers the interval-1 animations with false for the same twelve
        // configs, in the same order as the first.
        builder = timeline.add(new AssetAnimation(Interval.at(1), false, AssetAnimation.Type.MAIL));
        builder.apply(mailAssetConfig);

        builder = timeline.add(new AssetAnimation(Interval.at(1), false, AssetAnimation.Type.PLANE));
        builder.apply(planeAssetConfig);

        builder = timeline.add(new AssetAnimation(Interval.at(1), false, AssetAnimation.Type.BANK));
        builder.apply(bankAssetConfig);

        builder = timeline.add(new AssetAnimation(Interval.at(1), false, AssetAnimation.Type.VIOLET));
        builder.apply(violetAssetConfig);

        builder = timeline.add(new AssetAnimation(Interval.at(1), false, AssetAnimation.Type.ORANGE));
        builder.apply(orangeAssetConfig);

        builder = timeline.add(new AssetAnimation(Interval.at(1), false, AssetAnimation.Type.NEWSPAPER));
        builder.apply(newspaperAssetConfig);

        builder = timeline.add(new AssetAnimation(Interval.at(1), false, AssetAnimation.Type.SCHOOL));
        builder.apply(schoolAssetConfig);

        builder = timeline.add(new AssetAnimation(Interval.at(1), false, AssetAnimation.Type.WALLET));
        builder.apply(walletAssetConfig);

        builder = timeline.add(new AssetAnimation(Interval.at(1), false, AssetAnimation.Type.GREEN));
        builder.apply(greenAssetConfig);

        builder = timeline.add(new AssetAnimation(Interval.at(1), false, AssetAnimation.Type.TURQUOISE));
        builder.apply(turquoiseAssetConfig);

        builder = timeline.add(new AssetAnimation(Interval.at(1), false, AssetAnimation.Type.HOSPITAL));
        builder.apply(hospitalAssetConfig);

        builder = timeline.add(new AssetAnimation(Interval.at(1), false, AssetAnimation.Type.SHOP));
        builder.apply(shopAssetConfig);
    }

    /**
     * Adds the logo, a closed lock and an open lock. The logo and closed lock fade in on interval
     * 1. On interval 2 the closed lock shakes and, in the last fifth of the swipe, crossfades into
     * the open lock. The logo and open lock then fade out on interval 3.
     */
    private void setupLockAndLogo(boolean isWide, SparkleViewPagerLayout sparkleViewPagerLayout, AnimationTimeline timeline) {
        Context context = sparkleViewPagerLayout.getContext();

        // Inflated without being attached; in the narrow variant its parameters are never
        // replaced, so the logo keeps the position given by its XML layout.
        ImageView logo = (ImageView) LayoutInflater.from(context).inflate(R.layout.anim_welcome_tk_logo, sparkleViewPagerLayout, false);
        ImageView lockClosed = new ImageView(context);
        lockClosed.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.locker_locked));
        FrameLayout.LayoutParams lockedParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        ImageView lockOpened = new ImageView(context);
        lockOpened.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.locker_opened));
        FrameLayout.LayoutParams openedParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);

        if (isWide) {
            int width = context.getResources().getDimensionPixelSize(R.dimen.welcome_anim_width);
            int lockerLeftAdjust = context.getResources().getDimensionPixelSize(R.dimen.welcome_anim_lock_left_adjust);
            lockedParams.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
            lockedParams.bottomMargin = context.getResources().getDimensionPixelSize(R.dimen.welcome_anim_lock_bottom);
            // Left margin is width / 2 + welcome_anim_lock_left_adjust, the same formula as the
            // factor icons. The lock uses welcome_anim_lock_bottom, while the logo below uses
            // welcome_anim_logo_bottom.
            lockedParams.leftMargin = width / 2 + lockerLeftAdjust;

            openedParams.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
            openedParams.bottomMargin = context.getResources().getDimensionPixelSize(R.dimen.welcome_anim_lock_bottom);
            openedParams.leftMargin = width / 2 + lockerLeftAdjust;

            FrameLayout.LayoutParams logoParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            logoParams.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
            logoParams.bottomMargin = context.getResources().getDimensionPixelSize(R.dimen.welcome_anim_logo_bottom);
            logoParams.leftMargin = width / 2 + lockerLeftAdjust;
            logo.setLayoutParams(logoParams);
        } else {
            lockedParams.gravity = Gravity.CENTER_HORIZONTAL;
            lockedParams.topMargin = context.getResources().getDimensionPixelSize(R.dimen.welcome_anim_lock_top);

            openedParams.gravity = Gravity.CENTER_HORIZONTAL;
            openedParams.topMargin = context.getResources().getDimensionPixelSize(R.dimen.welcome_anim_lock_top);
        }

        lockClosed.setLayoutParams(lockedParams);
        lockOpened.setLayoutParams(openedParams);

        // Shared instances: the fade-in goes to the logo and the closed lock, and the fade-out
        // goes to the logo and the open lock.
        LockAndLogoTransitionAnimation logoAndLockFadeInAnim = new LockAndLogoTransitionAnimation(Interval.at(1), true);
        LockAndLogoTransitionAnimation logoAndLockFadeOutAnim = new LockAndLogoTransitionAnimation(Interval.at(3), false);
        ShakeAnimation lockShakeAnim = new ShakeAnimation(Interval.at(2));

        ViewAnimation lockClosingAnim = new ViewAnimation(Interval.at(2)) {
            @Override
            public void onAnimate(View view, float relativeFraction, float frameFraction) {
                float fraction = Math.abs(relativeFraction);
                // The factor of about 5 maps the last fifth of the swipe onto 0..1. For example,
                // 0.9 gives 0.5, so the closed lock is half transparent.
                float ourFraction = (fraction - 0.8f) * 5.0000005f;

                // Clamp for the rounding above 1 that the slightly enlarged factor can give at a
                // full swipe.
                if (ourFraction > 1) {
                    ourFraction = 1f;
                }

                if (fraction >= 0.8f) {
                    view.setAlpha(1f - ourFraction);
                } else {
                    view.setAlpha(1f);
                }
            }
        };

        // The logo and the closed lock cover intervals 1 to 3; the open lock below covers only 2
        // to 3.
        OverlayConfig logoOverlayConfig = new OverlayConfig.Builder(logo).interval(Interval.range(1, 3)).build();

        AnimationTimeline builder = timeline.add(logoAndLockFadeInAnim, logoAndLockFadeOutAnim);
        builder.apply(logoOverlayConfig);

        OverlayConfig lockClosedOverlayConfig = new OverlayConfig.Builder(lockClosed).interval(Interval.range(1, 3)).build();

        builder = timeline.add(logoAndLockFadeInAnim, lockShakeAnim, lockClosingAnim);
        builder.apply(lockClosedOverlayConfig);

        ViewAnimation lockOpeningAnim = new ViewAnimation(Interval.at(2)) {
            @Override
            public void onAnimate(View view, float relativeFraction, float frameFraction) {
                float fraction = Math.abs(relativeFraction);
                // Same window and factor as lockClosingAnim but rising, so the two locks
                // crossfade: at 0.9 each has alpha 0.5.
                float ourFraction = (fraction - 0.8f) * 5.0000005f;

                if (ourFraction > 1) {
                    ourFraction = 1f;
                }

                if (fraction >= 0.8f) {
                    view.setAlpha(ourFraction);
                } else {
                    view.setAlpha(0f);
                }
            }
        };

        OverlayConfig lockedOpenedOverlayConfig = new OverlayConfig.Builder(lockOpened).interval(Interval.range(2, 3)).build();

        builder = timeline.add(lockOpeningAnim, logoAndLockFadeOutAnim);
        builder.apply(lockedOpenedOverlayConfig);
    }

    /**
     * Adds the background image for all seven pages. It fades in over the second and third thirds
     * of the first swipe, zooms on interval 1 and fades out on interval 5. Wide width is the
     * artwork column; narrow width matches the parent.
     */
    private void setupBackground(boolean isWide, SparkleViewPagerLayout sparkleParallaxLayout, AnimationTimeline timeline) {
        Context context = sparkleParallaxLayout.getContext();

        Interval range = Interval.range(0, 6);

        ImageView background = new ImageView(context);
        background.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.background));

        FrameLayout.LayoutParams params;
        if (isWide) {
            int width = context.getResources().getDimensionPixelSize(R.dimen.welcome_anim_width);
            params = new FrameLayout.LayoutParams(width, FrameLayout.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
            background.setLayoutParams(params);
        } else {
            params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            background.setLayoutParams(params);
        }

        OverlayConfig overlayConfig = new OverlayConfig.Builder(background).interval(range).fixed().build();
        ViewAnimation showingAnim = new ViewAnimation(Interval.at(0)) {
            @Override
            public void onAnimate(View view, float relativeFraction, float frameFraction) {
                float fraction = Math.abs(relativeFraction);
                // After a third of the swipe alpha rises as (fraction - 0.33) * 1.5, clamped to 1
                // because a full swipe would give 1.005. For example, 0.5 gives 0.255.
                float ourFrac = (fraction - 0.33f) * 1.5f;

                if (ourFrac > 1f) {
                    ourFrac = 1f;
                }

                if (fraction > 0.33f) {
                    view.setAlpha(ourFrac);
                } else {
                    view.setAlpha(0f);
                }
            }
        };

        FadeAnimation fadeOutAnim = new FadeAnimation(Interval.at(5), 1, 0);
        // Same scale arguments as the desk items' zoom on interval 1.
        ScaleAnimation zoomOutAnim = new ScaleAnimation(Interval.at(1), 1, 1, 1.3f, 1.3f);

        AnimationTimeline builder = timeline.add(showingAnim, fadeOutAnim, zoomOutAnim);
        builder.apply(overlayConfig);
    }

    /**
     * Adds the hand holding a phone. It slides in from the right on interval 0; on interval 1 it
     * translates by offRight, rotates and scales; on interval 3 it moves down by offDown and fades
     * out. The overlay covers intervals 0 to 3.
     */
    private void setupHandAndPhone(boolean isWide, SparkleViewPagerLayout sparkleViewPagerLayout, AnimationTimeline timeline) {
        Context context = sparkleViewPagerLayout.getContext();

        // Read as int pixel sizes and widened to float for the translation arguments.
        float offRight = context.getResources().getDimensionPixelSize(R.dimen.welcome_anim_hand_center_left);
        float offDown = context.getResources().getDimensionPixelSize(R.dimen.welcome_anim_hand_down_off);

        ImageView handWithDeviceImg = new ImageView(context);
        handWithDeviceImg.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.hand_holding_phone));

        if (isWide) {
            int width = context.getResources().getDimensionPixelSize(R.dimen.welcome_anim_width);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, FrameLayout.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
            handWithDeviceImg.setLayoutParams(params);
        } else {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            handWithDeviceImg.setLayoutParams(params);
        }

        OverlayConfig phoneHandOverlayConfig = new OverlayConfig.Builder(handWithDeviceImg).fixed().interval(Interval.range(0, 3)).build();

        ViewAnimation handAndDeviceShowingAnim = new ViewAnimation(Interval.at(0)) {
            @Override
            public void onAnimate(View view, float relativeFraction, float frameFraccton) {
                float fraction = Math.abs(relativeFraction);
                float distance = view.getContext().getResources().getDimensionPixelSize(R.dimen.welcome_anim_translate_out_distance);
                // The constants are about 1/3 and 3/2, so fadeFraction runs from 0 to 1 over the
                // last two thirds of the swipe. For example, 2/3 gives alpha 0.5 and translationX
                // of half the distance.
                float fadeFraction = (fraction - 0.33333334f) * 1.5000001f;

                if (fraction > 0.33333334f) {
                    view.setAlpha(fadeFraction);
                    view.setTranslationX(distance - distance * fadeFraction);
                } else {
                    view.setAlpha(0f);
                    view.setTranslationX(distance);
                }
            }
        };

        FadeAnimation fadeOutAnim = new FadeAnimation(Interval.at(3), 1f, 0f);
        TranslateAnimation entryHandWithPhoneTranslateAnim = new TranslateAnimation(Interval.at(1), 0, 0, offRight, 0, true);
        // Starts at the same offRight value the interval-1 translation ends with, so the hand
        // moves only downward on interval 3.
        TranslateAnimation handWithDeviceTranslate = new TranslateAnimation(Interval.at(3), offRight, 0, offRight, offDown, true);
        // Rotation arguments 0 and 6.5 and scale arguments 1 and 2 run on interval 1, alongside
        // the offRight translation.
        RotateAnimation rotateHandWithPhone = new RotateAnimation(Interval.at(1), 0f, 6.5f);
        ScaleAnimation scaleHandWithPhone = new ScaleAnimation(Interval.at(1), 1f, 1f, 2f, 2f);

        // All six animations are applied to the one hand overlay.
        AnimationTimeline builder = timeline.add(handAndDeviceShowingAnim, fadeOutAnim, handWithDeviceTranslate, rotateHandWithPhone,
                scaleHandWithPhone, entryHandWithPhoneTranslateAnim);
        builder.apply(phoneHandOverlayConfig);
    }

    /**
     * Adds the user body. It enters like the hand, fading in and sliding from the right over the
     * last two thirds of the first swipe, and then fades out while scaling on interval 1, so it
     * covers only intervals 0 to 1.
     */
    private void setupUserBody(boolean isWide, SparkleViewPagerLayout sparkleViewPagerLayout, AnimationTimeline timeline) {
        ImageView body = new ImageView(sparkleViewPagerLayout.getContext());
        Context context = sparkleViewPagerLayout.getContext();
        body.setImageDrawable(ContextCompat.getDrawable(sparkleViewPagerLayout.getContext(), R.drawable.user_body));

        if (isWide) {
            int width = context.getResources().getDimensionPixelSize(R.dimen.welcome_anim_width);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, FrameLayout.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
            body.setLayoutParams(params);
        } else {
            body.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        }

        OverlayConfig overlayConfig = new OverlayConfig.Builder(body).interval(Interval.range(0, 1)).fixed().build();
        ViewAnimation bodyShowingAnim = new ViewAnimation(Interval.at(0)) {
            @Override
            public void onAnimate(View view, float relativeFraction, float frameFraccton) {
                float fraction = Math.abs(relativeFraction);
                float distance = view.getContext().getResources().getDimensionPixelSize(R.dimen.welcome_anim_translate_out_distance);
                // Same curve as the hand: about (fraction - 1/3) * 3/2, so both enter in step.
                float fadeFraction = (fraction - 0.33333334f) * 1.5000001f;

                if (fraction > 0.33333334f) {
                    view.setAlpha(fadeFraction);
                    view.setTranslationX(distance - distance * fadeFraction);
                } else {
                    view.setAlpha(0f);
                    view.setTranslationX(distance);
                }
            }
        };
        FadeAnimation fadeOutAnim = new FadeAnimation(Interval.at(1), 1f, 0f);
        // Scale arguments 1 and 2 match the hand's interval-1 scale, so the body and hand grow
        // together while the body fades.
        ScaleAnimation scaleBody = new ScaleAnimation(Interval.at(1), 1f, 1f, 2f, 2f);

        AnimationTimeline builder = timeline.add(bodyShowingAnim, fadeOutAnim, scaleBody);
        builder.apply(overlayConfig);
    }

    /**
     * Draws seven grey dots, visible on every interval, and seven white dots above them that fade
     * in and out to show the current page. Dots are spaced by welcome_anim_page_indicator_spacing
     * around the bottom center: with a 24-pixel spacing, the offsets run -72, -48, -24, 0, 24, 48
     * and 72.
     */
    private void setupIndicatorDotsAnimation(SparkleViewPagerLayout sparkleViewPagerLayout, AnimationTimeline timeline) {
        Context context = sparkleViewPagerLayout.getContext();
        int spacing = context.getResources().getDimensionPixelSize(R.dimen.welcome_anim_page_indicator_spacing);

        ImageView dot0 = new ImageView(context);
        dot0.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_selector_dot));
        dot0.setTranslationX(-spacing * 3);
        ImageView dot1 = new ImageView(context);
        dot1.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_selector_dot));
        dot1.setTranslationX(-spacing * 2);
        ImageView dot2 = new ImageView(context);
        dot2.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_selector_dot));
        dot2.setTranslationX(-spacing);
        ImageView dot3 = new ImageView(context);
        dot3.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_selector_dot));
        ImageView dot4 = new ImageView(context);
        dot4.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_selector_dot));
        dot4.setTranslationX(spacing);
        ImageView dot5 = new ImageView(context);
        dot5.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_selector_dot));
        dot5.setTranslationX(spacing * 2);
        ImageView dot6 = new ImageView(context);
        dot6.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_selector_dot));
        dot6.setTranslationX(spacing * 3);

        ImageView dotWhite0 = new ImageView(context);
        dotWhite0.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_selector_dot_white));
        dotWhite0.setTranslationX(-spacing * 3);
        ImageView dotWhite1 = new ImageView(context);
        dotWhite1.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_selector_dot_white));
        dotWhite1.setTranslationX(-spacing * 2);
        ImageView dotWhite2 = new ImageView(context);
        dotWhite2.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_selector_dot_white));
        dotWhite2.setTranslationX(-spacing);
        ImageView dotWhite3 = new ImageView(context);
        dotWhite3.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_selector_dot_white));
        ImageView dotWhite4 = new ImageView(context);
        dotWhite4.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_selector_dot_white));
        dotWhite4.setTranslationX(spacing);
        ImageView dotWhite5 = new ImageView(context);
        dotWhite5.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_selector_dot_white));
        dotWhite5.setTranslationX(spacing * 2);
        ImageView dotWhite6 = new ImageView(context);
        dotWhite6.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_selector_dot_white));
        dotWhite6.setTranslationX(spacing * 3);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        // The spacing value is also used as the bottom margin.
        params.bottomMargin = spacing;

        dot0.setLayoutParams(params);
        dotWhite0.setLayoutParams(params);

        // Each grey and white pair gets its own parameters object, although all seven objects hold
        // the same values.
        params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        params.bottomMargin = spacing;

        dot1.setLayoutParams(params);
        dotWhite1.setLayoutParams(params);

        params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        params.bottomMargin = spacing;

        dot2.setLayoutParams(params);
        dotWhite2.setLayoutParams(params);

        params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        params.bottomMargin = spacing;

        dot3.setLayoutParams(params);
        dotWhite3.setLayoutParams(params);

        params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        params.bottomMargin = spacing;

        dot4.setLayoutParams(params);
        dotWhite4.setLayoutParams(params);

        params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        params.bottomMargin = spacing;

        dot5.setLayoutParams(params);
        dotWhite5.setLayoutParams(params);

        params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        params.bottomMargin = spacing;

        dot6.setLayoutParams(params);
        dotWhite6.setLayoutParams(params);

        OverlayConfig dotOverlayConfig0 = new OverlayConfig.Builder(dot0).interval(Interval.all()).build();
        OverlayConfig dotOverlayConfig1 = new OverlayConfig.Builder(dot1).interval(Interval.all()).build();
        OverlayConfig dotOverlayConfig2 = new OverlayConfig.Builder(dot2).interval(Interval.all()).build();
        OverlayConfig dotOverlayConfig3 = new OverlayConfig.Builder(dot3).interval(Interval.all()).build();
        OverlayConfig dotOverlayConfig4 = new OverlayConfig.Builder(dot4).interval(Interval.all()).build();
        OverlayConfig dotOverlayConfig5 = new OverlayConfig.Builder(dot5).interval(Interval.all()).build();
        OverlayConfig dotOverlayConfig6 = new OverlayConfig.Builder(dot6).interval(Interval.all()).build();
        // Applied with no animations, so the grey dots stay as they are across all intervals.
        timeline.apply(dotOverlayConfig0, dotOverlayConfig1, dotOverlayConfig2, dotOverlayConfig3,
                dotOverlayConfig4, dotOverlayConfig5, dotOverlayConfig6);

        // White dot 0 covers only interval 0, and white dot 6 covers 5 to 6; the dots between
        // cover three intervals each, centered on their own.
        OverlayConfig whiteConfig0 = new OverlayConfig.Builder(dotWhite0).interval(Interval.at(0)).build();
        OverlayConfig whiteConfig1 = new OverlayConfig.Builder(dotWhite1).interval(Interval.range(0, 2)).build();
        OverlayConfig whiteConfig2 = new OverlayConfig.Builder(dotWhite2).interval(Interval.range(1, 3)).build();
        OverlayConfig whiteConfig3 = new OverlayConfig.Builder(dotWhite3).interval(Interval.range(2, 4)).build();
        OverlayConfig whiteConfig4 = new OverlayConfig.Builder(dotWhite4).interval(Interval.range(3, 5)).build();
        OverlayConfig whiteConfig5 = new OverlayConfig.Builder(dotWhite5).interval(Interval.range(4, 6)).build();
        OverlayConfig whiteConfig6 = new OverlayConfig.Builder(dotWhite6).interval(Interval.range(5, 6)).build();

        // White dot 0 has only a fade-out, on interval 0.
        timeline.add(new FadeAnimation(Interval.at(0), 1f, 0f)).apply(whiteConfig0);
        // From dot 1 on, white dot N fades in on interval N - 1 and out on interval N. For
        // example, dot 3 fades in on interval 2 and out on interval 3.
        timeline.add(new FadeAnimation(Interval.at(0), 0f, 1f), new FadeAnimation(Interval.at(1), 1f, 0f)).apply(whiteConfig1);
        timeline.add(new FadeAnimation(Interval.at(1), 0f, 1f), new FadeAnimation(Interval.at(2), 1f, 0f)).apply(whiteConfig2);
        timeline.add(new FadeAnimation(Interval.at(2), 0f, 1f), new FadeAnimation(Interval.at(3), 1f, 0f)).apply(whiteConfig3);
        timeline.add(new FadeAnimation(Interval.at(3), 0f, 1f), new FadeAnimation(Interval.at(4), 1f, 0f)).apply(whiteConfig4);
        timeline.add(new FadeAnimation(Interval.at(4), 0f, 1f), new FadeAnimation(Interval.at(5), 1f, 0f)).apply(whiteConfig5);
        timeline.add(new FadeAnimation(Interval.at(5), 0f, 1f), new FadeAnimation(Interval.at(6), 1f, 0f)).apply(whiteConfig6);
    }

    /**
     * Gives the pager seven page layouts in both variants, matching the intervals 0 to 6 used
     * above. The wide variant repeats the page-0 layout for pages 0 to 5 and uses the page-6
     * layout last, because its text comes from overlays. The narrow variant uses separate layouts
     * for pages 1 to 5, which hold the views that setupTextAnimations binds by id.
     */
    private void setupViewAdapter(boolean isWide, ViewPager container, View.OnClickListener nextButtonListener) {
        List<Integer> pagesLayout = new ArrayList<>();
        int zeroPageLayout = R.layout.animation_welcome_page_0;
        int sixPageLayout = R.layout.animation_welcome_page_6;

        if (isWide) {
            pagesLayout.add(zeroPageLayout);
            pagesLayout.add(zeroPageLayout);
            pagesLayout.add(zeroPageLayout);
            pagesLayout.add(zeroPageLayout);
            pagesLayout.add(zeroPageLayout);
            pagesLayout.add(zeroPageLayout);
            pagesLayout.add(sixPageLayout);
        } else {
            pagesLayout.add(zeroPageLayout);
            pagesLayout.add(R.layout.animation_welcome_page_1);

            pagesLayout.add(R.layout.animation_welcome_page_2);
            pagesLayout.add(R.layout.animation_welcome_page_3);
            pagesLayout.add(R.layout.animation_welcome_page_4);
            pagesLayout.add(R.layout.animation_welcome_page_5);
            pagesLayout.add(sixPageLayout);
        }

        // The click listener passed to initAnimation goes to the adapter.
        AnimationPageAdapter adapter = new AnimationPageAdapter(pagesLayout);
        adapter.setOnClickListener(nextButtonListener);

        container.setAdapter(adapter);
    }

    /**
     * Decides what the co-branding block shows. In light co-branding mode it shows a formatted
     * title with the affiliate name and a bundled logo. Otherwise it loads the partner logo from
     * the stored URL and shows the block only if that load reports success. With no URL, or when
     * the load reports failure, the block, title and logo are all set to GONE.
     */
    private void setCobranding(LinearLayout coBrandingContainer) {
        TextView coBrandingTitle = coBrandingContainer.findViewById(R.id.partner_title);
        ImageView coBrandingLogo = coBrandingContainer.findViewById(R.id.partner_logo);

        if (mSharedPrefHelper.isLightCobranding()) {
            coBrandingContainer.setVisibility(View.VISIBLE);
            // The title template comes from the for_partner_from string resource, with the stored
            // affiliate name filled in by String.format.
            coBrandingTitle.setText(String.format(coBrandingContainer.getContext().getString(R.string.for_partner_from), mSharedPrefHelper.getAffiliateName()));
            coBrandingLogo.setImageResource(R.drawable.mcafee_white);
        } else {
            String url = mSharedPrefHelper.getWelcomePartnerLogo();
            if (url != null) {
                // The boolean result decides visibility; on success the logo is assigned again
                // with bg_transparent as the extra drawable argument.
                boolean imageLoaded = ImageToolkit.assignFromImageUrl(coBrandingLogo, url);
                if (imageLoaded) {
                    coBrandingContainer.setVisibility(View.VISIBLE);
                    ImageToolkit.assignFromImageUrl(coBrandingLogo, url, R.drawable.bg_transparent);
                } else {
                    coBrandingContainer.setVisibility(View.GONE);
                    coBrandingTitle.setVisibility(View.GONE);
                    coBrandingLogo.setVisibility(View.GONE);
                }
            } else {
                // With no stored URL the block is hidden the same way as when the logo load
                // reports failure.
                coBrandingContainer.setVisibility(View.GONE);
                coBrandingTitle.setVisibility(View.GONE);
                coBrandingLogo.setVisibility(View.GONE);
            }
        }
    }
}
