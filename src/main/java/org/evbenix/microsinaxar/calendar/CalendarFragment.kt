/*
 * Shows a scrolling list of calendar weeks under a header of short weekday names, with menu items
 * that jump to today or to a fasting period. onAttach casts the host to DateCallback, and
 * onCreateView passes it to the new CalendarAdapter, so attaching must come before view creation.
 * Both view creation and scrollToDate scroll to the fixed adapter position 5200. onStart moves the
 * today marker across bound week holders, and onResume applies the selected date only once.
 */
package org.evbenix.microsinaxar.calendar

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.fasting.getFastings
import app.scripture.calendar.CalendarAdapter
import app.scripture.calendar.DateCallback
import app.scripture.calendar.DayDecoratorResolver
import org.evbenix.microsinaxar.R
import org.joda.time.LocalDate

class CalendarFragment : Fragment() {

    /**
     * Assigned in onCreateView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var calendarAdapter : CalendarAdapter
    private var firstResume = true
    private lateinit var calendarView : RecyclerView
    private var listener : DateCallback? = null

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.fragment_calendar, container, false)

        // The !! throws if the fragment has no context when the view is created.
        val decoratorResolver = DayDecoratorResolver(context!!)
        calendarAdapter = CalendarAdapter(listener, decoratorResolver)

        val weekHeader = rootView.findViewById<LinearLayout>(R.id.weekHeader)
        val weekDaysAbbr = resources.getStringArray(R.array.day_names_short)
        // Header children are matched to the name array by index, so the layout must have no more
        // children than the array has names.
        for (i in 0..weekHeader.childCount-1) {
            val dayTextView = weekHeader.getChildAt(i) as TextView
            dayTextView.text = weekDaysAbbr[i]
        }

        calendarView = rootView.findViewById(R.id.weeksList)
        calendarView.layoutManager = LinearLayoutManager(calendarView.context)
        calendarView.adapter = calendarAdapter

        // adapter position the week list starts at
        calendarView.scrollToPosition(5200)

        return rootView
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException if the host does not implement DateCallback.
        listener = context as DateCallback
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onResume() {
        super.onResume()

        // Only the first resume sets the date: today, or the date the host selected before (its
        // start extra), so later resumes keep whatever date was selected.
        if (firstResume) {
            calendarAdapter.setDate(calendarAdapter.selectedDate)
        }
        firstResume = false
    }

    override fun onStart() {
        super.onStart()
        // move the "today" marker when the date has changed since the last update
        val today = LocalDate.now()
        if (today != calendarAdapter.today) {
            // Only holders kept in the adapter's map are updated. Each cell's tag is compared with
            // today, so a cell tagged yesterday becomes INVISIBLE and the one tagged today becomes
            // VISIBLE.
            for (week in calendarAdapter.holders.values) {
                for (dayView in week.cells) {
                    val todayMark = dayView.findViewById<ImageView>(R.id.today)
                    todayMark.visibility = if (dayView.tag == today) View.VISIBLE else View.INVISIBLE
                }
            }
            // Recording the new day makes later onStart calls on the same day skip the loop.
            calendarAdapter.today = today
        }
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // first throws NoSuchElementException if no fast in the selected year or the next ends on
        // or after the selected day. Item ids other than these two return false without scrolling.
        val date =
                if (item.itemId == R.id.today)
                    LocalDate.now()
                else if (item.itemId == R.id.action_fasting)
                    // the first day of the fast running on the selected date or of the next one
                    calendarAdapter.selectedDate.let { day -> (getFastings(day.year) + getFastings(day.year + 1)).first { day <= it.endDate }.startDate }
                else return false
        scrollToDate(date)
        return false
    }

    fun scrollToDate(date: LocalDate) {
        // The date is set before scrolling back to position 5200 with zero offset, which puts that
        // row at the top.
        calendarAdapter.setDate(date)
        (calendarView.layoutManager as LinearLayoutManager)
                .scrollToPositionWithOffset(5200, 0)
    }
}
