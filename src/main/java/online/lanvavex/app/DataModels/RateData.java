package online.lanvavex.app.DataModels;

/** A rate of the server's rates list; prices are in hundredths of the currency unit. */
public class RateData {
    public int id;
    public String name;

    public static class Lines {
        public String line1;
        public String line2;
        public String line3;
        public String line4;
    }
}
