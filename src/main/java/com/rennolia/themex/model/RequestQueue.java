/*
 * Holds pending image requests in arrival order for ImageLoader's worker; the enqueueing code and
 * the worker both lock the list's own monitor around it.
 */
package com.rennolia.themex.model;

import android.widget.ImageView;

import java.util.LinkedList;

final class RequestQueue {
    final ImageLoader owner;
    LinkedList queue;

    RequestQueue(ImageLoader imageloader)
    {
        owner = imageloader;
        queue = new LinkedList();
    }

    public final void removeRequests(ImageView imageview)
    {
        if(imageview != null)
        {
            for(int i = 0; i < queue.size();)
                try
                {
                    ImageRequest imagerequest = (ImageRequest)queue.get(i);
                    // The index moves on only when nothing is removed, because a removal shifts
                    // the next element into slot i.
                    if(imagerequest != null && imagerequest.view == imageview)
                        queue.remove(i);
                    else
                        i++;
                }
                catch(Exception ex) { i++; }

        }
    }
}
