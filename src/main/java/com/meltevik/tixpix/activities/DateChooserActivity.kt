/*
 * Lets the user pick a draw date for a lottery and returns it to the caller. onCreate reads the
 * lottery id from the launching intent. onResume then either opens the date list for a recognised
 * lottery or shows the choice layout, whose buttons call the two show methods. The chosen date and
 * lottery id go back in a RESULT_OK intent. Cancelling through the confirmation dialog finishes
 * without setting a result.
 */
package com.meltevik.tixpix.activities

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.NavUtils
import android.support.v7.app.AlertDialog
import android.support.v7.widget.Toolbar
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import com.google.android.gms.ads.AdView
import com.meltevik.tixpix.Analytics
import com.meltevik.tixpix.R
import com.meltevik.tixpix.models.database.LotteryInfo
import com.meltevik.tixpix.util.Ads
import com.meltevik.tixpix.util.DateUtils
import com.meltevik.tixpix.util.LotteryHelper
import timber.log.Timber
import java.util.Calendar
import kotlin.jvm.internal.Ref

class DateChooserActivity : RealmActivity() {
    private var dateDialog: AlertDialog? = null
    /**
     * Holds the lottery id at class level. The selection listener reads it through getLotteryId,
     * and every instance sees the last value written.
     */
    companion object {

        private var lotteryId: String? = null

        fun getLotteryId(): String? {
            return lotteryId
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_date_chooser)

        val toolbar = findViewById<View>(R.id.toolbar) as Toolbar
        setSupportActionBar(toolbar)

        val actionBar = supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(true)
        actionBar?.setDisplayShowHomeEnabled(true)

        val ad1 = findViewById<View>(R.id.adView1) as AdView
        Ads.loadBanner(ad1)
        val ad2 = findViewById<View>(R.id.adView2) as AdView
        Ads.loadBanner(ad2)

        // Null when the caller passes no extra. In that case onResume shows the choice layout
        // instead of a date list.
        lotteryId = intent.getStringExtra("lotteryId")
    }

    private fun showCancelConfirmDialog()
    {
        // Used for back and for the date list's cancel button. The positive button only closes
        // this dialog. The negative one finishes without calling setResult, so the caller gets
        // RESULT_CANCELED.
        AlertDialog.Builder(this, R.style.MyAlertDialogStyle).
                setTitle(R.string.date_chooser_confirm_cancel_title).setMessage(R.string.date_chooser_confirm_cancel_message).
                setPositiveButton(R.string.date_chooser_confirm_select_date, DismissClickListener).
                setNegativeButton(R.string.date_chooser_confirm_cancel_scan) {
                    di, i ->
                    di.dismiss()
                    finish()
                }.show()
    }

    /**
     * Back never leaves directly; the user must confirm through the dialog.
     */
    override fun onBackPressed() {
        showCancelConfirmDialog()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            NavUtils.navigateUpFromSameTask(this)
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()

        Analytics.trackScreen("DateChooserActivity")

        // Runs on every resume. A recognised lottery skips the choice layout and opens the date
        // list straight away, unless it is still open.
        if (LotteryHelper.isPowerballTicket(lotteryId))
            showPowerballChoice(null)
        else if (LotteryHelper.isMegaMillionsTicket(lotteryId))
            showMegamillionsChoice(null)
        else {
            val l = findViewById<View>(R.id.dateChooserLotteryChoiceLayout) as LinearLayout
            l.visibility = View.VISIBLE
        }
    }

    /**
     * Called with null from onResume, and the View parameter lets a layout button call it too. It
     * replaces any id from the intent with the resource identifier before building the list.
     */
    fun showMegamillionsChoice(view: View?) {
        lotteryId = getString(R.string.ticket_identifier_megamillions)
        val li = LotteryHelper.findLotteryByIdentifier(getString(R.string.ticket_identifier_megamillions))
        showDateChoices(li)
    }

    fun showPowerballChoice(view: View?) {
        lotteryId = getString(R.string.ticket_identifier_powerball)
        val li = LotteryHelper.findLotteryByIdentifier(getString(R.string.ticket_identifier_powerball))
        showDateChoices(li)
    }

    private fun showDateChoices(lotteryInfo: LotteryInfo) {
        // A date list still open from before the activity was paused stays the only one.
        if (dateDialog?.isShowing == true)
            return
        val dateChoices = ArrayList<String>()
        // Index 0 is always the next draw date, so pressing OK without touching the list returns
        // it. The earlier dates from the last year follow it.
        dateChoices.add(LotteryHelper.nextDrawDate(lotteryInfo))

        // The lottery's name is passed as the draw-day description that DateUtils uses to list
        // past dates up to the current time.
        val drawDays: String = lotteryInfo.name
        val cdate = Calendar.getInstance()
        val cdateValue = cdate.timeInMillis
        dateChoices.addAll(DateUtils.getAllLastYearDates(drawDays, cdateValue))

        // Index of the chosen date, updated by the single-choice list
        val selected = Ref.IntRef()
        selected.element = 0

        class SelectDateListener : DialogInterface.OnClickListener {
            override fun onClick(di: DialogInterface, i: Int) {
                // If the index falls outside the list, the activity stays open and only a warning
                // is logged.
                if (selected.element >= 0 && selected.element < dateChoices.size) {
                    val dateValue = dateChoices[selected.element]
                    val resultInfo = Intent()
                    resultInfo.putExtra("date", dateValue)
                    resultInfo.putExtra("lotteryId", DateChooserActivity.getLotteryId())
                    setResult(Activity.RESULT_OK, resultInfo)
                    finish()
                } else {
                    Timber.w("DateChooser index out of range, is %s", selected.element)
                }
            }
        }

        val sd = SelectDateListener()
        // Both listeners share the same IntRef: the list writes the tapped index and OK reads it.
        val dl = IndexSelectListener(selected)

        val alert = AlertDialog.Builder(this)
        alert.setTitle(R.string.menu_title_choose_date).setPositiveButton(R.string.ok, sd).
        setNegativeButton(R.string.cancel) {
            di, i ->
            showCancelConfirmDialog()
        }
        alert.setSingleChoiceItems(dateChoices.toTypedArray(), selected.element, dl)
        // Kept so the guard at the top can tell whether a list is already showing.
        dateDialog = alert.show()
    }
}
