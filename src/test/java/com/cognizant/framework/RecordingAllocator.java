package com.cognizant.framework;

import allocator.Allocator;

/** An allocator that keeps the run it is handed instead of opening the targets. */
class RecordingAllocator extends Allocator {

	volatile RunConfig run;

	@Override
	public void executeTestCase(RunConfig runConfig) {
		run = runConfig;
	}
}
