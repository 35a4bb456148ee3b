/*
 * Shows a calendar as a long scrolling list of week rows, each with seven day cells. A row ends at
 * its month's last day, and a row that starts on the 1st hides the cells before that weekday. Each
 * row's start date comes from the neighbouring row bound just before it, which holders keeps by
 * position. The first row bound after setDate starts at the first day of the selected month. Each
 * day's text, colour, fasting dot and flag come from the DayDecoratorResolver, and a tapped cell
 * takes the selection and reports its date to the DateCallback.
 */
package app.scripture.calendar

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.TooltipCompat
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.RecyclerView
import app.fasting.formatMonthHeader
import app.galtezo.AppUtils
import app.galtezo.Constants
import org.joda.time.LocalDate
import org.evbenix.microsinaxar.R
import java.util.WeakHashMap

class CalendarAdapter(val listener: DateCallback?, val galtezoDayDecorator: DayDecoratorResolver) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Holds one week row: weekStart is the first date it shows, and nextStart is the day after its
     * last shown date, which the row below uses as its own start.
     */
    inner class WeekViewHolder(val mView: View) : RecyclerView.ViewHolder(mView) {
        var weekStart: LocalDate = LocalDate.now()
        var nextStart: LocalDate = LocalDate.now()
        val cells: MutableList<View> = ArrayList()
        /**
         * Each of the seven cells reads its date from the tag that onBindViewHolder sets, so the
         * click listener relies on the cell having been bound.
         */
        init {
            for(i in 1..7) {
                val row = mView.findViewById<LinearLayout>(R.id.daysLayout)
                val cell = LayoutInflater.from(mView.context).inflate(R.layout.calendar_cell, row, false)
                row.addView(cell)
                resetCell(cell)

                cell.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        selectedDate = v.tag as LocalDate
                        // The previous cell's indicator is hidden and its colours are restored
                        // before the new cell takes over, so only one cell shows as selected.
                        if(selectedCell != null) {
                            selectedCell!!.findViewById<ImageView>(R.id.selected).visibility = View.INVISIBLE
                            setCellSelected(false, selectedCell!!)
                        }
                        selectedCell = cell
                        cell.findViewById<ImageView>(R.id.selected).visibility = View.VISIBLE

                        // Adjust colors
                        setCellSelected(true, cell)
                        if (listener != null) {
                            listener.onDateSelected(selectedDate)
                        }
                    }

                })

                cells += cell
            }
            mView.findViewById<TextView>(R.id.week).visibility = View.GONE
        }

        /**
         * When selected, the text turns white and the indicator takes the cell's decorator colour
         * at full opacity, or gray when cellColors has no entry. When unselected, the text returns
         * to that colour and a flagged cell gets its red mark back.
         */
        fun setCellSelected(selected:Boolean, cell:View) {
            val color = cellColors[cell] ?: Color.GRAY
            if(selected) {
                cell.findViewById<TextView>(R.id.day).setTextColor(Color.WHITE)
                cell.findViewById<TextView>(R.id.cross).setTextColor(Color.WHITE)
                var dotBg = cell.findViewById<ImageView>(R.id.dot).background
                AppUtils.withColor(dotBg, Color.WHITE)
                cell.findViewById<ImageView>(R.id.selected).alpha = 1.0f
                cell.findViewById<ImageView>(R.id.selected).background = AppUtils.withColor(cell.findViewById<ImageView>(R.id.selected).background, color)
            } else {
                cell.findViewById<TextView>(R.id.day).setTextColor(color)
                cell.findViewById<TextView>(R.id.cross).setTextColor(color)
                var dotBg = cell.findViewById<ImageView>(R.id.dot).background
                AppUtils.withColor(dotBg, Color.GRAY)
                highlightFlagged(cell)
            }
        }

        /**
         * The selected indicator doubles as the flag mark, drawn red at 0.2 alpha, so it can be
         * told apart from a real selection at full opacity.
         */
        fun highlightFlagged(cell: View) {
            if(flaggedCells.contains(cell)) {
                cell.findViewById<ImageView>(R.id.selected).visibility = View.VISIBLE
                cell.findViewById<ImageView>(R.id.selected).background = AppUtils.withColor(cell.findViewById<ImageView>(R.id.selected).background, Color.RED)
                cell.findViewById<ImageView>(R.id.selected).alpha = 0.2f
            }
        }
    }

    /**
     * Replaced on click, and on bind when a cell's date equals selectedDate.
     */
    var selectedCell: View? = null
    /**
     * Bound rows by adapter position; a bind reads its neighbour here to derive its start date.
     */
    var holders: MutableMap<Int, WeekViewHolder> = HashMap()
    var selectedDate: LocalDate = LocalDate()
    var today: LocalDate = LocalDate.now()
    /**
     * Cells whose decorator had mark set; recycling removes them again.
     */
    val flaggedCells: MutableList<View> = ArrayList()
    /**
     * Weak keys, so entries for cell views that are no longer referenced drop out without explicit
     * removal.
     */
    var cellColors: MutableMap<View, Int> = WeakHashMap()

    /**
     * Clearing holders and lastPosition makes the next bound row start at the first day of date's
     * month, and the listener hears the date even though no cell was tapped.
     */
    fun setDate(date: LocalDate) {
        holders.clear()
        selectedDate = date
        lastPosition = 0
        listener?.onDateSelected(date)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val weekHolder = holder as WeekViewHolder
        // True when this position is above the last bound one, as when scrolling up; the row is
        // then derived by stepping back from the row at position + 1.
        val forward = position < lastPosition
        if(holders.isEmpty()) {
        }

        weekHolder.mView.findViewById<TextView>(R.id.monthName).visibility = View.GONE
        // The neighbour is the same position on a rebind, position - 1 when moving down, and
        // position + 1 when moving up.
        val adjacentHolder = if (holders.isNotEmpty())
            holders[if (position == lastPosition) position else if (!forward) position - 1 else position + 1]
        else {
            null
        }

        if (adjacentHolder != null) {
            if (forward) {
                // Step back one row: to the first of the month or to the previous week
                val date = adjacentHolder.weekStart
                // With Monday as 1: if the row below starts on Wednesday 1 March, this row starts
                // on the Monday two days earlier and shows only February's last days. A start of 5
                // March steps back to 1 March, and 15 March steps back to 8 March.
                weekHolder.weekStart = if (date.dayOfMonth == 1) {
                    if (date.dayOfWeek > 1) date.minusDays(date.dayOfWeek - 1) else date.minusDays(7)
                } else if (date.dayOfMonth <= 7) {
                    date.withDayOfMonth(1)
                } else {
                    date.minusDays(7)
                }
            } else {
                // Moving down, the row continues from the day after the row above it.
                weekHolder.weekStart = if (position == lastPosition) adjacentHolder.weekStart else adjacentHolder.nextStart
            }
        } else if (holders.isNotEmpty()) {
            // When other rows are known but none sits next to this position, the holder is neither
            // filled nor recorded.
            println("---> " + position + "  " + holders)
            return
        } else {
            // The first row after setDate, or on a fresh adapter, is anchored to the selected
            // month.
            weekHolder.weekStart = selectedDate.withDayOfMonth(1)
        }
        // If the 1st is a Wednesday (3), cells 0 and 1 stay invisible and cell 2 shows day 1.
        val isGregorianStart = weekHolder.weekStart.dayOfMonth == 1
        val lastDayOfMonth = weekHolder.weekStart.dayOfMonth().maximumValue
        // counter advances only on shown cells, so hidden leading cells use up no dates.
        var counter = weekHolder.weekStart

        var completed = false
        val today = LocalDate.now()
        weekHolder.cells.forEachIndexed { idx, cell ->
            if (isGregorianStart and (idx + 1 < weekHolder.weekStart.dayOfWeek)) cell.visibility =
                View.INVISIBLE else
            if (!completed) {
                // Reaching the 1st shows the month name above the row, adds the year only outside
                // the current year, and colours it red for the current month.
                if (counter.dayOfMonth == 1) {
                    weekHolder.mView.findViewById<TextView>(R.id.monthName).visibility =
                        View.VISIBLE
                    var monthText = counter.monthOfYear().getAsText(Constants.ROMANIAN_LOCALE)
                    if (counter.year != today.year) monthText += " " + counter.year

                    weekHolder.mView.findViewById<TextView>(R.id.monthName).text =
                        monthText
                    if (counter.year == today.year && counter.monthOfYear == today.monthOfYear) weekHolder.mView.findViewById<TextView>(
                        R.id.monthName
                    ).setTextColor(Color.RED)
                    TooltipCompat.setTooltipText(weekHolder.mView.findViewById<TextView>(R.id.monthName), HtmlCompat.fromHtml(formatMonthHeader(counter), 0))
                }
                // fastingMode is reset before every lookup, so each day is resolved in non-fasting
                // mode.
                galtezoDayDecorator.fastingMode = false
                val decorator = galtezoDayDecorator.getDecorator(counter, null)

                cell.visibility = View.VISIBLE
                cell.findViewById<TextView>(R.id.day).text = Digits.getDIGITS()[counter.dayOfMonth]
                // The click listener reads this tag back as the selected date.
                cell.tag = counter
                if (decorator != null) {
                    cell.findViewById<TextView>(R.id.cross).text = decorator.cross
                    cell.findViewById<ImageView>(R.id.dot).visibility =
                        if (decorator.fasting) View.VISIBLE else View.INVISIBLE
                    // Kept so that setCellSelected can restore this colour after a deselect.
                    cellColors.put(cell, decorator.color)
                    cell.findViewById<TextView>(R.id.day).setTextColor(decorator.color)
                    cell.findViewById<TextView>(R.id.cross).setTextColor(decorator.color)
                    if (decorator.mark) {
                        flaggedCells += cell
                        weekHolder.highlightFlagged(cell)
                    }
                } else {
                    cell.findViewById<TextView>(R.id.cross).text = ""
                    cell.findViewById<ImageView>(R.id.dot).visibility = View.INVISIBLE
                }
                if (today == counter) {
                    cell.findViewById<ImageView>(R.id.today).visibility = View.VISIBLE
                    // Updated whenever the row holding today's date is bound.
                    this.today = today
                } else cell.findViewById<ImageView>(R.id.today).visibility = View.INVISIBLE
                // Rebinding the row that holds selectedDate selects its cell again, so the
                // selection survives recycling.
                if (selectedDate == counter) {
                    cell.findViewById<ImageView>(R.id.selected).visibility = View.VISIBLE
                    weekHolder.setCellSelected(true, cell)
                    selectedCell = cell
                }
                // After the month's last day, the remaining cells hide. A row starting Monday 29
                // April shows 29 and 30, then five blanks, and nextStart becomes 1 May.
                completed = counter.dayOfMonth == lastDayOfMonth
                counter = counter.plusDays(1)
            } else cell.visibility = View.INVISIBLE
        }

        weekHolder.nextStart = counter

        // Recorded for the next bind's neighbour lookup and direction test.
        lastPosition = position

        holders.put(position, weekHolder)
    }



    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.calendar_row, parent, false)
        return WeekViewHolder(v)
    }

    /**
     * The position of the most recently bound row, compared with the next position to tell the
     * scroll direction.
     */
    var lastPosition = 0

    /**
     * Returns the cells to resetCell's state and drops their flag entries.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        val weekHolder = (holder as WeekViewHolder)
        weekHolder.cells.forEach {
            resetCell(it)
            flaggedCells.remove(it)
        }
        // Removed so that neighbour lookups never read a recycled holder; a holder that has since
        // been bound at that position keeps its place.
        holders.remove(weekHolder.adapterPosition, weekHolder)
        // A bind may have turned the month name red for the current month.
        weekHolder.mView.findViewById<TextView>(R.id.monthName).setTextColor(Color.BLACK)
    }

    /**
     * 10,400 rows. The first row bound is anchored to the selected month whatever its position.
     */
    override fun getItemCount(): Int {
        return 52 * 200
    }

    /**
     * Hides the selected and today indicators, turns the day text gray and restores full indicator
     * opacity. Cross text, dot and tag are left for the next bind to overwrite.
     */
    fun resetCell(cell: View) {
        cell.findViewById<ImageView>(R.id.selected).visibility = View.INVISIBLE
        cell.findViewById<ImageView>(R.id.today).visibility = View.INVISIBLE
        cell.findViewById<TextView>(R.id.day).setTextColor(Color.GRAY)
        cell.visibility = View.VISIBLE
        cell.findViewById<ImageView>(R.id.selected).alpha = 1.0f
    }
}
