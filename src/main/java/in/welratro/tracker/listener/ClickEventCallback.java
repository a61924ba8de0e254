package in.welratro.tracker.listener;

import in.welratro.tracker.enums.ClickEvent;

/**
 * Reports a tap on an item and whether it was a single or a double tap.
 */
public interface ClickEventCallback<T> {

    void onClick(T item, ClickEvent event);
}
