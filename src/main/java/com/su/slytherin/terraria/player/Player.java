package com.su.slytherin.terraria.player;

import com.su.slytherin.terraria.Copyable;
import com.su.slytherin.terraria.Razdor;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

/**
 * Mutable character model whose setters return this for chaining. Equipment, inventories and buffs
 * are copied by the constructor, every setter and every getter, so caller-held containers and this
 * Player's own never alias. Colors are shared by reference because java.awt.Color is immutable.
 */
public final class Player implements Copyable<Player> {

    /** Version that this game is ready to support. */
    static final int CURRENT_VERSION = 39;

    // Metadata
    private int           _version;
    /**
     * Reference fields stay null until create fills them. equals and hashCode dereference them
     * without null checks, so they need a fully built Player.
     */
    private String        _name;
    /**
     * Held as an int but always written through a char cast, so only 0 to 65535 survive.
     */
    private int           _difficulty;
    private int           _hairstyle;
    private boolean       _male;

    //Used for health and mana
    private int           _life, _lifeMax;
    /**
     * No relation is enforced between current and max values. Any int is accepted, including
     * negatives or a current value above its max.
     */
    private int           _mana, _manaMax;

    // Appearance pieces
    private Color         _hairColor, _skinColor, _eyeColor;
    /**
     * The full constructor stores colors as given. Null is rejected only by the setters.
     */
    private Color         _oShirtColor, _uShirtColor, _pantsColor,
                          _shoeColor;

    // Equipment
    private ItemInv       _armor, _accessories, _social;

    // Inventories
    private InvStack      _inventory, _coins, _ammo, _bank, _safe;

    // Buffs
    private BuffList      _buffs;

    // SpawnPoints
    //Where you respawn after you die.
    private final ArrayList<SpawnPoint> _spawnPoints;

    // Junk
    //Whether the hotbar is locked
    private boolean       _hotbarLocked;

    // End of Player fields


    /**
     * Constructs a brand new object with everything except version set to null and/or uninitialized.
     * You probably don't want this; use {@link #create} or {@link #createDefault} instead.
     */
    private Player(final int version)
    {
        super();
        _version = version;
        // _spawnPoints is final, so every constructor must assign it, this bare one included. It
        // starts empty, and neither create nor createDefault adds to it.
        _spawnPoints = new ArrayList<>();
    }

    /**
     * Constructs a new Player with the supplied values.<br>
     * SpawnPoints are copied into this instance.<br>
     * ItemInvs, InvStacks, and BuffLists are copied into their respective fields.
     *
     * @param version Version of Terraria that the character is from
     * @param name Name of Player
     * @param difficulty difficulty of character
     * @param hair Hairstyle id
     * @param male If a player is a male
     * @param life Current HP
     * @param lifeMax Max HP
     * @param mana Current MP
     * @param manaMax Max MP
     * @param hairColor The hair color of player
     * @param skinColor Skin color
     * @param eyeColor Eye color
     * @param oShirtColor Outer shirt color
     * @param uShirtColor Under shirt color
     * @param pantsColor Pants color
     * @param shoeColor Shoe color
     * @param armor Armor
     * @param accessories Accessories
     * @param social Social equipment
     * @param inventory All your items
     * @param coins Your coin slots
     * @param ammo Your ammo slots
     * @param bank The piggy bank slots
     * @param safe The safe slots
     * @param buffs Current Buffs
     * @param spawnPoints Lits of all the SpawnPoints.
     * @param hotbarLocked if the "lock hotbar" checkbox was checked
     *
     * @throws NullPointerException if any required objects are null
     */
    private Player(
        final int version,
        final String name,
        final int difficulty,
        final int hair,
        final boolean male,
        final int life,
        final int lifeMax,
        final int mana,
        final int manaMax,
        final Color hairColor,
        final Color skinColor,
        final Color eyeColor,
        final Color oShirtColor,
        final Color uShirtColor,
        final Color pantsColor,
        final Color shoeColor,
        final ItemInv armor,
        final ItemInv accessories,
        final ItemInv social,
        final InvStack inventory,
        final InvStack coins,
        final InvStack ammo,
        final InvStack bank,
        final InvStack safe,
        final BuffList buffs,
        final List<SpawnPoint> spawnPoints,
        final boolean hotbarLocked)
    {
        super();
        _version      = version;
        _name         = name;
        _difficulty   = difficulty;
        _hairstyle    = hair;
        _male         = male;
        _life         = life;
        _lifeMax      = lifeMax;
        _mana         = mana;
        _manaMax      = manaMax;
        _hairColor    = hairColor;
        _skinColor    = skinColor;
        _eyeColor     = eyeColor;
        _oShirtColor  = oShirtColor;
        _uShirtColor  = uShirtColor;
        _pantsColor   = pantsColor;
        _shoeColor    = shoeColor;

        // Each container is copied, so later edits to the caller's object do not reach this
        // Player. A null container throws NullPointerException here. The name and colors above are
        // not checked.
        _armor        = armor.copy();
        _accessories  = accessories.copy();
        _social       = social.copy();

        _inventory    = inventory.copy();
        _coins        = coins.copy();
        _ammo         = ammo.copy();
        _bank         = bank.copy();
        _safe         = safe.copy();

        _buffs        = buffs.copy();

        // Null elements are not rejected here; isValidState is what looks for them.
        _spawnPoints  = Razdor.copyList(spawnPoints);

        _hotbarLocked = hotbarLocked;
    }

