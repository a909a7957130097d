/*
 * Keeps one process-wide queue of commands and starts a single worker thread on the first
 * addition, which takes commands from the front and executes them. Because new work is also pushed
 * at the front, the most recently added waiting command runs next.
 */
package cn.bririrel.services;

import cn.cntv.command.AbstractCommand;

import java.util.concurrent.LinkedBlockingDeque;

/**
 * Runs queued commands one at a time on a single worker thread.
 */
public class MainService {
	private static final LinkedBlockingDeque<AbstractCommand<?>> tasks = new LinkedBlockingDeque<AbstractCommand<?>>();
	private static Thread worker;

	public static synchronized void addTaskAtFirst(AbstractCommand<?> command) {
		tasks.addFirst(command);
		if (worker == null) {
			worker = new Thread("MainService") {
				@Override
				public void run() {
					while (true) {
						try {
							tasks.takeFirst().execute();
						} catch (InterruptedException e) {
							return;
						}
					}
				}
			};
			// Daemon, so the worker blocked in takeFirst never keeps the process from exiting.
			worker.setDaemon(true);
			worker.start();
		}
	}
}
