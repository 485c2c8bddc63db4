/*
 * Shrinks a TextView's font until its text fits the padded width within its line limit. create
 * builds a helper for a TextView, applies styled attributes and enables it. Enabling hooks a
 * TextWatcher and a layout-change listener that call adjustTextSize on every text or layout
 * change. adjustTextSize runs the static autofit, which binary-searches sizes using measured width
 * or StaticLayout line counts, clamps the result to a floor, sets it in pixels and reports any
 * change to the registered resize listeners. Disabling removes both hooks and restores the
 * recorded original size.
 */
package com.meldelix.roadbook.widget.autofittextview;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Build;
import android.text.Editable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.SingleLineTransformationMethod;
import android.text.method.TransformationMethod;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.meldelix.roadbook.R;

import java.util.ArrayList;

/**
 * AutofitHelper class that takes care of the resizing work.
 */
public class AutofitHelper {

    private final TextView textView;
    private float maxTextSize;
    private float minTextSize;
    private float precision;
    private boolean enabled;
    /**
     * This is the pixel size restored when the helper is disabled. It is recorded at construction
     * and by setOriginalTextSize.
     */
    private float originalTextSize;
    private int maxLines;
    /**
     * Scratch paint reused by every measurement; each autofit run overwrites it by copying the
     * TextView's paint.
     */
    private final TextPaint paint;

    private final TextWatcher textWatcher = new TextChangeListener();
    private final View.OnLayoutChangeListener layoutListener = new LayoutChangeListener();
    private ArrayList<OnTextSizeChangeListener> sizeListeners;
    /**
     * True only while adjustTextSize is inside autofit; setOriginalTextSize checks it.
     */
    private boolean updating;

    /**
     * Starting values: the maxTextSize field is 8 sp in pixels (16 px at scaledDensity 2), the
     * minTextSize field is the view's current size, and precision is 0.5 px. maxLines is read from
     * the view once, here.
     */
    private AutofitHelper(final TextView textView) {
        final Context context = textView.getContext();

        final float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        this.textView = textView;
        paint = new TextPaint();
        setOriginalTextSizePx(textView.getTextSize());
        maxLines = getMaxLines(textView);
        maxTextSize = 8 * scaledDensity;
        minTextSize = originalTextSize;
        precision = 0.5f;
    }

    /**
     * Recursive binary search between low and high that tries the midpoint on each call. Example
     * with low 0, high 40 and maxLines 2: size 20 wraps to 3 lines, so high becomes 20. Size 10
     * then wraps to 2 lines with the widest line narrower than the target, so low becomes 10, and
     * the next try is 15. The search returns low once high - low is below threshold after a
     * too-many-lines or exact-count result, and returns size when the widest line equals
     * targetWidth exactly.
     */
    private static float findMaxTextSize(CharSequence text, TextPaint paint, float targetWidth, int maxLines, float low, float high, float threshold, DisplayMetrics displayMetrics) {
        StaticLayout layout = null;
        float size = (low + high) / 2;
        int lineCount = 1;
        // With COMPLEX_UNIT_PX, applyDimension returns size unchanged, so the paint gets the
        // candidate size in pixels.
        paint.setTextSize(TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_PX, size, displayMetrics));

        // For a single line no layout is built and lineCount stays 1, so the width branch decides
        // using measureText.
        if (maxLines != 1) {
            layout = new StaticLayout(text, paint, (int) targetWidth,
                    Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, true);
            lineCount = layout.getLineCount();
        }

        if (lineCount > maxLines) {
            // Too many lines, shrink more.
            // unless the high end and low end is less than the precision
            if (high - low < threshold) {
                return low;
            }
            high = size;
        } else if (lineCount >= maxLines) {
            float maxLineWidth = 0;

            // For one line texts, take the actual width.
            if (maxLines == 1) {
                maxLineWidth = paint
                        .measureText(text, 0, text.length());
            } else {
                for (int i = 0; i < lineCount; i++) {
                    if (layout.getLineWidth(i) > maxLineWidth) {
                        maxLineWidth = layout.getLineWidth(i);
                    }
                }
            }

            // unless the high end and low end is less than the precision
            if (high - low < threshold) {
                return low;
            }

            if (maxLineWidth > targetWidth) {
                high = size;
            } else if (maxLineWidth < targetWidth) {
                low = size;
            } else {
                return size;
            }
        } else {
            // Too few lines, make the text size larger
            low = size;
        }

