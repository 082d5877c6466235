package com.su.slytherin.terraria.player;

import com.su.slytherin.terraria.Copyable;
import com.su.slytherin.terraria.Razdor;

/**
 * A datum used to represent a player's spawn in a world.
 */
public final class SpawnPoint implements Copyable<SpawnPoint> {
    private String _worldName;
    private int _spawnX, _spawnY, _worldId;

    /**
     * The world name must be non-null and X must be at least 0, keeping -1 free as the file's
     * end-of-list marker. Y and the world ID may be any int.
     */
    private SpawnPoint(final String worldName, final int spawnX, final int spawnY, final int worldID) {
        _worldName = Razdor.requireReal(worldName, "SpawnPoint's world name can't be null.");
        _spawnX = requireMinimum(spawnX, 0, "SpawnPoint's x-coordinate must be >=0!");
        _spawnY = spawnY;

        _worldId = worldID;
    }

    /**
     * The preferred static builder of this class - use it.
     *
     * @param worldName The name of the associated world.
     * @param spawnX The spawn's x-coordinate.
     * @param spawnY The spawn's y-coordinate.
     * @param worldID The world's ID.
     * @return A new instance of SpawnPoint.
     */
    public static SpawnPoint of(String worldName, int spawnX, int spawnY, int worldID) {
        return new SpawnPoint(worldName, spawnX, spawnY, worldID);
    }

    public int getX() {
        return _spawnX;
    }

    public SpawnPoint setX(int spawnX) {
        this._spawnX = spawnX;
        return this;
    }

    public int getY() {
        return _spawnY;
    }

    public SpawnPoint setY(int spawnY) {
        this._spawnY = spawnY;
        return this;
    }

    public int getWorldID() {
        return _worldId;
    }

    public SpawnPoint setWorldID(int worldID) {
        this._worldId = worldID;
        return this;
    }

    public String getWorldName() {
        return _worldName;
    }

    public SpawnPoint setWorldName(final String worldName) {
        this._worldName = Razdor.requireReal(worldName, "SpawnPoint's world name can't be null.");
        return this;
    }

    private static int requireMinimum(final int coord, final int min, final String message) {
        // Out-of-range input throws rather than being clamped.
        if (coord < min) throw new IllegalArgumentException(message);
        return coord;
    }

    /**
     * Creates a copy of this SpawnPoint. Use this method if mutable references will cause
     * issues.
     *
     * @return A new instance of SpawnPoint with the same fields as this one.
     */
    @Override
    public SpawnPoint copy() {
        // Copying reruns the constructor checks, so an instance given a negative X through setX
        // throws IllegalArgumentException here.
        SpawnPoint copy = new SpawnPoint(_worldName, _spawnX, _spawnY, _worldId);
        assert copy.equals(this) : "SpawnPoint copy failed";
        return copy;
    }

    @Override
    public boolean equals(final Object o) {
        boolean result;

        if (this == o) {
            result = true;
        } else if (o == null || o.getClass() != getClass()) {
            result = false;
        } else {
            SpawnPoint sp = (SpawnPoint) o;
            // No null check is needed on the name, since the constructor and setWorldName reject
            // null.
            result = (_worldId == sp._worldId) && (_spawnX == sp._spawnX) && (_spawnY == sp._spawnY)
                     && (_worldName.equals(sp._worldName));
        }

        return result;
    }

    @Override
    public int hashCode() {
        // The same four fields as equals are combined with the usual 31 multiplier, so equal spawn
        // points always hash alike.
        final int prime = 31;
        int result = 1;
        result = prime * result + _worldId;
        result = prime * result + _spawnX;
        result = prime * result + _spawnY;
        result = prime * result + _worldName.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return String.format("Spawn for %s (ID %d): (%d, %d)", _worldName, _worldId, _spawnX, _spawnY);
    }
}
