/*
 * Opens one day's stored texts as swipeable pages backed by Realm query results, chosen by the
 * scheme and query of the URI passed in the intent. The inner pager adapter builds one fragment
 * per result, and its updateTime refreshes the reading-time label and the progress bar whenever a
 * page is shown. Each of the three branches that build an adapter (two in onCreate, one in
 * showEntries) stores its Realm instance in the field, which onDestroy closes. Speech stops on
 * every page change and on pause, and a double tap anywhere toggles the action bar together with a
 * fading bottom panel.
 */
package org.evbenix.microsinaxar

import android.animation.ObjectAnimator
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.speech.tts.TextToSpeech
import android.view.GestureDetector
import android.view.Menu
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager

import app.galtezo.AppUtils
import app.galtezo.BaseActivity
import app.galtezo.GaltezoEntryModel
import app.galtezo.HolidayDetailFragment
import app.galtezo.ScriptureDetailsContent
import app.galtezo.GaltezoWebFragment
import app.galtezo.SpeakClickListener
import app.galtezo.SpeechViewUpdater
import app.galtezo.GaltezoKeys
import app.galtezo.HideBottomPanelListener
import h.a.a.holyday.DayEntries
import h.a.a.holyday.EntryBase
import h.a.a.holyday.HolydayName
import h.a.a.holyday.HolydayTexts
import h.a.a.holyday.HolydayTextsAlt
import app.reader.TtsPlayer
import app.reader.WordUtils

import io.realm.Realm
import io.realm.RealmObject
import io.realm.RealmResults

import org.joda.time.Duration
import org.joda.time.LocalDate

class GaltezoDetailsActivity : BaseActivity() {
    /**
     * Parsed from the "galtezo.date" extra and used only to format the screen title.
     */
    private lateinit var currentDate: LocalDate
    private lateinit var adapter: GaltezoPagerAdapter;
    // The realm the pager's entries are read from, closed when the screen is destroyed.
    private var realm: Realm? = null

    /**
     * A single-item list holding the title text of the page the pager currently shows, read fresh
     * on each access.
     */
    override val pages: List<CharSequence>
        get() {
            val currentPage = findViewById<ViewPager>(R.id.pager)!!.currentItem;
            return listOf(adapter.getPageTitle(currentPage));
        }

    private lateinit var gestureDetector: GestureDetector;

