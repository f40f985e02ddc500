/*
 * Gathers argument, state, thread and null checks, stream copy and close helpers, icon tint
 * helpers for a TextInputLayout button, motion interpolator parsing, and the catalogue of collage
 * templates. Java callers reach these top-level functions through the CollageUtils class named by
 * the file annotation. The check helpers throw IllegalArgumentException, IllegalStateException or
 * NullPointerException when their condition fails and otherwise return nothing. readTemplates
 * picks templates by the size of BaseTemplateDetailActivity.selectedImagePaths: hand-written
 * builders for seven and eight photos, and buildRectangleTemplates, built on gridTemplate and
 * rectangleTemplate, for other counts. Every builder fills one cell at a time, takes the next cell
 * from CollageLayout.splitCell, and appends only the last cell itself.
 */
@file:JvmName("CollageUtils")

package app.storage2

import android.animation.TimeInterpolator
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.PointF
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.view.animation.AnimationUtils
import android.view.animation.Interpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.graphics.PathParser
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.animation.PathInterpolatorCompat
import collage.view.CollageCell
import collage.view.CollageLayout
import com.google.android.material.internal.CheckableImageButton
import com.google.android.material.resources.MaterialAttributes
import com.google.android.material.textfield.TextInputLayout
import com.velradex.neonbackgroundchanger.drip.collageFrames.TemplateItem
import com.velradex.neonbackgroundchanger.drip.photogallery.BaseTemplateDetailActivity
import java.io.Closeable
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.math.RoundingMode
import java.util.ArrayList
import java.util.Arrays
import java.util.regex.Pattern

/**
 * Walks keys and values as parallel pairs and stops at the shorter array, so a surplus key or
 * value is never read. A null value matches only a null key; otherwise the match uses equals. The
 * first matching index wins, so value "b" with keys [a, b, b] and values [1, 2, 3] gives "2". A
 * null result can mean that no key matched or that the matched value was itself null, and callers
 * cannot tell these apart.
 */
fun lookupMappedValue(value: String?, keys: Array<String?>, values: Array<String?>): String? {
    for (i in 0 until kotlin.math.min(keys.size, values.size)) {
        if (if (value == null) keys[i] == null else value == keys[i]) {
            return values[i]
        }
    }
    return null
}

/**
 * Maps integer codes to scale types: 0 FIT_XY, 1 FIT_START, 2 FIT_CENTER, 3 FIT_END, 5
 * CENTER_CROP, 6 CENTER_INSIDE. Code 4 has no branch of its own, so 4, negative codes and any code
 * above 6 all reach CENTER through the else branch. MATRIX is never returned.
 */
fun toScaleType(i: Int): ImageView.ScaleType {
    return when (i) {
        0 -> ImageView.ScaleType.FIT_XY
        1 -> ImageView.ScaleType.FIT_START
        2 -> ImageView.ScaleType.FIT_CENTER
        3 -> ImageView.ScaleType.FIT_END
        5 -> ImageView.ScaleType.CENTER_CROP
        6 -> ImageView.ScaleType.CENTER_INSIDE
        else -> ImageView.ScaleType.CENTER
    }
}

/**
 * Copies until read reports end of stream and returns the number of bytes written. For a
 * 2,500-byte input, reads of 1,024, 1,024 and 452 bytes give 2,500. With closeStreams true, the
 * finally block closes both streams even when read or write throws, and the exception then
 * propagates with no count returned. With closeStreams false, the caller keeps both streams and
 * must close them.
 */
fun copyStream(inputStream: InputStream, outputStream: OutputStream, closeStreams: Boolean): Long {
    var total = 0L
    try {
        val buffer = ByteArray(1024)
        while (true) {
            // The requested length matches the buffer size, so a read never asks for more than the
            // buffer holds.
            val read = inputStream.read(buffer, 0, 1024)
            // Only -1 ends the loop. A read that returns 0 adds nothing and the loop reads again.
            if (read == -1) break
            total += read.toLong()
            outputStream.write(buffer, 0, read)
        }
    } finally {
        if (closeStreams) {
            // Each close goes through closeQuietly, so an IOException while closing the input does
            // not stop the output from being closed.
            closeQuietly(inputStream)
            closeQuietly(outputStream)
        }
    }
    return total
}

/**
 * Divides two ints under the given RoundingMode. The quotient is first truncated toward zero. It
 * is then moved one step away from zero when the mode calls for it. An exact division returns the
 * truncated quotient under every mode, UNNECESSARY included, because the remainder check comes
 * before the mode is looked at.
 */
fun divideRounded(dividend: Int, divisor: Int, roundingMode: RoundingMode): Int {
    // A zero divisor throws before any arithmetic, whatever the rounding mode.
    if (divisor == 0) {
        throw ArithmeticException("/ by zero")
    }
    val div = dividend / divisor
    // The remainder takes the dividend's sign because the division truncates toward zero: -7 / 2
    // gives div -3 and rem -1.
    val rem = dividend - (divisor * div)
    if (rem == 0) return div

    // signum is the sign of the true quotient. The xor has its top bit set only when dividend and
    // divisor differ in sign, the arithmetic shift turns that into -1 or 0, and or 1 maps 0 to 1.
    // For -7 and 2 it is -1, and for 7 and 2 it is 1, so adding signum to div always steps away
    // from zero.
    val signum = (divisor xor dividend) shr 31 or 1
    val increment = when (roundingMode) {
        // Reaching the when means rem is not zero, so UNNECESSARY cannot be met and throws.
        RoundingMode.UNNECESSARY -> throw ArithmeticException("Rounding necessary")
        RoundingMode.DOWN -> false
        RoundingMode.UP -> true
        // CEILING steps only for positive quotients and FLOOR only for negative ones. For -7 / 2,
        // FLOOR gives -3 + -1 = -4 and CEILING keeps -3.
        RoundingMode.CEILING -> signum > 0
        RoundingMode.FLOOR -> signum < 0
        RoundingMode.HALF_EVEN, RoundingMode.HALF_DOWN, RoundingMode.HALF_UP -> {
            val absRem = Math.abs(rem)
            // compareResult equals 2 * |rem| - |divisor|. It is negative below the halfway point,
            // zero exactly at it and positive above it. For 7 / 2, |rem| is 1 and |divisor| is 2,
            // which gives 0, a tie.
            val compareResult = absRem - (Math.abs(divisor) - absRem)
            if (compareResult == 0) {
                // At a tie, HALF_UP steps away from zero and HALF_DOWN stays. HALF_EVEN steps only
                // when div is odd: 7 / 2 has div 3, which is odd, so the result is 4, while 5 / 2
                // has div 2, which is even, so it stays 2.
                roundingMode == RoundingMode.HALF_UP || (roundingMode == RoundingMode.HALF_EVEN && (div and 1) != 0)
            } else {
                // Away from a tie, all three half modes round to the nearer integer. For 8 / 3,
                // |rem| is 2 and compareResult is 1, so 2 becomes 3.
                compareResult > 0
            }
        }
        else -> throw AssertionError()
    }
    // When incrementing, UP turns 7 / 2 into 4 and -7 / 2 into -4.
    return if (increment) div + signum else div
}

/**
 * Parses the value at index i and checks that it lies in the closed range 0 to 1. The parse trims
 * surrounding whitespace, so " 0.4" taken from a comma-separated list reads as 0.4. Text that is
 * not a number throws NumberFormatException. A number such as 1.2 throws IllegalArgumentException
 * with that number in the message. An index past the array throws ArrayIndexOutOfBoundsException.
 */
fun parseControlPoint(i: Int, values: Array<String>): Float {
    val parseFloat = values[i].toFloat()
    if (parseFloat < 0.0f || parseFloat > 1.0f) {
        throw IllegalArgumentException("Motion easing control point value must be between 0 and 1; instead got: $parseFloat")
    }
    return parseFloat
}

/**
 * Returns, in child order, the toolbar's direct children that are TextViews with text equal to the
 * given sequence. Nested views are not searched, and the list is empty when nothing matches.
 * TextUtils.equals compares content, so a String and another CharSequence holding the same
 * characters match.
 */
fun findTextViewsWithText(toolbar: Toolbar, charSequence: CharSequence): ArrayList<View> {
    val arrayList = ArrayList<View>()
    for (i in 0 until toolbar.childCount) {
        val childAt = toolbar.getChildAt(i)
        if (childAt is TextView) {
            val textView = childAt
            if (TextUtils.equals(textView.text, charSequence)) {
                arrayList.add(textView)
            }
        }
    }
    return arrayList
}

/**
 * Applies a tint list and an optional tint mode to the button's drawable. When the list is
 * stateful, the color is taken for the combined drawable state of layout and button and then
 * frozen into a single-color list. The tint therefore reflects the states at call time and must be
 * reapplied when they change. A non-stateful list, or a null one, is handed to setTintList as it
 * is. A null drawable skips all tinting.
 */
fun applyIconTint(textInputLayout: TextInputLayout, checkableImageButton: CheckableImageButton, colorStateList: ColorStateList?, mode: PorterDuff.Mode?) {
    var drawable: Drawable? = checkableImageButton.getDrawable()
    if (drawable != null) {
        // mutate() gives this drawable its own state, so the tint does not spread to other
        // drawables loaded from the same resource.
        val mutate: Drawable = drawable.mutate()
        if (colorStateList != null && colorStateList.isStateful) {
            val drawableState: IntArray = textInputLayout.getDrawableState()
            val drawableState2: IntArray = checkableImageButton.getDrawableState()
            val length: Int = drawableState.size
            // The combined state is the layout's states followed by the button's: layout [a, b]
            // and button [c] give [a, b, c]. copyOf pads the array with zeros to the new length,
            // and copyInto then overwrites that padding.
            val copyOf: IntArray = Arrays.copyOf(drawableState, length + drawableState2.size)
            drawableState2.copyInto(copyOf, length, 0, drawableState2.size)
            // getColorForState falls back to the list's default color when none of its state sets
            // matches the combined states.
            DrawableCompat.setTintList(mutate, ColorStateList.valueOf(colorStateList.getColorForState(copyOf, colorStateList.defaultColor)))
        } else {
            DrawableCompat.setTintList(mutate, colorStateList)
        }
        // A null mode leaves the drawable's current tint mode as it was.
        if (mode != null) {
            DrawableCompat.setTintMode(mutate, mode)
        }
        drawable = mutate
    }
    // The image is reset only when the tinted drawable is a different instance from the one shown,
    // compared by identity. When the button had no drawable, both sides are null and nothing is
    // set.
    if (checkableImageButton.getDrawable() !== drawable) {
        checkableImageButton.setImageDrawable(drawable)
    }
}

/**
 * True when str has the form name(...): it starts with str2 directly followed by an opening
 * parenthesis and ends with a closing one. "cubic-bezier(0, 0, 1, 1)" matches "cubic-bezier",
 * while "cubic-bezier 0,0,1,1" and "path(M0 0" do not. The text between the parentheses is not
 * checked.
 */
fun startsWithFunction(str: String, str2: String): Boolean {
    return str.startsWith("$str2(") && str.endsWith(")")
}

/**
 * Throws IllegalArgumentException without a message when z is false and returns silently
 * otherwise.
 */
fun checkArgument(z: Boolean) {
    if (!z) {
        throw IllegalArgumentException()
    }
}

/**
 * Same test as checkArgument, with str as the exception message.
 */
fun checkArgumentWithMessage(z: Boolean, str: String) {
    if (!z) {
        throw IllegalArgumentException(str)
    }
}

/**
 * Throws IllegalStateException unless the calling thread's looper is the same looper the handler
 * uses. On a thread with no looper, the text "null current looper" stands in for the thread name
 * in the message.
 */
fun checkCalledOnLooper(zau: Handler) {
    val myLooper = Looper.myLooper()
    if (myLooper != zau.looper) {
        val name = myLooper?.thread?.name ?: "null current looper"
        throw IllegalStateException("Must be called on ${zau.looper.thread.name} thread, but got $name.")
    }
}

/**
 * Recolors the button's drawable for the combined drawable state of layout and button, as the
 * stateful branch of applyIconTint does, but sets no tint mode. It acts only when a drawable
 * exists and the list is non-null and stateful; otherwise it returns with nothing changed. Unlike
 * applyIconTint, it always calls setImageDrawable with the mutated drawable.
 */
fun applyIconStateColor(textInputLayout: TextInputLayout, checkableImageButton: CheckableImageButton, colorStateList: ColorStateList?) {
    val drawable: Drawable? = checkableImageButton.getDrawable()
    if (checkableImageButton.getDrawable() == null || colorStateList == null || !colorStateList.isStateful) {
        return
    }
    // States are merged with the layout's first and the button's second, the same order
    // applyIconTint uses.
    val drawableState: IntArray = textInputLayout.getDrawableState()
    val drawableState2: IntArray = checkableImageButton.getDrawableState()
    val length: Int = drawableState.size
    val copyOf: IntArray = Arrays.copyOf(drawableState, length + drawableState2.size)
    drawableState2.copyInto(copyOf, length, 0, drawableState2.size)

    val colorForState: Int = colorStateList.getColorForState(copyOf, colorStateList.defaultColor)
    // The drawable read at entry is the one mutated; the null test above used a second
    // getDrawable() call.
    val mutate: Drawable = drawable!!.mutate()
    DrawableCompat.setTintList(mutate, ColorStateList.valueOf(colorForState))
    checkableImageButton.setImageDrawable(mutate)
}

/**
 * Throws IllegalStateException with str unless called on the main thread, judged by comparing the
 * current looper with the main looper.
 */
fun checkOnMainThread(str: String) {
    if (Looper.getMainLooper() != Looper.myLooper()) {
        throw IllegalStateException(str)
    }
}

/**
 * Resolves theme attribute i through MaterialAttributes and returns its data only when the
 * resolved type code equals 16. An unresolved attribute, or one that resolves to any other type
 * code, returns i2 instead.
 */