    /*
     * Simple Getters and Setters
     */

    /**
     * Get the version of this [Player].<br>
     * You probably need this if you're using your own versioning by removing/altering the
     * in-built checks.
     *
     * @return The version of this Player
     */
    public int getVersion() {
        return _version;
    }

    /**
     * Set the version of this Player.<br>
     * If changing the version, it is <strong>HIGHLY</strong> recommended that you verify
     * that the data stored in it is valid for that version.
     *
     * @param version The new version of this Player
     *
     * @return This Player to allow for method chaining
     */
    public Player setVersion(final int version) {
        // Not checked against PlayerIO.KNOWN_VERSIONS; any int is accepted.
        _version = version;
        return this;
    }

    /**
     * Returns the name of this Player as a {@link String}.
     *
     * @return The name of this Player
     */
    public String getName() {
        return _name;
    }

    /**
     * Set the name of the player
     *
     * @param name The new name
     *
     * @throws NullPointerException If the name is null
     *
     * @return This Player to allow for method chaining
     */
    public Player setName(final String name) {
        _name = Razdor.requireReal(name, "Player name must not be null.");
        return this;
    }

    /**
     * Get the difficulty of the player
     *
     * @return The difficulty
     */
    public char getDifficulty() {
        return (char)_difficulty;
    }

    /**
     * Set the difficulty of the player
     *
     * @param difficulty The new difficulty
     *
     * @return this {@link Player} for method chaining.
     */
    public Player setDifficulty(final int difficulty) {
        // The char cast keeps only the low 16 bits. 65538 is stored as 2, and -1 is stored as
        // 65535.
        _difficulty = (char)difficulty; //TODO enum, char to int
        return this;
    }

    /**
     * Get the hairstyle of the player
     *
     * @return The id of the hairstyle
     */
    public int getHairstyle() {
        return _hairstyle;
    }

    /**
     * Set the hairstyle of the player
     *
     * @param hairstyle The head id of the hairstyle
     *
     * @return This Player to allow for method chaining
     */
    public Player setHairstyle(final int hairstyle) {
        _hairstyle = hairstyle;
        return this;
    }

    /**
     * Whether or not the player is male
     *
     * @return If the player is male
     */
    public boolean isMale() {
        return _male;
    }

    /**
     * Set the gender of the player
     *
     * @param male If it should be a male
     *
     * @return this {@link Player} for method chaining.
     */
    public Player setMale(final boolean male) {
        _male = male;
        return this;
    }

    /**
     * Get the Player's current HP
     *
     * @return Current HP as an int value
     */
    public int getLife() {
        return _life;
    }

