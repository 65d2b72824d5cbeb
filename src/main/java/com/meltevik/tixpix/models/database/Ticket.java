/*
 * Realm model for one saved ticket. Every public getter and setter goes through a realmGet$ or
 * realmSet$ accessor, so a managed proxy reads and writes its row, while an unmanaged ticket keeps
 * its values in these fields.
 */
package com.meltevik.tixpix.models.database;

import io.realm.TicketRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

/**
 * A scanned ticket: lottery name, draw date, picks (JSON), the draw's numbers once known, and
 * when the scan started and ended.
 */
public class Ticket extends RealmObject implements TicketRealmProxyInterface {
    /**
     * TicketAdapter shows this as the card's title.
     */
    private String name;
    /**
     * Kept as text and shown on the card as it is.
     */
    private String date;
    /**
     * One JSON string. TicketAdapter reads it through TicketUtils.getPicks as rows of strings and
     * prints one row per line.
     */
    private String picks;
    /**
     * Null until set, and TicketAdapter hides the draw numbers while it is null.
     */
    private String draw;
    /**
     * Primitive longs, so both read 0 until they are set.
     */
    private long startTime;
    private long endTime;

    public Ticket() {
        // What Realm's bytecode transformer adds: a proxy takes its realm and row from the
        // thread's object context before its own constructor runs.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String getName() {
        return realmGet$name();
    }

    public void setName(String name) {
        realmSet$name(name);
    }

    public String getDate() {
        return realmGet$date();
    }

    public void setDate(String date) {
        realmSet$date(date);
    }

    public String getPicks() {
        return realmGet$picks();
    }

    public void setPicks(String picks) {
        realmSet$picks(picks);
    }

    public String getDraw() {
        return realmGet$draw();
    }

    public void setDraw(String draw) {
        realmSet$draw(draw);
    }

    /**
     * Reads through the accessor, so a managed ticket returns the stored value rather than the
     * field.
     */
    public long getStartTime() {
        return realmGet$startTime();
    }

    public void setStartTime(long startTime) {
        realmSet$startTime(startTime);
    }

    public long getEndTime() {
        return realmGet$endTime();
    }

    public void setEndTime(long endTime) {
        realmSet$endTime(endTime);
    }

    // The accessors below are what Realm's transformer generates; a proxy overrides them.

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public void realmSet$name(String value) {
        this.name = value;
    }

    @Override
    public String realmGet$date() {
        return date;
    }

    @Override
    public void realmSet$date(String value) {
        this.date = value;
    }

    @Override
    public String realmGet$picks() {
        return picks;
    }

    @Override
    public void realmSet$picks(String value) {
        this.picks = value;
    }

    @Override
    public String realmGet$draw() {
        return draw;
    }

    @Override
    public void realmSet$draw(String value) {
        this.draw = value;
    }

    @Override
    public long realmGet$startTime() {
        return startTime;
    }

    @Override
    public void realmSet$startTime(long value) {
        this.startTime = value;
    }

    @Override
    public long realmGet$endTime() {
        return endTime;
    }

    @Override
    public void realmSet$endTime(long value) {
        this.endTime = value;
    }
}
