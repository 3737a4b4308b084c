/*
 * Sorts tickets by status for a list view. compare first treats tickets with the same id or the
 * same non-null hash code as equal, then applies verification, missing created dates and a fixed
 * status ranking. Ties within a status go to created date or to compareBySchedule. Unlike the
 * rating comparator, dates and times here sort oldest first.
 */
package ticket.sort;

import com.galdedex.galdedex.model.Ticket;

import java.util.Comparator;
import java.util.Date;

/**
 * Order: verification-required first, then status "1", "0", then the others from the highest
 * down ("5" before "3"); tickets without a created date last.
 */
public class StatusTicketComparator implements Comparator<Ticket> {

    /**
     * Non-appointments precede appointments, and two non-appointments go by created date, oldest
     * first. Two appointments go by ticket date, then time, then VIP flag, then created date, all
     * ascending.
     */
    private int compareBySchedule(Ticket tk1, Ticket tk2) {
        Date ticketDateObj1 = tk1.getTicketDate();
        Date ticketDateObj2 = tk2.getTicketDate();

        boolean isObj1Appointment = tk1.isAppointment();
        boolean isObj2Appointment = tk2.isAppointment();

        Date obj1_createdDate = tk1.getCreatedDate();
        Date obj2_createdDate = tk2.getCreatedDate();

        if(!isObj1Appointment && isObj2Appointment) {
            return -1;
        } else if(!isObj1Appointment) {
            // Reached only when neither ticket is an appointment.
            return obj1_createdDate.compareTo(obj2_createdDate);
        } else if(!isObj2Appointment) {
            return 1;
        } else if(ticketDateObj1.equals(ticketDateObj2)) {
            Date obj1_ticketTime = tk1.getTicketTime();
            Date obj2_ticketTime = tk2.getTicketTime();

            // If either start time is missing, creation order decides.
            if(obj1_ticketTime == null || obj2_ticketTime == null) {
                return obj1_createdDate.compareTo(obj2_createdDate);
            } else {
                if(obj1_ticketTime.equals(obj2_ticketTime)) {
                    // With the same start time, a VIP ticket goes first; otherwise the older
                    // created date goes first.
                    if(tk1.isVip() && !tk2.isVip()) {
                        return -1;
                    } else if (!tk1.isVip() && tk2.isVip()) {
                        return 1;
                    } else if((tk1.isVip() && tk2.isVip()) || (!tk1.isVip() && !tk2.isVip())) {
                        return obj1_createdDate.compareTo(obj2_createdDate);
                    } else {
                        return 1;
                    }
                } else {
                    return obj1_ticketTime.compareTo(obj2_ticketTime);
                }
            }
        } else {
            // With different ticket dates, the earlier date goes first.
            return ticketDateObj1.compareTo(ticketDateObj2);
        }
    }

    @Override
    public int compare(Ticket obj1, Ticket obj2)
    {
        // The identity test runs before every other rule, so a ticket always compares equal to
        // itself; two null hash codes don't count as a match. getId() is called outside the try,
        // so a null id on obj1 throws to the caller.
        if(obj1.getId().equals(obj2.getId()) || (obj1.getHashCode() != null && obj1.getHashCode().equals(obj2.getHashCode()))) {
            return 0;
        } else if(obj1.isVerificationRequired() && !obj2.isVerificationRequired())
        {
            // ticket 1 has priority
            return -1;
        }
        else if(!obj1.isVerificationRequired() && obj2.isVerificationRequired())
        {
            // ticket 2 has priority
            return 1;
        }
        else if(obj1.getCreatedDate() != null && obj2.getCreatedDate() != null) {
            // Exceptions inside, such as a null status, are printed; they come in both orders, so
            // the pair counts as equal.
            try
            {
                String obj1_status = obj1.getStatus();
                String obj2_status = obj2.getStatus();

                Date obj1_createdDate = obj1.getCreatedDate();
                Date obj2_createdDate = obj2.getCreatedDate();

                String TICKET_READY_STATUS = "1";
                String TICKET_NEW_STATUS = "0";
                String TICKET_TEST_NOW = "5";
                String ACTIVE_STATUS = "3";

                // Status "1" ranks first, and two tickets at "1" go by created date, oldest first.
                if(obj1_status.equals(TICKET_READY_STATUS) && !obj2_status.equals(TICKET_READY_STATUS))
                {
                    return -1;

                }
                else if(obj1_status.equals(TICKET_READY_STATUS)) {
                    return obj1_createdDate.compareTo(obj2_createdDate);
                }
                else if(obj2_status.equals(TICKET_READY_STATUS)) {
                    return 1;
                }
                else if(obj1_status.equals(TICKET_NEW_STATUS) && !obj2_status.equals(TICKET_NEW_STATUS))
                {
                    // Status "0" ranks next, and a pair at "0" goes through compareBySchedule.
                    return -1;

                }
                else if(!obj1_status.equals(TICKET_NEW_STATUS) && obj2_status.equals(TICKET_NEW_STATUS))
                {
                    return 1;
                }
                else if(obj1_status.equals(TICKET_NEW_STATUS))
                {
                    return compareBySchedule(obj1,obj2);
                }
                else if (obj1_status.equals(TICKET_TEST_NOW) && obj2_status.equals(ACTIVE_STATUS)) {
                    // Among the remaining statuses, "5" precedes "3"; two at "5" use
                    // compareBySchedule and two at "3" use created date.
                    return -1;
                }
                else if (obj1_status.equals(TICKET_TEST_NOW) && obj2_status.equals(TICKET_TEST_NOW)) {
                    return compareBySchedule(obj1,obj2);
                }
                else if (obj1_status.equals(ACTIVE_STATUS) && obj2_status.equals(TICKET_TEST_NOW)) {
                    return 1;
                }else if(obj1_status.equals(ACTIVE_STATUS) && obj2_status.equals(ACTIVE_STATUS)) {
                    return obj1_createdDate.compareTo(obj2_createdDate);
                }
                else {
                    // Other statuses go from the highest down, e.g. "2" after "5" and "3".
                    return obj2_status.compareTo(obj1_status);
                }
            } catch(Exception ex)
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