    /**
     * Set the players current HP
     *
     * @param life Current HP in raw HP
     *
     * @return This Player to allow for method chaining
     */
    public Player setLife(final int life) {
        _life = life;
        return this;
    }

    /**
     * Get the user's MAX HP
     *
     * @return Max HP of the player as an int value
     */
    public int getLifeMax() {
        return _lifeMax;
    }

    /**
     * Set the user's MAX HP
     *
     * @param lifeMax The max HP
     * @return This Player to allow for method chaining
     */
    public Player setLifeMax(final int lifeMax) {
        _lifeMax = lifeMax;
        return this;
    }

    /**
     * Get the user's current MP
     *
     * @return Current MP of the player as an int value
     */
    public int getMana() {
        return _mana;
    }

    /**
     * Set the user's current MP
     *
     * @param mana The current MP
     *
     * @return this {@link Player} for method chaining.
     */
    public Player setMana(final int mana) {
        _mana = mana;
        return this;
    }

    /**
     * Get the player's MAX MP
     *
     * @return MAX MP of the player as an int value
     */
    public int getManaMax() {
        return _manaMax;
    }

    /**
     * Set the user's max MP
     *
     * @param manaMax The max MP
     *
     * @return This Player to allow for method chaining
     */
    public Player setManaMax(final int manaMax) {
        _manaMax = manaMax;
        return this;
    }

    /**
     * Get the color of the player's hair
     *
     * @return The hair color as a {@link Color}
     */
    public Color getHairColor() {
        return _hairColor;
    }

    /**
     * Set the hair color
     *
     * @param hairColor The color to make the hair
     *
     * @throws NullPointerException If the 'hairColor' is null
     *
     * @return This Player to allow for method chaining
     */
    public Player setHairColor(final Color hairColor) {
        // Stored by reference. Sharing is harmless because Color cannot change.
        _hairColor = Razdor.requireReal(hairColor);
        return this;
    }

    /**
     * Get the skin color as a {@link Color}
     *
     * @return The skin color
     */
    public Color getSkinColor() {
        return _skinColor;
    }

    /**
     * Set the skin color
     *
     * @param skinColor The color to make the skin
     *
     * @throws NullPointerException If the 'skinColor' is null
     *
     * @return This Player to allow for method chaining
     */
    public Player setSkinColor(final Color skinColor) {
        _skinColor = Razdor.requireReal(skinColor);
        return this;
    }

    /**
     * Get the eye color as a {@link Color}
     *
     * @return The eye color
     */
    public Color getEyeColor() {
        return _eyeColor;
    }

    /**
     * Set the eye color
     *
     * @param eyeColor The color to make the eyes
     *
     * @throws NullPointerException If the 'eyeColor' is null
     *
     * @return This Player to allow for method chaining
     */
    public Player setEyeColor(final Color eyeColor) {
        _eyeColor = Razdor.requireReal(eyeColor);
        return this;
    }

    /**
     * Get the outer shirt color
     *
     * @return The outer shirt color as a {@link Color}
     */
    public Color getOShirtColor() {
        return _oShirtColor;
    }

    /**
     * Set the outer shirt color
     *
     * @param oShirtColor The color to make the outer shirt
     *
     * @throws NullPointerException If the 'oShirtColor' is null
     *
     * @return This Player to allow for method chaining
     */
    public Player setOShirtColor(final Color oShirtColor) {
        _oShirtColor = Razdor.requireReal(oShirtColor);
        return this;
    }

    /**
     * Get the under shirt color as a {@link Color}
     *
     * @return The under shirt color
     */
    public Color getUShirtColor() {
        return _uShirtColor;
    }

    /**
     * Set the under shirt color
     *
     * @param uShirtColor The color to make the under shirt
     *
     * @throws NullPointerException If the 'uShirtColor' is null
     *
     * @return This Player to allow for method chaining
     */
    public Player setUShirtColor(final Color uShirtColor) {
        _uShirtColor = Razdor.requireReal(uShirtColor);
        return this;
    }

