/*
 * Realm model for one draw result, with all four values kept as Strings. The getters and setters
 * go only through the realmGet$ and realmSet$ accessors, so on a managed proxy they reach the
 * database row, and on an unmanaged object they reach the plain fields.
 */
package com.meltevik.tixpix.models.database;

import io.realm.LotteryDrawRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

/**
 * One draw of a lottery: its date, winning numbers and jackpot.
 */
public class LotteryDraw extends RealmObject implements LotteryDrawRealmProxyInterface {
    private String lotteryName;
    private String date;
    /**
     * The winning numbers kept as one String rather than a list.
     */
    private String numbers;
    /**
     * Text rather than a number, so the amount is kept exactly as it was given.
     */
    private String jackpot;

    public LotteryDraw() {
        // What Realm's bytecode transformer adds: a proxy takes its realm and row from the
        // thread's object context before its own constructor runs.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Chains to this() first, so a proxy gets its context before any value is set. lotteryName
     * stays null until setLotteryName is called.
     */
    public LotteryDraw(String date, String numbers, String jackpot) {
        this();
        // Goes through the accessor rather than the field, so a proxy writes its row.
        realmSet$date(date);
        realmSet$numbers(numbers);
        realmSet$jackpot(jackpot);
    }

    public String getLotteryName() {
        return realmGet$lotteryName();
    }

    public void setLotteryName(String lotteryName) {
        realmSet$lotteryName(lotteryName);
    }

    public String getDate() {
        return realmGet$date();
    }

    public void setDate(String date) {
        realmSet$date(date);
    }

    public String getNumbers() {
        return realmGet$numbers();
    }

    public void setNumbers(String numbers) {
        realmSet$numbers(numbers);
    }

    public String getJackpot() {
        return realmGet$jackpot();
    }

    public void setJackpot(String jackpot) {
        realmSet$jackpot(jackpot);
    }

    // The accessors below are what Realm's transformer generates; a proxy overrides them.

    @Override
    public String realmGet$lotteryName() {
        return lotteryName;
    }

    @Override
    public void realmSet$lotteryName(String value) {
        this.lotteryName = value;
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
    public String realmGet$numbers() {
        return numbers;
    }

    @Override
    public void realmSet$numbers(String value) {
        this.numbers = value;
    }

    @Override
    public String realmGet$jackpot() {
        return jackpot;
    }

    @Override
    public void realmSet$jackpot(String value) {
        this.jackpot = value;
    }
}
