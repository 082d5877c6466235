package com.fb.tpe.model.data;

import com.fb.tpe.model.BadDataTypeException;

public class PrefixTypes {

    // Public constants
    public static final int ALL = 0;
    /**
     * Each value is the index of its name in PREFIX_TYPES, and NUM_TYPES equals that array's
     * length. Keep the three in step.
     */
    public static final int ACCESSORY = 1;
    public static final int UNIVERSAL = 2;
    public static final int COMMON = 3;
    public static final int MELEE = 4;
    public static final int RANGED = 5;
    public static final int MAGICAL = 6;
    public static final int NUM_TYPES = 7;

    // Public constants describing prefix types
    public static final String[] PREFIX_TYPES = {
            "All", "Accessory", "Universal", "Common",
            "Melee", "Ranged", "Magical"
    };

    /**
     * Returns the prefix type matching the description passed in
     * @param description the name of a prefix type
     * @return the integer corresponding to the prefix type
     */
    public static int getPrefixType(String description) throws BadDataTypeException {
        int value = -1;
        int numPrefixTypes = PREFIX_TYPES.length;
        // Starts at 1, so "All" is never accepted. Matching ignores case, and a null description
        // throws NullPointerException.
        for (int index=1; index < numPrefixTypes; index++) {
            if (description.equalsIgnoreCase(PREFIX_TYPES[index])) {
                value = index;
                break;
            }
        }
        if (value == -1)
            throw new BadDataTypeException("! Prefix Type '" + description + "' is not valid");
        return value;
    }

}
