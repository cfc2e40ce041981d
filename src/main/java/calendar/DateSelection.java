package calendar;

/**
 * The date picked in the calendar dialog, shared between the dialog and the screen that opened it.
 */
public class DateSelection {
    private int year;
    private int month;
    private int day;

    public void setDate(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    /**
     * @return {year, month (1-12), day}
     */
    public int[] getDate() {
        return new int[]{year, month, day};
    }
}