fun getAttrValueOrDefault(context: Context, i: Int, i2: Int): Int {
    val resolveAttribute = MaterialAttributes.resolve(context, i)
    return if (resolveAttribute == null || resolveAttribute.type != 16) i2 else resolveAttribute.data
}

/**
 * Throws for both a null string and an empty one; a string of spaces passes.
 */
fun checkNotEmpty(str: String?) {
    if (TextUtils.isEmpty(str)) {
        throw IllegalArgumentException("Given String is empty or null")
    }
}

/**
 * Resolves theme attribute i into an interpolator. When the theme does not define it, the passed
 * interpolator is returned, and that may be null. A resolved value must have type code 3,
 * otherwise IllegalArgumentException is thrown. Text of the form cubic-bezier(x1, y1, x2, y2)
 * becomes a path interpolator built from four control points. Text of the form path(...) becomes
 * one built from SVG path data. Any other text is loaded as an interpolator resource through
 * typedValue.resourceId.
 */
fun resolveMotionInterpolator(context: Context, i: Int, interpolator: Interpolator?): TimeInterpolator? {
    val typedValue = TypedValue()
    // The true argument makes resolveAttribute follow references through to their final value.
    if (!context.theme.resolveAttribute(i, typedValue, true)) {
        return interpolator
    }
    if (typedValue.type != 3) {
        throw IllegalArgumentException("Motion easing theme attribute must be an @interpolator resource for ?attr/motionEasing*Interpolator attributes or a string for ?attr/motionEasing* attributes.")
    }
    // String templating turns a null string into the text "null", which matches neither function
    // form and falls through to resource loading.
    val obj = "${typedValue.string}"
    return if (startsWithFunction(obj, "cubic-bezier") || startsWithFunction(obj, "path")) {
        if (startsWithFunction(obj, "cubic-bezier")) {
            // 13 is the length of "cubic-bezier(", and the last character is the closing
            // parenthesis. So "cubic-bezier(0.2, 0, 0, 1)" leaves "0.2, 0, 0, 1", which splits
            // into four pieces. Pattern.split drops trailing empty pieces, so
            // "cubic-bezier(0,0,1,)" yields three and is rejected below.
            val split = Pattern.compile(",").split(obj.substring(13, obj.length - 1))
            if (split.size != 4) {
                throw IllegalArgumentException("Motion easing theme attribute must have 4 control points if using bezier curve format; instead got: ${split.size}")
            }
            // parseControlPoint range-checks each piece before PathInterpolatorCompat builds the
            // curve, so all four values, the y values included, must lie between 0 and 1.
            PathInterpolatorCompat.create(parseControlPoint(0, split), parseControlPoint(1, split), parseControlPoint(2, split), parseControlPoint(3, split))
        } else if (startsWithFunction(obj, "path")) {
            // 5 is the length of "path(", so "path(M 0,0 L 1,1)" passes "M 0,0 L 1,1" to the
            // path-data parser.
            PathInterpolatorCompat.create(PathParser.createPathFromPathData(obj.substring(5, obj.length - 1)))
        } else {
            throw IllegalArgumentException("Invalid motion easing type: $obj")
        }
    } else {
        // Reached for any resolved string in neither function form; loadInterpolator reads the
        // resource named by resourceId.
        AnimationUtils.loadInterpolator(context, typedValue.resourceId)
    }
}

/**
 * Same test as checkNotEmpty, with str2 as the exception message.
 */
fun checkNotEmptyWithMessage(str: String?, str2: String) {
    if (TextUtils.isEmpty(str)) {
        throw IllegalArgumentException(str2)
    }
}

/**
 * Throws IllegalStateException when the current thread has a looper and its name is exactly
 * GoogleApiHandler. A thread without a looper passes without its name being checked.
 */
fun checkNotOnGoogleApiThread() {
    val myLooper = Looper.myLooper()
    if (myLooper != null) {
        val name = myLooper.thread.name
        if (name == "GoogleApiHandler" || "GoogleApiHandler" == name) {
            throw IllegalStateException("Must not be called on GoogleApiHandler thread.")
        }
    }
}

/**
 * The reverse of checkOnMainThread: throws with str when the current looper is the main looper.
 */
fun checkNotOnMainThread(str: String) {
    if (Looper.getMainLooper() == Looper.myLooper()) {
        throw IllegalStateException(str)
    }
}

/**
 * Throws NullPointerException with the message "null reference" for null. Neither this nor
 * checkNotNullWithMessage returns the checked value, so callers keep their own reference.
 */
fun checkNotNull(obj: Any?) {
    if (obj == null) {
        throw NullPointerException("null reference")
    }
}

/**
 * Same null test as checkNotNull, with str as the message.
 */
fun checkNotNullWithMessage(obj: Any?, str: String) {
    if (obj == null) {
        throw NullPointerException(str)
    }
}

/**
 * Throws IllegalStateException without a message when z is false.
 */
fun checkState(z: Boolean) {
    if (!z) {
        throw IllegalStateException()
    }
}

/**
 * A null str becomes the message "null", because toString() on a nullable receiver yields that
 * text.
 */
fun checkStateWithMessage(z: Boolean, str: String?) {
    if (!z) {
        throw IllegalStateException(str.toString())
    }
}

/**
 * Closes a Closeable that may be null and ignores only IOException; any other exception from close
 * propagates. copyStream depends on this so it can close its two streams one after the other.
 */
fun closeQuietly(closeable: Closeable?) {
    if (closeable != null) {
        try {
            closeable.close()
        } catch (e: IOException) {
            // Quietly ignored
        }
    }
}

/**
 * The folder saved pictures go under (app-specific external storage, or internal files), resolved
 * once by the share screen.
 */
@JvmField
var basePath: String? = null

/**
 * Builds seven rectangular cells, with bounds given as left, top, right and bottom fractions of
 * the canvas. A left column from x 0 to 0.3333 is split into three rows at y 0.3333 and 0.6666. To
 * its right, the top row up to y 0.3333 is split at x 0.5555, and the lower part is split at x
 * 0.7777. This builder shows the pattern the rectangular builders share: fill a cell, pass it to
 * splitCell, continue with the returned cell, and append the last cell directly.
 */
fun buildCollage7_0(): TemplateItem {
    // The name passed to TemplateItem follows collage_N_K.png, where N matches the number of cells
    // the builder creates.
    val entityItem = TemplateItem("collage_7_0.png")

    val cell1 = CollageCell()
    cell1.bounds.set(0.0f, 0.0f, 0.3333f, 0.3333f)
    cell1.points.add(PointF(0.0f, 0.0f))
    cell1.points.add(PointF(1.0f, 0.0f))
    // Every cell set up through setCurve in this file gets these same two points and arguments, so
    // rectangular cells differ only in their bounds.
    CollageLayout.setCurve(1f, 1f, cell1.points, 0f, 1f)
    // splitCell receives the template's cell list together with the cell just filled, and returns
    // the cell that the next lines fill.
    val cell2 = CollageLayout.splitCell(entityItem.cells, cell1)

    cell2.bounds.set(0.0f, 0.3333f, 0.3333f, 0.6666f)
    cell2.points.add(PointF(0.0f, 0.0f))
    cell2.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell2.points, 0f, 1f)
    val cell3 = CollageLayout.splitCell(entityItem.cells, cell2)

    cell3.bounds.set(0.0f, 0.6666f, 0.3333f, 1f)
    cell3.points.add(PointF(0.0f, 0.0f))
    cell3.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell3.points, 0f, 1f)
    val cell4 = CollageLayout.splitCell(entityItem.cells, cell3)

    // The top-right row begins at x 0.3333, where the left column ends, and its two cells meet at
    // 0.5555.
    cell4.bounds.set(0.3333f, 0.0f, 0.5555f, 0.3333f)
    cell4.points.add(PointF(0.0f, 0.0f))
    cell4.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell4.points, 0f, 1f)
    val cell5 = CollageLayout.splitCell(entityItem.cells, cell4)

    cell5.bounds.set(0.5555f, 0.0f, 1f, 0.3333f)
    cell5.points.add(PointF(0.0f, 0.0f))
    cell5.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell5.points, 0f, 1f)
    val cell6 = CollageLayout.splitCell(entityItem.cells, cell5)

    // The lower-right block spans y 0.3333 to 1 and is split at x 0.7777, not at the 0.5555 used
    // in the row above.
    cell6.bounds.set(0.3333f, 0.3333f, 0.7777f, 1f)
    cell6.points.add(PointF(0.0f, 0.0f))
    cell6.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell6.points, 0f, 1f)
    val cell7 = CollageLayout.splitCell(entityItem.cells, cell6)

    cell7.bounds.set(0.7777f, 0.3333f, 1f, 1f)
    cell7.points.add(PointF(0.0f, 0.0f))
    cell7.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell7.points, 0f, 1f)
    // The last cell is never passed to splitCell; it is appended to the list directly.
    entityItem.cells.add(cell7)
    return entityItem
}

/**
 * Builds seven cells in two columns. The left column, x 0 to 0.6666, holds three rows split at y
 * 0.3333 and 0.6666. The right column, x 0.6666 to 1, holds four equal rows split at 0.25, 0.5 and
 * 0.75. The left column is filled first, top to bottom.
 */
fun buildCollage7_6(): TemplateItem {
    val entityItem = TemplateItem("collage_7_6.png")

    val cell1 = CollageCell()
    cell1.bounds.set(0.0f, 0.0f, 0.6666f, 0.3333f)
    cell1.points.add(PointF(0.0f, 0.0f))
    cell1.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell1.points, 0f, 1f)
    val cell2 = CollageLayout.splitCell(entityItem.cells, cell1)

    cell2.bounds.set(0.0f, 0.3333f, 0.6666f, 0.6666f)
    cell2.points.add(PointF(0.0f, 0.0f))
    cell2.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell2.points, 0f, 1f)
    val cell3 = CollageLayout.splitCell(entityItem.cells, cell2)

    cell3.bounds.set(0.0f, 0.6666f, 0.6666f, 1f)
    cell3.points.add(PointF(0.0f, 0.0f))
    cell3.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell3.points, 0f, 1f)
    val cell4 = CollageLayout.splitCell(entityItem.cells, cell3)

    // The right column starts here, with quarter-height rows rather than the thirds of the left
    // column.
    cell4.bounds.set(0.6666f, 0.0f, 1f, 0.25f)
    cell4.points.add(PointF(0.0f, 0.0f))
    cell4.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell4.points, 0f, 1f)
    val cell5 = CollageLayout.splitCell(entityItem.cells, cell4)

    cell5.bounds.set(0.6666f, 0.25f, 1f, 0.5f)
    cell5.points.add(PointF(0.0f, 0.0f))
    cell5.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell5.points, 0f, 1f)
    val cell6 = CollageLayout.splitCell(entityItem.cells, cell5)

    cell6.bounds.set(0.6666f, 0.5f, 1f, 0.75f)
    cell6.points.add(PointF(0.0f, 0.0f))
    cell6.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell6.points, 0f, 1f)
    val cell7 = CollageLayout.splitCell(entityItem.cells, cell6)

    cell7.bounds.set(0.6666f, 0.75f, 1f, 1f)
    cell7.points.add(PointF(0.0f, 0.0f))
    cell7.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell7.points, 0f, 1f)
    entityItem.cells.add(cell7)
    return entityItem
}

/**
 * Builds seven cells in three rows of one-third height. The top row has three equal thirds. The
 * middle and bottom rows each pair a wide cell from x 0 to 0.6666 with a narrow one from 0.6666 to
 * 1. Rows are filled top to bottom, left to right.
 */
fun buildCollage7_4(): TemplateItem {
    val entityItem = TemplateItem("collage_7_4.png")

    val cell1 = CollageCell()
    cell1.bounds.set(0.0f, 0.0f, 0.3333f, 0.3333f)
    cell1.points.add(PointF(0.0f, 0.0f))
    cell1.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell1.points, 0f, 1f)
    val cell2 = CollageLayout.splitCell(entityItem.cells, cell1)

    cell2.bounds.set(0.3333f, 0.0f, 0.6666f, 0.3333f)
    cell2.points.add(PointF(0.0f, 0.0f))
    cell2.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell2.points, 0f, 1f)
    val cell3 = CollageLayout.splitCell(entityItem.cells, cell2)

    cell3.bounds.set(0.6666f, 0.0f, 1f, 0.3333f)
    cell3.points.add(PointF(0.0f, 0.0f))
    cell3.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell3.points, 0f, 1f)
    val cell4 = CollageLayout.splitCell(entityItem.cells, cell3)

    // The middle row begins with a cell two thirds wide, so this row holds only two cells.
    cell4.bounds.set(0.0f, 0.3333f, 0.6666f, 0.6666f)
    cell4.points.add(PointF(0.0f, 0.0f))
    cell4.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell4.points, 0f, 1f)
    val cell5 = CollageLayout.splitCell(entityItem.cells, cell4)

    cell5.bounds.set(0.6666f, 0.3333f, 1f, 0.6666f)
    cell5.points.add(PointF(0.0f, 0.0f))
    cell5.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell5.points, 0f, 1f)
    val cell6 = CollageLayout.splitCell(entityItem.cells, cell5)

    cell6.bounds.set(0.0f, 0.6666f, 0.6666f, 1f)
    cell6.points.add(PointF(0.0f, 0.0f))
    cell6.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell6.points, 0f, 1f)
    val cell7 = CollageLayout.splitCell(entityItem.cells, cell6)

    cell7.bounds.set(0.6666f, 0.6666f, 1f, 1f)
    cell7.points.add(PointF(0.0f, 0.0f))
    cell7.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell7.points, 0f, 1f)
    entityItem.cells.add(cell7)
    return entityItem
}

/**
 * Builds seven cells: one full-width band across the top third, then two rows of three equal
 * thirds below it.
 */
