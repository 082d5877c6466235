/*
 * Holds one prefix record: a numeric id, a display name, an integer type code and a tip string,
 * all replaceable through setters. Instances sort by name and print as their name alone.
 */
package com.fb.tpe.model.data;

public class PrefixObject implements Comparable<PrefixObject> {

    // Private member variables
    private int _prefixId;
    private String _prefixName;
    private int _prefixType;
    private String _prefixTip;

    /**
     * Constructor
     */
    public PrefixObject(int id, String name, int type, String tip) {
        _prefixId = id;
        _prefixName = name;
        _prefixType = type;
        _prefixTip = tip;
    }

    public int getPrefixId() {
        return _prefixId;
    }

    public void setPrefixId(int id) {
        _prefixId = id;
    }

    public String getPrefixName() {
        return _prefixName;
    }

    public void setPrefixName(String name) {
        _prefixName = name;
    }

    public int getPrefixType() {
        return _prefixType;
    }

    public void setPrefixType(int type) {
        _prefixType = type;
    }

    public String getPrefixTip() {
        return _prefixTip;
    }

    public void setPrefixTip(String tip) {
        _prefixTip = tip;
    }

    /**
     * Orders by name with String.compareTo, which is case-sensitive, so "Zany" sorts before
     * "agile". A null argument fails the instanceof test and compares as equal (0).
     */
    public int compareTo(PrefixObject object) {
        int result = 0;
        if (object instanceof PrefixObject) {
            result = _prefixName.compareTo(object.getPrefixName());
        }
        return result;
    }

    public String toString() {
        return _prefixName;
    }
}