    /**
     * Get the pants color as a {@link Color}
     *
     * @return The pants color
     */
    public Color getPantsColor() {
        return _pantsColor;
    }

    /**
     * Set the pants color
     *
     * @param pantsColor The color to make the pants
     *
     * @throws NullPointerException If the 'pantsColor' is null
     *
     * @return This Player to allow for method chaining
     */
    public Player setPantsColor(final Color pantsColor) {
        _pantsColor = Razdor.requireReal(pantsColor);
        return this;
    }

    /**
     * Get the shoe color as a {@link Color}
     *
     * @return The shoe color
     */
    public Color getShoeColor() {
        return _shoeColor;
    }

    /**
     * Sets the shoe color
     *
     * @param shoeColor The color to make the shoe
     *
     * @throws NullPointerException If the 'shoeColor' is null
     *
     * @return This Player to allow for method chaining
     */
    public Player setShoeColor(final Color shoeColor) {
        _shoeColor = Razdor.requireReal(shoeColor);
        return this;
    }

    /**
     * Get the armor of the player as a {@link ItemInv}
     *
     * @return The armor
     */
    public ItemInv getArmor() {
        // A copy. Edits to the result do not reach this Player; pass it back through setArmor to
        // apply them.
        return _armor.copy();
    }

    /**
     * Set the armor
     *
     * @param armor The new armor, 3 slots
     * @throws NullPointerException if {@code armor} is null
     * @throws IllegalArgumentException if {@code armor} is sized incorrectly
     * @return this {@link Player} for method chaining.
     */
    public Player setArmor(final ItemInv armor) {
        // The size check runs before the copy, so a wrongly sized argument throws and leaves the
        // field unchanged. Sizes required by the setters are armor 3, accessories 5, social 3,
        // inventory 40, coins 4, ammo 4, bank 20, safe 20 and buffs 10.
        _armor = Razdor.requireSize(armor, Konst.ARMOR_SIZE).copy();
        return this;
    }

    /**
     * Get the accessories of the player
     *
     * @return The accessories as a {@link ItemInv}
     */
    public ItemInv getAccessories() {
        return _accessories.copy();
    }

    /**
     * Set the accessories
     *
     * @param accessories The new accessories, 5 slots
     * @throws NullPointerException if {@code accessories} is null
     * @throws IllegalArgumentException if {@code accessories} is sized incorrectly
     * @return this {@link Player} for method chaining.
     */
    public Player setAccessories(final ItemInv accessories) {
        _accessories = Razdor.requireSize(accessories, Konst.ACCESS_SIZE).copy();
        return this;
    }

    /**
     * Get the social equipment of the player (what you wear to look good, but don't change your stats)
     *
     * @return The social equipment as a {@link ItemInv}
     */
    public ItemInv getSocial() {
        return _social.copy();
    }

    /**
     * Set the social equipment
     *
     * @param social The new social equipment, 3 slots
     * @throws NullPointerException if {@code social} is null
     * @throws IllegalArgumentException if {@code social} is sized incorrectly
     * @return this {@link Player} for method chaining.
     */
    public Player setSocial(final ItemInv social) {
        _social = Razdor.requireSize(social, Konst.SOCIAL_SIZE).copy();
        return this;
    }

    /**
     * Get the inventory of the player
     *
     * @return The inventory as a {@link InvStack}
     */
    public InvStack getInventory() {
        return _inventory.copy();
    }

    /**
     * Sets the inventory
     *
     * @param inventory The new inventory, 40 slots
     * @throws NullPointerException if {@code inventory} is null
     * @throws IllegalArgumentException if {@code inventory} is sized incorrectly
     * @return this {@link Player} for method chaining.
     */
    public Player setInventory(final InvStack inventory) {
        _inventory = Razdor.requireSize(inventory, Konst.INV_SIZE).copy();
        return this;
    }

    /**
     * Get the coins of the player
     *
     * @return The coins as a {@link InvStack}
     */
    public InvStack getCoins() {
        return _coins.copy();
    }

