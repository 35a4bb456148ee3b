/*
 * Row holder for HolidayAdapter; it adds only a null check on the row view it is given.
 */
package app.galtezo;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public final class HolidayViewHolder extends RecyclerView.ViewHolder {
	public HolidayViewHolder(View itemView) {
		super(itemView);
		if (itemView == null) {
			Intrinsics.checkNotNullParameter(itemView, "itemView");
			throw null;
		}
	}
}
