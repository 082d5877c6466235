package com.su.slytherin.terraria.player;

import com.su.slytherin.terraria.TerrWriter;

import java.util.List;

/**
 * A utility class for creating a raw binary representation of a Player. It accepts a
 * finalized Player instance which it will use to compile the necessary data. The
 * resulting data can be serialized into the binary format for <code>*.plr</code> files
 * by calling its #writePlayer() method.
 *
 * This class also acts as proof that Player has all of the required components. Converting
 * a Player instance to a raw data array requires a lot of information that is all present
 * in the Player class.
 */

public final class PlayerWriter {
    private final TerrWriter _writer = new TerrWriter();
    /**
     * This instance's copy of the player. This is the reference that will be
     * used to read the instance and compile the data. Because it is a copy, later
     * changes to the original Player don't affect the written data.
     */
    private final Player _player;

    public PlayerWriter(final Player player) {
        // Copied so that later changes to the caller's Player cannot alter the output.
        _player = player.copy();
    }

    /**
     * Top-level method for creating a serialized byte data representation of its Player's
     * fields. This class has many assertion statements which can be used to check if any
     * fields were uninitialized or misaligned for some reason.
     *
     * @return A byte array full of the player data.
     */
    public byte[] writePlayer() {
        // Always writes version 39, so every version-gated section is written unconditionally and
        // items use numeric ids. The writer starts empty so a second call gives the same record.
        _writer.reset();
        _writer.putInt(Player.CURRENT_VERSION);
        writeCharacter();
        writeColors();

        writeItems(_player.getArmor(), Konst.ARMOR_SIZE, "Invalid Armor size");
        writeItems(_player.getAccessories(), Konst.ACCESS_SIZE, "Invalid Accessory size");
        writeItems(_player.getSocial(), Konst.SOCIAL_SIZE, "Invalid Social size");

        writeStacks(_player.getInventory(), Konst.INV_SIZE, "Invalid Inventory size");
        writeStacks(_player.getCoins(), Konst.COIN_SIZE, "Invalid Coin size");
        writeStacks(_player.getAmmo(), Konst.AMMO_SIZE, "Invalid Ammo size");
        writeStacks(_player.getBank(), Konst.BANK_SIZE, "Invalid Bank size");
        writeStacks(_player.getSafe(), Konst.SAFE_SIZE, "Invalid Safe size");

        writeBuffs(_player.getBuffs(), Konst.BUFF_SIZE, "Invalid BuffList size");

        writeSpawns(_player.getSpawnPoints(), Konst.MAX_SPAWNS, "Oversized spawn list");

        _writer.putBoolean(_player.isHotbarLocked());

        return _writer.toByteArray();
    }

    private void writeCharacter() {
        _writer.putString(_player.getName());
        // Written as the unsigned byte that readers of version 17 and later expect.
        _writer.putUnsigned(_player.getDifficulty());
        _writer.putInt(_player.getHairstyle());
        // Goes after the hairstyle, where readers of version 18 and later read a boolean.
        _writer.putBoolean(_player.isMale());

        _writer.putInt(_player.getLife());
        _writer.putInt(_player.getLifeMax());
        _writer.putInt(_player.getMana());
        _writer.putInt(_player.getManaMax());
    }

    private void writeColors() {
        _writer.putColor(_player.getHairColor());
        _writer.putColor(_player.getSkinColor());
        _writer.putColor(_player.getEyeColor());
        _writer.putColor(_player.getOShirtColor());
        _writer.putColor(_player.getUShirtColor());
        _writer.putColor(_player.getPantsColor());
        _writer.putColor(_player.getShoeColor());
    }

    private void writeItems(final ItemInv inventory, final int size, final String message) {
        // Checked only by assertions. With them disabled, a wrong size writes a file whose later
        // sections are misaligned.
        assert(inventory.size() == size) : message;

        for (Item item : inventory) {
            // An int id followed by the prefix byte, matching the reader's version-39 branch.
            _writer.putInt(item.getItemId()).put(item.getPrefix());
        }
    }

    private void writeStacks(final InvStack inventory, final int size, final String message) {
        assert(inventory.size() == size) : message;

        for (ItemStack stack : inventory) {
            // Net id, then count, then prefix, in the order the reader expects.
            _writer.putInt(stack.getNetId()).putInt(stack.getCount());
            _writer.put(stack.getPrefix());
        }
    }

    private void writeBuffs(final BuffList buffs, final int size, final String message) {
        assert(buffs.size() == size) : message;

        for (Buff buff : buffs) {
            _writer.putInt(buff.getType());
            _writer.putInt(buff.getTime());
        }
    }

    private void writeSpawns(final List<SpawnPoint> spawnPoints, final int size, final String message) {
        // At most 200 spawns fit. Fewer than 200 get a -1 terminator.
        assert(spawnPoints.size() <= size) : message;

        for (SpawnPoint spawnPoint : spawnPoints) {
            _writer.putInt(spawnPoint.getX()).putInt(spawnPoint.getY()).putInt(spawnPoint.getWorldID());
            _writer.putString(spawnPoint.getWorldName());
        }

        // A full list of 200 spawns has no -1 terminator
        if (spawnPoints.size() != size)
            _writer.putInt(-1);
    }
}
