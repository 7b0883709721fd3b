/*
 * Holds one support ticket's number, subject, date, priority and status, readable only through
 * getters. With no setters or constructor, an unset number reads 0 and an unset string reads null.
 */
package app.model;

/** A support ticket of the Ticket/get_list reply. */
public class TicketItem {
    private int number;
    private String subject;
    private String date;
    private int priority;
    private String status;

    public int getNumber() { return number; }
    public String getSubject() { return subject; }
    public String getDate() { return date; }
    public int getPriority() { return priority; }
    public String getStatus() { return status; }
}
