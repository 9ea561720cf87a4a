package com.rennolia.themex.model;

import android.widget.ImageView;

import com.rennolia.themex.model.theme.ThemeInfo;

import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Loads theme images on one background thread and posts them to views. Only the newest request for
 * each view is ever shown.
 */
public final class ImageLoader {
	Map pendingNames;
	LoaderThread loaderThread;
	RequestQueue requestQueue;

    // True while the view is still waiting for the image with the given name
    static boolean isPending(ImageLoader loader, ImageView view, String name) {
        String current = (String) loader.pendingNames.get(view);
        return current != null && current.equals(name);
    }

    public ImageLoader() {
        // Weak keys let discarded views drop out. It is synchronized because both the UI and
        // loader threads read it.
        pendingNames = Collections.synchronizedMap(new WeakHashMap());
        loaderThread = new LoaderThread(this);
        requestQueue = new RequestQueue(this);
        loaderThread.setPriority(4);
    }

    public final void load(ThemeInfo source, String filename, int width, int height, ImageView imageview)
    {
        // Recorded before queueing so the worker's pending check matches this name and drops older
        // results for the view.
        pendingNames.put(imageview, filename);
        enqueue(source, filename, width, height, imageview, false);
    }

    public final void loadScaled(ThemeInfo source, String previewName, int width, int height, ImageView imageview)
    {
        pendingNames.put(imageview, previewName);
        enqueue(source, previewName, width, height, imageview, true);
    }

    public final void cancelAll()
    {
        ImageView imageview;
        // The worker reads the map meanwhile, so the iteration holds the map's lock.
        synchronized (pendingNames)
        {
            for(Iterator iterator = pendingNames.keySet().iterator(); iterator.hasNext(); imageview.setImageDrawable(null))
                imageview = (ImageView)iterator.next();
        }

        pendingNames.clear();
        try
        {
            loaderThread.interrupt();
        } catch (Exception ex)
        {
            ex.printStackTrace();
        }
        // The interrupted worker ends and cannot be started again, so a new one takes later loads.
        loaderThread = new LoaderThread(this);
        loaderThread.setPriority(4);
    }

    private void enqueue(ThemeInfo source, String filename, int width, int height, ImageView imageview, boolean scaled)
    {
        ImageRequest imagerequest = new ImageRequest(this, source, filename, width, height, imageview, scaled);
        synchronized (requestQueue.queue)
        {
            // Drops requests still queued for this view, so a reused view gets only its latest
            // image. It runs under the lock because the worker polls the same list.
            requestQueue.removeRequests(imageview);
            requestQueue.queue.add(imagerequest);
            requestQueue.queue.notifyAll();
        }
        // A Thread can be started only once, so it is started only from the NEW state.
        if(loaderThread.getState() == java.lang.Thread.State.NEW)
            loaderThread.start();
    }

}
