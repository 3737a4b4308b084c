package storage;

import com.galdedex.galdedex.model.MyMessage;
import com.galdedex.galdedex.model.Ticket;
import com.google.firebase.messaging.FirebaseMessaging;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.UUID;

/**
 * Keeps push data on the device: the received messages under the Paper key "myMessages" and the
 * push token under "firebaseToken".
 */
public class TicketStorage {

    /**
     * Appends one message to the stored list, which the messages tab reads through
     * LoadMessagesTask. time is the push time in seconds, as a string.
     */
    public static void saveNotification(Ticket ticket, String message, String action, String time) {
        ArrayList<MyMessage> messages = Paper.book().read("myMessages", new ArrayList<>());
        MyMessage myMessage = new MyMessage();
        // The id keys the message's swipe row, so it must be unique.
        myMessage.setId(UUID.randomUUID().toString());
        myMessage.setTicket(ticket);
        myMessage.setMessage(message);
        myMessage.setAction(action);
        myMessage.setCreatedTime(time);
        messages.add(myMessage);
        Paper.book().write("myMessages", messages);
    }

    /**
     * Asks Firebase for the current push token and stores it once it arrives. Without a
     * configured Firebase app the request throws; that is printed and nothing is stored.
     */
    public static void refreshFirebaseToken() {
        try {
            FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> {
                if (task.isSuccessful() && task.getResult() != null) {
                    Paper.book().write("firebaseToken", task.getResult());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
