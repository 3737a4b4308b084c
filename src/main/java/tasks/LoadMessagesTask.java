package tasks;

import android.os.AsyncTask;

import com.galdedex.galdedex.model.MyMessage;

import io.paperdb.Paper;

import java.util.ArrayList;

/**
 * Reads the stored messages (Paper "myMessages") off the main thread and hands them to the
 * callback on the main thread, never null.
 */
public class LoadMessagesTask extends AsyncTask<Void, Void, ArrayList<MyMessage>> {

    public interface Callback {
        void onLoaded(ArrayList<MyMessage> messages);
    }

    private final Callback callback;

    public LoadMessagesTask(Callback callback) {
        this.callback = callback;
    }

    @Override
    protected ArrayList<MyMessage> doInBackground(Void... voids) {
        return Paper.book().read("myMessages", new ArrayList<>());
    }

    @Override
    protected void onPostExecute(ArrayList<MyMessage> messages) {
        callback.onLoaded(messages);
    }
}