    /**
     * Set the coins
     *
     * @param coins The new coin slots, 4 slots
     * @throws NullPointerException if {@code coins} is null
     * @throws IllegalArgumentException if {@code coins} is sized incorrectly
     * @return this {@link Player} for method chaining.
     */
    public Player setCoins(final InvStack coins) {
        _coins = Razdor.requireSize(coins, Konst.COIN_SIZE).copy();
        return this;
    }

    /**
     * Get the player's ammo
     *
     * @return The ammo as a {@link InvStack}
     */
    public InvStack getAmmo() {
        return _ammo.copy();
    }

    /**
     * Sets the ammo
     *
     * @param ammo The new ammo slots, 4 slots
     * @throws NullPointerException if {@code ammo} is null
     * @throws IllegalArgumentException if {@code ammo} is sized incorrectly
     * @return this {@link Player} for method chaining.
     */
    public Player setAmmo(final InvStack ammo) {
        _ammo = Razdor.requireSize(ammo, Konst.AMMO_SIZE).copy();
        return this;
    }

    /**
     * Get the player's piggy bank
     *
     * @return The piggy bank as a {@link InvStack}
     */
    public InvStack getBank() {
        return _bank.copy();
    }

    /**
     * Sets the piggy bank
     *
     * @param bank The new piggy bank, 20 slots
     * @throws NullPointerException if {@code bank} is null
     * @throws IllegalArgumentException if {@code bank} is sized incorrectly
     * @return this {@link Player} for method chaining.
     */
    public Player setBank(final InvStack bank) {
        _bank = Razdor.requireSize(bank, Konst.BANK_SIZE).copy();
        return this;
    }

    /**
     * Get the contents of the player's safe
     *
     * @return The safe as a {@link InvStack}
     */
    public InvStack getSafe() {
        return _safe.copy();
    }

    /**
     * Sets the safe
     *
     * @param safe The new safe, 20 slots
     * @throws NullPointerException if {@code safe} is null
     * @throws IllegalArgumentException if {@code safe} is sized incorrectly
     * @return this {@link Player} for method chaining.
     */
    public Player setSafe(final InvStack safe) {
        _safe = Razdor.requireSize(safe, Konst.SAFE_SIZE).copy();
        return this;
    }

    /**
     * Get the BuffList (made of all the bufs you currently have) and return is as {@link BuffList}
     *
     * @return Current BuffList
     */
    public BuffList getBuffs() {
        return _buffs.copy();
    }

    /**
     * Set the buffs
     *
     * @param buffs The new buffs, 10 entries
     * @throws NullPointerException if {@code buffs} is null
     * @throws IllegalArgumentException if {@code buffs} is sized incorrectly
     * @return this {@link Player} for method chaining.
     */
    public Player setBuffs(final BuffList buffs) {
        _buffs = Razdor.requireSize(buffs, Konst.BUFF_SIZE).copy();
        return this;
    }

    /**
     * Returns a {@link List<SpawnPoint>} of all the user's spawn points
     *
     * @return list of all spawnpoint
     */
    public List<SpawnPoint> getSpawnPoints() {
        // A copy. Adding to or removing from the returned list does not change this Player.
        return Razdor.copyList(_spawnPoints);
    }

    /**
     * Sets the list of SpawnPoints.<br>
     * The old list is discarded and replaced with the copy of newSpawns<br>
     * Up to 200 SpawnPoints may be contained in the list.
     *
     * @throws IllegalArgumentException If newSpawns is larger than 200
     *
     * @param newSpawns List of all the SpawnPoints
     *
     * @return This Player to allow for method chaining
     */
    public Player setSpawnPoints(final List<SpawnPoint> newSpawns) {
        // Exactly 200 is accepted and 201 throws. The throw happens before anything is copied, so
        // the current list is left as it was. A null list throws NullPointerException from size().
        if (newSpawns.size() <= Konst.MAX_SPAWNS) {
            Razdor.copyList(newSpawns, _spawnPoints);
        } else {
            throw new IllegalArgumentException("New SpawnPoint list is too large");
        }
        return this;
    }

