// Stand-in for the host's item post-save handler stack (com.galdenix.bee.ui.listener.ItemPostSaveHandlerStack): a small working replacement written from the module's callers.
package com.galdenix.bee.ui.listener;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Shared stack of handlers waiting for an item that the host's item entry saves (that entry is
 * absent here, so the handlers are only kept). Adding a handler already on the stack moves it to the top.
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
}
