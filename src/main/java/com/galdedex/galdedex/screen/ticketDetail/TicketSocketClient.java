/*
 * Obtains a socket token for one ticket hash over HTTP, then opens a Socket.IO connection with
 * that token and turns each ticket update event into a Ticket handed to the listener. Control runs
 * authorize, then requestSocketToken, then connectSocket on success; after the connect event the
 * client emits a subscription, and each "ticketUpdate" payload goes through parseTicket to
 * onTicketFetched. Failures in the token step go to onRequestFailed, while socket, URL and parsing
 * failures go to onRequestFinished; losing connectivity or having a connection refused instead
 * shows a toast and finishes the activity. The socket field is set in connectSocket and cleared in
 * disconnect.
 */
package com.galdedex.galdedex.screen.ticketDetail;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galdedex.galdedex.App;
import com.galdedex.galdedex.interceptor.NetworkConnectionInterceptor;
import com.galdedex.galdedex.model.Service;
import com.galdedex.galdedex.model.SocketTokenResponse;
import com.galdedex.galdedex.model.Ticket;
import com.galdedex.galdedex.model.TicketStatusGo;
import com.galdedex.galdedex.service.ServiceGenerator;
import com.galdedex.galdedex.service.TicketService;

import listeners.TicketCallback;

import io.socket.client.IO;
import io.socket.client.Socket;

import java.lang.reflect.Type;
import java.net.ConnectException;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;

