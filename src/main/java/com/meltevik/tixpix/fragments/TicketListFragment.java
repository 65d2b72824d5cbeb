/*
 * Base list screen for tickets. Subclasses supply loadTickets, which fills ticketList and
 * emptyText through a TicketAdapter. The fragment opens one Realm in onCreate, closes it in
 * onDestroy, and reloads the list on each resume. selectTicket starts a contextual action mode
 * whose menu edits, deletes or selects all through the adapter. When that mode ends, the selection
 * is cleared and the list reloaded. The mode is held in a static field, so every instance and
 * finishActionMode share it.
 */
package com.meltevik.tixpix.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meltevik.tixpix.R;
import com.meltevik.tixpix.activities.EditScanActivity;
import com.meltevik.tixpix.adapters.TicketAdapter;
import com.meltevik.tixpix.models.database.Ticket;

import io.realm.Realm;
import io.realm.RealmChangeListener;

/**
 * A simple {@link Fragment} subclass.
 */
public class TicketListFragment extends Fragment implements ActionMode.Callback {

    /**
     * Static so that finishActionMode can end the current mode without an instance. It is set in
     * onCreateActionMode and cleared when the mode is destroyed.
     */
    protected static ActionMode actionMode;
    protected Ticket selectedTicket;
    protected TextView emptyText;
    protected RecyclerView ticketList;
    protected Realm realm;

    /**
     * Runs on any change to this Realm and only asks the list to redraw. It does not query again,
     * so added or removed rows appear only after the next loadTickets.
     */
    private RealmChangeListener changeListener = new RealmChangeListener() {

        @Override
        public void onChange(Object element) {
            if (ticketList != null) {
                ticketList.invalidate();
            }
        }
    };

    public static void finishActionMode() {
        if (actionMode != null) {
            actionMode.finish();
            actionMode = null;
        }
    }

    private void confirmDelete() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.MyAlertDialogStyle);
        builder.setTitle(getString(R.string.message_title_confirm_delete)).setMessage(getString(R.string.message_confirm_delete))
                .setPositiveButton(getString(R.string.delete), (dialogInterface, i) -> {
                    ((TicketAdapter) ticketList.getAdapter()).deleteSelected(realm);
                    // Finishing the mode triggers onDestroyActionMode, which clears the selection
                    // and reloads, so the deleted rows disappear.
                    if (actionMode != null) {
                        actionMode.finish();
                    }
                    dialogInterface.dismiss();
                })
                .setNegativeButton(getString(R.string.cancel), (dialogInterface, i) -> dialogInterface.dismiss())

                .show();
    }

    public void selectTicket(Ticket ticket) {
        selectedTicket = ticket;
        // This fragment is the callback, so onCreateActionMode runs next and records the mode.
        getActivity().startActionMode(this);
    }

    public boolean hasActionMode() {
        return actionMode != null;
    }

    public void editSelectedTicket() {
        if (selectedTicket != null) {
            Intent editTicket = new Intent(getActivity(), EditScanActivity.class);
            Bundle bundle = new Bundle();
            // The edit screen receives the ticket's date, name and picks as plain strings, not a
            // database reference.
            bundle.putString("ticketDate", selectedTicket.getDate());
            bundle.putString("ticketName", selectedTicket.getName());
            bundle.putString("ticketPicks", selectedTicket.getPicks());
            editTicket.putExtras(bundle);
            startActivity(editTicket);
        }
    }

    public void loadTickets() {
        // The base class has no query of its own. onResume and onDestroyActionMode call this
        // method, so each subclass must override it.
        throw new RuntimeException("Need to override loadTickets");
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        boolean result = false;
        switch (item.getItemId()) {
            case R.id.action_check_ticket:
                // The adapter's current selection, not the ticket passed to selectTicket, decides
                // which ticket is edited.
                selectedTicket = ((TicketAdapter) ticketList.getAdapter()).getSelectedTicket();
                editSelectedTicket();

                finishActionMode();

                result = true;
                break;
            case R.id.action_delete:
                selectedTicket = null;
                confirmDelete();
                result = true;
                break;
            case R.id.action_select_all:
                selectedTicket = null;
                ((TicketAdapter) ticketList.getAdapter()).toggleSelectAll();
                result = true;
                break;
        }
        return result;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        realm = Realm.getDefaultInstance();
        realm.addChangeListener(changeListener);
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        mode.getMenuInflater().inflate(R.menu.context_menu, menu);
        actionMode = mode;

        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // fragment_base supplies the list and the empty-state text that loadTickets updates.
        View view = inflater.inflate(R.layout.fragment_base, container, false);

        ticketList = view.findViewById(R.id.upcoming_list);
        ticketList.setHasFixedSize(true);

        final LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        llm.setOrientation(LinearLayoutManager.VERTICAL);

        ticketList.setLayoutManager(llm);

        emptyText = view.findViewById(R.id.upcoming_no_tickets_text);

        setHasOptionsMenu(false);

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the listener registered in onCreate before this fragment's Realm is closed.
        realm.removeChangeListener(changeListener);
        realm.close();
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        actionMode = null;
        ((TicketAdapter) ticketList.getAdapter()).clearSelection();
        loadTickets();
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // Returning false tells the framework the menu was not changed.
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();

        loadTickets();
    }
}
