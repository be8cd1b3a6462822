/*
 * Estimates server ticks per second from the wall-clock time between runs and stores it on the
 * plugin, capped at 20.
 */
package com.priratra.papotronics.events;

import com.priratra.papotronics.PapoPlugin;

public class LagMeterPoller implements Runnable{

	/**
	 * Starting 3000 ms back makes the first estimate 40000/3000 = 13.
	 */
	private long lastPoll = System.currentTimeMillis() - 3000L;
	
	private PapoPlugin plugin;
	
	public LagMeterPoller(PapoPlugin plugin){
		this.plugin = plugin;
	}
	
	@Override
	public void run() {
		long now = System.currentTimeMillis();
		long timeSpent = now - lastPoll;
		
		// Prevents division by zero on back-to-back runs.
		if(timeSpent == 0) timeSpent = 1L;
		
		// 40 ticks expected between polls, scaled by the real elapsed milliseconds
		double tps = 2*1000*20/timeSpent;
		
		// Long division truncates: 1900 ms gives 21, which is stored as 20.
		if(tps >= 21D){
			plugin.setTps(20D);
		}else{
			plugin.setTps(tps);
		}
		
		lastPoll = now;
		
	}

}
