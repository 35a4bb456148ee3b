/*
 * Static helpers for building HTML text: linked lists of entries, line breaks between blocks and
 * tags with attributes, plus a shared Romanian date formatter and Roman numerals. appendHolidays
 * writes one group of Realm results as a prefix, then a link or plain text for each entry, then a
 * closing "; ".
 */
package app.galtezo;

import h.a.a.holyday.HolydayEntryView;
import h.a.a.holyday.HolydayTextsAlt;

import io.realm.RealmResults;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public final class HolidayTextKt {
	/**
	 * Built once at class load in the Romanian locale. The pattern gives weekday, day of month and
	 * month name, e.g. "duminică, 6 august".
	 */
	public static final DateTimeFormatter dateFormat = DateTimeFormat.forPattern("EEEE, d MMMM").withLocale(Constants.ROMANIAN_LOCALE);
	/**
	 * Numerals for 1 to 12; index n - 1 holds the numeral for n.
	 */
	public static final List<String> romanNumerals = CollectionsKt.listOf(new String[]{"I", "II", "III", "IV", "V", "VI", "VII", "VIII", "IX", "X", "XI", "XII"});

	/**
	 * Adds the comma-separated pieces of s untrimmed and keeps empty pieces, so "12,,34" adds
	 * "12", "" and "34"; null adds nothing. Returns the same list it was given.
	 */
	public static final List<String> addSplitIds(List<String> destination, String s) {
		if (s != null) {
			destination.addAll(StringsKt.split(s, new String[]{","}, false, 0));
		}
		return destination;
	}

	public static final StringBuilder newLineIfNeeded(StringBuilder $this$newLineIfNeeded) {
		if ($this$newLineIfNeeded == null) {
			Intrinsics.checkNotNullParameter($this$newLineIfNeeded, "$this$newLineIfNeeded");
			throw null;
		}
		// An empty builder gets no break, so breaks only ever fall between blocks.
		boolean z = $this$newLineIfNeeded.length() > 0;
		if (z) {
			$this$newLineIfNeeded.append("<br/>");
		}
		return $this$newLineIfNeeded;
	}

	/**
	 * items must not be empty, since its first element is read first. Example with entries A and B
	 * and separator ",": "Ap. ", A, ",", a space, B, then "; ".
	 */
	public static final void appendHolidays(StringBuilder destination, RealmResults items, boolean isFolk, boolean isPlainText, String separator) {
		String keyword;
		// The first entry sets both the visible prefix and the link scheme for every entry in this
		// group.
		if (items.get(0) instanceof HolydayTextsAlt) {
			destination.append("Ev. ");
			keyword = "evangel";
		} else {
			destination.append("Ap. ");
			keyword = "apostle";
		}
		String postValue = "";
		// A single entry gets an empty postValue, so its link ends in "&". With limit -1 the list
		// is never cut short, so the "..." text never appears.
		if (items.size() > 1) {
			postValue = new StringBuilder("ids=").append(CollectionsKt.joinToString(items, ",", "", "", -1, "...", TitleSelector.instance)).toString();
		}

		int i = 0;
		for (HolydayEntryView holyday : (RealmResults<HolydayEntryView>) items) {
			String text;
			if (isFolk) {
				text = holyday.getBody();
			} else {
				text = holyday.getName();
			}
			if (i > 0) {
				destination.append(' ');
			}
			if (isPlainText) {
				destination.append(text);
			} else {
				// The link carries the scheme chosen above, the entry's name as id and, for
				// groups, every id produced by TitleSelector.
				destination.append("<a href='" + keyword + "://entry?id=" + holyday.getName() + "&" + postValue + "'>" + text + "</a>");
			}
			if (i < items.size() - 1) {
				destination.append(separator);
			}
			i++;
		}
		destination.append("; ");
	}

	public static CharSequence wrapInTag(String $this$wrapInTag, String tag) {
		return wrapInTag($this$wrapInTag, tag, null, 2);
	}

	public static CharSequence wrapInTag(String $this$wrapInTag, String tag, Map attrs, int i) {
		// bit 2 of the mask: attrs was not passed, use no attributes
		if ((i & 2) != 0) {
			attrs = Collections.emptyMap();
			Intrinsics.checkExpressionValueIsNotNull(attrs, "Collections.emptyMap()");
		}

		if ($this$wrapInTag == null) {
			Intrinsics.checkNotNullParameter($this$wrapInTag, "$this$wrapInTag");
			throw null;
		}
		if (tag == null) {
			Intrinsics.checkNotNullParameter(tag, "tag");
			throw null;
		}
		if (attrs == null) {
			Intrinsics.checkNotNullParameter(attrs, "attrs");
			throw null;
		}
		// Example: wrapInTag("x", "b", {class: c}) gives <b class='c'>x</b>; values are appended
		// inside single quotes exactly as given.
		StringBuilder result = (new StringBuilder(64)).append('<').append(tag);
		Intrinsics.checkExpressionValueIsNotNull(result, "StringBuilder(64).append('<').append(tag)");
		Iterator iterator = attrs.entrySet().iterator();
		while (iterator.hasNext()) {
			Map.Entry entry = (Map.Entry) iterator.next();
			result.append(' ').append((String) entry.getKey()
				).append('=').append('\'').append(entry.getValue()).append('\'');
		}
		result.append('>').append($this$wrapInTag).append('<').append('/').append(tag).append('>');
		Intrinsics.checkExpressionValueIsNotNull(result, "result.append('>').appen\u2026).append(tag).append('>')");
		return result;
	}
}
