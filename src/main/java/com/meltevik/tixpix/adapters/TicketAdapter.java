/*
 * Binds tickets to cards that show the name, the date, the picks one row per line and the draw
 * numbers when present. Selected positions are kept in a sorted set and tell a card which
 * background color to use. Presses report to the fragment through hasActionMode and selectTicket.
 * The public methods read, fill, clear or delete the whole selection, and a deletion changes both
 * the list and Realm.
 */
package com.meltevik.tixpix.adapters;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meltevik.tixpix.R;
import com.meltevik.tixpix.fragments.TicketListFragment;
import com.meltevik.tixpix.models.database.Ticket;
import com.meltevik.tixpix.util.TicketUtils;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

/**
 * Ticket cards for a list fragment. A long press selects a ticket and opens the fragment's action
 * mode; while that mode is open, taps toggle tickets in and out of the selection.
 */
public class TicketAdapter extends RecyclerView.Adapter<TicketAdapter.TicketHolder> {
    private static final int SELECTED_COLOR = 0xFFFFE082;

    /**
     * Held by reference, not copied, so the removals in deleteSelected also change the caller's
     * list.
     */
    private final List<Ticket> tickets;
    private final TicketListFragment fragment;
    /**
     * Holds adapter positions, not tickets. TreeSet keeps them in ascending order, which
     * getSelectedTicket and deleteSelected rely on.
     */
    private final TreeSet<Integer> selected = new TreeSet<>();

    public TicketAdapter(List<Ticket> tickets, TicketListFragment fragment) {
        this.tickets = tickets;
        this.fragment = fragment;
    }

    static class TicketHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView date;
        final TextView picks;
        final TextView drawNumbers;

        TicketHolder(View card) {
            super(card);
            name = card.findViewById(R.id.card_ticket_name);
            date = card.findViewById(R.id.card_ticket_date);
            picks = card.findViewById(R.id.card_ticket_picks);
            drawNumbers = card.findViewById(R.id.card_ticket_draw_numbers);
        }
    }

    @Override
    public TicketHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TicketHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.card_ticket, parent, false));
    }

    @Override
    public void onBindViewHolder(TicketHolder holder, int position) {
        Ticket ticket = tickets.get(position);
        holder.name.setText(ticket.getName());
        holder.date.setText(ticket.getDate());

        List<String> rows = new ArrayList<>();
        for (List<String> pick : TicketUtils.getPicks(ticket)) {
            rows.add(TextUtils.join(" ", pick));
        }
        holder.picks.setText(TextUtils.join("\n", rows));

        // Cards are recycled, so the visibility has to be set both ways on every bind.
        holder.drawNumbers.setVisibility(ticket.getDraw() == null ? View.GONE : View.VISIBLE);
        holder.drawNumbers.setText(ticket.getDraw());

        // Set on every bind, because a recycled card would otherwise keep the previous ticket's
        // color.
        holder.itemView.setBackgroundColor(selected.contains(position) ? SELECTED_COLOR : Color.WHITE);
        // The listeners read getAdapterPosition when pressed rather than using the bound position,
        // since the item may have moved since this bind.
        holder.itemView.setOnLongClickListener(view -> {
            if (fragment.hasActionMode()) {
                toggle(holder.getAdapterPosition());
            } else {
                // The first long press starts a selection: mark this position, redraw the card,
                // then hand the ticket to the fragment.
                selected.add(holder.getAdapterPosition());
                notifyItemChanged(holder.getAdapterPosition());
                fragment.selectTicket(ticket);
            }
            return true;
        });
        // A plain tap does nothing unless the action mode is open.
        holder.itemView.setOnClickListener(view -> {
            if (fragment.hasActionMode()) {
                toggle(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return tickets.size();
    }

    private void toggle(int position) {
        // remove returns false when the position was absent, so this one call both tests and
        // clears it.
        if (!selected.remove(position)) {
            selected.add(position);
        }
        notifyItemChanged(position);
    }

    /**
     * The first selected ticket in list order, or null.
     */
    public Ticket getSelectedTicket() {
        // first() is the smallest position, so with {5, 2} selected this returns tickets.get(2).
        return selected.isEmpty() ? null : tickets.get(selected.first());
    }

    public void toggleSelectAll() {
        // Only a full selection is cleared. A partial one is filled up, so 2 of 5 selected becomes
        // all 5.
        if (selected.size() == tickets.size()) {
            selected.clear();
        } else {
            for (int i = 0; i < tickets.size(); i++) {
                selected.add(i);
            }
        }
        notifyDataSetChanged();
    }

    public void clearSelection() {
        selected.clear();
        notifyDataSetChanged();
    }

    public void deleteSelected(Realm realm) {
        // All the deletions share one transaction, committed once after the loop.
        realm.beginTransaction();
        // Descending order keeps the indexes valid: removing 4 before 1 leaves index 1 in place,
        // while going upward would shift later tickets down by one.
        for (int position : selected.descendingSet()) {
            // position is an int, so this is remove by index, and it returns the Ticket that is
            // then deleted from Realm.
            tickets.remove(position).deleteFromRealm();
        }
        realm.commitTransaction();
        // The old positions no longer match the shortened list, so the selection is emptied and
        // every card is redrawn.
        clearSelection();
    }
}
