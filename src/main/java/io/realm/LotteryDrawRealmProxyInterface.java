/*
 * Four string properties of LotteryDraw, each with a getter and setter pair. Code that must work
 * on both a plain and a managed LotteryDraw goes through these pairs.
 */
package io.realm;

/**
 * The accessors of each LotteryDraw field. LotteryDraw implements them on its own fields,
 * LotteryDrawRealmProxy on its row.
 */
public interface LotteryDrawRealmProxyInterface {
    public String realmGet$lotteryName();
    public void realmSet$lotteryName(String value);
    public String realmGet$date();
    public void realmSet$date(String value);
    public String realmGet$numbers();
    public void realmSet$numbers(String value);
    public String realmGet$jackpot();
    public void realmSet$jackpot(String value);
}