fun buildCollage7_2(): TemplateItem {
    val entityItem = TemplateItem("collage_7_2.png")

    val cell1 = CollageCell()
    cell1.bounds.set(0.0f, 0.0f, 1f, 0.3333f)
    cell1.points.add(PointF(0.0f, 0.0f))
    cell1.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell1.points, 0f, 1f)
    val cell2 = CollageLayout.splitCell(entityItem.cells, cell1)

    // Below the band, the cells follow a three-by-two grid of thirds, filled row by row.
    cell2.bounds.set(0.0f, 0.3333f, 0.3333f, 0.6666f)
    cell2.points.add(PointF(0.0f, 0.0f))
    cell2.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell2.points, 0f, 1f)
    val cell3 = CollageLayout.splitCell(entityItem.cells, cell2)

    cell3.bounds.set(0.3333f, 0.3333f, 0.6666f, 0.6666f)
    cell3.points.add(PointF(0.0f, 0.0f))
    cell3.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell3.points, 0f, 1f)
    val cell4 = CollageLayout.splitCell(entityItem.cells, cell3)

    cell4.bounds.set(0.6666f, 0.3333f, 1f, 0.6666f)
    cell4.points.add(PointF(0.0f, 0.0f))
    cell4.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell4.points, 0f, 1f)
    val cell5 = CollageLayout.splitCell(entityItem.cells, cell4)

    cell5.bounds.set(0.0f, 0.6666f, 0.3333f, 1f)
    cell5.points.add(PointF(0.0f, 0.0f))
    cell5.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell5.points, 0f, 1f)
    val cell6 = CollageLayout.splitCell(entityItem.cells, cell5)

    cell6.bounds.set(0.3333f, 0.6666f, 0.6666f, 1f)
    cell6.points.add(PointF(0.0f, 0.0f))
    cell6.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell6.points, 0f, 1f)
    val cell7 = CollageLayout.splitCell(entityItem.cells, cell6)

    cell7.bounds.set(0.6666f, 0.6666f, 1f, 1f)
    cell7.points.add(PointF(0.0f, 0.0f))
    cell7.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell7.points, 0f, 1f)
    entityItem.cells.add(cell7)
    return entityItem
}

/**
 * Builds seven cells: a top row of three thirds, then a middle row and a bottom row each split
 * into halves at x 0.5. That gives three, two and two cells.
 */
fun buildCollage7_5(): TemplateItem {
    val entityItem = TemplateItem("collage_7_5.png")

    val cell1 = CollageCell()
    cell1.bounds.set(0.0f, 0.0f, 0.3333f, 0.3333f)
    cell1.points.add(PointF(0.0f, 0.0f))
    cell1.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell1.points, 0f, 1f)
    val cell2 = CollageLayout.splitCell(entityItem.cells, cell1)

    cell2.bounds.set(0.3333f, 0.0f, 0.6666f, 0.3333f)
    cell2.points.add(PointF(0.0f, 0.0f))
    cell2.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell2.points, 0f, 1f)
    val cell3 = CollageLayout.splitCell(entityItem.cells, cell2)

    cell3.bounds.set(0.6666f, 0.0f, 1f, 0.3333f)
    cell3.points.add(PointF(0.0f, 0.0f))
    cell3.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell3.points, 0f, 1f)
    val cell4 = CollageLayout.splitCell(entityItem.cells, cell3)

    // The middle and bottom rows switch from thirds to halves.
    cell4.bounds.set(0.0f, 0.3333f, 0.5f, 0.6666f)
    cell4.points.add(PointF(0.0f, 0.0f))
    cell4.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell4.points, 0f, 1f)
    val cell5 = CollageLayout.splitCell(entityItem.cells, cell4)

    cell5.bounds.set(0.5f, 0.3333f, 1f, 0.6666f)
    cell5.points.add(PointF(0.0f, 0.0f))
    cell5.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell5.points, 0f, 1f)
    val cell6 = CollageLayout.splitCell(entityItem.cells, cell5)

    cell6.bounds.set(0.0f, 0.6666f, 0.5f, 1f)
    cell6.points.add(PointF(0.0f, 0.0f))
    cell6.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell6.points, 0f, 1f)
    val cell7 = CollageLayout.splitCell(entityItem.cells, cell6)

    cell7.bounds.set(0.5f, 0.6666f, 1f, 1f)
    cell7.points.add(PointF(0.0f, 0.0f))
    cell7.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell7.points, 0f, 1f)
    entityItem.cells.add(cell7)
    return entityItem
}

/**
 * Builds seven cells. A full-height left strip takes x 0 to 0.25. The remaining three
 * quarter-width columns are each split into a top half and a bottom half. The top row is filled
 * first, then the bottom row.
 */
fun buildCollage7_1(): TemplateItem {
    val entityItem = TemplateItem("collage_7_1.png")

    val cell1 = CollageCell()
    cell1.bounds.set(0.0f, 0.0f, 0.25f, 1f)
    cell1.points.add(PointF(0.0f, 0.0f))
    cell1.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell1.points, 0f, 1f)
    val cell2 = CollageLayout.splitCell(entityItem.cells, cell1)

    cell2.bounds.set(0.25f, 0.0f, 0.5f, 0.5f)
    cell2.points.add(PointF(0.0f, 0.0f))
    cell2.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell2.points, 0f, 1f)
    val cell3 = CollageLayout.splitCell(entityItem.cells, cell2)

    cell3.bounds.set(0.5f, 0.0f, 0.75f, 0.5f)
    cell3.points.add(PointF(0.0f, 0.0f))
    cell3.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell3.points, 0f, 1f)
    val cell4 = CollageLayout.splitCell(entityItem.cells, cell3)

    cell4.bounds.set(0.75f, 0.0f, 1f, 0.5f)
    cell4.points.add(PointF(0.0f, 0.0f))
    cell4.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell4.points, 0f, 1f)
    val cell5 = CollageLayout.splitCell(entityItem.cells, cell4)

    // The lower row starts at x 0.25, because the left strip already covers the full height.
    cell5.bounds.set(0.25f, 0.5f, 0.5f, 1f)
    cell5.points.add(PointF(0.0f, 0.0f))
    cell5.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell5.points, 0f, 1f)
    val cell6 = CollageLayout.splitCell(entityItem.cells, cell5)

    cell6.bounds.set(0.5f, 0.5f, 0.75f, 1f)
    cell6.points.add(PointF(0.0f, 0.0f))
    cell6.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell6.points, 0f, 1f)
    val cell7 = CollageLayout.splitCell(entityItem.cells, cell6)

    cell7.bounds.set(0.75f, 0.5f, 1f, 1f)
    cell7.points.add(PointF(0.0f, 0.0f))
    cell7.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell7.points, 0f, 1f)
    entityItem.cells.add(cell7)
    return entityItem
}

/**
 * Builds seven cells: a top row of three thirds, a full-width middle band from y 0.3333 to 0.6666,
 * and a bottom row of three thirds.
 */
fun buildCollage7_3(): TemplateItem {
    val entityItem = TemplateItem("collage_7_3.png")

    val cell1 = CollageCell()
    cell1.bounds.set(0.0f, 0.0f, 0.3333f, 0.3333f)
    cell1.points.add(PointF(0.0f, 0.0f))
    cell1.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell1.points, 0f, 1f)
    val cell2 = CollageLayout.splitCell(entityItem.cells, cell1)

    cell2.bounds.set(0.3333f, 0.0f, 0.6666f, 0.3333f)
    cell2.points.add(PointF(0.0f, 0.0f))
    cell2.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell2.points, 0f, 1f)
    val cell3 = CollageLayout.splitCell(entityItem.cells, cell2)

    cell3.bounds.set(0.6666f, 0.0f, 1f, 0.3333f)
    cell3.points.add(PointF(0.0f, 0.0f))
    cell3.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell3.points, 0f, 1f)
    val cell4 = CollageLayout.splitCell(entityItem.cells, cell3)

    // The middle band spans the whole width, which gives three, one and three cells by row.
    cell4.bounds.set(0.0f, 0.3333f, 1f, 0.6666f)
    cell4.points.add(PointF(0.0f, 0.0f))
    cell4.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell4.points, 0f, 1f)
    val cell5 = CollageLayout.splitCell(entityItem.cells, cell4)

    cell5.bounds.set(0.0f, 0.6666f, 0.3333f, 1f)
    cell5.points.add(PointF(0.0f, 0.0f))
    cell5.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell5.points, 0f, 1f)
    val cell6 = CollageLayout.splitCell(entityItem.cells, cell5)

    cell6.bounds.set(0.3333f, 0.6666f, 0.6666f, 1f)
    cell6.points.add(PointF(0.0f, 0.0f))
    cell6.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell6.points, 0f, 1f)
    val cell7 = CollageLayout.splitCell(entityItem.cells, cell6)

    cell7.bounds.set(0.6666f, 0.6666f, 1f, 1f)
    cell7.points.add(PointF(0.0f, 0.0f))
    cell7.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell7.points, 0f, 1f)
    entityItem.cells.add(cell7)
    return entityItem
}

/**
 * Builds eight cells, two in each quadrant. The top-left quadrant splits into two quarter-width
 * columns. The top-right splits into two quarter-height rows. The bottom-left splits into two
 * quarter-height rows. The bottom-right splits into two quarter-width columns. Quadrants are
 * filled top-left, top-right, bottom-left, bottom-right.
 */
fun buildCollage8_0(): TemplateItem {
    val entityItem = TemplateItem("collage_8_0.png")

    val cell1 = CollageCell()
    cell1.bounds.set(0.0f, 0.0f, 0.25f, 0.5f)
    cell1.points.add(PointF(0.0f, 0.0f))
    cell1.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell1.points, 0f, 1f)
    val cell2 = CollageLayout.splitCell(entityItem.cells, cell1)

    cell2.bounds.set(0.25f, 0.0f, 0.5f, 0.5f)
    cell2.points.add(PointF(0.0f, 0.0f))
    cell2.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell2.points, 0f, 1f)
    val cell3 = CollageLayout.splitCell(entityItem.cells, cell2)

    cell3.bounds.set(0.5f, 0.0f, 1f, 0.25f)
    cell3.points.add(PointF(0.0f, 0.0f))
    cell3.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell3.points, 0f, 1f)
    val cell4 = CollageLayout.splitCell(entityItem.cells, cell3)

    cell4.bounds.set(0.5f, 0.25f, 1f, 0.5f)
    cell4.points.add(PointF(0.0f, 0.0f))
    cell4.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell4.points, 0f, 1f)
    val cell5 = CollageLayout.splitCell(entityItem.cells, cell4)

    // The bottom-left quadrant is split across its height, mirroring the top-right quadrant.
    cell5.bounds.set(0.0f, 0.5f, 0.5f, 0.75f)
    cell5.points.add(PointF(0.0f, 0.0f))
    cell5.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell5.points, 0f, 1f)
    val cell6 = CollageLayout.splitCell(entityItem.cells, cell5)

    cell6.bounds.set(0.0f, 0.75f, 0.5f, 1f)
    cell6.points.add(PointF(0.0f, 0.0f))
    cell6.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell6.points, 0f, 1f)
    val cell7 = CollageLayout.splitCell(entityItem.cells, cell6)

    cell7.bounds.set(0.5f, 0.5f, 0.75f, 1f)
    cell7.points.add(PointF(0.0f, 0.0f))
    cell7.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell7.points, 0f, 1f)
    val cell8 = CollageLayout.splitCell(entityItem.cells, cell7)

    cell8.bounds.set(0.75f, 0.5f, 1f, 1f)
    cell8.points.add(PointF(0.0f, 0.0f))
    cell8.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell8.points, 0f, 1f)
    entityItem.cells.add(cell8)
    return entityItem
}

/**
 * Builds eight cells in three rows of one-third height: three thirds on top, two halves in the
 * middle, three thirds at the bottom.
 */
fun buildCollage8_1(): TemplateItem {
    val entityItem = TemplateItem("collage_8_1.png")

    val cell1 = CollageCell()
    cell1.bounds.set(0.0f, 0.0f, 0.3333f, 0.3333f)
    cell1.points.add(PointF(0.0f, 0.0f))
    cell1.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell1.points, 0f, 1f)
    val cell2 = CollageLayout.splitCell(entityItem.cells, cell1)

    cell2.bounds.set(0.3333f, 0.0f, 0.6666f, 0.3333f)
    cell2.points.add(PointF(0.0f, 0.0f))
    cell2.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell2.points, 0f, 1f)
    val cell3 = CollageLayout.splitCell(entityItem.cells, cell2)

    cell3.bounds.set(0.6666f, 0.0f, 1f, 0.3333f)
    cell3.points.add(PointF(0.0f, 0.0f))
    cell3.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell3.points, 0f, 1f)
    val cell4 = CollageLayout.splitCell(entityItem.cells, cell3)

    // The middle row uses halves, so it holds two cells between two rows of three.
    cell4.bounds.set(0.0f, 0.3333f, 0.5f, 0.6666f)
    cell4.points.add(PointF(0.0f, 0.0f))
    cell4.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell4.points, 0f, 1f)
    val cell5 = CollageLayout.splitCell(entityItem.cells, cell4)

    cell5.bounds.set(0.5f, 0.3333f, 1f, 0.6666f)
    cell5.points.add(PointF(0.0f, 0.0f))
    cell5.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell5.points, 0f, 1f)
    val cell6 = CollageLayout.splitCell(entityItem.cells, cell5)

    cell6.bounds.set(0.0f, 0.6666f, 0.3333f, 1f)
    cell6.points.add(PointF(0.0f, 0.0f))
    cell6.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell6.points, 0f, 1f)
    val cell7 = CollageLayout.splitCell(entityItem.cells, cell6)

    cell7.bounds.set(0.3333f, 0.6666f, 0.6666f, 1f)
    cell7.points.add(PointF(0.0f, 0.0f))
    cell7.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell7.points, 0f, 1f)
    val cell8 = CollageLayout.splitCell(entityItem.cells, cell7)

    cell8.bounds.set(0.6666f, 0.6666f, 1f, 1f)
    cell8.points.add(PointF(0.0f, 0.0f))
    cell8.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell8.points, 0f, 1f)
    entityItem.cells.add(cell8)
    return entityItem
}