    /**
     * Whether the player checked "lock hotbar"
     *
     * @return Whether the hotbar is locked
     */
    public boolean isHotbarLocked() {
        return _hotbarLocked;
    }

    /**
     * Sets whether the hotbar is locked.
     *
     * @param hotbarLocked Whether the hotbar is locked
     *
     * @return this {@link Player} for method chaining.
     */
    public Player setHotbarLocked(final boolean hotbarLocked) {
        _hotbarLocked = hotbarLocked;
        return this;
    }

    /**
     * Get Player contents as an Object[]
     *
     * @return The Player contents as an Object[]
     */
    private Object[] getObjectsArray() {
        // Used only by isValidState. A new reference field must be added here or it will never be
        // null-checked. _name is not in this array.
        return new Object[] {
            _hairColor, _skinColor, _eyeColor, _oShirtColor, _uShirtColor,
            _pantsColor, _shoeColor, _armor, _accessories, _social,
            _inventory, _coins, _ammo, _bank, _safe, _buffs, _spawnPoints
        };
    }

    /**
     * Adds a {@link SpawnPoint} to the list of all your SpawnPoints.<br>
     * <p>
     * Callers must make sure that the total number of SpawnPoints
     * doesn't exceed 200.
     * </p>
     *
     * @throws IllegalArgumentException if the list already holds 200 SpawnPoints.
     *
     * @param spawnPoint The SpawnPoint to add
     *
     * @return This Player to allow for method chaining
     */
    public Player addSpawnPoint(final SpawnPoint spawnPoint) {
        // The strict < lets a list of 199 grow to 200, while a list already at 200 throws. A copy
        // is stored, so a null spawnPoint throws NullPointerException.
        if (_spawnPoints.size() < Konst.MAX_SPAWNS) {
            _spawnPoints.add(spawnPoint.copy());
        } else {
            throw new IllegalArgumentException("SpawnPoint list is full, can't add to it");
        }
        return this;
    }

    /**
     * Constructs a new version of Player and returns it.<br>
     * Equivalent to calling {@code create("")}<br>
     * The version of the returned Player will be {@link #CURRENT_VERSION the newest version}
     * known to Razdor.<br>
     * The created Player has default stats, colors and empty inventories.
     *
     * @return Newly created Player
     */
    public static Player create() {
        // Delegates with an empty name. Unlike createDefault, it gives no starting items.
        return create("");
    }

    /**
     * Constructs a new version of Player and returns it.<br>
     * Name will be set to the given parameter.<br>
     * The version of the returned Player will be {@link #CURRENT_VERSION the newest version}
     * known to Razdor.
     *
     * @throws NullPointerException if name is null
     *
     * @param name The name to set for the returned Player
     *
     * @return Newly created Player
     */
    public static Player create(final String name) {
        // setName runs first, so a null name throws before any other field is filled and no
        // half-built Player escapes.
        final Player player = new Player(CURRENT_VERSION);

        player.setName(name);
        // Direct field writes skip the setters' checks. Defaults are 100/100 life and 0/0 mana.
        player._difficulty  = 0;
        player._hairstyle   = 0;
        player._male        = true;
        player._life        = 100;
        player._lifeMax     = 100;
        player._mana        = 0;
        player._manaMax     = 0;

        player._hairColor   = Konst.Colors.HAIR;
        player._skinColor   = Konst.Colors.SKIN;
        player._eyeColor    = Konst.Colors.EYES;
        player._oShirtColor = Konst.Colors.OSHIRT;
        player._uShirtColor = Konst.Colors.USHIRT;
        player._pantsColor  = Konst.Colors.PANTS;
        player._shoeColor   = Konst.Colors.SHOES;

        player._armor       = Equipment.createArmor();
        player._accessories = Equipment.createAccessories();
        player._social      = Equipment.createSocial();

        player._inventory   = Inventory.createMain();
        player._coins       = Inventory.createCoins();
        player._ammo        = Inventory.createAmmo();
        player._bank        = Inventory.createPiggyBank();
        player._safe        = Inventory.createSafe();

        player._buffs       = BuffList.create();

        player._hotbarLocked = false;

        // Asserts run only when the JVM has assertions enabled; otherwise nothing checks the
        // result.
        assert player.isValidState() : "Invalid Player state in create";

        return player;
    }