import okhttp3.FormBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class TicketSocketClient {

    /**
     * May be null; finishActivity checks before finishing.
     */
    private final Activity activity;
    private final String authToken;
    private final Gson gson;
    /**
     * Null until a token has been received and after disconnect.
     */
    private Socket socket;

    private final TicketCallback listener;

    TicketSocketClient(Activity activity, String authToken, TicketCallback listener) {
        this.activity = activity;
        this.authToken = authToken;
        this.listener = listener;
        gson = new Gson();
    }

    private void finishActivity() {
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * The values are added with addEncoded, so they go into the body as given; the hash is wrapped
     * in a one-element JSON array string, e.g. hash abc gives ["abc"].
     */
    private void requestSocketToken(String hash, String deviceToken) {
        FormBody formBody = new FormBody.Builder()
                .addEncoded("role", "ticket")
                .addEncoded("platform", "android")
                .addEncoded("deviceToken", deviceToken)
                .addEncoded("hashes", "[\"" + hash + "\"]")
                .build();

        ServiceGenerator
                .createService(TicketService.class, authToken)
                .authorizeTicketSocket(System.getProperty("queue.url", "https://app.queue-service.example") + "/auth/ticket", formBody)
                .enqueue(new Callback<SocketTokenResponse>() {
                    @Override
                    public void onResponse(Call<SocketTokenResponse> call, Response<SocketTokenResponse> response) {
                        // Only an HTTP success whose body reports success and carries a non-empty
                        // token leads to connecting; every other case falls through to
                        // onRequestFailed.
                        if (response.isSuccessful()) {
                            SocketTokenResponse tokenResponse  = response.body();

                            if (tokenResponse.isSuccess()) {
                                String token = tokenResponse.getToken();

                                if (!TextUtils.isEmpty(token)) {
                                    connectSocket(token);
                                    return;
                                }
                            }
                        }

                        // Reached for a non-2xx status, a body reporting failure, or an empty or
                        // null token, with the raw response passed along.
                        listener.onRequestFailed(response);
                    }

                    @Override
                    public void onFailure(Call<SocketTokenResponse> call, Throwable t) {
                        t.printStackTrace();

                        try {
                            // No connectivity and a refused connection both show the exception
                            // message and close the screen; any other failure reports
                            // onRequestFailed with null, so the listener must accept a null
                            // response.
                            if (t instanceof NetworkConnectionInterceptor.NoConnectivityException) {
                                Toast.makeText(App.getInstance(), t.getMessage(), Toast.LENGTH_SHORT).show();
                                finishActivity();
                            } else if (t instanceof ConnectException) {
                                Toast.makeText(App.getInstance(), t.getMessage(), Toast.LENGTH_SHORT).show();
                                finishActivity();
                            } else {
                                listener.onRequestFailed(null);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void onSocketConnected(Object[] args) {
        Log.d("TicketSocketService", "Socket Connected: " + Arrays.toString(args));
        // Emitted on every connect event, so with reconnection enabled the subscription is
        // repeated after each reconnect.
        socket.emit("subscription");
    }

    private void onSocketDisconnected(Object[] args) {
        // Assumes the event carries at least one argument.
        Log.d("TicketSocketService", "Socket Disconnected: " + args[0]);
        listener.onRequestFinished();
    }

    private void onSocketError(Object[] args) {
        Log.d("TicketSocketService", "Socket Error: " + args[0]);
        listener.onRequestFinished();
    }

    private void connectSocket(String token) {
        Log.d("TicketSocketService", "connectSocket");

        try {
            IO.Options options = new IO.Options();
            // forceNew gives each call its own connection manager, and the token travels as a
            // query parameter of the connection URL.
            options.forceNew = true;
            options.reconnection = true;
            options.query = "token=" + token;

            socket = IO.socket(System.getProperty("queue.url", "https://app.queue-service.example"), options);
            socket.on("connect", this::onSocketConnected)
                    .on("disconnect", this::onSocketDisconnected)
                    .on("error", this::onSocketError)
                    .on("ticketUpdate", this::onTicketUpdate);

            // connect returns at once; the outcome arrives only through the handlers registered
            // above.
            socket.connect();
        } catch (URISyntaxException e) {
            // A malformed base URL ends the request via onRequestFinished, with no connection
            // attempt.
            e.printStackTrace();
            listener.onRequestFinished();
        }
    }

    private Ticket parseTicket(JSONObject serverTicket) {
        Ticket ticket = new Ticket();

        try {
            // Each of these keys is required: a missing one throws JSONException, the outer catch
            // calls onRequestFinished and returns null, and onTicketUpdate then still passes that
            // null to onTicketFetched.
            ticket.setId(serverTicket.getString("ticket_id"));
            ticket.setHashCode(serverTicket.getString("hashcode"));
            ticket.setServiceName(serverTicket.getString("row_caption"));
            ticket.setBranchName(serverTicket.getString("branch_caption"));
            ticket.setTicketType(serverTicket.getString("ticket_type"));
            ticket.setDate(serverTicket.getString("date"));
            ticket.setTime(serverTicket.getString("time"));
            ticket.setNumber(serverTicket.getString("number_output"));
            ticket.setStatus(serverTicket.getString("status"));
            ticket.setExpectedTime(serverTicket.getString("expected_calltime"));
            ticket.setCurrentNumber(serverTicket.getString("current_nr"));
            ticket.setCreated(serverTicket.getString("created"));
            ticket.setPeopleBefore(serverTicket.getString("tickets_before"));
            ticket.setVip(serverTicket.getString("vip"));
            ticket.setRoom(serverTicket.getString("room_caption"));
            ticket.setWaitingTime(serverTicket.getString("waiting_time"));

            // The flag is true only for the exact string "1"; "0", "true" or an absent key leave
            // the Ticket's default.
            if (serverTicket.has("galdedex_go"))
                ticket.setGaldedexGo(Objects.equals(serverTicket.getString("galdedex_go"), "1"));

            if (serverTicket.has("call_up_go"))
                ticket.setGaldedexGoHasCallUp(Objects.equals(serverTicket.getString("call_up_go"), "1"));

            if (serverTicket.has("status_go")) {
                String statusString = serverTicket.getString("status_go");
                // An empty string is skipped; any other value is parsed by Gson as a JSON
                // TicketStatusGo.
                if (!statusString.isEmpty()) {
                    ticket.setStatusGo(gson.fromJson(statusString, TicketStatusGo.class));
                }
            }

            // Branch details and services are optional: a failure here keeps the ticket with the
            // fields already set, so a missing "phone" leaves email set but phone, address and
            // services unset.
            try {
                JSONObject branchDetails = new JSONObject(serverTicket.getString("branch_details"));

                // Produces "street strnr, zip city", e.g. Main, 5, 1010, Town gives "Main 5, 1010
                // Town".
                String address = branchDetails.getString("street") + " " +
                        branchDetails.getString("strnr") + ", " +
                        branchDetails.getString("zip") + " " +
                        branchDetails.getString("city");

                ticket.setEmail(branchDetails.getString("email"));
                ticket.setPhone(branchDetails.getString("phone"));
                ticket.setAddress(address);

                // The TypeToken keeps the generic element type so Gson builds Service objects
                // rather than maps.
                Type type = new TypeToken<ArrayList<Service>>() {}.getType();
                String servicesString = serverTicket.getString("services");
                ticket.setServices(new Gson().fromJson(servicesString, type));
            } catch (Exception e) {
                e.printStackTrace();
            }

            return ticket;
        } catch (Exception e) {
            e.printStackTrace();
            listener.onRequestFinished();
        }

        return null;
    }

    private void onTicketUpdate(Object... args) {
        try {
            // The payload is stringified and parsed as a JSON array; only its first element is
            // used.
            JSONArray serverTicketList = new JSONArray(args[0].toString());

            try {
                JSONObject serverTicket = serverTicketList.getJSONObject(0);

                Log.d("TicketSocketService", "Socket TicketUpdate: " + serverTicket);

                listener.onTicketFetched(parseTicket(serverTicket));
            } catch (JSONException jsonException) {
                listener.onRequestFinished();
            }
        } catch (Exception e) {
            e.printStackTrace();
            listener.onRequestFinished();
        }
    }

    /**
     * Entry point: the socket opens only after the token request succeeds.
     */
    void authorize(String hash, String deviceToken) {
        requestSocketToken(hash, deviceToken);
    }

    /**
     * Does nothing before a socket exists; because the field is cleared, repeated calls do
     * nothing.
     */
    void disconnect() {
        if (socket != null) {
            socket.disconnect();
            socket = null;
        }
    }
}
