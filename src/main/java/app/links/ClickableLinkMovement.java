/*
 * A link movement method for a TextView. On touch it finds the ClickableSpan under the finger,
 * counting a hit only inside the drawn text of that line. While the link is pressed it highlights
 * it with a background span and a selection. On release over the same span it first offers the URL
 * or span text to linkListener, and calls the span's own onClick only if the listener does not
 * consume it. Press, highlight and drag state live in instance fields that persist between events.
 */
package app.links;

import android.graphics.RectF;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.widget.TextView;

import org.evbenix.microsinaxar.R;

public class ClickableLinkMovement extends LinkMovementMethod
{
    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event)
    {
        // The first touch from a different widget turns off its auto-link mask, so later setText
        // calls do not add link spans of their own.
        if (lastViewHash != widget.hashCode())
        {
            lastViewHash = widget.hashCode();
            widget.setAutoLinkMask(0);
        }

        ClickableSpan link = null;

        // Turns view coordinates into layout coordinates. For example, x = 50 with 10 px left
        // padding and scrollX 0 gives 40.
        int x = (int) event.getX();
        int y = (int) event.getY();

        x -= widget.getTotalPaddingLeft();
        y -= widget.getTotalPaddingTop();

        x += widget.getScrollX();
        y += widget.getScrollY();

        Layout layout = widget.getLayout();
        int line = layout.getLineForVertical(y);
        int off = layout.getOffsetForHorizontal(line, x);

        // The line's actual text bounds are checked because getOffsetForHorizontal clamps. Without
        // this, a tap in the empty area after a short line would match the span on its last
        // character.
        lineBounds.left = layout.getLineLeft(line);
        lineBounds.top = layout.getLineTop(line);
        lineBounds.right = layout.getLineWidth(line) + lineBounds.left;
        lineBounds.bottom = layout.getLineBottom(line);

        if (lineBounds.contains(x, y))
        {
            // A zero-width range returns every span covering that offset. The loop takes the first
            // one.
            ClickableSpan[] spans = buffer.getSpans(off, off, ClickableSpan.class);

            for (Object object : spans)
            {
                if (object instanceof ClickableSpan)
                {
                    link = (ClickableSpan) object;
                    break;
                }
            }
        }

        if (event.getAction() == MotionEvent.ACTION_DOWN)
        {
            // The pressed span is recorded only on ACTION_DOWN. Later events compare the current
            // hit against it.
            pressedSpan = link;
        }

        // Computed before the switch clears pressedSpan, so ACTION_UP still returns true and
        // consumes the event when a link was pressed.
        boolean active = pressedSpan != null;

        switch (event.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                if (link != null)
                {
                    highlightSpan(widget, link, buffer);
                }
                break;

            // A cancelled gesture resets all press state and removes the highlight without
            // clicking.
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                pressedSpan = null;
                clearHighlight(widget);
                if (clearTask != null)
                {
                    widget.removeCallbacks(clearTask);
                    clearTask = null;
                }
                return false;

            case MotionEvent.ACTION_UP:
                // Clicks only when the finger went down and came up on the same span and no drag
                // is flagged.
                if (!dragging && active && link == pressedSpan)
                {
                    SpanTarget target = SpanTarget.fromSpan(widget, link);
                    // A listener returning true consumes the click. Otherwise the span handles it
                    // itself.
                    boolean clicked = linkListener != null && linkListener.onLinkClick(widget, target.text);

                    if (!clicked)
                    {
                        target.span.onClick(widget);
                    }
                }
                dragging = false;
                pressedSpan = null;
                clearHighlight(widget);
                if (clearTask != null)
                {
                    widget.removeCallbacks(clearTask);
                    clearTask = null;
                }
                break;

            case MotionEvent.ACTION_MOVE:
                // Moving off the pressed span cancels any pending ClearTask.
                if (link != pressedSpan && clearTask != null)
                {
                    widget.removeCallbacks(clearTask);
                    clearTask = null;
                }
                // highlightSpan does nothing while a highlight exists, so the first highlighted
                // span stays marked until clearHighlight runs.
                if (!dragging)
                {
                    if (link != null)
                    {
                        highlightSpan(widget, link, buffer);
                    }
                    else
                    {
                        clearHighlight(widget);
                    }
                }
                break;

            // Other actions, such as extra pointers, are left unhandled.
            default:
                return false;
        }
        return active;
    }

    /**
     * Runnable that reapplies the highlight for its stored span to the widget's current text. It
     * is removed from the widget's callbacks when a gesture ends.
     */
    public static final class ClearTask implements Runnable
    {
        private final TextView widget;
        private final ClickableSpan link;
        private final ClickableLinkMovement method;

        ClearTask(TextView widget, ClickableSpan link, ClickableLinkMovement method)
        {
            this.widget = widget;
            this.link = link;
            this.method = method;
        }

        @Override
        public void run()
        {
            method.highlightSpan(widget, link, (Spannable) widget.getText());
        }
    }

    public static class SpanTarget
    {

        public ClickableSpan span;
        public String text;

        public SpanTarget(ClickableSpan span, String text)
        {
            this.span = span;
            this.text = text;
        }

        public static SpanTarget fromSpan(TextView widget, ClickableSpan span)
        {
            Spanned buffer = (Spanned) widget.getText();
            // A URLSpan yields its URL. Any other span yields the text it covers, so a span over
            // "more" gives "more".
            String text = span instanceof URLSpan ? ((URLSpan) span).getURL() : buffer.subSequence(buffer.getSpanStart(span), buffer.getSpanEnd(span)).toString();
            return new SpanTarget(span, text);
        }
    }

    public void clearHighlight(TextView widget)
    {
        // The flag makes repeated calls no-ops, so the highlight span is removed only once.
        if (!highlighted)
        {
            return;
        }
        highlighted = false;

        Spannable buffer = (Spannable) widget.getText();

        // Reads back the span that highlightSpan stored under this tag on the same widget.
        BackgroundColorSpan highlightSpan =
                (BackgroundColorSpan) widget.getTag(R.id.link_highlight);
        buffer.removeSpan(highlightSpan);

        Selection.removeSelection(buffer);
    }

    public void highlightSpan(TextView widget, ClickableSpan link, Spannable buffer)
    {
        if (highlighted)
        {
            return;
        }
        highlighted = true;

        int start = buffer.getSpanStart(link);
        int end = buffer.getSpanEnd(link);

        BackgroundColorSpan backgroundSpan = new BackgroundColorSpan(widget.getHighlightColor());
        // Inclusive on both ends, so the background still covers the link if text is inserted at
        // its edges.
        buffer.setSpan(backgroundSpan, start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        widget.setTag(R.id.link_highlight, backgroundSpan);

        Selection.setSelection(buffer, start, end);
    }

    public interface OnLinkClickListener
    {
        boolean onLinkClick(TextView view, String url);
    }

    public OnLinkClickListener linkListener;

    /**
     * Reused on every touch event to avoid allocating a rectangle each time.
     */
    public final RectF lineBounds = new RectF();
    public boolean dragging;
    public ClickableSpan pressedSpan;
    public ClearTask clearTask;
    public boolean highlighted;

    /**
     * Compared against the widget's hashCode to notice when touches start coming from a different
     * view.
     */
    public int lastViewHash;
}
