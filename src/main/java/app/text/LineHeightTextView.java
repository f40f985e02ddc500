/*
 * A text view that applies a line height taken from Material text attributes. During construction,
 * when the theme's line-height flag is on (it defaults to true), the view first looks for a line
 * height set on the view itself. Only when none is found does it read the view's text appearance
 * and apply that appearance's line height. setTextAppearance applies the new appearance's line
 * height after each change, under the same flag. Both paths use resolveLineHeight, which follows
 * theme attribute references.
 */
package app.text;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.resources.MaterialAttributes;
import com.google.android.material.theme.overlay.MaterialThemeOverlay;
import com.velradex.neonbackgroundchanger.drip.R;

public final class LineHeightTextView extends AppCompatTextView {
    public LineHeightTextView(Context context, AttributeSet attributeSet) {
        // The context is wrapped in the Material theme overlay before super runs, so getContext()
        // below returns the wrapped context used for every lookup that follows.
        super(MaterialThemeOverlay.wrap(context, attributeSet, android.R.attr.textViewStyle, 0), attributeSet, android.R.attr.textViewStyle);
        Context context2 = getContext();
        if (MaterialAttributes.resolveBoolean(context2, R.attr.textAppearanceLineHeightEnabled, true)) {
            Resources.Theme theme = context2.getTheme();
            int[] attrs = com.google.android.material.R.styleable.MaterialTextView;
            TypedArray obtainStyledAttributes = theme.obtainStyledAttributes(attributeSet, attrs, android.R.attr.textViewStyle, 0);
            // Indices 1 and 2 of the MaterialTextView styleable are tried in that order; -1 means
            // neither is set, and only then does the text appearance get a chance.
            boolean hasLineHeight = resolveLineHeight(context2, obtainStyledAttributes, 1, 2) != -1;
            obtainStyledAttributes.recycle();
            if (hasLineHeight) {
                return;
            }
            // No line height on the view itself: take it from its text appearance
            TypedArray obtainStyledAttributes2 = theme.obtainStyledAttributes(attributeSet, attrs, android.R.attr.textViewStyle, 0);
            // Index 0 is read as a resource id, with -1 when no text appearance is set, in which
            // case nothing is applied.
            int resourceId = obtainStyledAttributes2.getResourceId(0, -1);
            obtainStyledAttributes2.recycle();
            if (resourceId != -1) {
                applyLineHeight(resourceId, theme);
            }
        }
    }

    /** Returns the first set dimension among the given indices in pixels, following theme references; -1 if none is set. */
    public static int resolveLineHeight(Context context, TypedArray typedArray, int... indices) {
        int lineHeight = -1;
        // The loop stops at the first non-negative result. With indices {1, 2}, if index 1 yields
        // 24 px, index 2 is never read.
        for (int position = 0; position < indices.length && lineHeight < 0; position++) {
            int index = indices[position];
            TypedValue typedValue = new TypedValue();
            // Type 2 is TypedValue.TYPE_ATTRIBUTE, a reference to a theme attribute, so the
            // attribute is resolved through the current theme instead of being read directly.
            if (typedArray.getValue(index, typedValue) && typedValue.type == 2) {
                TypedArray obtainStyledAttributes = context.getTheme().obtainStyledAttributes(new int[]{typedValue.data});
                lineHeight = obtainStyledAttributes.getDimensionPixelSize(0, -1);
                obtainStyledAttributes.recycle();
            } else {
                lineHeight = typedArray.getDimensionPixelSize(index, -1);
            }
        }
        return lineHeight;
    }

    public final void applyLineHeight(int resourceId, Resources.Theme theme) {
        TypedArray obtainStyledAttributes = theme.obtainStyledAttributes(resourceId, com.google.android.material.R.styleable.MaterialTextAppearance);
        int resolveLineHeight = resolveLineHeight(getContext(), obtainStyledAttributes,
                com.google.android.material.R.styleable.MaterialTextAppearance_android_lineHeight,
                com.google.android.material.R.styleable.MaterialTextAppearance_lineHeight);
        obtainStyledAttributes.recycle();
        // A negative result leaves the existing line height as it is.
        if (resolveLineHeight >= 0) {
            setLineHeight(resolveLineHeight);
        }
    }

    @Override
    public final void setTextAppearance(Context context, int resourceId) {
        // super runs first so the appearance is applied, and its line height then overrides
        // whatever line height that appearance change left.
        super.setTextAppearance(context, resourceId);
        if (MaterialAttributes.resolveBoolean(context, R.attr.textAppearanceLineHeightEnabled, true)) {
            applyLineHeight(resourceId, context.getTheme());
        }
    }
}
