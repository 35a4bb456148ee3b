/*
 * Supplies GaltezoWebFragment's template with the title and content of the EntryBase held in
 * scope, each replaced by an empty string when null. With no scope the map is empty. The other two
 * overrides add no behavior.
 */
package app.galtezo;

import h.a.a.holyday.EntryBase;

import io.realm.RealmObject;

import java.util.HashMap;
import java.util.Map;

public final class HolidayDetailFragment extends GaltezoWebFragment {
	@Override
	public final void onContentReady() {
	}

	@Override
	public final Map<String, Object> getTemplateVars() {
		HashMap<String, Object> variables = new HashMap<>();
		RealmObject scope = this.scope;
		if (scope != null) {
			EntryBase entry = (EntryBase) scope;
			String content = entry.getContent();
			if (content == null) {
				content = "";
			}

			variables.put("content", content);
			String title = entry.getTitle();
			if (title == null) {
				title = "";
			}

			variables.put("title", title);
		}
		return variables;
	}

	@Override
	public final void onDestroyView() {
		super.onDestroyView();
	}
}