/**
 * Builds eight cells column by column. The left column of thirds has three rows. The middle
 * column, x 0.3333 to 0.6666, has two halves. The right column has three rows of thirds again.
 */
fun buildCollage8_2(): TemplateItem {
    val entityItem = TemplateItem("collage_8_2.png")

    val cell1 = CollageCell()
    cell1.bounds.set(0.0f, 0.0f, 0.3333f, 0.3333f)
    cell1.points.add(PointF(0.0f, 0.0f))
    cell1.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell1.points, 0f, 1f)
    val cell2 = CollageLayout.splitCell(entityItem.cells, cell1)

    cell2.bounds.set(0.0f, 0.3333f, 0.3333f, 0.6666f)
    cell2.points.add(PointF(0.0f, 0.0f))
    cell2.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell2.points, 0f, 1f)
    val cell3 = CollageLayout.splitCell(entityItem.cells, cell2)

    cell3.bounds.set(0.0f, 0.6666f, 0.3333f, 1f)
    cell3.points.add(PointF(0.0f, 0.0f))
    cell3.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell3.points, 0f, 1f)
    val cell4 = CollageLayout.splitCell(entityItem.cells, cell3)

    // The middle column is split at y 0.5, unlike the one-third splits on either side.
    cell4.bounds.set(0.3333f, 0.0f, 0.6666f, 0.5f)
    cell4.points.add(PointF(0.0f, 0.0f))
    cell4.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell4.points, 0f, 1f)
    val cell5 = CollageLayout.splitCell(entityItem.cells, cell4)

    cell5.bounds.set(0.3333f, 0.5f, 0.6666f, 1f)
    cell5.points.add(PointF(0.0f, 0.0f))
    cell5.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell5.points, 0f, 1f)
    val cell6 = CollageLayout.splitCell(entityItem.cells, cell5)

    cell6.bounds.set(0.6666f, 0.0f, 1f, 0.3333f)
    cell6.points.add(PointF(0.0f, 0.0f))
    cell6.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell6.points, 0f, 1f)
    val cell7 = CollageLayout.splitCell(entityItem.cells, cell6)

    cell7.bounds.set(0.6666f, 0.3333f, 1f, 0.6666f)
    cell7.points.add(PointF(0.0f, 0.0f))
    cell7.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell7.points, 0f, 1f)
    val cell8 = CollageLayout.splitCell(entityItem.cells, cell7)

    cell8.bounds.set(0.6666f, 0.6666f, 1f, 1f)
    cell8.points.add(PointF(0.0f, 0.0f))
    cell8.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell8.points, 0f, 1f)
    entityItem.cells.add(cell8)
    return entityItem
}

/**
 * Builds eight cells in three bands. The top band, y 0 to 0.25, has quarter, quarter and half
 * widths. The middle band, y 0.25 to 0.75, is split into halves. The bottom band, y 0.75 to 1, has
 * half, quarter and quarter widths.
 */
fun buildCollage8_3(): TemplateItem {
    val entityItem = TemplateItem("collage_8_3.png")

    val cell1 = CollageCell()
    cell1.bounds.set(0.0f, 0.0f, 0.25f, 0.25f)
    cell1.points.add(PointF(0.0f, 0.0f))
    cell1.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell1.points, 0f, 1f)
    val cell2 = CollageLayout.splitCell(entityItem.cells, cell1)

    cell2.bounds.set(0.25f, 0.0f, 0.5f, 0.25f)
    cell2.points.add(PointF(0.0f, 0.0f))
    cell2.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell2.points, 0f, 1f)
    val cell3 = CollageLayout.splitCell(entityItem.cells, cell2)

    cell3.bounds.set(0.5f, 0.0f, 1f, 0.25f)
    cell3.points.add(PointF(0.0f, 0.0f))
    cell3.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell3.points, 0f, 1f)
    val cell4 = CollageLayout.splitCell(entityItem.cells, cell3)

    // The middle band is twice as tall as the bands above and below it.
    cell4.bounds.set(0.0f, 0.25f, 0.5f, 0.75f)
    cell4.points.add(PointF(0.0f, 0.0f))
    cell4.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell4.points, 0f, 1f)
    val cell5 = CollageLayout.splitCell(entityItem.cells, cell4)

    cell5.bounds.set(0.5f, 0.25f, 1f, 0.75f)
    cell5.points.add(PointF(0.0f, 0.0f))
    cell5.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell5.points, 0f, 1f)
    val cell6 = CollageLayout.splitCell(entityItem.cells, cell5)

    cell6.bounds.set(0.0f, 0.75f, 0.5f, 1f)
    cell6.points.add(PointF(0.0f, 0.0f))
    cell6.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell6.points, 0f, 1f)
    val cell7 = CollageLayout.splitCell(entityItem.cells, cell6)

    cell7.bounds.set(0.5f, 0.75f, 0.75f, 1f)
    cell7.points.add(PointF(0.0f, 0.0f))
    cell7.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell7.points, 0f, 1f)
    val cell8 = CollageLayout.splitCell(entityItem.cells, cell7)

    cell8.bounds.set(0.75f, 0.75f, 1f, 1f)
    cell8.points.add(PointF(0.0f, 0.0f))
    cell8.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell8.points, 0f, 1f)
    entityItem.cells.add(cell8)
    return entityItem
}

/**
 * Builds eight cells in four quarter-width columns, each split into two. The split alternates:
 * columns one and three split at y 0.25, and columns two and four split at y 0.75. Columns are
 * filled left to right, top cell first.
 */
fun buildCollage8_4(): TemplateItem {
    val entityItem = TemplateItem("collage_8_4.png")

    val cell1 = CollageCell()
    cell1.bounds.set(0.0f, 0.0f, 0.25f, 0.25f)
    cell1.points.add(PointF(0.0f, 0.0f))
    cell1.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell1.points, 0f, 1f)
    val cell2 = CollageLayout.splitCell(entityItem.cells, cell1)

    cell2.bounds.set(0.0f, 0.25f, 0.25f, 1f)
    cell2.points.add(PointF(0.0f, 0.0f))
    cell2.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell2.points, 0f, 1f)
    val cell3 = CollageLayout.splitCell(entityItem.cells, cell2)

    // The second column is split at 0.75, so its tall cell sits on top, opposite to the first
    // column.
    cell3.bounds.set(0.25f, 0.0f, 0.5f, 0.75f)
    cell3.points.add(PointF(0.0f, 0.0f))
    cell3.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell3.points, 0f, 1f)
    val cell4 = CollageLayout.splitCell(entityItem.cells, cell3)

    cell4.bounds.set(0.25f, 0.75f, 0.5f, 1f)
    cell4.points.add(PointF(0.0f, 0.0f))
    cell4.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell4.points, 0f, 1f)
    val cell5 = CollageLayout.splitCell(entityItem.cells, cell4)

    cell5.bounds.set(0.5f, 0.0f, 0.75f, 0.25f)
    cell5.points.add(PointF(0.0f, 0.0f))
    cell5.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell5.points, 0f, 1f)
    val cell6 = CollageLayout.splitCell(entityItem.cells, cell5)

    cell6.bounds.set(0.5f, 0.25f, 0.75f, 1f)
    cell6.points.add(PointF(0.0f, 0.0f))
    cell6.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell6.points, 0f, 1f)
    val cell7 = CollageLayout.splitCell(entityItem.cells, cell6)

    cell7.bounds.set(0.75f, 0.0f, 1f, 0.75f)
    cell7.points.add(PointF(0.0f, 0.0f))
    cell7.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell7.points, 0f, 1f)
    val cell8 = CollageLayout.splitCell(entityItem.cells, cell7)

    cell8.bounds.set(0.75f, 0.75f, 1f, 1f)
    cell8.points.add(PointF(0.0f, 0.0f))
    cell8.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell8.points, 0f, 1f)
    entityItem.cells.add(cell8)
    return entityItem
}

/**
 * Builds eight equal cells: four quarter-width columns in two half-height rows, filled row by row.
 * These are the same bounds, in the same order, that gridTemplate gives for four columns and two
 * rows.
 */
fun buildCollage8_5(): TemplateItem {
    val entityItem = TemplateItem("collage_8_5.png")

    val cell1 = CollageCell()
    cell1.bounds.set(0.0f, 0.0f, 0.25f, 0.5f)
    cell1.points.add(PointF(0.0f, 0.0f))
    cell1.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell1.points, 0f, 1f)
    val cell2 = CollageLayout.splitCell(entityItem.cells, cell1)

    cell2.bounds.set(0.25f, 0.0f, 0.5f, 0.5f)
    cell2.points.add(PointF(0.0f, 0.0f))
    cell2.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell2.points, 0f, 1f)
    val cell3 = CollageLayout.splitCell(entityItem.cells, cell2)

    cell3.bounds.set(0.5f, 0.0f, 0.75f, 0.5f)
    cell3.points.add(PointF(0.0f, 0.0f))
    cell3.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell3.points, 0f, 1f)
    val cell4 = CollageLayout.splitCell(entityItem.cells, cell3)

    cell4.bounds.set(0.75f, 0.0f, 1f, 0.5f)
    cell4.points.add(PointF(0.0f, 0.0f))
    cell4.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell4.points, 0f, 1f)
    val cell5 = CollageLayout.splitCell(entityItem.cells, cell4)

    // The second row starts at y 0.5 and repeats the column splits of the first.
    cell5.bounds.set(0.0f, 0.5f, 0.25f, 1f)
    cell5.points.add(PointF(0.0f, 0.0f))
    cell5.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell5.points, 0f, 1f)
    val cell6 = CollageLayout.splitCell(entityItem.cells, cell5)

    cell6.bounds.set(0.25f, 0.5f, 0.5f, 1f)
    cell6.points.add(PointF(0.0f, 0.0f))
    cell6.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell6.points, 0f, 1f)
    val cell7 = CollageLayout.splitCell(entityItem.cells, cell6)

    cell7.bounds.set(0.5f, 0.5f, 0.75f, 1f)
    cell7.points.add(PointF(0.0f, 0.0f))
    cell7.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell7.points, 0f, 1f)
    val cell8 = CollageLayout.splitCell(entityItem.cells, cell7)

    cell8.bounds.set(0.75f, 0.5f, 1f, 1f)
    cell8.points.add(PointF(0.0f, 0.0f))
    cell8.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell8.points, 0f, 1f)
    entityItem.cells.add(cell8)
    return entityItem
}

/**
 * Builds eight cells. A large top-left cell covers x 0 to 0.6 and y 0 to 0.5. A right column, x
 * 0.6 to 1, holds three rows of thirds. The bottom-left area is a two-by-two grid split at x 0.3
 * and y 0.75.
 */
fun buildCollage8_6(): TemplateItem {
    val entityItem = TemplateItem("collage_8_6.png")

    val cell1 = CollageCell()
    cell1.bounds.set(0.0f, 0.0f, 0.6f, 0.5f)
    cell1.points.add(PointF(0.0f, 0.0f))
    cell1.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell1.points, 0f, 1f)
    val cell2 = CollageLayout.splitCell(entityItem.cells, cell1)

    cell2.bounds.set(0.6f, 0.0f, 1f, 0.3333f)
    cell2.points.add(PointF(0.0f, 0.0f))
    cell2.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell2.points, 0f, 1f)
    val cell3 = CollageLayout.splitCell(entityItem.cells, cell2)

    cell3.bounds.set(0.6f, 0.3333f, 1f, 0.6666f)
    cell3.points.add(PointF(0.0f, 0.0f))
    cell3.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell3.points, 0f, 1f)
    val cell4 = CollageLayout.splitCell(entityItem.cells, cell3)

    cell4.bounds.set(0.6f, 0.6666f, 1f, 1f)
    cell4.points.add(PointF(0.0f, 0.0f))
    cell4.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell4.points, 0f, 1f)
    val cell5 = CollageLayout.splitCell(entityItem.cells, cell4)

    // The bottom-left grid starts here; it spans x 0 to 0.6 so that it lines up with the large
    // cell above it.
    cell5.bounds.set(0.0f, 0.5f, 0.3f, 0.75f)
    cell5.points.add(PointF(0.0f, 0.0f))
    cell5.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell5.points, 0f, 1f)
    val cell6 = CollageLayout.splitCell(entityItem.cells, cell5)

    cell6.bounds.set(0.3f, 0.5f, 0.6f, 0.75f)
    cell6.points.add(PointF(0.0f, 0.0f))
    cell6.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell6.points, 0f, 1f)
    val cell7 = CollageLayout.splitCell(entityItem.cells, cell6)

    cell7.bounds.set(0.0f, 0.75f, 0.3f, 1f)
    cell7.points.add(PointF(0.0f, 0.0f))
    cell7.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell7.points, 0f, 1f)
    val cell8 = CollageLayout.splitCell(entityItem.cells, cell7)

    cell8.bounds.set(0.3f, 0.75f, 0.6f, 1f)
    cell8.points.add(PointF(0.0f, 0.0f))
    cell8.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell8.points, 0f, 1f)
    entityItem.cells.add(cell8)
    return entityItem
}

/**
 * Builds eight cells. The left area, x 0 to 0.6, holds two rows split at x 0.3: one from y 0 to
 * 0.2 and one from 0.2 to 0.6. Below them is a single cell from y 0.6 to 1. The right column, x
 * 0.6 to 1, holds three rows of thirds.
 */
