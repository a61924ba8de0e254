/*
 * The kinds of tap reported with an item through ClickEventCallback.
 */
package in.welratro.tracker.enums;

public enum ClickEvent {
    SINGLE,
    DOUBLE
}
