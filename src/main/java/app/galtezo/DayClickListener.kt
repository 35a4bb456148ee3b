/*
 * Click handler: sends the entry's date to a DateCallback context, if any, then dismisses the
 * current popup.
 */
package app.galtezo

import android.view.View
import app.scripture.calendar.DateCallback

class DayClickListener(
    val holder: HolidayAdapter,
    val dayItem: HolidayEntry
) : View.OnClickListener {
    override fun onClick(v: View?) {
        (holder.context as? DateCallback)?.onDateSelected(dayItem.date!!)
        AppUtils.currentPopup?.dismiss()
    }
}
