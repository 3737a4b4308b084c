/*
 * Adds the list of tickets to the fields inherited from CustomResponse.
 */
package com.galdedex.galdedex.model;

import java.util.ArrayList;

/**
 * The ticket list answer.
 */
public class TicketResponse extends CustomResponse {
    private ArrayList<Ticket> tickets;

    public ArrayList<Ticket> getTickets() {
        return tickets;
    }
}
