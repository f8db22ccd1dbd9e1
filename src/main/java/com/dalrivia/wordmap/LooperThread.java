/*
 * Runs a thread with its own Looper and Handler, so work can be posted to it through getHandler.
 * The constructor waits on a condition that the new thread signals after it has created the
 * Handler.
 */
package com.dalrivia.wordmap;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

public class LooperThread implements Runnable {
	private Thread thread;
	private Looper looper;
	private Handler handler;
	ReentrantLock lock = new ReentrantLock();
	Condition ready = lock.newCondition();
	
	public LooperThread() {
		startAndWait();
	}
	
	public void startAndWait() {
		thread = new Thread(this);
		// The lock is taken before start, so the new thread's signalAll cannot run until this
		// thread is waiting, which releases the lock. Otherwise the signal could come first and
		// the wait would never end.
		lock.lock();
		thread.start();
		ready.awaitUninterruptibly();
		lock.unlock();
	}
	
	@Override
	public void run() {
		Looper.prepare();
		looper = Looper.myLooper();
		if (looper == null) {
			throw new RuntimeException("Could not create looper");
		}
		handler = new Handler(looper);
		lock.lock();
		ready.signalAll();
		lock.unlock();
		// loop blocks this thread and processes messages posted to the handler for as long as the
		// looper runs.
		Looper.loop();
	}
	
	public Handler getHandler() {
		return handler;
	}
}
