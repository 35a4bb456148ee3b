package app.galtezo

import android.view.View

import androidx.appcompat.app.AppCompatActivity

import app.reader.TtsPlayer

/**
 * Activity whose pages are the texts that its TtsPlayer speaks.
 */
abstract class BaseActivity : AppCompatActivity(), TtsPlayer.TextSource {

    @JvmField
    var ttsPlayer: TtsPlayer? = null

    /**
     * The texts to be spoken. None unless a subclass gives them.
     */
    open val pages: List<CharSequence>
        get() = emptyList()

    override fun getSegments(): List<CharSequence> = pages

    fun `_$_findCachedViewById`(id: Int): View? = findViewById(id)
}
