/*
 * Fills a web fragment template: content is the HolydayName scope's alternate text and title its
 * title, each empty when null; the scope must be a HolydayName.
 */
package app.galtezo

import h.a.a.holyday.HolydayName
import java.util.HashMap

class GaltezoEntryModel : GaltezoWebFragment() {
    override fun getTemplateVars(): Map<String, Any> {
        return HashMap<String,Any>().apply {
            this["content"] = (scope as HolydayName).alternate ?: ""
            this["title"] = (scope as HolydayName).title ?: ""
        }
    }

    override fun onContentReady() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }



}
