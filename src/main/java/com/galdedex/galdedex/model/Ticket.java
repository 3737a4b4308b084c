/*
 * Models one ticket as read by Gson and derives display text and yes-or-no answers from its raw
 * strings. Status, date, time and creation time stay as strings and are parsed on each call with
 * SimpleDateFormat in the default locale and time zone. canCancel and getTicketRatingStatus rely
 * on isValid, which, like isToday, builds on getTicketDate. When galdedexGo is set, cancelling and
 * rating look at statusGo's check-in flag instead of the status string. Most derived methods catch
 * their own exceptions and return null or false, so missing fields give empty results rather than
 * crashes.
 */
package com.galdedex.galdedex.model;

import android.text.format.DateUtils;

import app.util.UiUtils;

import com.github.marlonlom.utilities.timeago.TimeAgo;
import com.github.marlonlom.utilities.timeago.TimeAgoMessages;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class Ticket implements Serializable {

    /**
     * Shared by all tickets; getTimeAgoLocaleMsg returns it when non-null and otherwise builds
     * messages for the current language.
     */
    private static TimeAgoMessages timeAgoMsg;
    private String id;
    @SerializedName("user_id")
    private String userId;
    @SerializedName("number_output")
    private String number;
    /**
     * No SerializedName, so Gson reads the key "currentNumber"; the same holds for the other
     * unannotated fields.
     */
    private String currentNumber;
    @SerializedName("hashcode")
    private String hashCode;
    private String bookingCode;
    private String date;
    private String time;
    private String expectedTime;
    @SerializedName("waiting_time")
    private String waitingTime;

    @SerializedName("branch_caption")
    private String branchName;
    @SerializedName("row_caption")
    private String serviceName;
    private String created;
    @SerializedName("ticket_type")
    private String ticketType;
    @SerializedName("email_to")
    private String email;
    private String phone;
    private String peopleBefore;
    /**
     * The isVip field below is written by setVip(boolean) and printed by toString, but isVip()
     * never consults it.
     */
    private String vip;
    private boolean isVip;
    @SerializedName("is_rated")
    private boolean isRated;
    @SerializedName("is_local")
    private boolean isLocal;
    private String status;
    private String latitude;
    private String longitude;
    @SerializedName("row_id")
    private String queueId;

    private String address;
    private String room;

    /**
     * Only consulted when galdedexGo is true.
     */
    @SerializedName("status_go")
    private TicketStatusGo statusGo;
    /**
     * Selects the branch taken by canCancel and isGoAndCheckedIn, and through the latter part of
     * getTicketRatingStatus.
     */
    private boolean galdedexGo;

    private boolean galdedexGoHasCallUp;

    @SerializedName("services")
    private ArrayList<Service> services;

    /**
     * Builds one line per service from quantity, " X ", caption and a newline, so quantity "2" and
     * caption "Wash" give "2 X Wash\n". A null services list throws inside the try and yields
     * null.
     */
    private String getServicesLabel() {

        try {

            StringBuilder label = new StringBuilder();

            for (Service service : services) {

                label.append(service.getQuantity()).append(" X ").append(service.getCaption())
                        .append("\n");
            }
            return label.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Returns the shared messages when set; otherwise a new TimeAgoMessages is built on every
     * call.
     */
    private static TimeAgoMessages getTimeAgoLocaleMsg() {
        if (timeAgoMsg != null) {
            return timeAgoMsg;
        } else {

            // getLanguage is used as a BCP 47 language tag for the time-ago wording.
            Locale locale = Locale.forLanguageTag(UiUtils.getLanguage());
            return new TimeAgoMessages.Builder()
                    .withLocale(locale)
                    .build();

        }
    }

    /**
     * Go tickets can be cancelled only while statusGo exists and is not checked in. For other
     * tickets, status "-1" or a local ticket gives true, and status "0" or "5" gives true only if
     * isValid, meaning the ticket is dated today or later. Any other status gives false, and so
     * does a null status, whose NullPointerException is caught below.
     */
    public boolean canCancel() {

        try {
            if (isGaldedexGo()) {
                return statusGo != null && !statusGo.isCheckedIn();
            } else {

                if (isVerificationRequired() || isLocal()) {
                    return true;
                } else if (status.equals("0") || status.equals("5")) {
                    return isValid();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Needs an appointment-type ticket with status "0"; the status check is not guarded, so an
     * appointment with a null status throws.
     */
    public boolean canMove() {
        return isAppointment() && getStatus().equals("0");
    }

    public String getAddress() {
        return address;
    }

    public String getBookingCode() {
        return bookingCode;
    }

    public String getBranchName() {
        return branchName;
    }

    public String getCreated() {
        return created;
    }

    /**
     * Parses created in the "yyyy-MM-dd HH:mm:ss" pattern with the default time zone; null or text
     * in another shape returns null.
     */
    public Date getCreatedDate() {

        try {

            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(created);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public String getCurrentNumber() {
        return currentNumber;
    }

    public String getDate() {
        return date;
    }

    public String getEmail() {
        return email;
    }

    public String getExpectedTime() {
        return expectedTime;
    }

    /**
     * Turns the yyyy-MM-dd date into "dd. MMM yyyy", with the month as the default locale's short
     * name. Only ParseException is caught, so badly shaped text gives null but a null date throws
     * NullPointerException from parse.
     */
    public String getFormattedDate() {
        SimpleDateFormat sourceFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        SimpleDateFormat targetFormat = new SimpleDateFormat("dd. MMM yyyy", Locale.getDefault());
        try {

            return targetFormat.format(sourceFormat.parse(date));

        } catch (ParseException ex) {
            ex.getLocalizedMessage();

        }

        return null;
    }

    public String getHashCode() {
        return hashCode;
    }

    public String getId() {
        return id;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getNumber() {
        return number;
    }

    public String getPeopleBefore() {
        return peopleBefore;
    }

    public String getPhone() {
        return phone;
    }

    public String getQueueId() {
        return queueId;
    }

    /**
     * Passes the creation time in milliseconds to TimeAgo with the locale messages. A missing or
     * unparsable created makes getCreatedDate return null, and the resulting exception is caught,
     * giving null.
     */
    public String getRelativeTime() {

        try {

            return TimeAgo.using(getCreatedDate().getTime(), Ticket.getTimeAgoLocaleMsg());

        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public String getRoom() {
        return room;
    }

    public String getServiceName() {
        return serviceName;
    }

    public ArrayList<Service> getServices() {
        return services;
    }

    /**
     * Serializes the services as a JSON array of objects with "id" and "amount" keys, the amount
     * taken from each service's quantity. For example, id "7" with quantity "2" gives
     * [{"id":"7","amount":"2"}], with key order following the HashMap. Null services yields null.
     */
    public String getServicesString() {

        try {

            List<Map<String, String>> servicesMap = new ArrayList<>();

            for (Service service : services) {

                Map<String, String> item = new HashMap<>();

                item.put("id", service.getId());
                item.put("amount", service.getQuantity());

                servicesMap.add(item);
            }

            // TypeToken keeps the generic list-of-maps type available to Gson at runtime.
            Type type = new TypeToken<ArrayList<Map<String, String>>>() {
            }.getType();
            return new Gson().toJson(servicesMap, type);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    public String getStatus() {
        return status;
    }

    public TicketStatusGo getStatusGo() {
        return statusGo;
    }

    /**
     * Parses date as yyyy-MM-dd, giving midnight at the start of that day in the default time
     * zone; any failure returns null.
     */
    public Date getTicketDate() {

        try {

            SimpleDateFormat sourceFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sourceFormat.parse(getDate());

        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Checks in this order: rated gives 2; otherwise status "3" gives 3; otherwise a checked-in Go
     * ticket gives 1; otherwise any status other than "1" gives 4. Status "1" then gives 0 when
     * isValid and 1 when not, so an unrated status "1" ticket dated yesterday gives 1. A null
     * status on an unrated ticket throws, since nothing here catches.
     */
    public int getTicketRatingStatus() {

        if (isRated) {
            return 2;
        } else {

            if (status.equals("3")) {
                return 3;
            } else if (isGoAndCheckedIn() && !isRated) {
                return 1;
            } else {


                if (!status.equals("1")) {
                    return 4;
                } else {

                    if (isValid()) {
                        return 0;
                    } else {
                        return 1;
                    }
                }
            }

        }
    }

    /**
     * Parses only hour, minute and second, so the returned Date falls on the epoch day; failures
     * return null silently.
     */
    public Date getTicketTime() {

        try {

            SimpleDateFormat sourceFormat = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
            return sourceFormat.parse(time);

        } catch (Exception ex) {

        }
        return null;
    }

    public String getTicketType() {
        return ticketType;
    }

    public String getTime() {
        return time;
    }

    public String getUserId() {
        return userId;
    }

    public String getVip() {
        return vip;
    }

    public String getWaitingTime() {
        return waitingTime;
    }

    /**
     * Case-insensitive, so "Appointment" and "APPOINTMENT" both count; a null type is false.
     */
    public boolean isAppointment() {
        return ticketType != null && ticketType.equalsIgnoreCase("appointment");
    }

    /**
     * False for non-Go tickets whatever statusGo holds.
     */
    public boolean isGoAndCheckedIn() {

        if (isGaldedexGo()) {
            return statusGo != null && statusGo.isCheckedIn();
        }
        return false;
    }

    public boolean isLocal() {
        return isLocal;
    }

    public boolean isRated() {
        return isRated;
    }

    public boolean isGaldedexGo() {
        return galdedexGo;
    }

    public boolean isGaldedexGoHasCallUp() {
        return galdedexGoHasCallUp;
    }

    /**
     * Compares the parsed ticket date with the device's current day; a missing or malformed date
     * makes it false.
     */
    public boolean isToday() {

        try {

            return DateUtils.isToday(getTicketDate().getTime());

        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * A ticket dated today returns true. Otherwise the result is true only when now is before the
     * midnight that starts the ticket day, which means a later day. Because getTicketDate returns
     * midnight, any earlier day is false, and a missing date ends in the catch and gives false.
     */
    public boolean isValid() {

        try {

            Date ticketDate = getTicketDate();

            if (DateUtils.isToday(ticketDate.getTime())) {

                return true;
            } else {

                Date now = new Date();

                if (now.before(ticketDate)) {
                    return true;
                } else {
                    return false;
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return false;
    }

    /**
     * Status "-1" gives true; a null status is caught and gives false.
     */
    public boolean isVerificationRequired() {

        try {

            return status.equals("-1");

        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    public boolean isVip() {
        // Reads the vip string, which both setters write. Only "1" counts; a null vip is false.
        return "1".equals(vip);
    }


    public void setAddress(String address) {
        this.address = address;
    }

    public void setBookingCode(String bookingCode) {
        this.bookingCode = bookingCode;
    }

    public void setBranchName(String branchName) {
        this.branchName = branchName;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public void setCurrentNumber(String currentNumber) {
        this.currentNumber = currentNumber;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setExpectedTime(String expectedTime) {
        this.expectedTime = expectedTime;
    }

    public void setHashCode(String hashCode) {
        this.hashCode = hashCode;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLocal(boolean local) {
        isLocal = local;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setPeopleBefore(String peopleBefore) {
        this.peopleBefore = peopleBefore;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setQueueId(String queueId) {
        this.queueId = queueId;
    }

    public void setRated(boolean rated) {
        isRated = rated;
    }

    public void setRoom(String room) {
        this.room = room;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public void setServices(ArrayList<Service> services) {
        this.services = services;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStatusGo(TicketStatusGo statusGo) {
        this.statusGo = statusGo;
    }

    public void setTicketType(String ticketType) {
        this.ticketType = ticketType;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setGaldedexGo(boolean galdedexGo) {
        this.galdedexGo = galdedexGo;
    }

    public void setGaldedexGoHasCallUp(boolean galdedexGoHasCallUp) {
        this.galdedexGoHasCallUp = galdedexGoHasCallUp;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Writes only the string; the isVip field keeps its old value.
     */
    public void setVip(String vip) {
        this.vip = vip;
    }

    /**
     * Writes isVip and the vip string that isVip() reads ("1" or "0").
     */
    public void setVip(boolean VIP) {
        isVip = VIP;
        vip = VIP ? "1" : "0";
    }

    public void setWaitingTime(String waitingTime) {
        this.waitingTime = waitingTime;
    }

    /**
     * Omits the Go fields, services, location, room, address, queue id and waiting time.
     */
    @Override
    public String toString() {
        return "Ticket{" +
                "id='" + id + '\'' +
                ", userId='" + userId + '\'' +
                ", number='" + number + '\'' +
                ", currentNumber='" + currentNumber + '\'' +
                ", hashCode='" + hashCode + '\'' +
                ", bookingCode='" + bookingCode + '\'' +
                ", date='" + date + '\'' +
                ", time='" + time + '\'' +
                ", expectedTime='" + expectedTime + '\'' +
                ", branchName='" + branchName + '\'' +
                ", serviceName='" + serviceName + '\'' +
                ", created='" + created + '\'' +
                ", ticketType='" + ticketType + '\'' +
                ", email='" + email + '\'' +
                ", phone='" + phone + '\'' +
                ", peopleBefore='" + peopleBefore + '\'' +
                ", vip=" + vip +
                ", isVip=" + isVip +
                ", isRated=" + isRated +
                ", isLocal=" + isLocal +
                ", status='" + status + '\'' +
                '}';
    }
}
