package com.su.slytherin.terraria.player;

import java.awt.Color;

/**
 * Player consistent variable holder. Contains colors and other objects related
 * to the implementation of the player or the player's representation cannot be 
 * altered.
 */
final class Konst {
	/**
	 * Holds only constants, and the private constructor prevents instances. These sizes set the
	 * slot counts used by the create methods.
	 */
	private Konst() {}
	
	// Size of inventory
	static final int ARMOR_SIZE = 3, 
					 ACCESS_SIZE = 5,
					 SOCIAL_SIZE = 3,
					 INV_SIZE = 40,
					 COIN_SIZE = 4,
					 AMMO_SIZE = 4,
					 BANK_SIZE = 20,
					 SAFE_SIZE = 20,
					 BUFF_SIZE = 10,
					 MAX_SPAWNS = 200;
	
	/* Terrarian color scheme */
	static class Colors {
		/**
		 * Each component must lie in 0 to 255, or java.awt.Color throws IllegalArgumentException
		 * when the class loads.
		 */
		static final Color HAIR   = new Color(215, 90, 55), 
						   SKIN   = new Color(255, 125, 90),
						   EYES   = new Color(105, 90, 75), 
						   OSHIRT = new Color(175, 165, 140), 
						   USHIRT = new Color(160, 180, 215), 
						   PANTS  = new Color(255, 230, 175), 
						   SHOES  = new Color(160, 105, 60);
	}
}
