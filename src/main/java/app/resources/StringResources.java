/*
 * Holds fifteen public, non-final static int identifiers whose values increase from field to
 * field. Any code can reassign them at run time.
 */
package app.resources;

public abstract class StringResources {
    public static int resourceIdA = 2131886157;
    public static int resourceIdB = 2131886158;
    public static int resourceIdC = 2131886159;
    public static int resourceIdD = 2131886160;
    public static int resourceIdE = 2131886161;
    public static int resourceIdF = 2131886162;
    public static int resourceIdG = 2131886163;
    public static int resourceIdH = 2131886164;
    public static int resourceIdI = 2131886166;
    public static int resourceIdJ = 2131886167;
    public static int resourceIdK = 2131886168;
    public static int resourceIdL = 2131886169;
    public static int resourceIdM = 2131886170;
    public static int resourceIdN = 2131886171;
    public static int resourceIdO = 2131886172;
}
