/*
 * Lists every ticket that has no draw numbers yet, whatever its date or lottery. loadTickets
 * copies the query results into a list for a new TicketAdapter and shows the empty message when
 * nothing matches. The inherited onResume triggers it.
 */
package com.meltevik.tixpix.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meltevik.tixpix.adapters.TicketAdapter;
import com.meltevik.tixpix.models.database.Ticket;

import io.realm.RealmList;
import io.realm.RealmResults;

/**
 * A simple {@link Fragment} subclass.
 */
public class UpcomingTicketsFragment extends TicketListFragment {

    @Override
    public void loadTickets() {
        // Skipped while realm is null, which is the case before onCreate has opened it.
        if (realm != null) {
            RealmResults<Ticket> results = realm.where(Ticket.class).isNull("draw").findAll();
            RealmList itemselected = new RealmList();

            itemselected.addAll(results);

            emptyText.setVisibility(results.isEmpty() ? View.VISIBLE : View.GONE);
            ticketList.setAdapter(new TicketAdapter(itemselected, this));

            Log.d("Upcoming", "Total not drawn: " + results.size());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
