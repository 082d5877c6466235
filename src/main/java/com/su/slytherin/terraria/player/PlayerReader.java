/*
 * Parses a player record from a TerrReader into a Player by reading fields in the exact order they
 * are stored. The constructor consumes the leading version int and warns on stderr if that version
 * is unknown, but it keeps going. Every later read consults the stored version to decide whether a
 * section exists and how items are encoded. readPlayer drives the sequence and delegates to
 * private helpers, which all advance the one shared buffer, so their call order must match the
 * file layout. Leftover bytes are checked only when assertions are enabled.
 */
package com.su.slytherin.terraria.player;

import com.su.slytherin.terraria.TerrReader;

import java.util.ArrayList;
import java.util.List;

/**
 * A utility class used for parsing a raw player file's data into a Player representation.
 * The file version is read on construction and decides which sections are parsed.
 *
 * To instead write a Player into a byte-array see {@link PlayerWriter}, for the reverse task.
 */
@SuppressWarnings({"ClassWithoutLogger", "UtilityClass", "FinalClass"})
public final class PlayerReader {
    // A single cursor shared by every helper; each get call advances it, so a skipped or extra
    // read misaligns everything after it.
    private final TerrReader _readBuffer;
    private final int _version;

    protected PlayerReader(final TerrReader buffer) {
        _readBuffer = buffer;
        // The version must be the first value, so the buffer has to be positioned at the start of
        // the record when the reader is constructed.
        _version = buffer.getInt();
        checkVersion(_version);
    }

    /**
     * Top-level method for parsing bytes into a Player representation.
     *
     * @return A new Player instance, created by parsing the Reader's buffer.
     */
    protected Player readPlayer() {
        Player player = Player.create();

        player.setName(_readBuffer.getString());
        readDifficulty(player);
        // Hairstyle is set before readGender runs, because records older than version 18 derive
        // gender from it.
        player.setHairstyle(_readBuffer.getInt());
        readGender(player);
        readLifeMana(player);
        readColors(player);

        player.setArmor(readItems(Konst.ARMOR_SIZE));
        player.setAccessories(readItems(Konst.ACCESS_SIZE));

        // Sections that older versions lack are skipped without consuming bytes, which keeps the
        // buffer aligned for the next section.
        if (_version >= 6) {
            player.setSocial(readItems(Konst.SOCIAL_SIZE));
        }

        player.setInventory(readStacks(Konst.INV_SIZE));
        player.setCoins(readStacks(Konst.COIN_SIZE));
        if (_version >= 15)
            player.setAmmo(readStacks(Konst.AMMO_SIZE));
        player.setBank(readStacks(Konst.BANK_SIZE));
        if (_version >= 20)
            player.setSafe(readStacks(Konst.SAFE_SIZE));

        if (_version >= 11) {
            player.setBuffs(readBuffs(Konst.BUFF_SIZE));
        }

        player.setSpawnPoints(readSpawnPoints());

        if (_version >= 16) {
            player.setHotbarLocked(_readBuffer.getBoolean());
        }

        // With assertions enabled, every remaining byte must be zero
        boolean assertionsEnabled = false;
        // The assignment inside assert runs only when assertions are enabled, so the flag turns
        // true only then.
        assert assertionsEnabled = true;
        if (assertionsEnabled) {
            TerrReader duplicate = _readBuffer.duplicate();
            while (duplicate.position() < duplicate.capacity()) {
                assert duplicate.get() == 0 : "Unread bytes weren't 0";
            }
        }

        return player;
    }

    private static void checkVersion(final int version) {
        // Only prints a warning and never throws. A version missing from KNOWN_VERSIONS that
        // equals CURRENT_VERSION prints nothing, and the negative check is reached only after the
        // above-max check, so -3 gets the negative message.
        if (!PlayerIO.KNOWN_VERSIONS.contains(version)) {
            String warning = "Warning: Version number %d is unknown";

            if (version > Player.CURRENT_VERSION) {
                warning += " and above known max! Severe failure is assured!\n";
                System.err.printf(warning, version);
            } else if (version < 0) {
                warning += " and negative! Severe failure is assured!\n";
                System.err.printf(warning, version);
            } else if (version < Player.CURRENT_VERSION) {
                warning += ", but below known max. Severe failure is possible.\n";
                System.err.printf(warning, version);
            }
        }
    }

    private void readLifeMana(final Player player) {
        player.setLife(_readBuffer.getInt());
        player.setLifeMax(_readBuffer.getInt());
        player.setMana(_readBuffer.getInt());
        player.setManaMax(_readBuffer.getInt());
    }

