/*
 * Drives a calendar screen where choosing a date refreshes a details text and a moon illustration
 * for that date. onStart and onActivityResult turn a date string extra into a LocalDate and pass
 * it to onDateSelected or the calendar fragment. onDateSelected stores currentDate, scrolls the
 * CalendarFragment and posts two DateUpdater runnables to the MoonView. DayContentBuilder, created
 * in onCreate, supplies the details text, while updateMoonPanel computes moon data with MoonCalc
 * and keeps it in smc. The options menu opens a holiday popup, other activities, or a SearchPanel
 * that lives only while the search action view stays expanded.
 */
package org.evbenix.microsinaxar

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Point
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.PopupWindow
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.TooltipCompat
import androidx.core.text.HtmlCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.reader.DensityUtils
import app.galtezo.AppUtils
import app.galtezo.Constants
import app.galtezo.DayContentBuilder
import app.galtezo.FastingLinkMode
import app.galtezo.InvokingTextFilter
import app.galtezo.HolidayAdapter
import app.galtezo.MoonPainter
import app.galtezo.PopupDismissListener
import app.galtezo.GaltezoKeys
import app.scripture.calendar.DateCallback
import app.fasting.MoonCalc
import app.fasting.formatDuration
import app.links.ClickableLinkMovement
import app.search.ui.SearchPanel
import org.joda.time.LocalDate
import org.joda.time.LocalDateTime

import java.util.EnumSet
import kotlin.math.roundToInt

import org.evbenix.microsinaxar.calendar.CalendarFragment

