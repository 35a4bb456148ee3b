/*
 * Builds the one template variable, content, for the ScriptureDetails template from the
 * HolydayEntryView held in scope: an optional h3 title, the body in h4, then the alternate text in
 * a paragraph.
 */
package app.galtezo

import h.a.a.holyday.HolydayEntryView

class ScriptureDetailsContent : GaltezoWebFragment() {
    override fun onContentReady() {

    }

    init {
        templateName = "ScriptureDetails"
    }

    override fun getTemplateVars(): MutableMap<String, Any?> {
        // The scope must hold a HolydayEntryView here, or the cast throws.
        val entry = scope as HolydayEntryView
        val body = (if(entry.title != null) "<h3>${entry.title}</h3>" else "") + "<h4>${entry.body}</h4>"

        return hashMapOf("content" to body+"<p class='entry'>"+entry.alternate+"</p>")
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