fun buildCollage8_7(): TemplateItem {
    val entityItem = TemplateItem("collage_8_7.png")

    val cell1 = CollageCell()
    cell1.bounds.set(0.0f, 0.0f, 0.3f, 0.2f)
    cell1.points.add(PointF(0.0f, 0.0f))
    cell1.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell1.points, 0f, 1f)
    val cell2 = CollageLayout.splitCell(entityItem.cells, cell1)

    cell2.bounds.set(0.3f, 0.0f, 0.6f, 0.2f)
    cell2.points.add(PointF(0.0f, 0.0f))
    cell2.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell2.points, 0f, 1f)
    val cell3 = CollageLayout.splitCell(entityItem.cells, cell2)

    cell3.bounds.set(0.0f, 0.2f, 0.3f, 0.6f)
    cell3.points.add(PointF(0.0f, 0.0f))
    cell3.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell3.points, 0f, 1f)
    val cell4 = CollageLayout.splitCell(entityItem.cells, cell3)

    cell4.bounds.set(0.3f, 0.2f, 0.6f, 0.6f)
    cell4.points.add(PointF(0.0f, 0.0f))
    cell4.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell4.points, 0f, 1f)
    val cell5 = CollageLayout.splitCell(entityItem.cells, cell4)

    // This cell spans the full left area, x 0 to 0.6, closing the left side with one wide cell.
    cell5.bounds.set(0.0f, 0.6f, 0.6f, 1f)
    cell5.points.add(PointF(0.0f, 0.0f))
    cell5.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell5.points, 0f, 1f)
    val cell6 = CollageLayout.splitCell(entityItem.cells, cell5)

    cell6.bounds.set(0.6f, 0.0f, 1f, 0.3333f)
    cell6.points.add(PointF(0.0f, 0.0f))
    cell6.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell6.points, 0f, 1f)
    val cell7 = CollageLayout.splitCell(entityItem.cells, cell6)

    cell7.bounds.set(0.6f, 0.3333f, 1f, 0.6666f)
    cell7.points.add(PointF(0.0f, 0.0f))
    cell7.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell7.points, 0f, 1f)
    val cell8 = CollageLayout.splitCell(entityItem.cells, cell7)

    cell8.bounds.set(0.6f, 0.6666f, 1f, 1f)
    cell8.points.add(PointF(0.0f, 0.0f))
    cell8.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell8.points, 0f, 1f)
    entityItem.cells.add(cell8)
    return entityItem
}

/**
 * Builds seven cells in three rows of thirds. The top row has a wide cell from x 0 to 0.6666 and a
 * narrow one from 0.6666 to 1. The middle row has three thirds. The bottom row has a narrow cell
 * to x 0.3333 and a wide one from there to 1.
 */
fun buildCollage7_7(): TemplateItem {
    val entityItem = TemplateItem("collage_7_7.png")

    val cell1 = CollageCell()
    cell1.bounds.set(0.0f, 0.0f, 0.6666f, 0.3333f)
    cell1.points.add(PointF(0.0f, 0.0f))
    cell1.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell1.points, 0f, 1f)
    val cell2 = CollageLayout.splitCell(entityItem.cells, cell1)

    cell2.bounds.set(0.6666f, 0.0f, 1f, 0.3333f)
    cell2.points.add(PointF(0.0f, 0.0f))
    cell2.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell2.points, 0f, 1f)
    val cell3 = CollageLayout.splitCell(entityItem.cells, cell2)

    cell3.bounds.set(0.0f, 0.3333f, 0.3333f, 0.6666f)
    cell3.points.add(PointF(0.0f, 0.0f))
    cell3.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell3.points, 0f, 1f)
    val cell4 = CollageLayout.splitCell(entityItem.cells, cell3)

    cell4.bounds.set(0.3333f, 0.3333f, 0.6666f, 0.6666f)
    cell4.points.add(PointF(0.0f, 0.0f))
    cell4.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell4.points, 0f, 1f)
    val cell5 = CollageLayout.splitCell(entityItem.cells, cell4)

    cell5.bounds.set(0.6666f, 0.3333f, 1f, 0.6666f)
    cell5.points.add(PointF(0.0f, 0.0f))
    cell5.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell5.points, 0f, 1f)
    val cell6 = CollageLayout.splitCell(entityItem.cells, cell5)

    cell6.bounds.set(0.0f, 0.6666f, 0.3333f, 1f)
    cell6.points.add(PointF(0.0f, 0.0f))
    cell6.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell6.points, 0f, 1f)
    val cell7 = CollageLayout.splitCell(entityItem.cells, cell6)

    // The bottom row mirrors the top: here the wide cell sits on the right.
    cell7.bounds.set(0.3333f, 0.6666f, 1f, 1f)
    cell7.points.add(PointF(0.0f, 0.0f))
    cell7.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell7.points, 0f, 1f)
    entityItem.cells.add(cell7)
    return entityItem
}

/**
 * Builds seven cells. The left area, x 0 to 0.6, is split into two columns at x 0.3 and two rows
 * at y 0.75, giving four cells. The right column, x 0.6 to 1, holds three rows of thirds.
 */
fun buildCollage7_8(): TemplateItem {
    val entityItem = TemplateItem("collage_7_8.png")

    val cell1 = CollageCell()
    cell1.bounds.set(0.0f, 0.0f, 0.3f, 0.75f)
    cell1.points.add(PointF(0.0f, 0.0f))
    cell1.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell1.points, 0f, 1f)
    val cell2 = CollageLayout.splitCell(entityItem.cells, cell1)

    cell2.bounds.set(0.3f, 0.0f, 0.6f, 0.75f)
    cell2.points.add(PointF(0.0f, 0.0f))
    cell2.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell2.points, 0f, 1f)
    val cell3 = CollageLayout.splitCell(entityItem.cells, cell2)

    cell3.bounds.set(0.0f, 0.75f, 0.3f, 1f)
    cell3.points.add(PointF(0.0f, 0.0f))
    cell3.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell3.points, 0f, 1f)
    val cell4 = CollageLayout.splitCell(entityItem.cells, cell3)

    cell4.bounds.set(0.3f, 0.75f, 0.6f, 1f)
    cell4.points.add(PointF(0.0f, 0.0f))
    cell4.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell4.points, 0f, 1f)
    val cell5 = CollageLayout.splitCell(entityItem.cells, cell4)

    // The right column starts here, after the four cells of the left area.
    cell5.bounds.set(0.6f, 0.0f, 1f, 0.3333f)
    cell5.points.add(PointF(0.0f, 0.0f))
    cell5.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell5.points, 0f, 1f)
    val cell6 = CollageLayout.splitCell(entityItem.cells, cell5)

    cell6.bounds.set(0.6f, 0.3333f, 1f, 0.6666f)
    cell6.points.add(PointF(0.0f, 0.0f))
    cell6.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell6.points, 0f, 1f)
    val cell7 = CollageLayout.splitCell(entityItem.cells, cell6)

    cell7.bounds.set(0.6f, 0.6666f, 1f, 1f)
    cell7.points.add(PointF(0.0f, 0.0f))
    cell7.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell7.points, 0f, 1f)
    entityItem.cells.add(cell7)
    return entityItem
}

/**
 * Builds eight cells. The left area, x 0 to 0.6666, holds two third-width cells in the top
 * quarter, then one cell from y 0.25 to 0.7 and one from 0.7 to 1. The right column, x 0.6666 to
 * 1, holds four equal quarter-height rows.
 */
fun buildCollage8_8(): TemplateItem {
    val entityItem = TemplateItem("collage_8_8.png")

    val cell1 = CollageCell()
    cell1.bounds.set(0.0f, 0.0f, 0.3333f, 0.25f)
    cell1.points.add(PointF(0.0f, 0.0f))
    cell1.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell1.points, 0f, 1f)
    val cell2 = CollageLayout.splitCell(entityItem.cells, cell1)

    cell2.bounds.set(0.3333f, 0.0f, 0.6666f, 0.25f)
    cell2.points.add(PointF(0.0f, 0.0f))
    cell2.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell2.points, 0f, 1f)
    val cell3 = CollageLayout.splitCell(entityItem.cells, cell2)

    // This cell and the next span the full left area, split at y 0.7 rather than at a quarter or
    // third.
    cell3.bounds.set(0.0f, 0.25f, 0.6666f, 0.7f)
    cell3.points.add(PointF(0.0f, 0.0f))
    cell3.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell3.points, 0f, 1f)
    val cell4 = CollageLayout.splitCell(entityItem.cells, cell3)

    cell4.bounds.set(0.0f, 0.7f, 0.6666f, 1f)
    cell4.points.add(PointF(0.0f, 0.0f))
    cell4.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell4.points, 0f, 1f)
    val cell5 = CollageLayout.splitCell(entityItem.cells, cell4)

    cell5.bounds.set(0.6666f, 0.0f, 1f, 0.25f)
    cell5.points.add(PointF(0.0f, 0.0f))
    cell5.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell5.points, 0f, 1f)
    val cell6 = CollageLayout.splitCell(entityItem.cells, cell5)

    cell6.bounds.set(0.6666f, 0.25f, 1f, 0.5f)
    cell6.points.add(PointF(0.0f, 0.0f))
    cell6.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell6.points, 0f, 1f)
    val cell7 = CollageLayout.splitCell(entityItem.cells, cell6)

    cell7.bounds.set(0.6666f, 0.5f, 1f, 0.75f)
    cell7.points.add(PointF(0.0f, 0.0f))
    cell7.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell7.points, 0f, 1f)
    val cell8 = CollageLayout.splitCell(entityItem.cells, cell7)

    cell8.bounds.set(0.6666f, 0.75f, 1f, 1f)
    cell8.points.add(PointF(0.0f, 0.0f))
    cell8.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell8.points, 0f, 1f)
    entityItem.cells.add(cell8)
    return entityItem
}

/**
 * Builds eight cells in three rows of thirds. The top and bottom rows each have three thirds. The
 * middle row has a narrow cell to x 0.3333 and a wide one from 0.3333 to 1.
 */
fun buildCollage8_14(): TemplateItem {
    val entityItem = TemplateItem("collage_8_14.png")

    val cell1 = CollageCell()
    cell1.bounds.set(0.0f, 0.0f, 0.3333f, 0.3333f)
    cell1.points.add(PointF(0.0f, 0.0f))
    cell1.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell1.points, 0f, 1f)
    val cell2 = CollageLayout.splitCell(entityItem.cells, cell1)

    cell2.bounds.set(0.3333f, 0.0f, 0.6666f, 0.3333f)
    cell2.points.add(PointF(0.0f, 0.0f))
    cell2.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell2.points, 0f, 1f)
    val cell3 = CollageLayout.splitCell(entityItem.cells, cell2)

    cell3.bounds.set(0.6666f, 0.0f, 1f, 0.3333f)
    cell3.points.add(PointF(0.0f, 0.0f))
    cell3.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell3.points, 0f, 1f)
    val cell4 = CollageLayout.splitCell(entityItem.cells, cell3)

    cell4.bounds.set(0.0f, 0.3333f, 0.3333f, 0.6666f)
    cell4.points.add(PointF(0.0f, 0.0f))
    cell4.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell4.points, 0f, 1f)
    val cell5 = CollageLayout.splitCell(entityItem.cells, cell4)

    // The wide middle cell on the right is what separates this layout from collage_8_15, whose
    // wide middle cell is on the left.
    cell5.bounds.set(0.3333f, 0.3333f, 1f, 0.6666f)
    cell5.points.add(PointF(0.0f, 0.0f))
    cell5.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell5.points, 0f, 1f)
    val cell6 = CollageLayout.splitCell(entityItem.cells, cell5)

    cell6.bounds.set(0.0f, 0.6666f, 0.3333f, 1f)
    cell6.points.add(PointF(0.0f, 0.0f))
    cell6.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell6.points, 0f, 1f)
    val cell7 = CollageLayout.splitCell(entityItem.cells, cell6)

    cell7.bounds.set(0.3333f, 0.6666f, 0.6666f, 1f)
    cell7.points.add(PointF(0.0f, 0.0f))
    cell7.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell7.points, 0f, 1f)
    val cell8 = CollageLayout.splitCell(entityItem.cells, cell7)

    cell8.bounds.set(0.6666f, 0.6666f, 1f, 1f)
    cell8.points.add(PointF(0.0f, 0.0f))
    cell8.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell8.points, 0f, 1f)
    entityItem.cells.add(cell8)
    return entityItem
}

/**
 * Builds eight cells in four quarter-height rows of two cells each. The first two rows split at x
 * 0.5, the third at 0.6666 and the fourth at 0.3333.
 */
fun buildCollage8_11(): TemplateItem {
    val entityItem = TemplateItem("collage_8_11.png")

    val cell1 = CollageCell()
    cell1.bounds.set(0.0f, 0.0f, 0.5f, 0.25f)
    cell1.points.add(PointF(0.0f, 0.0f))
    cell1.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell1.points, 0f, 1f)
    val cell2 = CollageLayout.splitCell(entityItem.cells, cell1)

    cell2.bounds.set(0.5f, 0.0f, 1f, 0.25f)
    cell2.points.add(PointF(0.0f, 0.0f))
    cell2.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell2.points, 0f, 1f)
    val cell3 = CollageLayout.splitCell(entityItem.cells, cell2)

    cell3.bounds.set(0.0f, 0.25f, 0.5f, 0.5f)
    cell3.points.add(PointF(0.0f, 0.0f))
    cell3.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell3.points, 0f, 1f)
    val cell4 = CollageLayout.splitCell(entityItem.cells, cell3)

    cell4.bounds.set(0.5f, 0.25f, 1f, 0.5f)
    cell4.points.add(PointF(0.0f, 0.0f))
    cell4.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell4.points, 0f, 1f)
    val cell5 = CollageLayout.splitCell(entityItem.cells, cell4)

    // The split points stop being halves from this row on, so each of the last two rows has one
    // wide and one narrow cell.
    cell5.bounds.set(0.0f, 0.5f, 0.6666f, 0.75f)
    cell5.points.add(PointF(0.0f, 0.0f))
    cell5.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell5.points, 0f, 1f)
    val cell6 = CollageLayout.splitCell(entityItem.cells, cell5)

    cell6.bounds.set(0.6666f, 0.5f, 1f, 0.75f)
    cell6.points.add(PointF(0.0f, 0.0f))
    cell6.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell6.points, 0f, 1f)
    val cell7 = CollageLayout.splitCell(entityItem.cells, cell6)

    cell7.bounds.set(0.0f, 0.75f, 0.3333f, 1f)
    cell7.points.add(PointF(0.0f, 0.0f))
    cell7.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell7.points, 0f, 1f)
    val cell8 = CollageLayout.splitCell(entityItem.cells, cell7)

    cell8.bounds.set(0.3333f, 0.75f, 1f, 1f)
    cell8.points.add(PointF(0.0f, 0.0f))
    cell8.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell8.points, 0f, 1f)
    entityItem.cells.add(cell8)
    return entityItem
}