class GaltezoActivity : AppCompatActivity(), DateCallback {
    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_galtezo)

        // INVISIBLE keeps the placeholder's layout space, while GONE removes the search info panel
        // from layout; the safe calls tolerate a layout that lacks either view.
        findViewById<View>(R.id.test_no_data)?.visibility = View.INVISIBLE
        findViewById<View>(R.id.searchInfo)?.visibility = View.GONE

        // DateUpdater dereferences detailsProvider with !!, so it must be set here, before onStart
        // selects the first date.
        detailsProvider = DayContentBuilder(this)
        supportActionBar?.let {
            it.setWindowTitle(getString(R.string.app_name))
            // Zero elevation is the resting state; the search expand listener raises it to 4dp and
            // the collapse listener restores 0.
            it.setElevation(0f)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when {
            item.itemId == R.id.buildGaltezoButton -> {
                // The builder activity is looked up by name at runtime, so a missing class raises
                // ClassNotFoundException here rather than failing at compile time.
                val activity = Class.forName("org.evbenix.microsinaxar.GaltezoBuilderActivity")
                val intent = Intent(this, activity)
                startActivity(intent)
            }

            item.itemId == R.id.holidays -> {
                val date = currentDate

                val inflater = this.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                val popupView = inflater.inflate(R.layout.no_data_view, null, false)

                val wm = windowManager
                val d = wm.defaultDisplay
                val p = Point()
                d.getSize(p)

                val width = p.x
                // The popup is the display width minus 60dp in pixels, by 70% of the display
                // height; for example, a 1080x2000 display at density 3 gives 1080 - 180 = 900px
                // wide and 1400px high.
                val widthToSubtract = TypedValue
                    .applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        60f, this.resources.displayMetrics
                    )

                val widthDesired = width - widthToSubtract.toInt()
                val heightDesired = (p.y * 0.700f).toInt()

                val recyclerView = popupView.findViewById<RecyclerView>(R.id.holydayList)
                recyclerView.layoutManager = LinearLayoutManager(popupView.context ,  RecyclerView.VERTICAL, false)
                // HolidayAdapter is built with currentDate as it is at the moment of the tap; a
                // later date change does not rebuild it.
                recyclerView.adapter = HolidayAdapter(this, date)

                val popupWindow = PopupWindow(popupView, widthDesired, heightDesired, true)
                // Kept in AppUtils.currentPopup, a shared slot that each new popup overwrites.
                AppUtils.currentPopup = popupWindow

                // This overrides the focusable true passed to the constructor, so the popup does
                // not take key focus, while outside touches are still delivered.
                popupWindow.isFocusable = false
                popupWindow.isTouchable = true
                popupWindow.isOutsideTouchable = true
                popupWindow.setOnDismissListener(PopupDismissListener.INSTANCE)
                popupWindow.elevation = 20f

                popupWindow.setBackgroundDrawable(ColorDrawable(Color.WHITE))

                popupWindow.showAtLocation(popupView, Gravity.CENTER, 0, 0)
            }

            item.itemId == R.id.fastingCalendar -> {
                val intent = Intent(this, FastingsActivity::class.java)
                Constants.getPreferenceKey()
                // The date travels as its toString() form; onActivityResult and onStart rebuild it
                // by passing that string to LocalDate.
                intent.putExtra("galtezo.date", this.currentDate.toString())
                // The request code lets onActivityResult pick out this activity's result and
                // scroll the calendar to the date it returns.
                startActivityForResult(intent, REQUEST_CODE_FASTING_ACTIVITY)
            }

            item.itemId == R.id.preferences -> {
                val intent = Intent(applicationContext, SettingsActivity::class.java)
                startActivity(intent)
            }
        }

        // Every branch falls through to here, so the superclass result is returned even for
        // handled items.
        return super.onOptionsItemSelected(item)
    }

    override fun onDateSelected(date: LocalDate) {
        // Reselecting the shown date does nothing, so the updaters are not posted twice for one
        // date.
        if (date == currentDate) return

        currentDate = date
        val calendarPanel = supportFragmentManager.findFragmentById(R.id.calendarFragment) as CalendarFragment
        val a = calendarPanel.calendarAdapter
        // The scroll is skipped when the adapter already has this date selected.
        if (a.selectedDate != date) calendarPanel.scrollToDate(date)

        // Refresh the details text and the moon panel
        findViewById<MoonView>(R.id.moonView).post(DateUpdater(0, this, date))
        // Posting queues both runnables on the view's message queue, so the details update (mode
        // 0) and then the moon update (mode 1) run after this method returns rather than inline.
        findViewById<MoonView>(R.id.moonView).post(DateUpdater(1, this, date))

        title = date.year.toString()
    }

    /**
     * Nullable, but set in onCreate; DateUpdater is its only reader.
     */
    private var detailsProvider: DayContentBuilder? = null

    // A date no one selects, so the first selection (the start extra or today) is never skipped
    private var currentDate: LocalDate = LocalDate(1, 1, 1)
    /**
     * Non-null only while the search action view is expanded; collapse closes its realms and
     * clears it.
     */
    private var searchHelper: SearchPanel? = null

    /**
     * Assigned on each moon panel update before calculate() runs; reading it before the first
     * update throws UninitializedPropertyAccessException.
     */
    lateinit var smc: MoonCalc

    companion object {
        private const val REQUEST_CODE_FASTING_ACTIVITY = 1

        /**
         * mode selects the work: 0 rebuilds the details title and text, 1 refreshes the moon
         * panel.
         */
        private class DateUpdater(private val mode: Int, private val activity: GaltezoActivity,
            private val date: LocalDate) : Runnable {
            override fun run() {
                when (mode) {
                    0 -> {
                        val viewModel = activity.detailsProvider?.buildDay(
                            date, null,
                            EnumSet.noneOf(FastingLinkMode::class.java)
                        )
                        // Throws if detailsProvider is still null or if buildDay returned null.
                        val vm = viewModel!!

                        val tv = activity.findViewById<TextView>(R.id.detailsTitle)
                        tv.text = vm.title

                        activity.findViewById<TextView>(R.id.detailsText).setTextColor(vm.color)
                        // Both the text and the link colour follow the colour of the built day
                        // content.
                        activity.findViewById<TextView>(R.id.detailsText).setLinkTextColor(vm.color)
                        activity.findViewById<TextView>(R.id.detailsText).text = vm.content

                        val sv = activity.findViewById<NestedScrollView>(R.id.detailsScroll)
                        // Resets the scroll to the top so that a new day's text is not shown at
                        // the previous day's offset.
                        sv.scrollY = 0

                        val views = arrayOf(
                            activity.findViewById<TextView>(R.id.detailsText)
                        )

                        // Without a movement method, links in the content would not respond to
                        // taps; the listener is an InvokingTextFilter built around
                        // linkClickHandler.
                        val movementMethod = ClickableLinkMovement()
                        for (view in views) {
                            view.movementMethod = movementMethod
                        }
                        movementMethod.linkListener = InvokingTextFilter(activity.linkClickHandler)
                    }

                    1 -> updateMoonPanel(activity, date)
                    else -> throw NullPointerException()
                }
            }
        }

        /**
         * Computes the moon for the date with MoonCalc and pushes illumination, age and a tooltip
         * into the MoonView; DateUpdater mode 1 calls it.
         */
        fun updateMoonPanel(activity: GaltezoActivity, date: LocalDate) {
            val level: Int
            val phase: Int

            // Only a date equal to a freshly built LocalDate() takes level and phase from
            // LocalDateTime(); every other
            // date uses the fixed 12 and 0.
            if (LocalDate() == date) {
                val now = LocalDateTime()
                level = now.hourOfDay
                phase = now.minuteOfHour
            } else {
                level = 12
                phase = 0
            }

            // The date, the time of day from level and phase, a zero, and two fixed decimal
            // constants make up the calculation's input.
            val moonCalc = MoonCalc(
                date.year, date.monthOfYear, date.dayOfMonth,
                level, phase, 0,
                45.792778, 24.151944
            )

            // smc holds this same instance, not a copy, before calculate() is called on it.
            activity.smc = moonCalc

            moonCalc.calculate()

            activity.findViewById<MoonView>(R.id.moonView)
                .setIllumination(moonCalc.moon.illumination.toFloat())
            activity.findViewById<MoonView>(R.id.moonView).setAge(moonCalc.age.toFloat())
            // invalidate() makes the view redraw with the new illumination and age.
            activity.findViewById<MoonView>(R.id.moonView).invalidate()

            // The tooltip is the format string filled with the phase name, the age formatted as a
            // duration and the illumination rounded to an integer, then parsed as HTML with flags
            // 0, the legacy mode.
            TooltipCompat.setTooltipText(
                activity.findViewById<MoonView>(R.id.moonView),
                HtmlCompat.fromHtml(
                    activity.resources.getString(
                        R.string.moon_details_format,
                        MoonPainter.moonPhases[when (moonCalc.age.toInt()) {
                            // The age is truncated to whole days and mapped to one of eight phase
                            // indices; for example, age 10.7 becomes 10 and index 3, and 29.2
                            // becomes 29 and index 7. Only days 0, 7, 14 and 22 get indices 0, 2,
                            // 4 and 6.
                            0 -> 0
                            in 1..6 -> 1
                            7 -> 2
                            in 8..13 -> 3
                            14 -> 4
                            in 15..21 -> 5
                            22 -> 6
                            else -> 7
                        }],
                        formatDuration(moonCalc.age.toInt()).formatted,
                        moonCalc.moon.illumination.roundToInt()
                    ),
                    0
                )
            )
        }
    }

    /**
     * Handles a tapped link by opening GaltezoDetailsActivity with the URL and the currentDate
     * string, then returns true.
     */
    private val linkClickHandler: (TextView, String) -> Boolean = { _, url ->
        val intent = Intent(this, GaltezoDetailsActivity::class.java)
        GaltezoKeys.getUriKey()
        intent.putExtra("galtezo.uri", url)
        intent.putExtra("galtezo.date", currentDate.toString())
        startActivity(intent)
        true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        Constants.getPreferenceKey()

        // Only a successful result from the fasting activity is acted on; other request codes and
        // cancelled results leave the calendar as it is.
        if (requestCode == REQUEST_CODE_FASTING_ACTIVITY &&
            resultCode == Activity.RESULT_OK) {
            // The returned string is parsed back into a LocalDate, matching the toString() form
            // that was sent out.
            val scrollDate = LocalDate(intent?.getStringExtra("galtezo.date"))
            val fragment = (supportFragmentManager.findFragmentById(R.id.calendarFragment) as CalendarFragment)

            fragment.scrollToDate(scrollDate)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        val menuId = R.menu.galtezo
        menuInflater.inflate(menuId, menu)

        val searchItem = menu?.findItem(R.id.search)
        if (searchItem != null) {
            // Expanding the search view hides the main group and the today item and creates a
            // SearchPanel; collapsing reverses both and releases the panel. Returning true from
            // each callback lets the expand or collapse go ahead.
            searchItem.setOnActionExpandListener(object: MenuItem.OnActionExpandListener {
                override fun onMenuItemActionExpand(item: MenuItem): Boolean {
                    supportActionBar?.let {
                        it.setElevation(
                            DensityUtils.dpToPx(
                                4f,
                                application
                            )
                        )
                    }

                    // menu cannot be null here, because searchItem was found on it.
                    menu!!.setGroupVisible(R.id.menu_main_app, false)

                    val mInfoItem = menu!!.findItem(R.id.today)
                    mInfoItem.isVisible = false

                    searchHelper = SearchPanel(
                        this@GaltezoActivity,
                        searchItem.actionView as SearchView
                    )
                    return true
                }

                override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
                    supportActionBar?.let {
                        it.setElevation(0f)
                    }

                    menu!!.setGroupVisible(R.id.menu_main_app, true)

                    val mInfoItem = menu!!.findItem(R.id.today)
                    mInfoItem.isVisible = true

                    searchHelper?.let {
                        it.resultList.visibility = View.INVISIBLE
                        it.infoPanel.visibility = View.GONE

                        // The panel's realm and the history adapter's realm are closed, and the
                        // result change listeners removed, before the reference is dropped.
                        it.realm.close()
                        it.historyAdapter.results.removeAllChangeListeners()
                        it.historyAdapter.realm.close()
                    }
                    searchHelper = null

                    return true
                }
            })
        }

        // Remove the galtezo builder
        menu?.removeItem(R.id.buildGaltezoButton)

        return super.onCreateOptionsMenu(menu)
    }

    public override fun onStart() {
        super.onStart()

        val intent = intent
        Constants.getPreferenceKey()
        val serialized = intent.getStringExtra("galtezo.date")
        if (serialized != null) {
            // The extra is removed after use, so a later onStart, such as after returning from
            // another activity, does not select it again.
            getIntent().removeExtra("galtezo.date")
            // onDateSelected ignores a date equal to currentDate, so a repeated date causes no
            // refresh.
            onDateSelected(LocalDate(serialized))
        }
    }

}
