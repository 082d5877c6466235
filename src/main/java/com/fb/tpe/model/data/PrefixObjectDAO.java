/*
 * Keeps a static list of prefixes and serves sorted arrays of them, each headed by EMPTY_PREFIX.
 * setPrefixObjects must run before any other call, since every lookup reads the shared
 * _prefixList. When Data.getLimitPrefixes() is true, getFilteredPrefixes joins unsorted type
 * groups from getPrefixObjectsByType into one set for the item type and sorts it once; otherwise
 * it returns every prefix. isPrefixAllowed separately decides from an item's type and id whether
 * it can take a prefix at all.
 */
package com.fb.tpe.model.data;

import com.fb.tpe.Data;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

public class PrefixObjectDAO {

    // Private class variables
    private static ArrayList<PrefixObject> _prefixList;

    // Static constants
    public static final PrefixObject EMPTY_PREFIX = new PrefixObject(0, Data.NO_PREFIX_NAME, PrefixTypes.ALL, Data.NO_PREFIX_NAME);

    /**
     * Setter
     */
    public static void setPrefixObjects(ArrayList<PrefixObject> list) {
        // Keeps the caller's list by reference, not a copy, so later changes to that list are seen
        // here.
        _prefixList = list;
    }

    /**
     * Retrieves all the prefixes, and then sorts them.
     */
    public static PrefixObject[] getAllPrefixes() {
        // Sorting a copy leaves the shared list's order untouched. EMPTY_PREFIX goes in after the
        // sort so it is always first: names Zealous and Agile give [EMPTY, Agile, Zealous].
        ArrayList<PrefixObject> prefixList = new ArrayList<PrefixObject>(_prefixList);
        Collections.sort(prefixList);
        prefixList.add(0, EMPTY_PREFIX);
        PrefixObject[] prefixes = new PrefixObject[prefixList.size()];
        prefixList.toArray(prefixes);
        return prefixes;
    }

    /**
     * Retrieves all the prefixes that are filtered depending on whether or not limit
     * prefixes is set.
     */
    public static PrefixObject[] getFilteredPrefixes(int itemType) {
        PrefixObject[] prefixes;

        // With limiting off, every prefix is returned whatever the item type.
        if (Data.getLimitPrefixes()) {
            ArrayList<PrefixObject> prefixList;
            // Type 1 is the only type routed to the accessory groups. Every other type, including
            // ones matching no group below, goes to the combat builder and gets at least the
            // universal group.
            if (itemType == 1)
                prefixList = getAccessoryPrefixes();
            else
                prefixList = getCombatPrefixes(itemType);

            Collections.sort(prefixList);
            prefixList.add(0, EMPTY_PREFIX);
            prefixes = new PrefixObject[prefixList.size()];
            prefixList.toArray(prefixes);
        }
        else
            prefixes = getPrefixObjectsByType(PrefixTypes.ALL, true);

        return prefixes;
    }

    public static String getPrefixName(int prefixId) {
        // A single space, not null, is returned when no prefix has this id.
        String name = " ";

        PrefixObject prefixObject = getPrefixObjectById(prefixId);
        if (prefixObject != null)
            name = prefixObject.getPrefixName();

        return name;
    }

    public static PrefixObject getPrefixObjectById(int prefixId) {
        PrefixObject prefixObject = null;

        // The loop never stops early, so if ids repeat the last match wins. Null entries are
        // skipped, and null is returned when nothing matches.
        Iterator<PrefixObject> iterPrefixes = _prefixList.iterator();
        while (iterPrefixes.hasNext()) {
            PrefixObject prefix = iterPrefixes.next();
            if (prefix != null) {
                if (prefix.getPrefixId() == prefixId)
                    prefixObject = prefix;
            }
        }

        return prefixObject;
    }

