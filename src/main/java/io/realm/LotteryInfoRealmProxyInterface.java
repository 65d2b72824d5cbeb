/*
 * Lists the LotteryInfo properties by type. The strings are name, url, delimiter, draw times,
 * rules and next draw date. The ints are id, two draw weekdays and the draw hour, and six more
 * values are floats. A plain LotteryInfo and its proxy both implement these pairs, so shared code
 * reads either one the same way.
 */
package io.realm;

/**
 * The accessors of each LotteryInfo field. LotteryInfo implements them on its own fields,
 * LotteryInfoRealmProxy on its row.
 */
public interface LotteryInfoRealmProxyInterface {
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$url();
    public void realmSet$url(String value);
    /**
     * TestData finds a lottery with equalTo on this id.
     */
    public int realmGet$id();
    public void realmSet$id(int value);
    public String realmGet$numberDelimiter();
    public void realmSet$numberDelimiter(String value);
    public String realmGet$drawTimes();
    public void realmSet$drawTimes(String value);
    public String realmGet$numberRules();
    public void realmSet$numberRules(String value);
    public String realmGet$nextDrawDate();
    public void realmSet$nextDrawDate(String value);
    /**
     * TestData.setPowerballDraws writes both weekdays and drawHourOfDay through the model setters
     * inside one transaction.
     */
    public int realmGet$firstDrawDayOfWeek();
    public void realmSet$firstDrawDayOfWeek(int value);
    public int realmGet$secondDrawDayOfWeek();
    public void realmSet$secondDrawDayOfWeek(int value);
    public int realmGet$drawHourOfDay();
    public void realmSet$drawHourOfDay(int value);
    public float realmGet$dateBottomToTenPicksTop();
    public void realmSet$dateBottomToTenPicksTop(float value);
    public float realmGet$lastColumnSpacing();
    public void realmSet$lastColumnSpacing(float value);
    public float realmGet$columnSpacing();
    public void realmSet$columnSpacing(float value);
    public float realmGet$pairHeight();
    public void realmSet$pairHeight(float value);
    public float realmGet$rowSpacing();
    public void realmSet$rowSpacing(float value);
    public float realmGet$pairWidth();
    public void realmSet$pairWidth(float value);
}
