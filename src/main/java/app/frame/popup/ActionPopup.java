/*
 * Builds the horizontal action menu that pops up over a collage cell. The constructor inflates
 * popup_horizontal, finds the item track, cancel button and scroller, and places the root as the
 * content of the PopupWindow that BasePopup holds. Each addItem call inflates one item view, fills
 * its icon and title, and wires it to an ActionClickListener carrying the item's actionId. The
 * public target and listener fields are read at tap time: item taps do nothing while target is
 * null, and the cancel button does nothing while listener is null.
 */
package app.frame.popup;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.auth.CallbackDispatcher;
import app.sessions.ColorChangeListener;

import collage.view.FrameActionListener;

import com.velradex.neonbackgroundchanger.drip.R;

import analytics.AnalyticsTracker;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;

import quickaction.ActionItem;

public final class ActionPopup extends BasePopup implements PopupWindow.OnDismissListener{

    public final Context context;
    public final LayoutInflater inflater;
    /**
     * Read by ActionClickListener on every tap; it must be set before item taps have any effect.
     */
    public CallbackDispatcher target;
    public View rootView;
    public View anchorView;
    public ViewGroup trackContainer;
    /**
     * Used by the cancel button's listener, and only when it is non-null.
     */
    public FrameActionListener listener;
    public ImageView cancelButton;
    public HorizontalScrollView scroller;
    /**
     * Always 0 here, so addItem only ever inflates the horizontal item layout.
     */
    public final int orientation;
    /**
     * Holds the added ActionItems in the same order as their views in trackContainer.
     */
    public final ArrayList  items =new ArrayList ();
    public int itemCount;
    public ColorChangeListener menu;
    public int flags=0;
    /**
     * Insertion index in trackContainer; it starts at 0 and rises by one per item, so items appear
     * in call order ahead of any children the layout already had.
     */
    public int nextIndex;

    public ActionPopup(Context context, int styleResId) {
        super(context, styleResId);


        this.orientation =0;
        this.context = context;
        this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // Inflated without a parent, which is why explicit LinearLayout params are set on the
            // root below.
            rootView = inflater.inflate(R.layout.popup_horizontal, null);


        trackContainer = (ViewGroup) rootView.findViewById(R.id.tracks);
        cancelButton = (ImageView) rootView.findViewById(R.id.cancel_pop_up);
        scroller=(HorizontalScrollView) rootView.findViewById(R.id.scroller);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        rootView.setLayoutParams(layoutParams);


        cancelButton.setOnClickListener(new CloseClickListener(this));


        // The root is stored as BasePopup's contentView and also set as the window's content.
        this.contentView = rootView;
        window.setContentView(this.contentView);
        background = ContextCompat.getDrawable(context,R.drawable.pop_up_background);
        itemCount=0;
    }



    public final void addItem(ActionItem actionItem) {
        this.items.add(actionItem);
        String actionItemTitle = (String) actionItem.title;
        Drawable actionItemIcon = (Drawable) actionItem.icon;

        View container;
        if (this.orientation == 0) {
            container = this.inflater.inflate(R.layout.action_item_horizontal, null);
        } else {
            container = this.inflater.inflate(R.layout.action_item_vertical, null);
        }
        ImageView img = (ImageView) container.findViewById(R.id.iv_icon);
        TextView text = (TextView) container.findViewById(R.id.tv_title);

        // A missing icon or title hides that view rather than leaving an empty slot.
        if (actionItemIcon != null) {
            img.setImageDrawable(actionItemIcon);
        } else {
            img.setVisibility(View.GONE);
        }

        if (actionItemTitle != null) {
            text.setText(actionItemTitle);
        } else {
            text.setVisibility(View.GONE);
        }

        int index = this.itemCount;


        img.setContentDescription(actionItemTitle);

        // The click listener receives the position the item is about to take and the item's
        // actionId.
        container.setOnClickListener(new ActionClickListener(this, index, actionItem.actionId));
        container.setFocusable(true);
        container.setClickable(true);


        // Padding of 15dp horizontally and 10dp vertically, converted to pixels for the current
        // display.
        int horizontalPadding = AnalyticsTracker.dpToPx(15.0f, context);
        int verticalPadding = AnalyticsTracker.dpToPx(10.0f, context);
        container.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);

        this.trackContainer.addView(container, this.nextIndex);
        this.itemCount++;
        this.nextIndex++;
    }

    @Override
    public final void onDismiss () {
        if (this.menu != null) {
            this.menu.getClass();
        }

    }
}
