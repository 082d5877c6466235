/*
 * Checks reading and writing of player files. An edited default player must load back equal, and
 * the decrypted form of a written file must match both the unencrypted writer and encodePlayer.
 * Random bytes must be refused with ParseException. Files in older layouts are built by hand with
 * TerrWriter, following the version checks in oldPlayer, and parsed to show that items stored by
 * name come back as ids and prefixes.
 */
package com.su.slytherin.terraria.player;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.fb.tpe.ViewFixture;
import com.su.slytherin.terraria.TerrReader;
import com.su.slytherin.terraria.TerrWriter;

import java.awt.Color;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class PlayerIOTest {

	/**
	 * JUnit gives each test its own empty directory and removes it afterwards.
	 */
	@TempDir
	Path dir;

	@BeforeAll
	static void loadItems() throws Exception {
		// Items by name need the item list.
		ViewFixture.loadData();
	}

	@Test
	void editedDefaultPlayerLoadsBackEqual() throws Exception {
		Player player = Player.createDefault("Tester");
		// The default inventory holds item -15 in slot 0, and the edits below change only other
		// slots.
		assertEquals(-15, player.getInventory().getItem(0).getItemId());
		player.setDifficulty(2).setHairstyle(7).setMale(false).setLife(300).setLifeMax(400);
		player.setHairColor(new Color(1, 2, 3));
		// setStack returns the inventory that setInventory takes back, so slot 5 now holds 250 of
		// item 40 with prefix 0.
		player.setInventory(player.getInventory().setStack(5, Item.of(40, 0), 250));
		player.setSafe(player.getSafe().setStack(19, Item.of(4, 81), 1));
		player.setBuffs(player.getBuffs().setBuff(3, Buff.of(5, 900)));
		player.addSpawnPoint(SpawnPoint.of("World", 10, 20, 12345));
		File file = dir.resolve("Tester.plr").toFile();

		PlayerIO.writePlayer(file, player);

		assertEquals(player, PlayerIO.loadPlayer(file));
	}

	@Test
	void decryptedFormIsTheEncodedPlayer() throws Exception {
		Player player = Player.createDefault("Plain");
		File encrypted = dir.resolve("a.plr").toFile();
		File decrypted = dir.resolve("a.dat").toFile();
		File plain = dir.resolve("b.dat").toFile();
		PlayerIO.writePlayer(encrypted, player);

		// Decrypting the written file and writing the same player unencrypted must give identical
		// bytes, and these must differ from the encrypted file.
		PlayerCrypt.decryptFromFileToFile(encrypted, decrypted);
		PlayerIO.writePlayerDecrypted(plain, player);

		byte[] bytes = Files.readAllBytes(plain.toPath());
		assertArrayEquals(PlayerIO.encodePlayer(player), bytes);
		assertArrayEquals(bytes, Files.readAllBytes(decrypted.toPath()));
		assertFalse(java.util.Arrays.equals(bytes, Files.readAllBytes(encrypted.toPath())));
	}

	@Test
	void olderVersionsHoldItemsByName() throws Exception {
		// Version 36 writes difficulty 2, the gender flag and a prefix after every item, so slot 2
		// returns as item 4 with prefix 81 and count 99.
		Player v36 = PlayerIO.parsePlayer(new TerrReader(oldPlayer(36)));
		assertEquals("Old", v36.getName());
		assertEquals(2, v36.getDifficulty());
		assertFalse(v36.isMale());
		assertEquals(Item.of(88, 0), v36.getArmor().getItem(0));
		assertEquals(Item.of(-13, 0), v36.getInventory().getItem(1));
		assertEquals(Item.of(4, 81), v36.getInventory().getItem(2));
		assertEquals(99, v36.getInventory().getItemCount(2));
		// Slot 3 was written with an empty name and reads back as Item.EMPTY.
		assertEquals(Item.EMPTY, v36.getInventory().getItem(3));
		// Stack index 4 is the first ammo slot, and index 28 = 4 + 4 + 20 is the first safe slot.
		assertEquals(Item.of(40, 0), v36.getAmmo().getItem(0));
		assertEquals(Item.of(73, 0), v36.getSafe().getItem(0));
		// The first of ten buff pairs was written as type 5 with time 600.
		assertEquals(Buff.of(5, 600), v36.getBuffs().getBuff(0));

		// Before version 18 the gender follows the hair style, and before 10 there is no
		// difficulty; names carry no prefix.
		Player v9 = PlayerIO.parsePlayer(new TerrReader(oldPlayer(9)));
		assertEquals(0, v9.getDifficulty());
		// The file holds hair style 5 and no gender flag, and it reads back as not male.
		assertFalse(v9.isMale());
		assertEquals(Item.of(4, 0), v9.getInventory().getItem(2));
		// With no ammo block and no second 20-slot block, index 4 falls in the first 20-slot block
		// and index 28 is never written, so ammo slot 0 is empty.
		assertEquals(Item.EMPTY, v9.getAmmo().getItem(0));
	}

	@Test
	void dataThatIsNoPlayerIsRefused() throws Exception {
		// The seeded Random gives the same bytes on every run; only the first byte is set by hand.
		byte[] garbage = new byte[64];
		new java.util.Random(1).nextBytes(garbage);
		garbage[0] = 39;

		assertThrows(ParseException.class, () -> PlayerIO.parsePlayer(new TerrReader(garbage)));
	}

	/** A player file of an older version, written the way that version lays it out. */
	private static byte[] oldPlayer(int version) {
		TerrWriter writer = new TerrWriter();
		writer.putInt(version).putString("Old");
		if (version >= 17) {
			writer.putUnsigned((char) 2);
		}
		writer.putInt(5);
		if (version >= 18) {
			writer.putBoolean(false);
		}
		writer.putInt(100).putInt(100).putInt(20).putInt(20);
		for (int i = 0; i < 7; i++) {
			writer.putColor(Color.GRAY);
		}
		// Writes three plus five item slots, plus three more from version 6 on; only the first of
		// them has a name.
		for (int i = 0; i < 3 + 5 + (version >= 6 ? 3 : 0); i++) {
			item(writer, version, i == 0 ? "Mining Helmet" : "", 0);
		}
		String[] inventory = { "Copper Shortsword", "Copper Pickaxe", "Iron Broadsword" };
		for (int i = 0; i < 40; i++) {
			stack(writer, version, i < 3 ? inventory[i] : "", i == 2 ? 99 : 1, i == 2 ? 81 : 0);
		}
		// Stack blocks of 4, then 4 more from version 15, then 20, then 20 more from version 20.
		int stacks = 4 + (version >= 15 ? 4 : 0) + 20 + (version >= 20 ? 20 : 0);
		for (int i = 0; i < stacks; i++) {
			stack(writer, version, i == 4 ? "Wooden Arrow" : i == 28 ? "Gold Coin" : "", 1, 0);
		}
		if (version >= 11) {
			for (int i = 0; i < 10; i++) {
				writer.putInt(i == 0 ? 5 : 0).putInt(i == 0 ? 600 : 0);
			}
		}
		// An int -1 follows the buffs in every version, and a boolean follows it from version 16
		// on.
		writer.putInt(-1);
		if (version >= 16) {
			writer.putBoolean(true);
		}
		return writer.toByteArray();
	}

	private static void item(TerrWriter writer, int version, String name, int prefix) {
		writer.putString(name);
		// Prefixes are written only from version 36, so older files hold names alone.
		if (version >= 36) {
			writer.putUnsigned((char) prefix);
		}
	}

	private static void stack(TerrWriter writer, int version, String name, int count, int prefix) {
		writer.putString(name).putInt(count);
		if (version >= 36) {
			writer.putUnsigned((char) prefix);
		}
	}

}
