/*
 * Drains ImageLoader's request queue on a background thread, one request at a time, loads each
 * drawable from its theme source and posts it to the view's activity for display. It waits on the
 * queue's monitor while the queue is empty and ends when interrupted.
 */
package com.rennolia.themex.model;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import com.rennolia.themex.model.theme.ThemeInfo;

final class LoaderThread extends Thread {
	final ImageLoader owner;

	LoaderThread(ImageLoader imageloader) {
		owner = imageloader;
	}

	public final void run() {
		try {
			do {
				int size;
				ImageRequest imagerequest;
				synchronized (owner.requestQueue.queue) {
					// Read under the lock, so a request enqueued before the wait cannot be missed.
					size = owner.requestQueue.queue.size();
					if (size == 0) {
						owner.requestQueue.queue.wait();
					}
				}

				// A size of zero means the thread has just woken from wait, so it loops to read
				// the queue again instead of polling.
				if (size != 0) {
					synchronized (owner.requestQueue.queue) {
						imagerequest = (ImageRequest) owner.requestQueue.queue
								.poll();
					}

					if (imagerequest == null) {
						continue;
					}

					// A request whose view has since been given another name, or was cancelled, is
					// skipped without loading.
					if (ImageLoader.isPending(owner, imagerequest.view,
							imagerequest.name)) {
						Drawable drawable;

						if (imagerequest.scaled) {
							String previewFilename;
							ThemeInfo source = imagerequest.source;
							int width = imagerequest.width;
							int height = imagerequest.height;

							previewFilename = source.getPreviewName();
							// If the source has no preview name, the result of getAppIcon is shown
							// instead.
							if (previewFilename != null && previewFilename.length() != 0) {
								drawable = source.loadScaledDrawable(
										previewFilename, width, height);
							} else {
								drawable = source.getAppIcon();
							}
						} else {
							drawable = imagerequest.source.loadScaledDrawable(
									imagerequest.name, imagerequest.width,
									imagerequest.height);
						}

						// Checked again because loading can take a while and the view may be
						// rebound meanwhile.
						if (ImageLoader.isPending(owner, imagerequest.view,
								imagerequest.name)) {
							// The view's context must be an Activity, since the drawable is handed
							// to the UI thread through runOnUiThread.
							ImageDisplayTask displayTask = new ImageDisplayTask(
									owner, drawable, imagerequest);
							((Activity) imagerequest.view.getContext())
									.runOnUiThread(displayTask);
						}

					}
				}

				// An interrupt during wait ends the thread through the catch below; this check
				// catches one raised while a load ran.
				if (Thread.interrupted()) {
					break;
				}
			} while (true);

		} catch (InterruptedException interruptedexception) {

		}
	}
}
