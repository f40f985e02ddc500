/*
 * Builds one bottom-bar item in code: reads the bt_* attributes, adds an icon, a title to the
 * icon's right and a hidden badge over the icon's top-right corner, then applies the starting
 * state. setInitialState is the one place that recolours the icon and title, shows or hides the
 * title and the bubble background, and records labelWidth; toggle and the bar's click handling go
 * through it. ToggleConfig is filled here once and holds the colours every later state change
 * reads.
 */
package com.velradex.neonbackgroundchanger.drip.bottomnavigation;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velradex.neonbackgroundchanger.drip.R;

import app.media.UiTaskRunner;

/**
 * One item of the bottom bar: an icon, and a title shown inside a bubble while the item is active.
 * The icon, title, colours and starting state come from the bt_* attributes.
 */
public class BubbleToggleView extends RelativeLayout {
    /** Sizes the bar reads when it shares its width among the items. */
    public static final class ToggleConfig {
        public int padding;
        public float extraSpace;
        public int colorActive;
        public int colorInactive;
    }

    public final ToggleConfig config = new ToggleConfig();
    public boolean active;
    public ImageView iconView;
    public TextView titleView;
    public TextView badgeView;
    /**
     * Pixel width of the title text while the item is active, and 0 while it is inactive.
     */
    public int labelWidth;
    public final GradientDrawable bubble = new GradientDrawable();

    public BubbleToggleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Converts dp values to pixels: at density 2, the padding is 16 px, the icon is 48 px
        // square, and the bubble corner radius is 48 px.
        float density = context.getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BubbleToggleView);
        // Defaults to resource id 0 when bt_icon is absent.
        int icon = a.getResourceId(R.styleable.BubbleToggleView_bt_icon, 0);
        CharSequence title = a.getText(R.styleable.BubbleToggleView_bt_title);
        active = a.getBoolean(R.styleable.BubbleToggleView_bt_active, false);
        // Used when the attribute is absent: blue for the active colour and grey for the inactive
        // one.
        config.colorActive = a.getColor(R.styleable.BubbleToggleView_bt_colorActive, Color.rgb(33, 150, 243));
        config.colorInactive = a.getColor(R.styleable.BubbleToggleView_bt_colorInactive, Color.GRAY);
        // The TypedArray is recycled once every attribute has been read, and it is not used
        // afterwards.
        a.recycle();
        config.padding = (int) (8 * density);
        config.extraSpace = 0;

        iconView = new ImageView(context);
        // A generated id is needed so that the title's RIGHT_OF rule and the badge's ALIGN rules
        // can refer to the icon.
        iconView.setId(View.generateViewId());
        iconView.setImageResource(icon);
        LayoutParams iconParams = new LayoutParams((int) (24 * density), (int) (24 * density));
        iconParams.addRule(CENTER_VERTICAL);
        addView(iconView, iconParams);

        titleView = new TextView(context);
        titleView.setText(title);
        titleView.setSingleLine(true);
        titleView.setGravity(Gravity.CENTER_VERTICAL);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        titleView.setPadding((int) (6 * density), 0, 0, 0);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.addRule(RIGHT_OF, iconView.getId());
        titleParams.addRule(CENTER_VERTICAL);
        addView(titleView, titleParams);

        badgeView = new TextView(context);
        badgeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        badgeView.setTextColor(Color.WHITE);
        badgeView.setBackgroundColor(Color.RED);
        // The badge stays hidden until setBadgeText is given a non-null text.
        badgeView.setVisibility(GONE);
        LayoutParams badgeParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        badgeParams.addRule(ALIGN_TOP, iconView.getId());
        badgeParams.addRule(ALIGN_RIGHT, iconView.getId());
        addView(badgeView, badgeParams);

        bubble.setCornerRadius(24 * density);
        setClickable(true);
        // The posted UiTaskRunner of kind 4 runs later on the UI thread, after this constructor
        // has returned.
        post(new UiTaskRunner(this, 4));
        // Applied last because it uses iconView, titleView and bubble, which must all exist by
        // then.
        setInitialState(active);
    }

    /** Shows the item active (bubble, coloured icon and title) or inactive (grey icon only). */
    public void setInitialState(boolean active) {
        this.active = active;
        int color = active ? config.colorActive : config.colorInactive;
        iconView.setImageTintList(ColorStateList.valueOf(color));
        titleView.setTextColor(color);
        titleView.setVisibility(active ? VISIBLE : GONE);
        // The bubble is always tinted with the active colour at alpha 40 of 255, whatever the
        // state, but it is set as the background only while active; for example, (33, 150, 243)
        // becomes argb(40, 33, 150, 243).
        bubble.setColor(Color.argb(40, Color.red(config.colorActive), Color.green(config.colorActive), Color.blue(config.colorActive)));
        setBackground(active ? bubble : null);
        // The width is measured with the title's own paint, so it follows its text size and
        // typeface.
        labelWidth = active ? (int) titleView.getPaint().measureText(String.valueOf(titleView.getText())) : 0;
    }

    public void toggle() {
        setInitialState(!active);
    }

    public void setBadgeText(String text) {
        badgeView.setText(text);
        // Null hides the badge, while any other text, including an empty one, shows it.
        badgeView.setVisibility(text == null ? GONE : VISIBLE);
    }

    public void setTitleTypeface(Typeface typeface) {
        titleView.setTypeface(typeface);
    }

    /** Title of the home item, in the language of the given context. */
    public void setTitle(Context context) {
        titleView.setText(context.getString(R.string.home));
    }

    /** Title of the creations item, in the language of the given context. */
    public void setTitle1(Context context) {
        titleView.setText(context.getString(R.string.creations));
    }
}