/**
 * Builds eight cells in four quarter-height rows. The first and last rows each have three thirds,
 * and the two middle rows are single full-width bands.
 */
fun buildCollage8_13(): TemplateItem {
    val entityItem = TemplateItem("collage_8_13.png")

    val cell1 = CollageCell()
    cell1.bounds.set(0.0f, 0.0f, 0.3333f, 0.25f)
    cell1.points.add(PointF(0.0f, 0.0f))
    cell1.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell1.points, 0f, 1f)
    val cell2 = CollageLayout.splitCell(entityItem.cells, cell1)

    cell2.bounds.set(0.3333f, 0.0f, 0.6666f, 0.25f)
    cell2.points.add(PointF(0.0f, 0.0f))
    cell2.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell2.points, 0f, 1f)
    val cell3 = CollageLayout.splitCell(entityItem.cells, cell2)

    cell3.bounds.set(0.6666f, 0.0f, 1f, 0.25f)
    cell3.points.add(PointF(0.0f, 0.0f))
    cell3.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell3.points, 0f, 1f)
    val cell4 = CollageLayout.splitCell(entityItem.cells, cell3)

    // The two full-width bands, y 0.25 to 0.5 and 0.5 to 0.75, sit between the rows of thirds.
    cell4.bounds.set(0.0f, 0.25f, 1f, 0.5f)
    cell4.points.add(PointF(0.0f, 0.0f))
    cell4.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell4.points, 0f, 1f)
    val cell5 = CollageLayout.splitCell(entityItem.cells, cell4)

    cell5.bounds.set(0.0f, 0.5f, 1f, 0.75f)
    cell5.points.add(PointF(0.0f, 0.0f))
    cell5.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell5.points, 0f, 1f)
    val cell6 = CollageLayout.splitCell(entityItem.cells, cell5)

    cell6.bounds.set(0.0f, 0.75f, 0.3333f, 1f)
    cell6.points.add(PointF(0.0f, 0.0f))
    cell6.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell6.points, 0f, 1f)
    val cell7 = CollageLayout.splitCell(entityItem.cells, cell6)

    cell7.bounds.set(0.3333f, 0.75f, 0.6666f, 1f)
    cell7.points.add(PointF(0.0f, 0.0f))
    cell7.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell7.points, 0f, 1f)
    val cell8 = CollageLayout.splitCell(entityItem.cells, cell7)

    cell8.bounds.set(0.6666f, 0.75f, 1f, 1f)
    cell8.points.add(PointF(0.0f, 0.0f))
    cell8.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell8.points, 0f, 1f)
    entityItem.cells.add(cell8)
    return entityItem
}

/**
 * Builds eight cells in four quarter-height rows of two. The split point alternates between x
 * 0.6666 and 0.3333, starting with 0.6666 in the top row, so the wide cell switches sides from row
 * to row.
 */
fun buildCollage8_12(): TemplateItem {
    val entityItem = TemplateItem("collage_8_12.png")

    val cell1 = CollageCell()
    cell1.bounds.set(0.0f, 0.0f, 0.6666f, 0.25f)
    cell1.points.add(PointF(0.0f, 0.0f))
    cell1.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell1.points, 0f, 1f)
    val cell2 = CollageLayout.splitCell(entityItem.cells, cell1)

    cell2.bounds.set(0.6666f, 0.0f, 1f, 0.25f)
    cell2.points.add(PointF(0.0f, 0.0f))
    cell2.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell2.points, 0f, 1f)
    val cell3 = CollageLayout.splitCell(entityItem.cells, cell2)

    // The second row moves the split to 0.3333, putting its wide cell on the right.
    cell3.bounds.set(0.0f, 0.25f, 0.3333f, 0.5f)
    cell3.points.add(PointF(0.0f, 0.0f))
    cell3.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell3.points, 0f, 1f)
    val cell4 = CollageLayout.splitCell(entityItem.cells, cell3)

    cell4.bounds.set(0.3333f, 0.25f, 1f, 0.5f)
    cell4.points.add(PointF(0.0f, 0.0f))
    cell4.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell4.points, 0f, 1f)
    val cell5 = CollageLayout.splitCell(entityItem.cells, cell4)

    cell5.bounds.set(0.0f, 0.5f, 0.6666f, 0.75f)
    cell5.points.add(PointF(0.0f, 0.0f))
    cell5.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell5.points, 0f, 1f)
    val cell6 = CollageLayout.splitCell(entityItem.cells, cell5)

    cell6.bounds.set(0.6666f, 0.5f, 1f, 0.75f)
    cell6.points.add(PointF(0.0f, 0.0f))
    cell6.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell6.points, 0f, 1f)
    val cell7 = CollageLayout.splitCell(entityItem.cells, cell6)

    cell7.bounds.set(0.0f, 0.75f, 0.3333f, 1f)
    cell7.points.add(PointF(0.0f, 0.0f))
    cell7.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell7.points, 0f, 1f)
    val cell8 = CollageLayout.splitCell(entityItem.cells, cell7)

    cell8.bounds.set(0.3333f, 0.75f, 1f, 1f)
    cell8.points.add(PointF(0.0f, 0.0f))
    cell8.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell8.points, 0f, 1f)
    entityItem.cells.add(cell8)
    return entityItem
}

/**
 * Builds eight equal cells: two half-width columns in four quarter-height rows, filled row by row.
 * These are the same bounds, in the same order, that gridTemplate gives for two columns and four
 * rows.
 */
fun buildCollage8_10(): TemplateItem {
    val entityItem = TemplateItem("collage_8_10.png")

    val cell1 = CollageCell()
    cell1.bounds.set(0.0f, 0.0f, 0.5f, 0.25f)
    cell1.points.add(PointF(0.0f, 0.0f))
    cell1.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell1.points, 0f, 1f)
    val cell2 = CollageLayout.splitCell(entityItem.cells, cell1)

    cell2.bounds.set(0.5f, 0.0f, 1f, 0.25f)
    cell2.points.add(PointF(0.0f, 0.0f))
    cell2.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell2.points, 0f, 1f)
    val cell3 = CollageLayout.splitCell(entityItem.cells, cell2)

    cell3.bounds.set(0.0f, 0.25f, 0.5f, 0.5f)
    cell3.points.add(PointF(0.0f, 0.0f))
    cell3.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell3.points, 0f, 1f)
    val cell4 = CollageLayout.splitCell(entityItem.cells, cell3)

    cell4.bounds.set(0.5f, 0.25f, 1f, 0.5f)
    cell4.points.add(PointF(0.0f, 0.0f))
    cell4.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell4.points, 0f, 1f)
    val cell5 = CollageLayout.splitCell(entityItem.cells, cell4)

    // The lower half repeats the two-cell rows of the upper half at y 0.5 and 0.75.
    cell5.bounds.set(0.0f, 0.5f, 0.5f, 0.75f)
    cell5.points.add(PointF(0.0f, 0.0f))
    cell5.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell5.points, 0f, 1f)
    val cell6 = CollageLayout.splitCell(entityItem.cells, cell5)

    cell6.bounds.set(0.5f, 0.5f, 1f, 0.75f)
    cell6.points.add(PointF(0.0f, 0.0f))
    cell6.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell6.points, 0f, 1f)
    val cell7 = CollageLayout.splitCell(entityItem.cells, cell6)

    cell7.bounds.set(0.0f, 0.75f, 0.5f, 1f)
    cell7.points.add(PointF(0.0f, 0.0f))
    cell7.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell7.points, 0f, 1f)
    val cell8 = CollageLayout.splitCell(entityItem.cells, cell7)

    cell8.bounds.set(0.5f, 0.75f, 1f, 1f)
    cell8.points.add(PointF(0.0f, 0.0f))
    cell8.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell8.points, 0f, 1f)
    entityItem.cells.add(cell8)
    return entityItem
}

/**
 * Builds eight cells in three rows of thirds. The top and bottom rows each have three thirds. The
 * middle row has a wide cell from x 0 to 0.6666 and a narrow one from 0.6666 to 1.
 */
fun buildCollage8_15(): TemplateItem {
    val entityItem = TemplateItem("collage_8_15.png")

    val cell1 = CollageCell()
    cell1.bounds.set(0.0f, 0.0f, 0.3333f, 0.3333f)
    cell1.points.add(PointF(0.0f, 0.0f))
    cell1.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell1.points, 0f, 1f)
    val cell2 = CollageLayout.splitCell(entityItem.cells, cell1)

    cell2.bounds.set(0.3333f, 0.0f, 0.6666f, 0.3333f)
    cell2.points.add(PointF(0.0f, 0.0f))
    cell2.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell2.points, 0f, 1f)
    val cell3 = CollageLayout.splitCell(entityItem.cells, cell2)

    cell3.bounds.set(0.6666f, 0.0f, 1f, 0.3333f)
    cell3.points.add(PointF(0.0f, 0.0f))
    cell3.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell3.points, 0f, 1f)
    val cell4 = CollageLayout.splitCell(entityItem.cells, cell3)

    // The middle row's wide cell sits on the left, the mirror of collage_8_14.
    cell4.bounds.set(0.0f, 0.3333f, 0.6666f, 0.6666f)
    cell4.points.add(PointF(0.0f, 0.0f))
    cell4.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell4.points, 0f, 1f)
    val cell5 = CollageLayout.splitCell(entityItem.cells, cell4)

    cell5.bounds.set(0.6666f, 0.3333f, 1f, 0.6666f)
    cell5.points.add(PointF(0.0f, 0.0f))
    cell5.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell5.points, 0f, 1f)
    val cell6 = CollageLayout.splitCell(entityItem.cells, cell5)

    cell6.bounds.set(0.0f, 0.6666f, 0.3333f, 1f)
    cell6.points.add(PointF(0.0f, 0.0f))
    cell6.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell6.points, 0f, 1f)
    val cell7 = CollageLayout.splitCell(entityItem.cells, cell6)

    cell7.bounds.set(0.3333f, 0.6666f, 0.6666f, 1f)
    cell7.points.add(PointF(0.0f, 0.0f))
    cell7.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell7.points, 0f, 1f)
    val cell8 = CollageLayout.splitCell(entityItem.cells, cell7)

    cell8.bounds.set(0.6666f, 0.6666f, 1f, 1f)
    cell8.points.add(PointF(0.0f, 0.0f))
    cell8.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell8.points, 0f, 1f)
    entityItem.cells.add(cell8)
    return entityItem
}

/**
 * Builds eight cells of type 5 in four pairs, and each pair shares one quadrant's bounds:
 * top-left, top-right, bottom-left, bottom-right. Unlike the rectangular builders, each cell gets
 * its edges from createEdges instead of a setCurve call, followed by addEdgePoint calls for point
 * indices 0, 1 and 2. The two cells of a pair differ in their points and in the order of the 1.0
 * and 2.0 values passed to addEdgePoint.
 */