    /**
     * Constructs a new version of Player and returns it.<br>
     * Name will be set to the given parameter.<br>
     * The version of the returned Player will be {@link #CURRENT_VERSION the newest version}
     * known to Razdor.<br>
     * The created Player will have the default starting items (copper shortsword,
     * pickaxe and axe) and the name will be set.
     *
     * @throws NullPointerException if name is null
     *
     * @param name The name to set for the returned Player
     *
     * @return Newly created Player
     */
    public static Player createDefault(final String name) {
        // Starts from create(), then renames, so a null name throws from setName. The starting
        // items go into main inventory slots 0, 1 and 2.
        final Player player = create();

        player.setName(name);
        player._inventory.setItem(0, "Copper Shortsword") // TODO id
                         .setItem(1, "Copper Pickaxe")
                         .setItem(2, "Copper Axe");

        assert player.isValidState() : "Invalid Player state in createDefault";

        return player;
    }

    /*
     * Interface methods
     */

    /**
     * Checks if all fields are initialized.<br>
     * Neither the SpawnPoints List nor any SpawnPoint in it may be null.
     *
     * @return true if everything is initialized, otherwise false
     */
    private boolean isValidState() {
        // The first loop catches unset fields. The second catches null entries inside a non-null
        // spawn list.
        for (final Object o : getObjectsArray()) {
            if (o == null) {
                return false;
            }
        }

        for (final SpawnPoint s : _spawnPoints) {
            if (s == null) {
                return false;
            }
        }
        return true;
    }

    //TODO validate?

    /**
     * Create a copy of this Player and return it
     *
     * @return The copy of this Player
     */
    @Override
    public Player copy() {
        // Goes through the full constructor so every container is copied. The copy shares only the
        // name and the colors, none of which can change.
        final Player copy = new Player(
            _version, _name, _difficulty, _hairstyle, _male, _life, _lifeMax,
            _mana, _manaMax, _hairColor, _skinColor, _eyeColor, _oShirtColor,
            _uShirtColor, _pantsColor, _shoeColor, _armor, _accessories, _social,
            _inventory, _coins, _ammo, _bank, _safe, _buffs, _spawnPoints,
            _hotbarLocked);
        assert copy.isValidState() : "Copy has invalid state";
        // Holds only if each component's copy() keeps equality. It is checked only when assertions
        // are enabled.
        assert copy.equals(this) : "Player copy failed";
        return copy;
    }

    /**
     * Checks if the object (probably a Player) is equal to this
     *
     * @return If the Object is equal to this player
     */
    @Override
    public boolean equals(final Object object) {
        if (object == this){
            return true;
        }

        // getClass rather than instanceof. Player is final, so both give the same answer.
        if ((object == null) || (object.getClass() != this.getClass())) {
            return false;
        }

        final Player player = (Player)object; // TODO proper equals
        // field comparison
        if (!_name.equals(player._name)) {
            return false;
        }

        if (_version != player._version) {
            return false;
        }

        if (_difficulty != player._difficulty) {
            return false;
        }

        if (_life != player._life) {
            return false;
        }

        if (_lifeMax != player._lifeMax) {
            return false;
        }

        if (_male != player._male) {
            return false;
        }

        if (_mana != player._mana) {
            return false;
        }

        if (_manaMax != player._manaMax) {
            return false;
        }

        if (!_eyeColor.equals(player._eyeColor)) {
            return false;
        }

        if (!_hairColor.equals(player._hairColor)) {
            return false;
        }

        if (_hairstyle != player._hairstyle) {
            return false;
        }

        if (_hotbarLocked != player._hotbarLocked) {
            return false;
        }

        if (!_oShirtColor.equals(player._oShirtColor)) {
            return false;
        }

        if (!_shoeColor.equals(player._shoeColor)) {
            return false;
        }

        if (!_skinColor.equals(player._skinColor)) {
            return false;
        }

        // ArrayList equality compares element by element in order, so the same points in a
        // different order are not equal.
        if (!_spawnPoints.equals(player._spawnPoints)) {
            return false;
        }

        if (!_uShirtColor.equals(player._uShirtColor)) {
            return false;
        }

        if (!_armor.equals(player._armor)) {
            return false;
        }

        if (!_accessories.equals(player._accessories)) {
            return false;
        }

        if (!_social.equals(player._social)) {
            return false;
        }

        if (!_ammo.equals(player._ammo)) {
            return false;
        }

        if (!_buffs.equals(player._buffs)) {
            return false;
        }

        if (!_coins.equals(player._coins)) {
            return false;
        }

        if (!_inventory.equals(player._inventory)) {
            return false;
        }

        if (!_pantsColor.equals(player._pantsColor)) {
            return false;
        }

        if (!_bank.equals(player._bank)) {
            return false;
        }

        if (!_safe.equals(player._safe)) {
            return false;
        }

        return true;
    }

