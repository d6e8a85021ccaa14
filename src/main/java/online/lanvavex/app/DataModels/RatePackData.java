/*
 * A prepaid rate pack: a cost with its formatted text, included minutes and run, and an overrun
 * price per km.
 */
package online.lanvavex.app.DataModels;

public class RatePackData extends RateData {
    public Lines lines = new Lines();
    public int costInKops;
    public String CostFormmated;
    public int minutesIncluded;
    public int runIncluded;
    public int overrunCostPerKm;
    public String OverrunCostPerKmFormmatted;
}
