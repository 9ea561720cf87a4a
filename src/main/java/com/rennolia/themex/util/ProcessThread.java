/*
 * Worker thread that exports a list of theme resources one at a time and reports progress to a
 * handler. run walks the items, pausing 100 ms before each one, and exports it from the source
 * theme. After each item it sends a message whose arg1 is the number handled so far. The state
 * field moves from 0 (created) to 1 (running) to 2 (finished), and the loop ends when state leaves
 * 1, the items run out, or the thread is interrupted.
 */
package com.rennolia.themex.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.rennolia.themex.model.theme.LauncherThemes;
import com.rennolia.themex.model.theme.ResourceItem;
import com.rennolia.themex.model.theme.ThemeInfo;

import java.util.Iterator;
import java.util.List;

public final class ProcessThread extends Thread {
    private Context context;
    private Handler handler;
    private List items;
    private ThemeInfo source;
    private int state;

    public ProcessThread(Context context, Handler handler, ThemeInfo source, List items) {
        this.context = context;
        this.handler = handler;
        this.source = source;
        this.items = items;
        this.state = 0;
    }

    @Override
    public final void run() {
        this.state = 1;
        int done = 0;
        Iterator iterator = this.items.iterator();
        do {
            // Checked before each item, so a change of state stops the loop between items, never
            // in the middle of an export.
            if (!iterator.hasNext() || this.state != 1) {
                break;
            }
            try {
                Thread.sleep(100L);
                ResourceItem item = (ResourceItem) iterator.next();

                try {
                    // A failed export is printed and still counted, so arg1 counts attempts, not
                    // successes; after the third item it is 3 either way.
                    LauncherThemes.exportResource(this.context, this.source, item);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                done++;
                Message message = handler.obtainMessage();
                message.arg1 = done;
                handler.sendMessage(message);
            } catch (InterruptedException e) {
                // An interrupt during the pause ends the loop before the next item is fetched, and
                // run still falls through to state 2.
                Log.e("ERROR", "Thread Interrupted");
                break;
            }
        }
        while (true);
        this.state = 2;
    }
}