fun buildCollage8_16(): TemplateItem {
    val entityItem = TemplateItem("collage_8_16.png")

    val cell1 = CollageCell()
    // type is set first on every cell of this template, and all eight get the same value.
    cell1.type = 5
    cell1.bounds.set(0.0f, 0.0f, 0.5f, 0.5f)
    cell1.points.add(PointF(0.0f, 0.0f))
    cell1.points.add(PointF(1.0f, 0.0f))
    // edges is replaced by the object createEdges returns, and every addEdgePoint call below
    // passes that object. createEdges gets 1.0 as its first argument only for the first and last
    // cells; the other six get 0.0.
    cell1.edges = CollageLayout.createEdges(1.0f, 1.0f, cell1.points)
    CollageLayout.addEdgePoint(1.0f, 2.0f, cell1.edges, cell1.points[0])
    CollageLayout.addEdgePoint(2.0f, 1.0f, cell1.edges, cell1.points[1])
    CollageLayout.addEdgePoint(1.0f, 1.0f, cell1.edges, cell1.points[2])
    val cell2 = CollageLayout.splitCell(entityItem.cells, cell1)

    cell2.type = 5
    // This cell repeats the first cell's bounds and differs in its second point, (1, 1) instead of
    // (1, 0).
    cell2.bounds.set(0.0f, 0.0f, 0.5f, 0.5f)
    cell2.points.add(PointF(0.0f, 0.0f))
    cell2.points.add(PointF(1.0f, 1.0f))
    cell2.edges = CollageLayout.createEdges(0.0f, 1.0f, cell2.points)
    CollageLayout.addEdgePoint(2.0f, 1.0f, cell2.edges, cell2.points[0])
    CollageLayout.addEdgePoint(1.0f, 1.0f, cell2.edges, cell2.points[1])
    CollageLayout.addEdgePoint(1.0f, 2.0f, cell2.edges, cell2.points[2])
    val cell3 = CollageLayout.splitCell(entityItem.cells, cell2)

    cell3.type = 5
    cell3.bounds.set(0.5f, 0.0f, 1f, 0.5f)
    cell3.points.add(PointF(0.0f, 0.0f))
    cell3.points.add(PointF(1.0f, 0.0f))
    cell3.edges = CollageLayout.createEdges(0.0f, 1.0f, cell3.points)
    CollageLayout.addEdgePoint(1.0f, 2.0f, cell3.edges, cell3.points[0])
    CollageLayout.addEdgePoint(2.0f, 1.0f, cell3.edges, cell3.points[1])
    CollageLayout.addEdgePoint(1.0f, 1.0f, cell3.edges, cell3.points[2])
    val cell4 = CollageLayout.splitCell(entityItem.cells, cell3)

    cell4.type = 5
    // Same top-right bounds as the cell before it. Here the points start at (1, 0) instead of (0,
    // 0).
    cell4.bounds.set(0.5f, 0.0f, 1f, 0.5f)
    cell4.points.add(PointF(1.0f, 0.0f))
    cell4.points.add(PointF(1.0f, 1.0f))
    cell4.edges = CollageLayout.createEdges(0.0f, 1.0f, cell4.points)
    CollageLayout.addEdgePoint(1.0f, 2.0f, cell4.edges, cell4.points[0])
    CollageLayout.addEdgePoint(2.0f, 1.0f, cell4.edges, cell4.points[1])
    CollageLayout.addEdgePoint(1.0f, 1.0f, cell4.edges, cell4.points[2])
    val cell5 = CollageLayout.splitCell(entityItem.cells, cell4)

    cell5.type = 5
    cell5.bounds.set(0.0f, 0.5f, 0.5f, 1f)
    cell5.points.add(PointF(0.0f, 0.0f))
    cell5.points.add(PointF(1.0f, 0.0f))
    cell5.edges = CollageLayout.createEdges(0.0f, 1.0f, cell5.points)
    CollageLayout.addEdgePoint(2.0f, 1.0f, cell5.edges, cell5.points[0])
    CollageLayout.addEdgePoint(1.0f, 1.0f, cell5.edges, cell5.points[1])
    CollageLayout.addEdgePoint(1.0f, 2.0f, cell5.edges, cell5.points[2])
    val cell6 = CollageLayout.splitCell(entityItem.cells, cell5)

    cell6.type = 5
    cell6.bounds.set(0.0f, 0.5f, 0.5f, 1f)
    cell6.points.add(PointF(1.0f, 0.0f))
    cell6.points.add(PointF(1.0f, 1.0f))
    cell6.edges = CollageLayout.createEdges(0.0f, 1.0f, cell6.points)
    CollageLayout.addEdgePoint(1.0f, 1.0f, cell6.edges, cell6.points[0])
    CollageLayout.addEdgePoint(1.0f, 2.0f, cell6.edges, cell6.points[1])
    CollageLayout.addEdgePoint(2.0f, 1.0f, cell6.edges, cell6.points[2])
    val cell7 = CollageLayout.splitCell(entityItem.cells, cell6)

    cell7.type = 5
    cell7.bounds.set(0.5f, 0.5f, 1f, 1f)
    cell7.points.add(PointF(0.0f, 0.0f))
    cell7.points.add(PointF(1.0f, 1.0f))
    cell7.edges = CollageLayout.createEdges(0.0f, 1.0f, cell7.points)
    CollageLayout.addEdgePoint(1.0f, 1.0f, cell7.edges, cell7.points[0])
    CollageLayout.addEdgePoint(1.0f, 2.0f, cell7.edges, cell7.points[1])
    CollageLayout.addEdgePoint(2.0f, 1.0f, cell7.edges, cell7.points[2])
    val cell8 = CollageLayout.splitCell(entityItem.cells, cell7)

    cell8.type = 5
    cell8.bounds.set(0.5f, 0.5f, 1f, 1f)
    cell8.points.add(PointF(0.0f, 0.0f))
    cell8.points.add(PointF(1.0f, 0.0f))
    cell8.edges = CollageLayout.createEdges(1.0f, 1.0f, cell8.points)
    CollageLayout.addEdgePoint(1.0f, 1.0f, cell8.edges, cell8.points[0])
    CollageLayout.addEdgePoint(1.0f, 2.0f, cell8.edges, cell8.points[1])
    CollageLayout.addEdgePoint(2.0f, 1.0f, cell8.edges, cell8.points[2])
    entityItem.cells.add(cell8)
    return entityItem
}

/**
 * Builds seven cells of type 5 with overlapping bounds whose fractions pair up to 1: 0.6471 and
 * 0.3529, 0.7727 and 0.2273, 0.4118 and 0.5882, 0.2059 and 0.7941. Cells one, three, four, six and
 * seven get edges from createCurvedEdges, which takes two more values than createEdges. Cells two
 * and five use createEdges. The last cell sits in the middle, x 0.25 to 0.75 and y 0.2059 to
 * 0.7941, and it is the only cell in this file given four points instead of two.
 */
fun buildCollage7_10(): TemplateItem {
    val entityItem = TemplateItem("collage_7_10.png")

    val cell1 = CollageCell()
    cell1.type = 5
    // The bottom edge, 0.6471, equals the top of the fifth cell, and the second cell's bottom,
    // 0.3529, equals the top of the fourth cell.
    cell1.bounds.set(0.0f, 0.0f, 0.25f, 0.6471f)
    cell1.points.add(PointF(0.0f, 0.0f))
    cell1.points.add(PointF(1.0f, 0.0f))
    // The last two arguments, 0.0 and 0.7727, change from cell to cell; 0.7727 and the y of 0.2273
    // in the fourth cell's second point add up to 1.
    cell1.edges = CollageLayout.createCurvedEdges(1.0f, 1.0f, cell1.points, 0.0f, 0.7727f)
    CollageLayout.addEdgePoint(2.0f, 2.0f, cell1.edges, cell1.points[0])
    CollageLayout.addEdgePoint(2.0f, 1.0f, cell1.edges, cell1.points[1])
    CollageLayout.addEdgePoint(1.0f, 1.0f, cell1.edges, cell1.points[2])
    // Curved-edge cells take four addEdgePoint calls, indices 0 to 3, where the straight-edge
    // cells take three.
    CollageLayout.addEdgePoint(1.0f, 2.0f, cell1.edges, cell1.points[3])
    val cell2 = CollageLayout.splitCell(entityItem.cells, cell1)

    cell2.type = 5
    cell2.bounds.set(0.25f, 0.0f, 0.85f, 0.3529f)
    cell2.points.add(PointF(0.0f, 0.0f))
    cell2.points.add(PointF(1.0f, 0.0f))
    cell2.edges = CollageLayout.createEdges(0.0f, 1.0f, cell2.points)
    CollageLayout.addEdgePoint(1.0f, 2.0f, cell2.edges, cell2.points[0])
    CollageLayout.addEdgePoint(2.0f, 1.0f, cell2.edges, cell2.points[1])
    CollageLayout.addEdgePoint(1.0f, 1.0f, cell2.edges, cell2.points[2])
    val cell3 = CollageLayout.splitCell(entityItem.cells, cell2)

    cell3.type = 5
    cell3.bounds.set(0.5f, 0.0f, 1f, 0.5f)
    cell3.points.add(PointF(0.7f, 0.0f))
    cell3.points.add(PointF(1.0f, 0.0f))
    cell3.edges = CollageLayout.createCurvedEdges(1.0f, 1.0f, cell3.points, 0.0f, 0.4118f)
    CollageLayout.addEdgePoint(1.0f, 2.0f, cell3.edges, cell3.points[0])
    CollageLayout.addEdgePoint(2.0f, 2.0f, cell3.edges, cell3.points[1])
    CollageLayout.addEdgePoint(2.0f, 1.0f, cell3.edges, cell3.points[2])
    CollageLayout.addEdgePoint(1.0f, 1.0f, cell3.edges, cell3.points[3])
    val cell4 = CollageLayout.splitCell(entityItem.cells, cell3)

    cell4.type = 5
    cell4.bounds.set(0.75f, 0.3529f, 1f, 1f)
    cell4.points.add(PointF(0.0f, 0.0f))
    cell4.points.add(PointF(1.0f, 0.2273f))
    cell4.edges = CollageLayout.createCurvedEdges(1.0f, 1.0f, cell4.points, 0.0f, 1.0f)
    CollageLayout.addEdgePoint(1.0f, 1.0f, cell4.edges, cell4.points[0])
    CollageLayout.addEdgePoint(1.0f, 2.0f, cell4.edges, cell4.points[1])
    CollageLayout.addEdgePoint(2.0f, 2.0f, cell4.edges, cell4.points[2])
    CollageLayout.addEdgePoint(2.0f, 1.0f, cell4.edges, cell4.points[3])
    val cell5 = CollageLayout.splitCell(entityItem.cells, cell4)

    cell5.type = 5
    cell5.bounds.set(0.15f, 0.6471f, 0.75f, 1f)
    cell5.points.add(PointF(1.0f, 0.0f))
    cell5.points.add(PointF(1.0f, 1.0f))
    cell5.edges = CollageLayout.createEdges(0.0f, 1.0f, cell5.points)
    CollageLayout.addEdgePoint(1.0f, 1.0f, cell5.edges, cell5.points[0])
    CollageLayout.addEdgePoint(1.0f, 2.0f, cell5.edges, cell5.points[1])
    CollageLayout.addEdgePoint(2.0f, 1.0f, cell5.edges, cell5.points[2])
    val cell6 = CollageLayout.splitCell(entityItem.cells, cell5)

    cell6.type = 5
    cell6.bounds.set(0.0f, 0.5f, 0.5f, 1f)
    cell6.points.add(PointF(0.0f, 0.0f))
    cell6.points.add(PointF(1.0f, 0.5882f))
    cell6.edges = CollageLayout.createCurvedEdges(0.3f, 1.0f, cell6.points, 0.0f, 1.0f)
    CollageLayout.addEdgePoint(2.0f, 1.0f, cell6.edges, cell6.points[0])
    CollageLayout.addEdgePoint(1.0f, 1.0f, cell6.edges, cell6.points[1])
    CollageLayout.addEdgePoint(1.0f, 2.0f, cell6.edges, cell6.points[2])
    CollageLayout.addEdgePoint(2.0f, 2.0f, cell6.edges, cell6.points[3])
    val cell7 = CollageLayout.splitCell(entityItem.cells, cell6)

    cell7.type = 5
    cell7.bounds.set(0.25f, 0.2059f, 0.75f, 0.7941f)
    // The four points sit at the middle of the top edge, on the right edge at a quarter and three
    // quarters down, and at the middle of the bottom edge.
    cell7.points.add(PointF(0.5f, 0.0f))
    cell7.points.add(PointF(1.0f, 0.25f))
    cell7.points.add(PointF(1.0f, 0.75f))
    cell7.points.add(PointF(0.5f, 1.0f))
    cell7.edges = CollageLayout.createCurvedEdges(0.0f, 0.75f, cell7.points, 0.0f, 0.25f)
    // Every addEdgePoint call for this cell passes 1.0 and 1.0, unlike the mixed 1.0 and 2.0 pairs
    // used for the outer cells.
    CollageLayout.addEdgePoint(1.0f, 1.0f, cell7.edges, cell7.points[0])
    CollageLayout.addEdgePoint(1.0f, 1.0f, cell7.edges, cell7.points[1])
    CollageLayout.addEdgePoint(1.0f, 1.0f, cell7.edges, cell7.points[2])
    CollageLayout.addEdgePoint(1.0f, 1.0f, cell7.edges, cell7.points[3])
    CollageLayout.addEdgePoint(1.0f, 1.0f, cell7.edges, cell7.points[4])
    CollageLayout.addEdgePoint(1.0f, 1.0f, cell7.edges, cell7.points[5])
    entityItem.cells.add(cell7)
    return entityItem
}

/**
 * Builds seven cells. The left area, x 0 to 0.6, is split into two columns at x 0.3 and two rows
 * at y 0.25, giving four cells. The right column, x 0.6 to 1, holds three rows of thirds. It
 * matches collage_7_8 except that the row split is at 0.25 instead of 0.75.
 */
fun buildCollage7_9(): TemplateItem {
    val entityItem = TemplateItem("collage_7_9.png")

    val cell1 = CollageCell()
    cell1.bounds.set(0.0f, 0.0f, 0.3f, 0.25f)
    cell1.points.add(PointF(0.0f, 0.0f))
    cell1.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell1.points, 0f, 1f)
    val cell2 = CollageLayout.splitCell(entityItem.cells, cell1)

    cell2.bounds.set(0.3f, 0.0f, 0.6f, 0.25f)
    cell2.points.add(PointF(0.0f, 0.0f))
    cell2.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell2.points, 0f, 1f)
    val cell3 = CollageLayout.splitCell(entityItem.cells, cell2)

    // The tall cells below the 0.25 split fill the rest of the left area's height.
    cell3.bounds.set(0.0f, 0.25f, 0.3f, 1f)
    cell3.points.add(PointF(0.0f, 0.0f))
    cell3.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell3.points, 0f, 1f)
    val cell4 = CollageLayout.splitCell(entityItem.cells, cell3)

    cell4.bounds.set(0.3f, 0.25f, 0.6f, 1f)
    cell4.points.add(PointF(0.0f, 0.0f))
    cell4.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell4.points, 0f, 1f)
    val cell5 = CollageLayout.splitCell(entityItem.cells, cell4)

    cell5.bounds.set(0.6f, 0.0f, 1f, 0.3333f)
    cell5.points.add(PointF(0.0f, 0.0f))
    cell5.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell5.points, 0f, 1f)
    val cell6 = CollageLayout.splitCell(entityItem.cells, cell5)

    cell6.bounds.set(0.6f, 0.3333f, 1f, 0.6666f)
    cell6.points.add(PointF(0.0f, 0.0f))
    cell6.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell6.points, 0f, 1f)
    val cell7 = CollageLayout.splitCell(entityItem.cells, cell6)

    cell7.bounds.set(0.6f, 0.6666f, 1f, 1f)
    cell7.points.add(PointF(0.0f, 0.0f))
    cell7.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell7.points, 0f, 1f)
    entityItem.cells.add(cell7)
    return entityItem
}

