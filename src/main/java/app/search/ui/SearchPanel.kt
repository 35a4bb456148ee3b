/*
 * Connects a SearchView to one RecyclerView that shows either past searches (through
 * historyAdapter) or matched days (through resultsAdapter). At construction it opens the default
 * Realm, loads every HolydayGroup as an autocomplete suggestion, and installs the query,
 * suggestion-click and swipe handlers. Submitting text, picking a suggestion and tapping a history
 * entry all end in search, which reads the same Realm instance and rewrites the results adapter.
 * Call finalize when the panel is done, because it closes that Realm.
 */
package app.search.ui

import android.app.Activity
import android.content.Context
import android.os.AsyncTask
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.fasting.HistoryUpdater
import h.a.a.holyday.HolydayName
import h.a.a.holyday.HolydayDate
import h.a.a.holyday.HolydayGroup
import app.reader.KeyboardUtils
import app.reader.WordUtils
import io.realm.Case
import io.realm.Realm
import io.realm.kotlin.where
import org.evbenix.microsinaxar.R
import java.util.ArrayList

internal class SearchPanel(private val activity: Activity, searchView: SearchView) : HistoryAdapter.HistoryHost {
    /**
     * Opened once here and shared by the suggestion load and every search. It is closed only in
     * finalize.
     */
    var realm: Realm = Realm.getDefaultInstance()
    val resultList: RecyclerView
    val infoPanel: View
    private val infoText: TextView
    private val searchText: SearchView.SearchAutoComplete
    private val layoutManager: LinearLayoutManager
    private var resultsAdapter: DayAdapter = DayAdapter()
    var historyAdapter: HistoryAdapter = HistoryAdapter(this)

    init {
        resultsAdapter.placeholder = false
        resultList = activity.findViewById(R.id.searchList)
        infoPanel = activity.findViewById(R.id.searchInfoPanel)
        infoText = activity.findViewById(R.id.searchInfoText)
        resultList.visibility = View.VISIBLE
        layoutManager = LinearLayoutManager(resultList.context)
        resultList.layoutManager = layoutManager
        resultList.adapter = historyAdapter
        searchText = searchView.findViewById(R.id.search_src_text)
        // A threshold of 1 shows suggestions as soon as one character is typed.
        searchText.threshold = 1
        val termSummaryList = ArrayList<TermSummary>()

        // Every stored word becomes an autocomplete suggestion
        val results = realm.where(HolydayGroup::class.java).findAll()
        for (historyHoliday in results) {
            termSummaryList.add(TermSummary(historyHoliday))
        }

        searchText.setAdapter(WordCountAdapter(LayoutInflater.from(searchView.context), searchView, termSummaryList, searchView.context, R.layout.autocompletion_item, R.id.autocompleteText, termSummaryList))
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                return search(WordUtils.removeDiacritics(query.lowercase()))
            }

            // Typing only swaps adapters here. Matching waits for a submit or a suggestion click.
            override fun onQueryTextChange(newText: String): Boolean {
                // Clearing the field drops the old results and hides the info panel, so earlier
                // days are not shown again when the user types a new query.
                if (newText.isEmpty()) {
                    resultsAdapter.items = listOf()
                    resultsAdapter.placeholder = false
                    resultsAdapter.notifyDataSetChanged()
                    resultList.adapter = historyAdapter
                    infoPanel.visibility = View.GONE
                } else
                    resultList.adapter = resultsAdapter
                return true
            }

        })
        // The picked name is searched exactly as stored, without the lowercasing and diacritic
        // removal that typed queries get.
        searchText.setOnItemClickListener { parent, _, position, _ ->
            val holydayDate = parent.getItemAtPosition(position) as TermSummary
            searchText.setText(holydayDate.name)
            searchText.setSelection(searchText.length())
            search(holydayDate.name)
        }
        // Swipe gestures on the list are handled by SwipeDeleteCallback, which is given the
        // history adapter.
        ItemTouchHelper(SwipeDeleteCallback(historyAdapter, activity)).attachToRecyclerView(resultList)
    }

    private fun search(query: String): Boolean {
        // Terms come from splitting on single spaces. For example, "foo bar" gives ["foo", "bar"],
        // and a group matches when its name equals either term exactly, compared case-sensitively.
        val terms = query.split(" ").toTypedArray()
        val realm = this.realm

        val greetings = realm.where<HolydayGroup>().`in`("name", terms, Case.SENSITIVE)
        val results = greetings.findAll()

        val days = mutableListOf<HolydayName>()

        // The days of all matched groups are joined in the order the query returns the groups.
        for (info in results) {
            days.addAll(info.days)
        }

        if (days.isNotEmpty()) {
            // Runs on AsyncTask's shared serial executor, which keeps this update off the main
            // thread. It receives the query and the number of days found.
            AsyncTask.execute(HistoryUpdater(query, days.size))
        }

        if (days.isNotEmpty())
            KeyboardUtils.hideKeyboard(activity)

        infoPanel.visibility = View.GONE
        if (days.isNotEmpty()) {
            // Show the result count when not every day fits on screen
            resultList.postDelayed({
                // Shows the count only when some days are off screen. With 12 days and index 7 as
                // the last fully visible item, 8 < 12, so the panel appears.
                if (layoutManager.findLastCompletelyVisibleItemPosition() + 1 < days.size) {
                    infoPanel.visibility = View.VISIBLE
                    infoText.text = activity.resources.getQuantityString(R.plurals.search_day_count, days.size, days.size)
                }
            }, 400)
        }

        resultsAdapter.items = days
        // The placeholder flag is true only when nothing matched.
        resultsAdapter.placeholder = days.isEmpty()
        resultsAdapter.notifyDataSetChanged()
        resultList.adapter = resultsAdapter
        resultsAdapter.notifyDataSetChanged()

        // Returns true when no days were found, so onQueryTextSubmit reports the submit as handled
        // exactly when the search found nothing.
        return days.isEmpty()
    }

    /**
     * Hides the list and the info panel, then closes the shared Realm. No search should run after
     * this call.
     */
    fun finalize() {
        resultList.visibility = View.INVISIBLE
        infoPanel.visibility = View.GONE
        realm.close()
    }

    override fun getActivity(): Activity = activity

    /**
     * Replays a stored query: the field is refilled and the same query is searched again.
     */
    override fun onEntryClick(history: HolydayDate) {
        searchText.clearFocus()
        searchText.setText(history.query)
        search(history.query)
    }

    private class WordCountAdapter(private val inflater: LayoutInflater, searchView: SearchView, termSummaryList: List<TermSummary>, context: Context, resource: Int, textViewResourceId: Int, objects: List<TermSummary>) : ArrayAdapter<TermSummary>(context, resource, textViewResourceId, objects) {

        /**
         * Reuses convertView when one is given and inflates autocompletion_item otherwise. It then
         * fills in the term's name and its count.
         */
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            var view: View? = convertView
            if (view == null) {
                view = inflater.inflate(R.layout.autocompletion_item, parent, false)
            }

            getItem(position)?.let { termSummary ->
                val mainTextView = view!!.findViewById<TextView>(R.id.autocompleteText)
                mainTextView.text = termSummary.name

                val otherTextView = view.findViewById<TextView>(R.id.otherText)
                otherTextView.text = termSummary.count.toString()
            }

            return view!!
        }
    }
}
