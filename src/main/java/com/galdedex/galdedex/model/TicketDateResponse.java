/*
 * Reads the bookable-date reply: max_date as a seconds timestamp string, and open days nested
 * under years and months. getMaxTicketDate turns max_date into a Calendar. getOpenDays prefers the
 * first month of the first year from the nested data and falls back to the flat openDays list.
 */
package com.galdedex.galdedex.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Calendar;

public class TicketDateResponse extends CustomResponse {

    @SerializedName("max_date")
    private String maxDate;

    /**
     * No annotation, so Gson reads the key "openDays"; the key "open_days" goes to parentYears
     * instead.
     */
    private ArrayList<Integer> openDays;

    @SerializedName("open_days")
    private ParentYears parentYears;

    @SerializedName("show_comment")
    private boolean showComment;

    public String getMaxDate() {
        return maxDate;
    }

    /**
     * max_date counts seconds since the epoch, so "3600" gives a Calendar at 3,600,000 ms. Null,
     * "false", zero, a negative value, or text that is non-numeric or beyond int range returns
     * null.
     */
    public Calendar getMaxTicketDate() {

        try {

            if (maxDate != null && !maxDate.equals("false")) {

                int maxDateInt = Integer.parseInt(maxDate);
                if (maxDateInt > 0) {
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(maxDateInt * 1000L);
                    return calendar;
                }

            }

        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Only the first year and its first month are read, so later months in the reply are ignored
     * here. Any missing level, or an exception such as a null months list, falls back to openDays.
     */
    public ArrayList<Integer> getOpenDays() {

        try {

            if (parentYears != null) {
                ArrayList<Years> years = parentYears.years;
                if (years != null && years.size() > 0) {
                    Years year = years.get(0);
                    if (year != null) {
                        ArrayList<Years.Months> months = year.getMonths();
                        if (months.size() > 0) {
                            return months.get(0).getDays();
                        }
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return openDays;
    }

    public ParentYears getParentYears() {
        return parentYears;
    }

    public boolean isShowComment() {
        return showComment;
    }


    public void setMaxDate(String maxDate) {
        this.maxDate = maxDate;
    }

    public void setOpenDays(ArrayList<Integer> openDays) {
        this.openDays = openDays;
    }

    public void setParentYears(ParentYears parentYears) {
        this.parentYears = parentYears;
    }

    public void setShowComment(boolean showComment) {
        this.showComment = showComment;
    }

    /**
     * Wraps the "years" array found under open_days.
     */
    static class ParentYears {

        private ArrayList<Years> years = new ArrayList<>();

        public ParentYears() {
        }

        public ArrayList<Years> getYears() {
            return years;
        }

        public void setYears(ArrayList<Years> years) {
            this.years = years;
        }
    }

}
