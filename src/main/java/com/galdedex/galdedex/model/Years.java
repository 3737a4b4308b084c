/*
 * Nests calendar availability as a year holding its months, each month holding its day numbers.
 * Both constructors start with empty lists, so the getters return a list unless a setter was given
 * null. The list getters are package-private, so only code in this package reads them.
 */
package com.galdedex.galdedex.model;

import java.util.ArrayList;

public class Years {
    private int year;
    private ArrayList<Months> months;

    public Years() {
        months = new ArrayList<>();
    }


    ArrayList<Months> getMonths() {
        return months;
    }

    public int getYear() {
        return year;
    }

    public void setMonths(ArrayList<Months> months) {
        this.months = months;
    }

    public void setYear(int year) {
        this.year = year;
    }

    static class Months {
        private int month;
        private ArrayList<Integer> days;

        public Months() {
            days = new ArrayList<>();
        }

        ArrayList<Integer> getDays() {
            return days;
        }

        public int getMonth() {
            return month;
        }

        public void setDays(ArrayList<Integer> days) {
            this.days = days;
        }

        public void setMonth(int month) {
            this.month = month;
        }
    }
}