    private void readDifficulty(final Player player) {
        // Before version 10 no difficulty byte exists. Versions 10 to 16 store a boolean where
        // true becomes difficulty 2 and false leaves the default. Version 17 and later store the
        // value as an unsigned byte.
        if (_version >= 10) {
            if (_version >= 17) {
                player.setDifficulty(_readBuffer.getUnsigned());
            } else if (_readBuffer.getBoolean()) {
                player.setDifficulty(2);
            }
        }
    }

    private void readGender(final Player player) {
        if (_version >= 18) {
            player.setMale(_readBuffer.getBoolean());
        } else {
            boolean gender = true;
            int hair = player.getHairstyle();
            // For older records, hairstyles 5, 6, 9 and 11 mark the player as not male. For
            // example, hairstyle 9 gives setMale(false) and hairstyle 4 gives true.
            if ((hair == 5) || (hair == 6) || (hair == 9) || (hair == 11)) {
                gender = false;
            }

            player.setMale(gender);
        }
    }

    private void readColors(final Player player) {
        player.setHairColor(_readBuffer.getColor());
        player.setSkinColor(_readBuffer.getColor());
        player.setEyeColor(_readBuffer.getColor());
        player.setOShirtColor(_readBuffer.getColor());
        player.setUShirtColor(_readBuffer.getColor());
        player.setPantsColor(_readBuffer.getColor());
        player.setShoeColor(_readBuffer.getColor());
    }

    private ItemInv readItems(final int size) {
        ItemInv items = Equipment.create(size);
        // The container may be larger than size; only the first size slots are filled here.
        assert size <= items.size() : "Bad Equipment size";

        for (int position = 0; position < size; position++) {

            // Three encodings exist. Version 39 and later store an int id plus an unsigned prefix,
            // versions 36 to 38 store a name plus a prefix, and earlier versions store only a
            // name, with the prefix fixed at 0.
            if (this._version >= 39) {
                int itemId = _readBuffer.getInt();
                char prefix = _readBuffer.getUnsigned();
                items.setItem(position, Item.of(itemId, prefix));
            } else if (this._version >= 36) {
                String name = this._readBuffer.getString();
                char prefix = this._readBuffer.getUnsigned();
                items.setItem(position, Item.of(name, prefix));
            } else {
                String name = this._readBuffer.getString();
                char prefix = 0;
                items.setItem(position, Item.of(name, prefix));
            }

        }
        return items;
    }

    private InvStack readStacks(final int size) {
        InvStack invStack = Inventory.create(size);
        assert size <= invStack.size() : "Bad Inventory size";

        for (int position = 0; position < size; position++) {
            // Each stack adds an int count after the id or name, and that count comes before the
            // prefix, unlike in readItems.
            if (_version >= 39) {
                int itemId = _readBuffer.getInt();
                int count = _readBuffer.getInt();
                char prefix = _readBuffer.getUnsigned();
                Item item = Item.of(itemId, prefix);

                invStack.setStack(position, ItemStack.of(item, count));
            } else if (_version >= 36) {
                String name = _readBuffer.getString();
                int count = _readBuffer.getInt();
                char prefix = _readBuffer.getUnsigned();
                Item item = Item.of(name, prefix);
                invStack.setStack(position, ItemStack.of(item, count));
            } else {
                String name = _readBuffer.getString();
                int count = _readBuffer.getInt();
                char prefix = 0;
                Item item = Item.of(name, prefix);
                invStack.setStack(position, item, count);
            }
        }
        return invStack;
    }

    private BuffList readBuffs(final int size) {
        BuffList buffs = BuffList.create();
        assert size <= buffs.size() : "Bad BuffList size";

        for (int i = 0; i < size; i++) {
            // Java evaluates arguments left to right, so the first int read is the buff type and
            // the second is its time, matching the order PlayerWriter writes.
            buffs.setBuff(i, Buff.of(_readBuffer.getInt(), _readBuffer.getInt()));
        }

        return buffs;
    }

    private List<SpawnPoint> readSpawnPoints() {
        ArrayList<SpawnPoint> spawns = new ArrayList<>(Konst.MAX_SPAWNS);
        for (int i = 0; i < Konst.MAX_SPAWNS; i++) {
            int spawnX = _readBuffer.getInt();
            // Only the x slot carries the -1 terminator, so no y, id or name follows it. A full
            // list of MAX_SPAWNS entries has no terminator, and the loop bound stops it. Any other
            // negative x is rejected by SpawnPoint.
            if (spawnX == -1)
                break;

            int spawnY = _readBuffer.getInt();
            int worldID = _readBuffer.getInt();
            String worldName = _readBuffer.getString();

            spawns.add(SpawnPoint.of(worldName, spawnX, spawnY, worldID));
        }

        // The list is sized up front for the maximum, then shrunk to the number of spawns actually
        // read.
        spawns.trimToSize();
        return spawns;
    }
}
