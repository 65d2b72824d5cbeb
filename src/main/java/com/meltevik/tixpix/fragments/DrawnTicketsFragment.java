/*
 * Lists tickets that already have draw numbers, leaving out any ticket dated for the next draw of
 * its lottery. For each lottery record in Realm it queries that lottery's tickets, gathers them
 * into one list, then toggles the empty message and installs a new adapter.
 */
package com.meltevik.tixpix.fragments;

import android.view.View;

import com.meltevik.tixpix.adapters.TicketAdapter;
import com.meltevik.tixpix.models.database.LotteryInfo;
import com.meltevik.tixpix.models.database.Ticket;
import com.meltevik.tixpix.util.LotteryHelper;

import io.realm.RealmList;
import io.realm.RealmResults;

public class DrawnTicketsFragment extends TicketListFragment {

    @Override
    public void loadTickets() {
        RealmList itemselected = new RealmList();
        RealmResults<LotteryInfo> infos = realm.where(LotteryInfo.class).findAll();

        for (LotteryInfo info : infos) {
            // The next draw date is computed for each lottery, so each lottery's exclusion follows
            // its own schedule.
            String nextDrawDate = LotteryHelper.nextDrawDate(info);
            RealmResults<Ticket> results = realm.where(Ticket.class).equalTo("name", info.getName()).notEqualTo("date", nextDrawDate).isNotNull("draw")
                    .findAll();
            itemselected.addAll(results);
        }

        emptyText.setVisibility(itemselected.isEmpty() ? View.VISIBLE : View.GONE);
        ticketList.setAdapter(new TicketAdapter(itemselected, this));
    }
}
