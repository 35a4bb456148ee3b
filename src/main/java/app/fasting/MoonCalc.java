package app.fasting;

/**
 * The moon's age and lit part at a local time and place, counted in mean synodic months from a
 * known new moon (2000-01-06 18:14 UT). The local time is taken as mean solar time at the
 * observer's longitude.
 */
public final class MoonCalc {
    private static final double SYNODIC_MONTH = 29.530588853;
    private static final double NEW_MOON = julianDay(2000, 1, 6, 18, 14, 0);

    private final double julianDay;

    /**
     * Days since the last new moon.
     */
    public double age;
    public final Moon moon = new Moon();

    public static final class Moon {
        /**
         * Percent of the disc that is lit.
         */
        public double illumination;
    }

    public MoonCalc(int year, int month, int day, int hour, int minute, int second, double latitude, double longitude) {
        // 15 degrees of longitude east are one hour ahead of UT
        this.julianDay = julianDay(year, month, day, hour, minute, second) - longitude / 15.0 / 24.0;
    }

    public void calculate() {
        // Fraction of the synodic month since the last new moon, 0 at new moon and 0.5 at full moon
        double cycle = (julianDay - NEW_MOON) / SYNODIC_MONTH;
        cycle -= Math.floor(cycle);
        age = cycle * SYNODIC_MONTH;
        moon.illumination = (1.0 - Math.cos(2.0 * Math.PI * cycle)) / 2.0 * 100.0;
    }

    /**
     * Julian day of a Gregorian calendar date and time of day in UT.
     */
    private static double julianDay(int year, int month, int day, int hour, int minute, int second) {
        if (month <= 2) {
            year -= 1;
            month += 12;
        }
        int century = year / 100;
        int gregorian = 2 - century + century / 4;
        return Math.floor(365.25 * (year + 4716)) + Math.floor(30.6001 * (month + 1)) + day + gregorian - 1524.5
                + (hour + (minute + second / 60.0) / 60.0) / 24.0;
    }
}
