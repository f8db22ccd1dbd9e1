package com.dalrivia.wordmap;

import com.selverel.app.ElapsedTimer;

/**
 * Runs several equal updates per frame to keep the simulation stable.
 */
class SimulationStepper implements NodeVisitor {
	ElapsedTimer timer;
	boolean pending;
	final WordMapView owner;
	
	SimulationStepper(WordMapView owner) {
		this.owner = owner;
		timer = new ElapsedTimer();
	}
	
	public synchronized void requestReset() {
		// When we start simulation we skip half a dT
		pending = true;
	}

	@Override
	public void visit(WordNode node) {
		final int MAX_ITERATIONS = 30;
		// One step per 1/30 s.
		double targetPeriod = 1.0 / 30;
		if (pending) {
			double fudge = -targetPeriod/2;
			timer.startAfter(fudge);
			pending = false;
		}
		double dt = timer.getElapsedSeconds();
		int steps = 1;
		// If single update takes longer than targetPeriod
		// we perform several updates to settle simulation
		if (dt > targetPeriod) {
			// For example, 0.1 s elapsed gives 4 steps of 0.025 s each and 16 iterations.
			steps = (int)(dt/targetPeriod + 1);
			dt = dt/steps;
		}
		// Four iterations per step, capped at 30.
		int iterations = steps*4;
		if (iterations > MAX_ITERATIONS) {
			// We want responsive UI and understand that
			// simulation may catch up after some time
			iterations = MAX_ITERATIONS;
		}
		for (int i = 0; i < iterations; ++i) {
			node.update(dt);
		}
	}
	
	public synchronized void resetTimer() {
		timer.reset();
	}
}
