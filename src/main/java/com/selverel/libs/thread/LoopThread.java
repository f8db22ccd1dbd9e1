package com.selverel.libs.thread;

import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

/***
 * 
 * A thread runnable whose run() function waits on a task to be signaled.
 * 
 * When that happens, doWork() is called unless the task was cancelled,
 * and onWorkDone() is called afterwards.
 * 
 * Terminology:
 *  - Ready: the thread is ready to run and waiting to be signaled to work.
 *  - Cancelled: A cancel operation is in effect, and the subclass is signaled
 *    to cancel its current work and return as soon as possible.
 *    
 * All public functions are thread-safe.
 * 
 * Usage:
 *   Applications should instantiate their own LoopThread as an object, or subclass it.
 *   
 *  - Override and implement doWork() to do the main work.
 *  - To start or signal the application to work, call start() at any time.  If the thread
 *    was not started, it will start; if it was started, the current work is cancelled
 *    and the loop is woken up to work again.
 *  - If a task is cancelled, onCancel() is called and the thread is interrupted.
 */
public class LoopThread implements Runnable
{
	/**
	 * Holds this loop on its worker thread while run() is active, and is null after it quits.
	 */
	static ThreadLocal<LoopThread> CURRENT = new ThreadLocal<LoopThread>();
	
	Thread thread = null;
	ReentrantLock lock = new ReentrantLock();
	boolean running = false;
	
	boolean ready = true;
	
	Condition startedCond = null;
	Condition stoppedCond = null;
	Condition readyCond = null;
	Condition wakeCond = null;
	
	boolean hasWork = false;
	
	boolean cancelled = false;
	boolean quit = false;
	
	public LoopThread() {}
	
	/**
	 * To protect externally exposable functions, you should obey following:
	 * - lockThread() at the start of the function
	 * - unlockThread() at the end of the function
	 * 
	 * Also note that locking is re-entrant: the same thread may lock the
	 * thread multiple times, and calls unlockThread() for each lock.
	 * 
	 * Conditions (startedCond, readyCond, ...) pertain to the ReentrantLock
	 * Do not lockInterruptibly.  Instead, do periodic checks of Thread.interrupted()
	 * inside doWork() to gracefully exit...
	 */
	public void lockThread() { 
		lock.lock();
	}
	public void unlockThread() { 
		lock.unlock();
	}
	
	public void run()
	{
		// run() holds the lock at all times except while doWork and onWorkDone execute.
		lockThread();
		
		running = true;
		
		CURRENT.set(this);
		// start() waits on startedCond under the same lock and releases it while waiting, so this
		// signal cannot be missed.
		startedCond.signal();
		
		while (true)
		{
			{
				hasWork = false;
				
				// leave the "ready" state
				if (ready)
				{
					ready = false;
					readyCond.signalAll();
				}
				
				// tell everyone we are up and running,
				// while holding the lock
				startedCond.signal();
				
				// Clears an interrupt left over from an earlier cancel so it does not reach the
				// next doWork.
				Thread.interrupted();
				unlockThread();
				// here the lock count is 0, app can lock again.
			}
			
			// Do work, if not cancelled...
			if (!isCancelled())
			{
				// Runs without the lock. It should poll Thread.interrupted() or isCancelled() to
				// stop early.
				doWork();
			}
			
			{
				onWorkDone();
				
				lockThread();
				
				Thread.interrupted();
				
				// wait until there is new work or a quit request
				while (!hasWork && !quit)
				{
					if (!ready)
					{
						ready = true;
						readyCond.signalAll();
					}

					// Uninterruptible, so cancel()'s interrupt cannot end the wait; only start()
					// or quit() signalling wakeCond can.
					wakeCond.awaitUninterruptibly();
				}
				
				if (quit)
				{
					if (!ready)
					{
						ready = true;
						readyCond.signalAll();
					}
					
					running = false;
					CURRENT.set(null);
					
					stoppedCond.signalAll();
					unlockThread();
					return;
				}
				else
				{
					// start() sets cancelled through cancel() just before waking the loop, so it
					// is cleared here to let the next doWork run.
					cancelled = false;
				}
					
			}
		}
	}
	
	
	public boolean isCancelled() 
	{
		lockThread();
		boolean result = cancelled;
		unlockThread();
		return result;
	}
	
	
	public void onCancel()
	{
		
	}
	
	public void doWork()
	{
		
	}
	
	public void onWorkDone()
	{
		
	}
	

	/**
	 * onCancel runs while the lock is held, so it must not wait for the worker thread.
	 */
	public void cancel()
	{
		lockThread();
		
		hasWork = false;
		
		// set cancelled, interrupt the worker thread and notify onCancel()
		cancelled = true;
		if (thread != null)
			thread.interrupt();
		
		onCancel();
		
		unlockThread();
	}
	
	/**
	 * The first call creates the conditions and the thread, then blocks until run() starts. Later
	 * calls made while running cancel the current work and wake the loop for another pass.
	 */
	public void start()
	{
		lockThread();
		
		if (startedCond == null)
		{
			startedCond = lock.newCondition();
			readyCond = lock.newCondition();
			wakeCond = lock.newCondition();
			stoppedCond = lock.newCondition();
		}
		
		// Waits for a worker that another start() made and that is not up yet, so only one is made.
		while (thread != null && !running && !quit)
			startedCond.awaitUninterruptibly();
		
		quit = false;
		
		if (running)
		{
			// stop the loop
			cancel();
			
			// signal wakeup
			hasWork = true;
			wakeCond.signalAll();
		}
		else
		{
			cancelled = false;
			
			// A new Thread is made whenever the loop is not running, including after quit.
			thread = new Thread(this);
			thread.start();
			
			// wait for thread to start
			while (!running && !quit)
				startedCond.awaitUninterruptibly();
		}
		
		unlockThread();
	}
	
	
	/**
	 * Does not interrupt doWork; the loop exits once doWork and onWorkDone return. A quit before
	 * start() is undone, because start() resets quit.
	 */
	public void quit()
	{
		lockThread();
		
		quit = true;
		hasWork = false;
		
		if (wakeCond != null)
			wakeCond.signal();
		
		
		unlockThread();
	}
	

}