        // recursive method call to keep looking.
        return findMaxTextSize(text, paint, targetWidth, maxLines, low, high, threshold, displayMetrics);
    }

    /**
     * Returns 1 when the transformation is single-line. Otherwise it returns TextView.getMaxLines
     * on API 16 and above, and -1 below that, which makes autofit skip sizing.
     */
    private static int getMaxLines(TextView textView) {
        int maxLines = -1;
        boolean setMaxLinesSupported = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;

        TransformationMethod method = textView.getTransformationMethod();
        if (method != null && method instanceof SingleLineTransformationMethod) {
            maxLines = 1;
        } else if (setMaxLinesSupported) {
            maxLines = textView.getMaxLines();
        }

        return maxLines;
    }

    /**
     * Wraps the text at targetWidth with the paint set to textSize and returns the line count. The
     * paint is left at that size.
     */
    private static int getLineCount2(CharSequence text, TextPaint paint, float textSize, float targetWidth, DisplayMetrics displayMetrics) {
        StaticLayout layout;
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, textSize, displayMetrics));
        layout = new StaticLayout(text, paint, (int) targetWidth, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, true);
        return layout.getLineCount();
    }

    /**
     * With null attrs, the helper is only enabled. Otherwise styled attribute index 0 is read as a
     * pixel dimension (defaulting to the current maxTextSize field, truncated to int) and stored
     * through setMaxTextSize. Index 1 becomes the precision, and index 2 is the enable flag, which
     * defaults to true.
     */
    public static AutofitHelper create(TextView textView, AttributeSet attrs, int defStyle) {
        final AutofitHelper autofit = new AutofitHelper(textView);
        final Context context = textView.getContext();
        boolean sizeToFit = true;

        if (attrs != null) {
            int minTextSize = (int) autofit.getMaxTextSize();
            float precision = autofit.getPrecision();
            final TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.AutofitTextView, defStyle, 0);
            sizeToFit = ta.getBoolean(2, sizeToFit);
            minTextSize = ta.getDimensionPixelSize(0, minTextSize);
            precision = ta.getFloat(1, precision);
            ta.recycle();

            autofit.setMaxTextSize(TypedValue.COMPLEX_UNIT_PX, minTextSize)
                    .setPrecision(precision);
        }

        autofit.setEnabled(sizeToFit);
        return autofit;
    }

    /**
     * Does nothing until a listener has been added. Listeners are called in the order they were
     * added.
     */
    private void notifyTextSizeChanged(float oldSize, float newSize) {
        if (sizeListeners == null) {
            return;
        }
        for (OnTextSizeChangeListener listener : sizeListeners) {
            listener.onTextSizeChange(oldSize, newSize);
        }
    }

    /**
     * Starts at the maxTextSize argument and shrinks only if the text overflows there; otherwise
     * that size is applied as is. The result never goes below the minTextSize argument. Returning
     * early leaves the size untouched when there is no line limit or the view has no width yet, as
     * before its first layout.
     */
    private static void autofit(TextView textView, TextPaint paint, float minTextSize, float maxTextSize, int maxLines, float precision) {

        if (maxLines <= 0 || maxLines == Integer.MAX_VALUE) {
            // Don't auto-size since there's no limit on lines.
            return;
        }

        int targetWidth = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();

        if (targetWidth <= 0) {
            return;
        }

        CharSequence text = textView.getText();
        TransformationMethod method = textView.getTransformationMethod();
        if (method != null) {
            // The text is measured after the view's transformation, so it matches the text the
            // TextView displays.
            text = method.getTransformation(text, textView);
        }
        Context context = textView.getContext();
        Resources r;
        if (context == null) {
            r = Resources.getSystem();
        } else {
            r = context.getResources();
        }
        DisplayMetrics displayMetrics = r.getDisplayMetrics();

        // Copying the view's paint makes typeface and flags match the real rendering before only
        // the size is changed.
        paint.set(textView.getPaint());

        paint.setTextSize(maxTextSize);

        // Does not fit in the target width. So we are ok to try to do auto sizing
        if ((maxLines == 1 && paint.measureText(text, 0, text.length()) > targetWidth)
                || (getLineCount2(text, paint, maxTextSize, targetWidth, displayMetrics) > maxLines)) {
            maxTextSize = findMaxTextSize(text, paint, targetWidth, maxLines, 0, maxTextSize, precision, displayMetrics);
        }

        // We need to make sure that we do not shrink the font size beyond the min size since our estimation for findMaxTextSize
        // may not be exact.
        if (maxTextSize < minTextSize) {
            maxTextSize = minTextSize;
        }

        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, maxTextSize);
    }

    /**
     * Equal values are ignored; a new value is stored and the text is re-fitted at once.
     */
    private void setMaxTextSizePx(float maxTextSize) {
        if (maxTextSize != this.maxTextSize) {
            this.maxTextSize = maxTextSize;
            adjustTextSize();
        }
    }

    /**
     * The maxTextSize field goes in as autofit's floor and the minTextSize field as its starting
     * size. Example: an original size of 48 px and 8 sp at density 2 start the fit at 48 px and
     * never drop below 16 px. Listeners are told only when the size changed, with the new size
     * first and then the old one.
     */
    private void adjustTextSize() {
        float oldTextSize = textView.getTextSize();
        updating = true;
        autofit(textView, paint, maxTextSize, minTextSize, maxLines, precision);
        updating = false;
        float currentTextSize = textView.getTextSize();
        if (currentTextSize != oldTextSize) {
            notifyTextSizeChanged(currentTextSize, oldTextSize);
        }
    }

    private void setMinTextSizePx(float minTextSize) {
        if (minTextSize != this.minTextSize) {
            this.minTextSize = minTextSize;
            adjustTextSize();
        }
    }

    /**
     * This only records the value; unlike the other setters, it triggers no re-fit.
     */
    private void setOriginalTextSizePx(float originalTextSize) {
        if (this.originalTextSize != originalTextSize) {
            this.originalTextSize = originalTextSize;
        }
    }

    public float getPrecision() {
        return precision;
    }

    /**
     * The precision is the pixel gap between the search bounds at which findMaxTextSize stops.
     */
    public AutofitHelper setPrecision(float precision) {
        if (this.precision != precision) {
            this.precision = precision;
            adjustTextSize();
        }
        return this;
    }

    /**
     * Replaces the line limit read in the constructor and re-fits when it changes.
     */
    public AutofitHelper setMaxLines(int maxLines) {
        if (this.maxLines != maxLines) {
            this.maxLines = maxLines;
            adjustTextSize();
        }
        return this;
    }

    /**
     * Converts from the given unit to pixels, using system metrics when the view has no context.
     */
    public AutofitHelper setMaxTextSize(int unit, float size) {
        Context c = textView.getContext();
        Resources r;

        if (c == null) {
            r = Resources.getSystem();
        } else {
            r = c.getResources();
        }

        setMaxTextSizePx(TypedValue.applyDimension(
                unit, size, r.getDisplayMetrics()));
        return this;
    }

    /**
     * The list is created on first use. Adding the same listener twice makes it fire twice.
     */
    public AutofitHelper addOnResizeListener(OnTextSizeChangeListener listener) {
        if (sizeListeners == null) {
            sizeListeners = new ArrayList<>();
        }
        sizeListeners.add(listener);
        return this;
    }

    /**
     * enabled starts false, so the first setEnabled(true) attaches the hooks and fits at once.
     * Disabling detaches them and sets originalTextSize back in pixels.
     */
    public AutofitHelper setEnabled(boolean enabled) {
        if (this.enabled != enabled) {
            this.enabled = enabled;
            if (enabled) {
                textView.addTextChangedListener(textWatcher);
                textView.addOnLayoutChangeListener(layoutListener);
                adjustTextSize();
            } else {
                textView.removeTextChangedListener(textWatcher);
                textView.removeOnLayoutChangeListener(layoutListener);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, originalTextSize);
            }
        }
        return this;
    }

    public float getMaxTextSize() {
        return maxTextSize;
    }

    /**
     * The size given here is in sp.
     */
    public AutofitHelper setMinTextSize(float minTextSize) {
        setMinTextSizeUnit(TypedValue.COMPLEX_UNIT_SP, minTextSize);
        return this;
    }

    public AutofitHelper setMinTextSizeUnit(int unit, float size) {
        Context c = textView.getContext();
        Resources r;

        if (c == null) {
            r = Resources.getSystem();
        } else {
            r = c.getResources();
        }

        setMinTextSizePx(TypedValue.applyDimension(
                unit, size, r.getDisplayMetrics()));
        return this;
    }

    public float getMinTextSize() {
        return minTextSize;
    }

    /**
     * Calls made while autofit is running are ignored, so the size the helper sets itself is not
     * recorded as the original.
     */
    public void setOriginalTextSize(int unit, float size) {
        if (updating) {
            return;
        }
        Context c = textView.getContext();
        Resources r;

        if (c == null) {
            r = Resources.getSystem();
        } else {
            r = c.getResources();
        }

        setOriginalTextSizePx(TypedValue.applyDimension(
                unit, size, r.getDisplayMetrics()));
    }

    /**
     * Re-fits after every change to the text content.
     */
    private class TextChangeListener implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            adjustTextSize();
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    /**
     * Re-fits after any layout change, including a change of width.
     */
    private class LayoutChangeListener implements View.OnLayoutChangeListener {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            adjustTextSize();
        }
    }

    /**
     * Receives the new size first, then the previous one, both in pixels.
     */
    public interface OnTextSizeChangeListener {
        void onTextSizeChange(float textSize, float oldTextSize);
    }
}