    /**
     * Get player's hashcode
     *
     * @return The hash of the player
     */
    @Override
    public int hashCode() {
        // Must combine exactly the fields equals compares; keep the two in step. 1231 and 1237 are
        // the values Boolean.hashCode uses. Overflow wraps and is harmless for a hash.
        final int prime = 31;
        int result = 1;
        result = prime * result + _accessories.hashCode();
        result = prime * result + _ammo.hashCode();
        result = prime * result + _buffs.hashCode();
        result = prime * result + _coins.hashCode();
        result = prime * result + _difficulty;
        result = prime * result + _armor.hashCode();
        result = prime * result + _eyeColor.hashCode();
        result = prime * result + _hairColor.hashCode();
        result = prime * result + _hairstyle;
        result = prime * result + (_hotbarLocked ? 1231 : 1237);
        result = prime * result + _inventory.hashCode();
        result = prime * result + _life;
        result = prime * result + _lifeMax;
        result = prime * result + (_male ? 1231 : 1237);
        result = prime * result + _mana;
        result = prime * result + _manaMax;
        result = prime * result + _name.hashCode();
        result = prime * result + _pantsColor.hashCode();
        result = prime * result + _bank.hashCode();
        result = prime * result + _safe.hashCode();
        result = prime * result + _oShirtColor.hashCode();
        result = prime * result + _shoeColor.hashCode();
        result = prime * result + _skinColor.hashCode();
        result = prime * result + _spawnPoints.hashCode();
        result = prime * result + _uShirtColor.hashCode();
        result = prime * result + _social.hashCode();
        result = prime * result + _version;
        return result;
    }

    /**
     * Get the player's stats as a String
     *
     * @return The player's stats.
     */
    @Override
    public String toString() {
        // Difficulty prints as its number, because the field is an int.
        return "Player ["
                + "version="       + _version
                + ", name="        + _name
                + ", difficulty="  + _difficulty
                + ", hairstyle="   + _hairstyle
                + ", male="        + _male
                + ", life="        + _life
                + ", lifeMax="     + _lifeMax
                + ", mana="        + _mana
                + ", manaMax="     + _manaMax
                + ", hairColor="   + _hairColor
                + ", skinColor="   + _skinColor
                + ", eyeColor="    + _eyeColor
                + ", oShirtColor=" + _oShirtColor
                + ", uShirtColor=" + _uShirtColor
                + ", pantsColor="  + _pantsColor
                + ", shoeColor="   + _shoeColor
                + ", armor="       + _armor
                + ", accessories=" + _accessories
                + ", social="      + _social
                + ", inventory="   + _inventory
                + ", coins="       + _coins
                + ", ammo="        + _ammo
                + ", bank="        + _bank
                + ", safe="        + _safe
                + ", buffs="       + _buffs
                + ", spawnPoints="        + _spawnPoints
                + ", hotbarLocked="        + _hotbarLocked
                + "]";
    }

}
