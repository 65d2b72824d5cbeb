/*
 * Realm model for one lottery. The public getters and setters cover the name, url, id, both draw
 * days, the draw hour and the next draw date, and each passes through a realmGet$ or realmSet$
 * accessor. On a managed proxy that reaches the database row; on an unmanaged object it reaches
 * the plain field. The remaining String and float fields are reachable only through those
 * accessors. The draw fields have mismatched names: getPrimaryDrawDay pairs with
 * setFirstDrawDayOfWeek, getSecondaryDrawDay with setSecondDrawDayOfWeek, and getDrawHour with
 * setDrawHourOfDay.
 */
package com.meltevik.tixpix.models.database;

import io.realm.LotteryInfoRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

/**
 * A lottery: its name, results page (url), draw days (Calendar.DAY_OF_WEEK values), draw hour
 * and next draw date. The other fields describe its ticket layout; nothing reads them yet.
 */
public class LotteryInfo extends RealmObject implements LotteryInfoRealmProxyInterface {
    private String name;
    private String url;
    /**
     * A primitive int, so an object whose id was never set reads 0.
     */
    private int id;
    /**
     * numberDelimiter, drawTimes and numberRules are Strings with no public getter or setter, so
     * they can only be reached through their realmGet$ and realmSet$ accessors.
     */
    private String numberDelimiter;
    private String drawTimes;
    private String numberRules;
    /**
     * Stored as text, not as a date type.
     */
    private String nextDrawDate;
    /**
     * Reads 0 until set, which is outside the Calendar.DAY_OF_WEEK range of 1 (SUNDAY) to 7
     * (SATURDAY). The second draw day works the same way.
     */
    private int firstDrawDayOfWeek;
    private int secondDrawDayOfWeek;
    /**
     * Reads 0 when never set, which cannot be told apart from an hour of 0.
     */
    private int drawHourOfDay;
    /**
     * Six primitive floats, so they are never null and read 0.0 until their realmSet$ accessor
     * writes them.
     */
    private float dateBottomToTenPicksTop;
    private float lastColumnSpacing;
    private float columnSpacing;
    private float pairHeight;
    private float rowSpacing;
    private float pairWidth;

    public LotteryInfo() {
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

    public String getUrl() {
        return realmGet$url();
    }

    public void setUrl(String url) {
        realmSet$url(url);
    }

    public int getId() {
        return realmGet$id();
    }

    public void setId(int id) {
        realmSet$id(id);
    }

    /**
     * The primary day is the firstDrawDayOfWeek field.
     */
    public int getPrimaryDrawDay() {
        return realmGet$firstDrawDayOfWeek();
    }

    public void setFirstDrawDayOfWeek(int firstDrawDayOfWeek) {
        realmSet$firstDrawDayOfWeek(firstDrawDayOfWeek);
    }

    /**
     * The secondary day is the secondDrawDayOfWeek field.
     */
    public int getSecondaryDrawDay() {
        return realmGet$secondDrawDayOfWeek();
    }

    public void setSecondDrawDayOfWeek(int secondDrawDayOfWeek) {
        realmSet$secondDrawDayOfWeek(secondDrawDayOfWeek);
    }

    /**
     * Reads the drawHourOfDay field.
     */
    public int getDrawHour() {
        return realmGet$drawHourOfDay();
    }

    public void setDrawHourOfDay(int drawHourOfDay) {
        realmSet$drawHourOfDay(drawHourOfDay);
    }

    public String getNextDrawDate() {
        return realmGet$nextDrawDate();
    }

    public void setNextDrawDate(String nextDrawDate) {
        realmSet$nextDrawDate(nextDrawDate);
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
    public String realmGet$url() {
        return url;
    }

    @Override
    public void realmSet$url(String value) {
        this.url = value;
    }

    @Override
    public int realmGet$id() {
        return id;
    }

    @Override
    public void realmSet$id(int value) {
        this.id = value;
    }

    @Override
    public String realmGet$numberDelimiter() {
        return numberDelimiter;
    }

    @Override
    public void realmSet$numberDelimiter(String value) {
        this.numberDelimiter = value;
    }

    @Override
    public String realmGet$drawTimes() {
        return drawTimes;
    }

    @Override
    public void realmSet$drawTimes(String value) {
        this.drawTimes = value;
    }

    @Override
    public String realmGet$numberRules() {
        return numberRules;
    }

    @Override
    public void realmSet$numberRules(String value) {
        this.numberRules = value;
    }

    @Override
    public String realmGet$nextDrawDate() {
        return nextDrawDate;
    }

    @Override
    public void realmSet$nextDrawDate(String value) {
        this.nextDrawDate = value;
    }

    /**
     * Backs getPrimaryDrawDay and setFirstDrawDayOfWeek.
     */
    @Override
    public int realmGet$firstDrawDayOfWeek() {
        return firstDrawDayOfWeek;
    }

    @Override
    public void realmSet$firstDrawDayOfWeek(int value) {
        this.firstDrawDayOfWeek = value;
    }

    /**
     * Backs getSecondaryDrawDay and setSecondDrawDayOfWeek.
     */
    @Override
    public int realmGet$secondDrawDayOfWeek() {
        return secondDrawDayOfWeek;
    }

    @Override
    public void realmSet$secondDrawDayOfWeek(int value) {
        this.secondDrawDayOfWeek = value;
    }

    /**
     * Backs getDrawHour and setDrawHourOfDay.
     */
    @Override
    public int realmGet$drawHourOfDay() {
        return drawHourOfDay;
    }

    @Override
    public void realmSet$drawHourOfDay(int value) {
        this.drawHourOfDay = value;
    }

    /**
     * The float accessors are the only way to reach these six fields.
     */
    @Override
    public float realmGet$dateBottomToTenPicksTop() {
        return dateBottomToTenPicksTop;
    }

    @Override
    public void realmSet$dateBottomToTenPicksTop(float value) {
        this.dateBottomToTenPicksTop = value;
    }

    @Override
    public float realmGet$lastColumnSpacing() {
        return lastColumnSpacing;
    }

    @Override
    public void realmSet$lastColumnSpacing(float value) {
        this.lastColumnSpacing = value;
    }

    @Override
    public float realmGet$columnSpacing() {
        return columnSpacing;
    }

    @Override
    public void realmSet$columnSpacing(float value) {
        this.columnSpacing = value;
    }

    @Override
    public float realmGet$pairHeight() {
        return pairHeight;
    }

    @Override
    public void realmSet$pairHeight(float value) {
        this.pairHeight = value;
    }

    @Override
    public float realmGet$rowSpacing() {
        return rowSpacing;
    }

    @Override
    public void realmSet$rowSpacing(float value) {
        this.rowSpacing = value;
    }

    @Override
    public float realmGet$pairWidth() {
        return pairWidth;
    }

    @Override
    public void realmSet$pairWidth(float value) {
        this.pairWidth = value;
    }
}
