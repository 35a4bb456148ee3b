package app.galtezo;

import h.a.a.holyday.HolydayEntryView;
import h.a.a.holyday.HolydayTextsAlt;

import app.model.h0;

import e.h.a_2;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

/**
 * Top-level helpers for building holiday text, either as plain text or as HTML with links.
 */
public final class HolidayTextKt {
	/**
	 * Built once at class load with the locale current at that moment. The pattern gives weekday,
	 * day of month and month name, e.g. "Sunday, 6 August".
	 */
	public static final h.b.a.g0.b_2 dateFormat = h.b.a.g0.a_2.a("EEEE, d MMMM").a(AppLocale.current);
	/**
	 * Index n holds the numeral for n + 1, so index 0 is "I" and index 11 is "XII".
	 */
	public static final List<String> romanNumerals = a_2.a(new String[]{"I", "II", "III", "IV", "V", "VI", "VII", "VIII", "IX", "X", "XI", "XII"});

	/**
	 * A null s leaves destination unchanged. Items are appended after any ids already present, and
	 * the same list is returned so calls can be chained.
	 */
	public static final List<String> addSplitIds(List<String> destination, String s) {
		if (s != null) {
			destination.addAll(e.n.g_2.a(s, new String[]{","}, false, 0, 6));
		}
		return destination;
	}

	public static final StringBuilder newLineIfNeeded(StringBuilder $this$newLineIfNeeded) {
		if ($this$newLineIfNeeded == null) {
			Intrinsics.throwParameterIsNullException("$this$newLineIfNeeded");
			throw null;
		}
		// A break is added only when text already exists, so the first line never starts with
		// "<br/>".
		boolean z = $this$newLineIfNeeded.length() > 0;
		if (z) {
			$this$newLineIfNeeded.append("<br/>");
		}
		return $this$newLineIfNeeded;
	}

	public static final void appendHolidays(StringBuilder destination, h0 items, boolean isFolk, boolean isPlainText, String separator) {
		String keyword;
		// The result of items.a(true, null) sets both the visible prefix and the link scheme for
		// every entry in this group.
		if (items.a(true, null) instanceof HolydayTextsAlt) {
			destination.append("Ev. ");
			keyword = "evangel";
		} else {
			destination.append("Ap. ");
			keyword = "apostle";
		}
		String postValue = "";
		// ids are attached only when the group has more than one entry. A single-entry link then
		// ends in a bare "&".
		if (items.size() > 1) {
			postValue = c.a.a.a.a_2.a("ids=").append(a.a.a.a.a_2.a(items, ",", null, null, 0, null, TitleSelector.INSTANCE, 30)).toString();
		}

		int i = 0;
		for (HolydayEntryView holyday : (h0<HolydayEntryView>) items) {
			String text;
			// The link id always comes from getName(), even when the visible text is the body.
			if (isFolk) {
				text = holyday.getBody();
			} else {
				text = holyday.getName();
			}
			// With separator ",", two entries give "A, B; ". The separator follows every entry but
			// the last, and a space precedes every entry but the first.
			if (i > 0) {
				destination.append(' ');
			}
			if (isPlainText) {
				destination.append(text);
			} else {
				destination.append("<a href='" + keyword + "://entry?id=" + holyday.getName() + "&" + postValue + "'>" + text + "</a>");
			}
			if (i < items.size() - 1) {
				destination.append(separator);
			}
			i++;
		}
		destination.append("; ");
	}

	/**
	 * Attributes are written as key='value' in map iteration order, so ("x", "b", {class=y}) gives
	 * "<b class='y'>x</b>".
	 */
	public static CharSequence wrapInTag(String $this$wrapInTag, String tag, Map attrs, int i) {
		// bit 2 of the mask: attrs was not passed, use no attributes
		if ((i & 2) != 0) {
			attrs = Collections.emptyMap();
			Intrinsics.checkExpressionValueIsNotNull(attrs, "Collections.emptyMap()");
		}

		if ($this$wrapInTag == null) {
			Intrinsics.throwParameterIsNullException("$this$wrapInTag");
			throw null;
		}
		if (tag == null) {
			Intrinsics.throwParameterIsNullException("tag");
			throw null;
		}
		if (attrs == null) {
			Intrinsics.throwParameterIsNullException("attrs");
			throw null;
		}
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
