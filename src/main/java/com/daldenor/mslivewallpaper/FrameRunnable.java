/*
 * Posted to the wallpaper handler; each run draws one engine frame.
 */
package com.daldenor.mslivewallpaper;

class FrameRunnable implements Runnable {
	final LiveEngine engine;

	FrameRunnable(final LiveEngine engine) {
		this.engine = engine;
	}

	public void run() {
		engine.drawFrame();
	}
}
