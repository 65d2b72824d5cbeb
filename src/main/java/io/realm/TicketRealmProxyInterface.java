package io.realm;

/**
 * The accessors of each Ticket field. Ticket implements them on its own fields,
 * TicketRealmProxy on its row.
 */
public interface TicketRealmProxyInterface {
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$date();
    public void realmSet$date(String value);
    public String realmGet$picks();
    public void realmSet$picks(String value);
    public String realmGet$draw();
    public void realmSet$draw(String value);
    public long realmGet$startTime();
    public void realmSet$startTime(long value);
    public long realmGet$endTime();
    public void realmSet$endTime(long value);
}
