/*
 * Sorts tickets for a rating view. compare settles verification and missing created dates itself,
 * then ranks by rating status, the rated flag and status. It hands ties to compareByAppointment,
 * which splits non-appointments from appointments, and to compareBySchedule, which orders by
 * ticket date, ticket time, VIP flag and created date, all newest first. Both helpers are reached
 * only with two non-null created dates, and compare catches any exception they throw.
 */
package ticket.sort;

import com.galdedex.galdedex.model.Ticket;

import java.util.Comparator;
import java.util.Date;

/**
 * Order: verification-required tickets first, then rating status 1, then rated, then unrated;
 * tickets without a created date last. A negative result puts obj1 first.
 */
public class RatingTicketComparator implements Comparator<Ticket> {

    /**
     * Ticket dates are compared newest first: if obj1's date is later, obj2.compareTo(obj1) is
     * negative and obj1 goes first. A null ticket date throws here and is caught by compare.
     */
    private int compareBySchedule(Ticket tk1, Ticket tk2) {
        Date obj1_ticketDate = tk1.getTicketDate();
        Date obj2_ticketDate = tk2.getTicketDate();
        Date obj1_createdDate = tk1.getCreatedDate();
        Date obj2_createdDate = tk2.getCreatedDate();

        if(!obj1_ticketDate.equals(obj2_ticketDate)) {
            return obj2_ticketDate.compareTo(obj1_ticketDate);
        } else {
            Date obj1_ticketTime = tk1.getTicketTime();
            Date obj2_ticketTime = tk2.getTicketTime();

            // Compare ticket start time first...
            if(obj1_ticketTime == null || obj2_ticketTime == null) {
                // No ticket times, compare created date...
                return obj2_createdDate.compareTo(obj1_createdDate);
            } else {
                // With equal times, a VIP ticket goes first; otherwise the later created date
                // decides.
                if(obj1_ticketTime.equals(obj2_ticketTime)) {
                    if(tk1.isVip() && !tk2.isVip()) {
                        return -1;
                    } else if (!tk1.isVip() && tk2.isVip()) {
                        return 1;
                    } else if((tk1.isVip() && tk2.isVip()) || (!tk1.isVip() && !tk2.isVip())) {
                        return obj2_createdDate.compareTo(obj1_createdDate);
                    } else
                    {
                        return 1;
                    }
                }
                else
                {
                    // With different times, the later start time goes first.
                    return obj2_ticketTime.compareTo(obj1_ticketTime);
                }
            }
        }
    }

    /**
     * Non-appointment tickets come before appointments: obj1 without an appointment against obj2
     * with one returns -1.
     */
    private int compareByAppointment(Ticket tk1, Ticket tk2) {
        Date obj1_createdDate = tk1.getCreatedDate();
        Date obj2_createdDate = tk2.getCreatedDate();

        boolean isObj1Appointment = tk1.isAppointment();
        boolean isObj2Appointment = tk2.isAppointment();

        if(isObj1Appointment || isObj2Appointment) {
            if(!isObj1Appointment) {
                return -1;
            } else if(!isObj2Appointment) {
                return 1;
            } else {
                // When both are appointments, the order falls to ticket date and time.
                return compareBySchedule(tk1, tk2);
            }
        } else {
            // When neither is an appointment, the more recently created ticket goes first.
            return obj2_createdDate.compareTo(obj1_createdDate);
        }
    }

    @Override
    public int compare(Ticket obj1, Ticket obj2)
    {
        // Verification is checked before the created-date test, so a flagged ticket without a
        // created date still sorts first.
        if(obj1.isVerificationRequired() && !obj2.isVerificationRequired())
        {
            // ticket 1 has priority
            return -1;
        }
        else if(!obj1.isVerificationRequired() && obj2.isVerificationRequired())
        {
            // ticket 2 has priority
            return 1;
        }
        else if(obj1.getCreatedDate() != null && obj2.getCreatedDate() != null)
        {
            // Any exception here, such as a null status or date, is printed; it comes in both
            // orders, so the pair counts as equal.
            try
            {
                // Statuses are dereferenced only in the unrated branch, so a null status matters
                // only there.
                String obj1_status = obj1.getStatus();
                String obj2_status = obj2.getStatus();

                boolean isObj1Appointment = obj1.isAppointment();
                boolean isObj2Appointment = obj2.isAppointment();

                // Only rating status 1 gets a special rank; every other value falls through to the
                // rated flag.
                int obj1_rating = obj1.getTicketRatingStatus();
                int obj2_rating = obj2.getTicketRatingStatus();

                // When both are at rating status 1, non-appointments go first, and two of the same
                // kind are ordered by schedule.
                if (obj1_rating == 1 && obj2_rating == 1) {
                    if ((!isObj1Appointment && !isObj2Appointment)) {
                        return compareBySchedule(obj1, obj2);
                    } else {
                        if (!isObj1Appointment) {
                            return -1;
                        } else {
                            if (!isObj2Appointment) {
                                return 1;
                            } else {
                                return compareBySchedule(obj1, obj2);
                            }
                        }
                    }
                } else if (obj1_rating == 1) {
                    return -1;
                } else if (obj2_rating == 1) {
                    return 1;
                } else if (obj1.isRated() && !obj2.isRated()) {
                    // Once rating status 1 is settled, rated tickets precede unrated ones.
                    return -1;
                } else if (!obj1.isRated() && obj2.isRated()) {
                    return 1;
                } else if (obj1.isRated() && obj2.isRated()) {
                    // non-appointments first, then by schedule
                    return compareByAppointment(obj1, obj2);
                } else if (!obj1.isRated() && !obj2.isRated()) {
                    // Among unrated tickets, status "3" goes last: obj1 at "3" against obj2 at "0"
                    // returns 1. Two at "3" go through compareByAppointment, and any other pair
                    // goes through compareBySchedule.
                    String ACTIVE_STATUS = "3";
                    if (obj1_status.equals(ACTIVE_STATUS) && !obj2_status.equals(ACTIVE_STATUS))
                    {
                        return 1;

                    } else if (!obj1_status.equals(ACTIVE_STATUS) && obj2_status.equals(ACTIVE_STATUS)) {
                        return -1;
                    } else if (obj1_status.equals(ACTIVE_STATUS)) {
                        return compareByAppointment(obj1, obj2);
                    } else {
                        return compareBySchedule(obj1, obj2);
                    }
                }
            } catch (Exception ex)
            {
                ex.printStackTrace();
            }
            return 0;
        }
        else
        {
            // A ticket without a created date goes after one with it; two without are equal.
            return Boolean.compare(obj1.getCreatedDate() == null, obj2.getCreatedDate() == null);
        }
    }
}
