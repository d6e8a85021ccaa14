/*
 * A per-minute rate from the server's rates list, with each price both as a number and as
 * formatted text. Its Lines adds a fifth line to the base four.
 */
package online.lanvavex.app.DataModels;

public class PerMinuteRateData extends RateData {
    public Lines lines = new Lines();
    public String ParkRateFormmatted;
    public int ParkRate;
    public String DriveRateFormmatted;
    public int DriveRate;
    public int UnlockPrice;
    public int RunIncluded;
    public String OverrunCostPerKmFormmatted;
    public int OverrunCostPerKm;

    public static class Lines extends RateData.Lines {
        public String line5;
    }
}
