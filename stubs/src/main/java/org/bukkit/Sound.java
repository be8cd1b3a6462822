/* Stand-in for the Bukkit 1.7 API, which no reachable registry serves: only what Papotronics calls, written from its callers. */
package org.bukkit;

/** The sounds that Papotronics' config names. */
public enum Sound { NOTE_PLING, ORB_PICKUP, ENDERDRAGON_HIT, CHICKEN_EGG_POP }
