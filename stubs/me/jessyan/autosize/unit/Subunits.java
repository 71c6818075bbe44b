// Stands in for AndroidAutoSize (not served): the secondary unit the layouts may use.
package me.jessyan.autosize.unit;

public enum Subunits {
    NONE, PT, IN, MM
}
