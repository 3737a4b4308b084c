/*
 * Keeps every value in static fields, so all screens of the process share one booking and it is
 * lost when the process ends. Each getter returns exactly what its setter stored, without copying
 * or checking. Some names differ between the two: getServices reads what setSelectedServices
 * stored, getDate reads setDisplayDate, and getTime reads setSelectedTime.
 */
package session;

import com.galdedex.galdedex.model.CustomTextDataOption;
import com.galdedex.galdedex.model.RequiredInputData;

/**
 * Static holder of the booking in progress: BranchDetailActivity starts it with the branch and
 * queue, the service, date and time screens add to it, and SummaryActivity reads it and clears it
 * once the booking is sent.
 */
public class BookingSession {

    private static String branchId;
    private static String branchName;
    private static String queueId;
    /**
     * JSON array of the chosen services, e.g. [{"id":"4","amount":"2"}], or null without services.
     */
    private static String selectedServices;
    /**
     * Readable lines of the chosen services, e.g. "2 X Cut\n".
     */
    private static String servicesDescription;
    /**
     * The chosen day as "dd. MMM yyyy".
     */
    private static String displayDate;
    private static String selectedTime;
    /**
     * Stored by reference, so later changes to the object show through the getter.
     */
    private static RequiredInputData requiredInputData;
    private static CustomTextDataOption customTextDataOption;
    /**
     * False at start and after clear, until the terms are accepted.
     */
    private static boolean termAccepted;
    private static String privacyNoticeText;
    private static String dataAcceptText;

    /**
     * Resets every field to null, and termAccepted to false, so a new booking starts without the
     * last one's choices; a field added to this class needs a line here too.
     */
    public static void clear() {
        branchId = null;
        branchName = null;
        queueId = null;
        selectedServices = null;
        servicesDescription = null;
        displayDate = null;
        selectedTime = null;
        requiredInputData = null;
        customTextDataOption = null;
        termAccepted = false;
        privacyNoticeText = null;
        dataAcceptText = null;
    }

    public static String getBranchId() {
        return branchId;
    }

    public static void setBranchId(String branchId) {
        BookingSession.branchId = branchId;
    }

    public static String getBranchName() {
        return branchName;
    }

    public static void setBranchName(String branchName) {
        BookingSession.branchName = branchName;
    }

    public static String getQueueId() {
        return queueId;
    }

    public static void setQueueId(String queueId) {
        BookingSession.queueId = queueId;
    }

    public static String getServices() {
        return selectedServices;
    }

    /**
     * Expects the JSON array text described on the field, or null when no services were chosen.
     */
    public static void setSelectedServices(String selectedServices) {
        BookingSession.selectedServices = selectedServices;
    }

    public static String getServicesDescription() {
        return servicesDescription;
    }

    public static void setServicesDescription(String servicesDescription) {
        BookingSession.servicesDescription = servicesDescription;
    }

    public static String getDate() {
        return displayDate;
    }

    /**
     * Display text only; nothing here parses it back into a date.
     */
    public static void setDisplayDate(String displayDate) {
        BookingSession.displayDate = displayDate;
    }

    public static String getTime() {
        return selectedTime;
    }

    public static void setSelectedTime(String selectedTime) {
        BookingSession.selectedTime = selectedTime;
    }

    public static RequiredInputData getRequiredInputData() {
        return requiredInputData;
    }

    public static void setRequiredInputData(RequiredInputData requiredInputData) {
        BookingSession.requiredInputData = requiredInputData;
    }

    public static CustomTextDataOption getCustomTextDataOption() {
        return customTextDataOption;
    }

    public static void setCustomTextDataOption(CustomTextDataOption customTextDataOption) {
        BookingSession.customTextDataOption = customTextDataOption;
    }

    public static boolean isTermAccepted() {
        return termAccepted;
    }

    public static void setTermAccepted(boolean termAccepted) {
        BookingSession.termAccepted = termAccepted;
    }

    public static String getPrivacyNoticeText() {
        return privacyNoticeText;
    }

    public static void setPrivacyNoticeText(String privacyNoticeText) {
        BookingSession.privacyNoticeText = privacyNoticeText;
    }

    public static String getDataAcceptText() {
        return dataAcceptText;
    }

    public static void setDataAcceptText(String dataAcceptText) {
        BookingSession.dataAcceptText = dataAcceptText;
    }
}