/**
 * Builds eight cells: two quarter-height rows of three thirds each on top, then a bottom half
 * split at x 0.6666 into a wide left cell and a narrow right one.
 */
fun buildCollage8_9(): TemplateItem {
    val entityItem = TemplateItem("collage_8_9.png")

    val cell1 = CollageCell()
    cell1.bounds.set(0.0f, 0.0f, 0.3333f, 0.25f)
    cell1.points.add(PointF(0.0f, 0.0f))
    cell1.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell1.points, 0f, 1f)
    val cell2 = CollageLayout.splitCell(entityItem.cells, cell1)

    cell2.bounds.set(0.3333f, 0.0f, 0.6666f, 0.25f)
    cell2.points.add(PointF(0.0f, 0.0f))
    cell2.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell2.points, 0f, 1f)
    val cell3 = CollageLayout.splitCell(entityItem.cells, cell2)

    cell3.bounds.set(0.6666f, 0.0f, 1f, 0.25f)
    cell3.points.add(PointF(0.0f, 0.0f))
    cell3.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell3.points, 0f, 1f)
    val cell4 = CollageLayout.splitCell(entityItem.cells, cell3)

    cell4.bounds.set(0.0f, 0.25f, 0.3333f, 0.5f)
    cell4.points.add(PointF(0.0f, 0.0f))
    cell4.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell4.points, 0f, 1f)
    val cell5 = CollageLayout.splitCell(entityItem.cells, cell4)

    cell5.bounds.set(0.3333f, 0.25f, 0.6666f, 0.5f)
    cell5.points.add(PointF(0.0f, 0.0f))
    cell5.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell5.points, 0f, 1f)
    val cell6 = CollageLayout.splitCell(entityItem.cells, cell5)

    cell6.bounds.set(0.6666f, 0.25f, 1f, 0.5f)
    cell6.points.add(PointF(0.0f, 0.0f))
    cell6.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell6.points, 0f, 1f)
    val cell7 = CollageLayout.splitCell(entityItem.cells, cell6)

    // The bottom half holds only two cells, the wide one first.
    cell7.bounds.set(0.0f, 0.5f, 0.6666f, 1f)
    cell7.points.add(PointF(0.0f, 0.0f))
    cell7.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell7.points, 0f, 1f)
    val cell8 = CollageLayout.splitCell(entityItem.cells, cell7)

    cell8.bounds.set(0.6666f, 0.5f, 1f, 1f)
    cell8.points.add(PointF(0.0f, 0.0f))
    cell8.points.add(PointF(1.0f, 0.0f))
    CollageLayout.setCurve(1f, 1f, cell8.points, 0f, 1f)
    entityItem.cells.add(cell8)
    return entityItem
}

/**
 * The templates offered for the collage being edited, for its number of photos (1 to 10): each
 * template has one cell per photo. Seven and eight photos have their own builders above; the other
 * counts are grids and splits of plain rectangles.
 */
fun readTemplates(context: Context): ArrayList<TemplateItem> {
    // A new list and new TemplateItem objects are created on every call.
    val templates = ArrayList<TemplateItem>()
    // The photo count comes from the static selectedImagePaths list, which must already hold the
    // chosen photos when this runs.
    when (BaseTemplateDetailActivity.selectedImagePaths.size) {
        // Seven photos give eleven templates, 7_0 through 7_10, listed in index order although the
        // builders are declared in a different order.
        7 -> templates.addAll(
            listOf(
                buildCollage7_0(), buildCollage7_1(), buildCollage7_2(), buildCollage7_3(), buildCollage7_4(),
                buildCollage7_5(), buildCollage7_6(), buildCollage7_7(), buildCollage7_8(), buildCollage7_9(),
                buildCollage7_10()
            )
        )
        // Eight photos give seventeen templates, 8_0 through 8_16, again in index order.
        8 -> templates.addAll(
            listOf(
                buildCollage8_0(), buildCollage8_1(), buildCollage8_2(), buildCollage8_3(), buildCollage8_4(),
                buildCollage8_5(), buildCollage8_6(), buildCollage8_7(), buildCollage8_8(), buildCollage8_9(),
                buildCollage8_10(), buildCollage8_11(), buildCollage8_12(), buildCollage8_13(), buildCollage8_14(),
                buildCollage8_15(), buildCollage8_16()
            )
        )
        else -> templates.addAll(buildRectangleTemplates(BaseTemplateDetailActivity.selectedImagePaths.size))
    }
    return templates
}

/**
 * Templates of plain rectangular cells for 1 to 6, 9 and 10 photos (bounds as left, top, right,
 * bottom fractions of the canvas). Any other count gets one grid with a cell per photo.
 */
fun buildRectangleTemplates(count: Int): List<TemplateItem> {
    // The thirds are rounded to four places. Cells meeting at twoThirds share that exact value,
    // and cells that reach the canvas edge use 1f rather than a sum of rounded thirds.
    val third = 0.3333f
    val twoThirds = 0.6666f
    // Counts without a branch, including 7 and 8 when this is called directly, get one row of
    // equal columns: 11 gives cells 1/11 wide. A count of 0 gives a grid with no cells, so
    // rectangleTemplate returns a template that holds one unfilled cell.
    return when (count) {
        // One photo gets a single cell covering the whole canvas.
        1 -> listOf(rectangleTemplate("collage_1_0.png", floatArrayOf(0f, 0f, 1f, 1f)))
        // Two photos give four templates: side by side, stacked, an uneven split at one third of
        // the width, and an uneven split at two thirds of the height.
        2 -> listOf(
            gridTemplate("collage_2_0.png", 2, 1),
            gridTemplate("collage_2_1.png", 1, 2),
            rectangleTemplate("collage_2_2.png", floatArrayOf(0f, 0f, third, 1f), floatArrayOf(third, 0f, 1f, 1f)),
            rectangleTemplate("collage_2_3.png", floatArrayOf(0f, 0f, 1f, twoThirds), floatArrayOf(0f, twoThirds, 1f, 1f))
        )
        // Three photos: three columns, three rows, a left half beside two stacked cells, and a top
        // half over two cells side by side.
        3 -> listOf(
            gridTemplate("collage_3_0.png", 3, 1),
            gridTemplate("collage_3_1.png", 1, 3),
            rectangleTemplate("collage_3_2.png", floatArrayOf(0f, 0f, 0.5f, 1f), floatArrayOf(0.5f, 0f, 1f, 0.5f), floatArrayOf(0.5f, 0.5f, 1f, 1f)),
            rectangleTemplate("collage_3_3.png", floatArrayOf(0f, 0f, 1f, 0.5f), floatArrayOf(0f, 0.5f, 0.5f, 1f), floatArrayOf(0.5f, 0.5f, 1f, 1f))
        )
        // Four photos: a two-by-two grid, four columns, four rows, a wide left cell with three
        // stacked on the right, and a tall top cell with three in a row below.
        4 -> listOf(
            gridTemplate("collage_4_0.png", 2, 2),
            gridTemplate("collage_4_1.png", 4, 1),
            gridTemplate("collage_4_2.png", 1, 4),
            rectangleTemplate(
                "collage_4_3.png", floatArrayOf(0f, 0f, twoThirds, 1f), floatArrayOf(twoThirds, 0f, 1f, third),
                floatArrayOf(twoThirds, third, 1f, twoThirds), floatArrayOf(twoThirds, twoThirds, 1f, 1f)
            ),
            rectangleTemplate(
                "collage_4_4.png", floatArrayOf(0f, 0f, 1f, twoThirds), floatArrayOf(0f, twoThirds, third, 1f),
                floatArrayOf(third, twoThirds, twoThirds, 1f), floatArrayOf(twoThirds, twoThirds, 1f, 1f)
            )
        )
        // Five photos: two halves over three thirds, two stacked halves beside three stacked
        // thirds, a top half over four quarters, and five rows.
        5 -> listOf(
            rectangleTemplate(
                "collage_5_0.png", floatArrayOf(0f, 0f, 0.5f, 0.5f), floatArrayOf(0.5f, 0f, 1f, 0.5f),
                floatArrayOf(0f, 0.5f, third, 1f), floatArrayOf(third, 0.5f, twoThirds, 1f), floatArrayOf(twoThirds, 0.5f, 1f, 1f)
            ),
            rectangleTemplate(
                "collage_5_1.png", floatArrayOf(0f, 0f, 0.5f, 0.5f), floatArrayOf(0f, 0.5f, 0.5f, 1f),
                floatArrayOf(0.5f, 0f, 1f, third), floatArrayOf(0.5f, third, 1f, twoThirds), floatArrayOf(0.5f, twoThirds, 1f, 1f)
            ),
            rectangleTemplate(
                "collage_5_2.png", floatArrayOf(0f, 0f, 1f, 0.5f), floatArrayOf(0f, 0.5f, 0.25f, 1f),
                floatArrayOf(0.25f, 0.5f, 0.5f, 1f), floatArrayOf(0.5f, 0.5f, 0.75f, 1f), floatArrayOf(0.75f, 0.5f, 1f, 1f)
            ),
            gridTemplate("collage_5_3.png", 1, 5)
        )
        // Six photos: two columns by three rows, three by two, and a large two-thirds square at
        // the top left with five cells along its right and bottom.
        6 -> listOf(
            gridTemplate("collage_6_0.png", 2, 3),
            gridTemplate("collage_6_1.png", 3, 2),
            rectangleTemplate(
                "collage_6_2.png", floatArrayOf(0f, 0f, twoThirds, twoThirds), floatArrayOf(twoThirds, 0f, 1f, third),
                floatArrayOf(twoThirds, third, 1f, twoThirds), floatArrayOf(0f, twoThirds, third, 1f),
                floatArrayOf(third, twoThirds, twoThirds, 1f), floatArrayOf(twoThirds, twoThirds, 1f, 1f)
            )
        )
        // Nine photos: a three-by-three grid, and a layout of two halves on top, four quarters
        // from y 0.5 to 0.75, and three thirds at the bottom.
        9 -> listOf(
            gridTemplate("collage_9_0.png", 3, 3),
            rectangleTemplate(
                "collage_9_1.png", floatArrayOf(0f, 0f, 0.5f, 0.5f), floatArrayOf(0.5f, 0f, 1f, 0.5f),
                floatArrayOf(0f, 0.5f, 0.25f, 0.75f), floatArrayOf(0.25f, 0.5f, 0.5f, 0.75f), floatArrayOf(0.5f, 0.5f, 0.75f, 0.75f),
                floatArrayOf(0.75f, 0.5f, 1f, 0.75f), floatArrayOf(0f, 0.75f, third, 1f), floatArrayOf(third, 0.75f, twoThirds, 1f),
                floatArrayOf(twoThirds, 0.75f, 1f, 1f)
            )
        )
        // Ten photos: grids of two by five and five by two, and a layout of two halves above y 0.4
        // with two rows of four quarters below.
        10 -> listOf(
            gridTemplate("collage_10_0.png", 2, 5),
            gridTemplate("collage_10_1.png", 5, 2),
            rectangleTemplate(
                "collage_10_2.png", floatArrayOf(0f, 0f, 0.5f, 0.4f), floatArrayOf(0.5f, 0f, 1f, 0.4f),
                floatArrayOf(0f, 0.4f, 0.25f, 0.7f), floatArrayOf(0.25f, 0.4f, 0.5f, 0.7f), floatArrayOf(0.5f, 0.4f, 0.75f, 0.7f),
                floatArrayOf(0.75f, 0.4f, 1f, 0.7f), floatArrayOf(0f, 0.7f, 0.25f, 1f), floatArrayOf(0.25f, 0.7f, 0.5f, 1f),
                floatArrayOf(0.5f, 0.7f, 0.75f, 1f), floatArrayOf(0.75f, 0.7f, 1f, 1f)
            )
        )
        else -> listOf(gridTemplate("collage_" + count + "_0.png", count, 1))
    }
}

/** A template of columns x rows equal cells, filled row by row. */
fun gridTemplate(preview: String, columns: Int, rows: Int): TemplateItem {
    val cells = ArrayList<FloatArray>()
    for (row in 0 until rows) {
        for (column in 0 until columns) {
            // Left and top are the column and row index divided by the column and row counts, and
            // the last column and row end at exactly 1f. With 3 columns and 2 rows, row 1, column
            // 2 gets left 2/3, top 0.5, right 1 and bottom 1.
            cells.add(
                floatArrayOf(
                    column / columns.toFloat(), row / rows.toFloat(),
                    if (column == columns - 1) 1f else (column + 1) / columns.toFloat(),
                    if (row == rows - 1) 1f else (row + 1) / rows.toFloat()
                )
            )
        }
    }
    // The spread passes the bounds as rectangleTemplate's vararg; zero columns or zero rows give
    // an empty list.
    return rectangleTemplate(preview, *cells.toTypedArray())
}

/** A template of rectangular cells, each given as its left, top, right and bottom fractions. */
fun rectangleTemplate(preview: String, vararg bounds: FloatArray): TemplateItem {
    val entityItem = TemplateItem(preview)
    // The first cell is created here; every later one comes from splitCell.
    var cell = CollageCell()
    for (i in bounds.indices) {
        // Only the first four entries of each array are read, and a shorter array throws
        // ArrayIndexOutOfBoundsException.
        cell.bounds.set(bounds[i][0], bounds[i][1], bounds[i][2], bounds[i][3])
        cell.points.add(PointF(0.0f, 0.0f))
        cell.points.add(PointF(1.0f, 0.0f))
        CollageLayout.setCurve(1f, 1f, cell.points, 0f, 1f)
        // splitCell is skipped for the last bounds, so n bounds make n - 1 splitCell calls and one
        // direct add below, as in the hand-written builders. With no bounds the loop does not run,
        // and the unfilled first cell is still added.
        if (i < bounds.size - 1) {
            cell = CollageLayout.splitCell(entityItem.cells, cell)
        }
    }
    entityItem.cells.add(cell)
    return entityItem
}
