/*
 * Feeds a RecyclerView with the year's holidays; each row shows a title and a Romanian-formatted
 * date, and a tap goes to a DayClickListener. The constructor takes the holiday list from the
 * weakly held AppUtils.cachedItems while it is still alive, or else parses the holydays.json
 * asset. It then dates every entry for the year of currentDate, sorts the list with DateComparator
 * and stores it back in the cache. onBindViewHolder fills each HolidayViewHolder from that list by
 * position.
 */
package app.galtezo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.lang.ref.WeakReference;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;

import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;

import org.evbenix.microsinaxar.R;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public final class HolidayAdapter extends RecyclerView.Adapter {
	/**
	 * Only its year is used, to choose the year every entry is dated for.
	 */
	public final LocalDate currentDate;
	public final DateTimeFormatter dateFormat;
	/**
	 * Shared by reference with AppUtils.cachedItems, so entries re-dated here change for every
	 * adapter holding the same list.
	 */
	public ArrayList<HolidayEntry> holidays;
	public final Context context;

	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
		RecyclerView.ViewHolder holder1 = (HolidayViewHolder) holder;
		if (holder1 == null) {
			Intrinsics.checkNotNullParameter(holder, "holder");
			throw null;
		}
		Object  $this$with = holidays.get(pos);
		Intrinsics.checkExpressionValueIsNotNull($this$with, "list[pos]");

		HolidayEntry holiday = (HolidayEntry) $this$with;
		// An entry without a date is dated for currentDate's year here, so the row always has a
		// computed date to print.
		if (((HolidayEntry) $this$with).date == null) {
			holiday.computeDate(currentDate.getYear());
		}

		// Each bind sets a new listener, so a recycled row opens the entry it now shows.
		holder1.itemView.setOnClickListener(new DayClickListener(this, holiday));

		View parent = holder1.itemView;
		Intrinsics.checkExpressionValueIsNotNull(parent, "holder.itemView");
		TextView titlePara = (TextView) parent.findViewById(R.id.titleText);
		Intrinsics.checkExpressionValueIsNotNull(titlePara, "holder.itemView.titleText");
		titlePara.setText(holiday.title);
		View parent1 = holder1.itemView;
		Intrinsics.checkExpressionValueIsNotNull(parent1, "holder.itemView");
		((TextView) parent1.findViewById(R.id.titleText)).setTextColor(-65536);
		View parent2 = holder1.itemView;
		Intrinsics.checkExpressionValueIsNotNull(parent2, "holder.itemView");
		TextView datePara = (TextView) parent2.findViewById(R.id.dateText);
		Intrinsics.checkExpressionValueIsNotNull(datePara, "holder.itemView.dateText");
		datePara.setText(dateFormat.print(holiday.date));
	}

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
		if (parent == null) {
			Intrinsics.checkNotNullParameter(parent, "parent");
			throw null;
		}
		View $this$inflate$iv = LayoutInflater.from(context).inflate(2131558469, parent, false);
		Intrinsics.checkExpressionValueIsNotNull($this$inflate$iv, "LayoutInflater.from(cont\u2026ch_result, parent, false)");
		return new HolidayViewHolder($this$inflate$iv);
	}

	@Override
	public final int getItemCount() {
		return holidays.size();
	}

	public HolidayAdapter(Context context, LocalDate currentDate) {
		super();
		if (context == null) {
			Intrinsics.checkNotNullParameter(context, "context");
			throw null;
		}
		if (currentDate == null) {
			Intrinsics.checkNotNullParameter(currentDate, "currentDate");
			throw null;
		}
		try {
			this.context = context;
			this.currentDate = currentDate;
			this.dateFormat = DateTimeFormat.forPattern("EEEE, d MMMM").withLocale(Constants.ROMANIAN_LOCALE);
			// The weak reference lets the parsed list be collected once nothing else holds it; a
			// cleared or never-set reference sends the constructor back to the asset.
			WeakReference<ArrayList<HolidayEntry>> cache = AppUtils.cachedItems;
			ArrayList cachedTmp = null;
			if (cache != null) {
				cachedTmp = (ArrayList) cache.get();
			}

			if (cachedTmp != null) {
				holidays = cachedTmp;
			} else {
				InputStream closeable = this.context.getAssets().open("holydays.json");
				Intrinsics.checkExpressionValueIsNotNull(closeable, "context.assets.open(\"holydays.json\")");
				Charset charset = Charset.forName("utf-8");
				Intrinsics.checkExpressionValueIsNotNull(charset, "Charset.forName(\"utf-8\")");

				Reader streamReader = new InputStreamReader(closeable, charset);
				Reader reader;
				// An InputStreamReader is never a BufferedReader, so this always wraps it in one
				// with an 8192-character buffer.
				if (streamReader instanceof BufferedReader) {
					reader = (BufferedReader) streamReader;
				} else {
					reader = new BufferedReader(streamReader, 8192);
				}
				String jsonString;
				Closeable stream = reader;
				Throwable t = null;

				try {
					StringWriter result = new StringWriter();
					char[] buffer = new char[8192];
					// Copies the whole asset into memory in chunks of up to 8192 characters until
					// read returns -1 at end of stream.
					while (true) {
						int charsRead = reader.read(buffer);
						if (charsRead < 0) {
							break;
						}
						result.write(buffer, 0, charsRead);
					}
					jsonString = result.toString();
					Intrinsics.checkExpressionValueIsNotNull(jsonString, "buffer.toString()");
				} catch (java.lang.Throwable throwable) {
					try {
						t = throwable;
						throw throwable;
					} finally {
						CloseableKt.closeFinally(stream, t);
					}
				}
				CloseableKt.closeFinally(stream, null);
				JSONTokener jsonTokener = new JSONTokener(jsonString);
				JSONArray jsonArray = new JSONArray(jsonTokener);
				int length = jsonArray.length();
				this.holidays = new ArrayList<>(length);

				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonObject = jsonArray.getJSONObject(i);
					// Objects with an offset become Easter-relative entries; mask 12 sets bits 4
					// and 8, which clear day and month.
					if (jsonObject.has("offset")) {
						ArrayList holidaysList = this.holidays;
						String titleStr = jsonObject.getString("title");
						Intrinsics.checkExpressionValueIsNotNull(titleStr, "obj.getString(\"title\")");

						int offset = jsonObject.getInt("offset");
						HolidayEntry holidayEntry1 = new HolidayEntry(titleStr, offset, null, null, 12);
						holidaysList.add(holidayEntry1);
					} else {
						// Any object without an offset is a fixed date; getInt throws
						// JSONException when day or month is absent or not a number.
						ArrayList holidaysList = this.holidays;
						String titleStr = jsonObject.getString("title");
						Intrinsics.checkExpressionValueIsNotNull(titleStr, "obj.getString(\"title\")");
						Integer day = jsonObject.getInt("day");
						Integer month = jsonObject.getInt("month");
						holidaysList.add(new HolidayEntry(titleStr, null, day, month));
					}
				}
			}

			// The list must not be empty, because get(0) on an empty list throws
			// IndexOutOfBoundsException. Only the first entry is checked, because the pass below
			// dates every entry for the same year.
			LocalDate firstHolidayDate = holidays.get(0).date;
			if (firstHolidayDate == null || firstHolidayDate.getYear() != this.currentDate.getYear()) {
				for (HolidayEntry holiday : holidays) {
					holiday.computeDate(this.currentDate.getYear());
				}
				ArrayList holidayList = this.holidays;
				// Puts rows in calendar order for the chosen year; the sort reorders the shared
				// list in place.
				if (holidayList.size() > 1) {
					Collections.sort(holidayList, new DateComparator());
				}
			}

			ArrayList holidaysList = this.holidays;
			// Stored even when the list came from the cache, which only renews the reference to
			// the same list.
			AppUtils.cachedItems = new WeakReference(holidaysList);
		} catch (Throwable undeclared) {
			// The catch must end abruptly for the final fields assigned in the try to count as
			// definitely assigned; rethrow never returns, and the throw tells the compiler so.
			throw rethrow(undeclared);
		}
	}

	// Rethrows checked exceptions without declaring them
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// The cast to T is erased, so the exception leaves this method unchanged, checked or not.
		throw (T) thrown;
	}
}