    /**
     * Every touch reaches the gesture detector first; when it reports the event handled, as its
     * double-tap handler does, the event is not passed on to the views.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        return if (gestureDetector.onTouchEvent(ev)) {
            true
        } else {
            super.dispatchTouchEvent(ev)
        }
    }

    /**
     * Acts only once onCreate has created the player. On success it gives the player a new engine
     * with the player as its init listener; otherwise it opens the system screen for installing
     * voice data.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data);
        val ttsPlayer = this.ttsPlayer;
        if (ttsPlayer != null) {
            // result of the text-to-speech voice data check
            if (requestCode == 1982) {
                if (resultCode == TextToSpeech.Engine.CHECK_VOICE_DATA_PASS) {
                    ttsPlayer.tts = TextToSpeech(ttsPlayer.activity, ttsPlayer).apply {
                        setLanguage(TtsPlayer.romanianLocale);
                    };
                } else {
                    val installIntent = Intent();

                    installIntent.action = TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA
                    ttsPlayer.activity.startActivity(installIntent)
                }

            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_galtezo_details);

        val intent = intent
        GaltezoKeys.getDateKey();

        // The date extra must be present and parseable, otherwise this throws before any page is
        // shown.
        currentDate = LocalDate.parse(intent.getStringExtra("galtezo.date"));

        val selectedUri = Uri.parse(intent.getStringExtra("galtezo.uri"));

        var scheme = selectedUri?.scheme;

        // Later steps read adapter, and only these branches assign it. So the scheme must be one
        // of the four below, and for galtezo the id must match a stored day.
        if (scheme != null) {
            when (scheme) {
                "galtezo" -> {
                    var position = 0
                    // The whole query string is the entry id, so a URI whose query is "42" selects
                    // id 42; a missing or non-numeric query throws here.
                    val id: Int = selectedUri.query!!.toInt();

                    val realm: Realm = Realm.getDefaultInstance();
                    val query = realm.where(DayEntries::class.java);

                    // Matches the first DayEntries record whose entries list includes this id; its
                    // days list then supplies the pages.
                    query.equalTo("entries.id", id);

                    val dayEntries: DayEntries? = query.findFirst();

                    if (dayEntries != null) {

                        val days = dayEntries.getDays();
                        val fieldQuery = days.where();

                        // Only days with content become pages, so the index found below counts
                        // within this filtered list.
                        fieldQuery.isNotNull("content");

                        val entries = fieldQuery.findAll();


                        // If no page has the id, position keeps 0 and the first page opens.
                        for ((index, entry) in entries.withIndex()) {
                            if (entry.id == id) {
                                position = index;
                                break;
                            }
                        }

                        adapter = GaltezoPagerAdapter(
                            supportFragmentManager,
                            entries,
                            GaltezoEntryModel::class.java
                        );

                        findViewById<ViewPager>(R.id.pager)!!.adapter = adapter
                        findViewById<ViewPager>(R.id.pager)!!.currentItem = position;
                        // Called directly because the page-change listener is added later and is
                        // not called for the page shown first.
                        adapter.updateTime(position);

                    }
                    this.setTitle(GaltezoKeys.dateFormat.print(currentDate));
                    // Handing the local instance to the field lets onDestroy close it; the title
                    // is set even when no record matched.
                    this.realm = realm
                }
                "evangel" -> {

                    showEntries(selectedUri, true);

                }

                "apostle" -> {
                    showEntries(selectedUri, false);
                }

                "holyday" -> {

                    val id = selectedUri.query!!.toInt();

                    val realm = Realm.getDefaultInstance();
                    val query = realm.where(EntryBase::class.java);

                    query.equalTo("id", id)

                    // Every entry with this id becomes a page, and the pager opens at index 0.
                    val entries = query.findAll();
                    adapter = GaltezoPagerAdapter(
                        supportFragmentManager,
                        entries,
                        HolidayDetailFragment::class.java
                    );
                    findViewById<ViewPager>(R.id.pager)!!.adapter = adapter

                    adapter.updateTime(0);

                    this.setTitle(GaltezoKeys.dateFormat.print(currentDate))

                    this.realm = realm

                }
            }

        }

        findViewById<ViewPager>(R.id.pager)!!.addOnPageChangeListener(object :
            ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                // Stops reading the page being left before the new page's time and progress are
                // shown.
                ttsPlayer?.let {
                    it.stop();
                }

                adapter.updateTime(position);
            }
        });
        // Progress is position + 1 against this max, so with 5 pages the third page (index 2)
        // shows 3 of 5 and the last fills the bar.
        findViewById<ProgressBar>(R.id.bibleProgress)!!.max = adapter.count;

        val speakIcon = findViewById<ImageView>(R.id.speakIcon)

        speakIcon.setOnClickListener(SpeakClickListener(this));

        ViewCompat.setTooltipText(speakIcon, getString(R.string.speak_action))

        val playDrawable = resources.getDrawable(R.drawable.play, null)

        // Created after the pager is set up; until then the page-change handler's null check skips
        // stopping speech.
        this.ttsPlayer = TtsPlayer(this, SpeechViewUpdater(this, playDrawable));

        gestureDetector =
            GestureDetector(this, object : GestureDetector.SimpleOnGestureListener() {
                override fun onDoubleTap(e: MotionEvent): Boolean {
                    toggleBottomPanel(this@GaltezoDetailsActivity)
                    return true;
                }
            });

        // Starts fully transparent so that onStart fades the panel in.
        findViewById<ConstraintLayout>(R.id.bottomPanel)!!.alpha = 0.0F;

        if (SettingsActivity.readBooleanPreference("reader.keepScreenOn", this)) {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }

        val tooltip = getString(R.string.estimated_reading_time);
        ViewCompat.setTooltipText(findViewById<ImageView>(R.id.hourglassImage)!!, tooltip)
        ViewCompat.setTooltipText(findViewById<TextView>(R.id.timeText)!!, tooltip)


    }

    /**
     * Picks the entry class by the flag, builds the pager from the "ids" and "id" query parameters
     * and titles the screen with the matching string.
     */
    fun showEntries(uri: Uri, isEvangel: Boolean) {
        val realm = Realm.getDefaultInstance();

        val entryClass =
            if (isEvangel) HolydayTextsAlt::class.java else HolydayTexts::class.java

        var idList: String? = uri.getQueryParameter("ids");
        var idQuery: String? = uri.getQueryParameter("id");
        var position = 0;
        var entries: RealmResults<*>;

        if (idList != null && idList.isNotEmpty()) {
            val idArray = idList.split(",");

            // With ids "a,b,c" and id "b" the start position is 1; the id parameter must be
            // present whenever ids is given, or this throws.
            position = idArray.indexOf(idQuery!!)

            val query = realm.where(entryClass);


            // Ids stay strings here, matched against the id field with an in-list query.
            query.`in`("id", idArray.toTypedArray())


            entries = query.findAll();


        } else {
            val query = realm.where(entryClass);

            // Without an ids list, only entries whose id equals the single id parameter are shown,
            // starting at position 0.
            query.equalTo("id", idQuery)
            entries = query.findAll();
        }


        adapter = GaltezoPagerAdapter(
            supportFragmentManager,
            entries,
            ScriptureDetailsContent::class.java
        );

        findViewById<ViewPager>(R.id.pager)!!.adapter = adapter
        findViewById<ViewPager>(R.id.pager)!!.currentItem = position;
        adapter.updateTime(position);

        this.setTitle(getString(if (isEvangel) R.string.evangel else R.string.apostle))

        // Replaces any instance held before; onDestroy closes only the one kept here.
        this.realm = realm
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater = menuInflater
        inflater.inflate(R.menu.galtezo_details_menu, menu)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Stops speech whenever the screen leaves the foreground.
     */
    override fun onPause() {
        super.onPause()
        this.ttsPlayer?.stop()
    }

    override fun onDestroy() {
        super.onDestroy()
        realm?.close()
    }


    // behavior 1: only the current fragment is resumed
    inner class GaltezoPagerAdapter(
        fm: FragmentManager,
        var entries: RealmResults<*>,
        val fragmentClass: Class<out GaltezoWebFragment>
    ) : FragmentStatePagerAdapter(fm, 1) {


        override fun getCount(): Int = entries.count()

        /**
         * A new fragmentClass fragment whose scope is the entry at this position.
         */
        override fun getItem(position: Int): Fragment {
            // Requires fragmentClass to have a public no-argument constructor; each call builds a
            // fresh fragment, which the state adapter may later destroy and rebuild.
            val fragment = fragmentClass.newInstance()
            // The entry must be a Realm object or this cast throws.
            fragment.scope = entries.get(position) as RealmObject
            return fragment
        }

        /**
         * The text returned here is also what updateTime counts words in and what pages exposes;
         * an entry without content gives an empty string.
         */
        override fun getPageTitle(position: Int): String {

            val entry = entries.get(position)

            return when (entry) {
                is HolydayTextsAlt -> entry.getAlternate();
                is HolydayTexts -> entry.getAlternate();
                is EntryBase -> entry.getContent() ?: "";
                is HolydayName -> entry.getContent() ?: "";
                else -> "unknown entry class"
            };
        }

        fun updateTime(position: Int) {

            // reading time at 200 words per minute, in seconds
            val minutes = WordUtils.length(getPageTitle(position)).toFloat() / 200 * 60;
            // toLong drops the fraction, so 500 words give 150 seconds, while 7 words give 2.1
            // seconds shown as 2.
            findViewById<TextView>(R.id.timeText)!!.text =
                AppUtils.getPeriodFormatter().print(Duration.standardSeconds(minutes.toLong()).toPeriod());

            // One-based, so the first page already shows some progress.
            findViewById<ProgressBar>(R.id.bibleProgress)!!.setProgress(position + 1);

        }
    }

    override fun onStart() {
        super.onStart()

        // Fades the panel in, after the platform's medium animation delay, only if it is fully
        // transparent, as after onCreate; a panel already showing is left as it is.
        if (findViewById<ConstraintLayout>(R.id.bottomPanel)!!.alpha == 0.0F) {

            val anim = ObjectAnimator.ofFloat(
                findViewById<ConstraintLayout>(R.id.bottomPanel),
                "alpha",
                0.0F,
                1.0F
            );
            anim.setStartDelay(resources.getInteger(android.R.integer.config_mediumAnimTime).toLong())
            anim.start()
        }
    }

    companion object {
        /**
         * Uses the action bar's visibility as the shown state of the whole chrome; without an
         * action bar nothing changes.
         */
        fun toggleBottomPanel(activity: GaltezoDetailsActivity) {
            val actionBar = activity.supportActionBar;
            if (actionBar != null) {
                if (actionBar.isShowing) {
                    val anim = ObjectAnimator.ofFloat(
                        activity.findViewById<ConstraintLayout>(R.id.bottomPanel),
                        "alpha",
                        1.0F,
                        0.0F
                    );
                    // The fade-out only changes alpha; any further hiding is left to the listener
                    // when the animation ends.
                    anim.addListener(HideBottomPanelListener(activity));
                    anim.start();

                } else {

                    // The panel is made visible before fading in from transparent, mirroring
                    // onStart's delayed fade.
                    actionBar.show();
                    val bottomPanel: ConstraintLayout = activity.findViewById(R.id.bottomPanel)

                    bottomPanel.visibility = View.VISIBLE;

                    val anim = ObjectAnimator.ofFloat(
                        activity.findViewById<ConstraintLayout>(R.id.bottomPanel),
                        "alpha",
                        0.0F,
                        1.0F
                    );
                    anim.setStartDelay(activity.resources.getInteger(android.R.integer.config_mediumAnimTime)
                        .toLong())
                    anim.start();
                }
            }
        }
    }
}
