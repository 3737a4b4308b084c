package listeners;

import com.galdedex.galdedex.model.MyMessage;

import java.util.ArrayList;

/**
 * Told when the messages list changes or a message is tapped.
 */
public interface MessageListener {
    void onMessagesChanged(ArrayList<MyMessage> messages);

    void onMessageClicked(MyMessage message);
}