    private static PrefixObject[] getPrefixObjectsByType(int type, boolean addNoneOption) {
        ArrayList<PrefixObject> prefixList = new ArrayList<PrefixObject>();
        PrefixObject[] prefixes;

        // Type ALL ignores addNoneOption and always yields the sorted list headed by EMPTY_PREFIX.
        if (type == PrefixTypes.ALL)
            prefixes = getAllPrefixes();
        else {
            Iterator<PrefixObject> iterPrefixes = _prefixList.iterator();
            while (iterPrefixes.hasNext()) {
                PrefixObject prefix = iterPrefixes.next();
                if (prefix != null) {
                    if (prefix.getPrefixType() == type)
                        prefixList.add(prefix);
                }
            }

            // Without the none option the group stays in list order, for callers that merge groups
            // and sort once afterwards.
            if (addNoneOption) {
                Collections.sort(prefixList);
                prefixList.add(0, EMPTY_PREFIX);
            }
            prefixes = new PrefixObject[prefixList.size()];
            prefixList.toArray(prefixes);
        }

        return prefixes;
    }

    public static boolean isPrefixAllowed(ItemObject itemObject) {
        boolean allowed = false;

        int itemType = itemObject.getItemType();
        // Only these item types may take a prefix; any other type stays false.
        if (itemType == 1 || itemType == 2 || itemType == 15 || itemType == 16 || itemType == 17 || itemType == 18 ||
            itemType == 19 || itemType == 21 || itemType == 22 || itemType == 23 || itemType == 24 ||
            itemType == 25 || itemType == 26 || itemType == 27 || itemType == 28 || itemType == 29 ||
            itemType == 30)
            allowed = true;

        int id = itemObject.getItemId();
        // These ids are refused even when their type is listed, because this check runs after the
        // type check.
        if (id == 267 || (id >= 562 && id <= 574) || id == 576)
            allowed = false;

        return allowed;
    }

    private static ArrayList<PrefixObject> getAccessoryPrefixes() {
        ArrayList<PrefixObject> prefixes = new ArrayList<PrefixObject>();
        PrefixObject[] typePrefixes;

        typePrefixes = getPrefixObjectsByType(PrefixTypes.ACCESSORY, false);
        prefixes = addAll(prefixes, typePrefixes);

        typePrefixes = getPrefixObjectsByType(PrefixTypes.UNIVERSAL, false);
        prefixes = addAll(prefixes, typePrefixes);

        typePrefixes = getPrefixObjectsByType(PrefixTypes.COMMON, false);
        prefixes = addAll(prefixes, typePrefixes);

        return prefixes;
    }

    private static ArrayList<PrefixObject> getCombatPrefixes(int itemType) {
        ArrayList<PrefixObject> prefixes = new ArrayList<PrefixObject>();
        PrefixObject[] typePrefixes;

        typePrefixes = getPrefixObjectsByType(PrefixTypes.UNIVERSAL, false);
        prefixes = addAll(prefixes, typePrefixes);

        // Groups add up per type: 28 gets universal, common and melee; 23 gets universal, common
        // and ranged; 27 gets universal, common and magical.
        if (itemType == 23 || itemType == 24 ||
            itemType == 26 || itemType == 27 ||
            itemType == 28 || itemType == 30) {
            typePrefixes = getPrefixObjectsByType(PrefixTypes.COMMON, false);
            prefixes = addAll(prefixes, typePrefixes);
        }

        if (itemType == 15 || itemType == 18 || itemType == 19 ||
            itemType == 21 || itemType == 28) {
            typePrefixes = getPrefixObjectsByType(PrefixTypes.MELEE, false);
            prefixes = addAll(prefixes, typePrefixes);
        }

        if (itemType == 23 || itemType == 26) {
            typePrefixes = getPrefixObjectsByType(PrefixTypes.RANGED, false);
            prefixes = addAll(prefixes, typePrefixes);
        }

        if (itemType == 27) {
            typePrefixes = getPrefixObjectsByType(PrefixTypes.MAGICAL, false);
            prefixes = addAll(prefixes, typePrefixes);
        }

        return prefixes;
    }

    /**
     * Appends in place and returns the same list, so the callers' reassignments keep working on
     * one list.
     */
    private static ArrayList<PrefixObject> addAll(ArrayList<PrefixObject> prefixes, PrefixObject[] typePrefixes) {
        for (int index = 0; index < typePrefixes.length; index++)
            prefixes.add(typePrefixes[index]);
        return prefixes;
    }

}
