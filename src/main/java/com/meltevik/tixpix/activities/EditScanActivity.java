/*
 * Lets the user correct the numbers of one stored ticket. onCreate finds the ticket in Realm from
 * the name, date and picks extras, and throws unless exactly one match exists. Each onResume fills
 * a grid of ten six-cell rows from the picks, bottom-aligned. Tapping a cell opens a numeric
 * dialog that writes into that cell. saveEdits reads the visible rows back, turns them into JSON
 * with Gson and stores them when they differ; the done and speak-again actions call it before
 * finishing or speaking. Speech is started in onStart and shut down in onStop.
 */
package com.meltevik.tixpix.activities;

import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.meltevik.tixpix.Analytics;
import com.meltevik.tixpix.R;
import com.meltevik.tixpix.util.Ads;
import com.meltevik.tixpix.util.TicketUtils;
import com.meltevik.tixpix.util.TtsSpeaker;
import com.meltevik.tixpix.models.database.Ticket;

import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class EditScanActivity extends RealmActivity {

    /**
     * Ticket being edited; set only in onCreate, which throws when no single match is found, so
     * later methods use it without null checks.
     */
    Ticket ticket;
    /**
     * Most recent number dialog, kept in a field so the dialog's listeners can dismiss it.
     */
    AlertDialog numberDialog;
    /**
     * Grid cell tapped last; the dialog writes the typed number here.
     */
    TextView selectedNumberView;

    /**
     * Detects edits by comparing the JSON of the visible grid with the stored picks string, so the
     * ticket is written only when that text differs.
     */
    public void saveEdits() {
        Gson gson = new Gson();
        String ticketPicks = gson.toJson(collectGridNumbers());
        String originalPicks = ticket.getPicks();

        if (!ticketPicks.equals(originalPicks)) {
            Analytics.trackEvent("ticket", "edited", ticketPicks);
            TicketUtils.editTicketPicks(ticket, ticketPicks);
        } else {
            Timber.d("No edits in ticket");
        }
    }

    void populateGrid() {
        GridLayout grid = findViewById(R.id.numbers_grid);
        List<List<String>> picks = TicketUtils.getPicks(ticket);

        if (picks != null) {
            Timber.d("Can populate grid");

            // pad out wrong # picks
            int correctRows = 10;
            int pickRows = picks.size();
            // Rows are bottom-aligned: with 3 pick rows, (10 - 3) * 6 = 42, so the first 7 rows
            // (cells 0-41) are hidden and values fill cells 42-59.
            int emptySlots = (correctRows - pickRows) * 6;

            // hide empty rows
            int rowCount = correctRows - pickRows;
            for (int i = 0; i < rowCount; i++) {
                for (int j = 0; j < 6; j++) {
                    grid.getChildAt(i * 6 + j).setVisibility(View.GONE);
                }
            }

            int k = emptySlots;
            for (List<String> rows : picks) {
                for (String value : rows) {
                    ((TextView) grid.getChildAt(k)).setText(value);
                    k++;
                }
            }
        }
    }

    List<List<String>> collectGridNumbers() {
        GridLayout grid = findViewById(R.id.numbers_grid);

        List<List<String>> numberGrid = new ArrayList<>();
        List<List<String>> picks = TicketUtils.getPicks(ticket);
        // Row count comes from the stored picks, as in populateGrid, so both address the same
        // cells; null picks give an empty list.
        int pickRows = picks != null ? picks.size() : 0;

        // With 3 rows this starts at cell 6 * 7 = 42 and reads cells 42-59, six per row.
        int startPos = 6 * (10 - pickRows);
        for (int r = 0; r < pickRows; r++) {
            List<String> rows = new ArrayList<>();
            for (int i = 0; i < 6; i++) {
                rows.add(((TextView) grid.getChildAt(startPos)).getText().toString());
                startPos++;
            }
            numberGrid.add(rows);
        }

        return numberGrid;
    }

    public void itsGood(View view) {
        saveEdits();
        finish();
    }

    /**
     * Stops any speech in progress, remembers the tapped cell and opens a number-only dialog that
     * writes back into it.
     */
    public void numberClick(View view) {
        TtsSpeaker.stopSpeaking();
        selectedNumberView = (TextView) view;

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.check_scan_entry_title));

        EditText numberEdit = new EditText(this);
        numberEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        numberEdit.setRawInputType(Configuration.KEYBOARD_12KEY);
        numberEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override public void afterTextChanged(Editable s) {
                // The dialog closes itself once two characters are typed, dropping one leading
                // zero: "07" becomes "7" and "12" stays "12", so single digits are typed with a
                // leading zero.
                if (s.length() >= 2) {
                    String val = s.toString();
                    if (val.startsWith("0")) {
                        val = val.substring(1);
                    }
                    selectedNumberView.setText(val);
                    numberDialog.dismiss();
                }
            }
        });

        builder.setView(numberEdit);

        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                numberDialog.dismiss();
            }
        });

        numberDialog = builder.create();
        // Asks for the soft keyboard to open with the dialog so typing can start at once; the
        // dialog is shown only when it has a window.
        if (numberDialog.getWindow() != null) {
            numberDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            numberDialog.show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_numbers);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            String name = extras.getString("ticketName");
            String date = extras.getString("ticketDate");
            String picks = extras.getString("ticketPicks");

            // The ticket is matched on all three stored strings; if any extra is missing, the
            // query is skipped.
            if (name != null && date != null && picks != null) {
                RealmQuery<Ticket> query = realm.where(Ticket.class);
                RealmResults<Ticket> results = query.equalTo("picks", picks)
                        .equalTo("date", date)
                        .equalTo("name", name)
                        .findAll();

                // Zero or several matches leave ticket null, which makes the check below throw.
                if (results.size() == 1) {
                    ticket = results.get(0);
                }
            }
        }

        if (ticket == null) {
            throw new RuntimeException("Ticket was not passed correctly");
        }

        // Load an ad into the AdMob banner view.
        Ads.loadBanner(findViewById(R.id.adView));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                NavUtils.navigateUpFromSameTask(this);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        Analytics.trackScreen("CheckScan");

        // Refills the grid from the stored picks on every resume.
        populateGrid();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Speech is started here and shut down in onStop, so it is tied to the time the screen is
        // visible.
        TtsSpeaker.initTts();
    }

    @Override
    public void onStop() {
        super.onStop();
        TtsSpeaker.shutdownTts();
    }

    public void speakAgain(View view) {
        // Saves the grid before the ticket's picks are read for speech.
        saveEdits();

        TtsSpeaker.speakPicks(TicketUtils.getPicks(ticket));
    }
}
