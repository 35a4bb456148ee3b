/*
 * Draws a red strip with a white trash icon behind list items swiped to the left. Subclasses
 * supply what happens on a swipe. The icon and paint are prepared once in the constructor and
 * reused on every frame, and each frame first paints the background and icon and then lets the
 * base class draw and move the item.
 */
package app.reader;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import org.evbenix.utils.R;

public abstract class TrashSwipeCallback extends ItemTouchHelper.SimpleCallback {

    public TrashSwipeCallback(Context context) {
        // No drag directions and only a leftward swipe are enabled.
        super(0, ItemTouchHelper.LEFT);
        // mutate gives this callback its own drawable state, so the white tint does not alter
        // other uses of the same resource.
        trashIcon = ContextCompat.getDrawable(context, R.drawable.ic_trash).mutate();
        iconWidth = trashIcon.getIntrinsicWidth();
        iconHeight = trashIcon.getIntrinsicHeight();
        background = new ColorDrawable();
        backgroundColor = Color.parseColor("#ff0000");
        paint = new Paint();
        trashIcon.setTint(Color.WHITE);
    }

    public final Drawable trashIcon;
    public final int iconWidth;
    public final int iconHeight;
    public final ColorDrawable background;
    public final int backgroundColor;
    public final Paint paint;

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                            float dX, float dY, int actionState, boolean isCurrentlyActive) {
        View itemView = viewHolder.itemView;
        int backgroundCornerOffset = 16; // icon margin from the right edge
        int itemHeight = itemView.getBottom() - itemView.getTop();

        // A zero offset with no active gesture means the swipe was released back to rest.
        boolean isCanceled = dX == 0 && !isCurrentlyActive;

        // Swipe canceled
        if (isCanceled) {
            // The rectangle spans from right + dX to right, which is empty when dX is 0. The
            // default Paint is used instead of the red background.
            c.drawRect(
                    itemView.getRight() + dX, itemView.getTop(),
                    itemView.getRight(), itemView.getBottom(), paint);
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
            return;
        }

        background.setColor(backgroundColor);
        // A left swipe has a negative dX, so the strip grows from the right edge. With right 1080
        // and dX -300, it covers 780 to 1080.
        background.setBounds(itemView.getRight() + (int) dX, itemView.getTop(), itemView.getRight(), itemView.getBottom());
        background.draw(c);

        // This centers the icon vertically. An item 120 high with an icon 48 high gives top + 36.
        int itemOnTop = itemView.getTop() + (itemHeight - iconHeight) / 2;
        // The icon sits 16 pixels in from the item's right edge, whatever the swipe offset.
        trashIcon.setBounds(
                itemView.getRight() - backgroundCornerOffset - iconWidth,
                itemOnTop,
                itemView.getRight() - backgroundCornerOffset,
                itemOnTop + iconHeight);
        trashIcon.draw(c);

        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }

}
