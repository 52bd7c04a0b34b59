// Stand-in for the host's item post-save handler stack (com.galdenix.bee.ui.listener.ItemPostSaveHandlerStack): a small working replacement written from the module's callers.
package com.galdenix.bee.ui.listener;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Shared stack of handlers waiting for a newly saved item. The handler added last is on top; adding
 * a handler that is already on the stack moves it to the top.
 */
public class ItemPostSaveHandlerStack {

    private static ItemPostSaveHandlerStack instance;

    private final Deque<ItemPostSaveHandler> handlers = new ArrayDeque<>();

    private ItemPostSaveHandlerStack() {
    }

    public static synchronized ItemPostSaveHandlerStack getInstance() {
        if (instance == null) {
            instance = new ItemPostSaveHandlerStack();
        }
        return instance;
    }

    public synchronized void add(ItemPostSaveHandler handler) {
        if (handler == null) {
            return;
        }
        handlers.remove(handler);
        handlers.push(handler);
    }

    /**
     * Hands the id of a newly saved item to the handler on top of the stack and removes it.
     */
    public void fireItemSaved(String itemId) {
        ItemPostSaveHandler top;
        synchronized (this) {
            top = handlers.poll();
        }
        if (top != null) {
            top.setItemValue(itemId);
        }
    }
}
