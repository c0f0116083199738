/*
 * Holds the package-specific C2D_MESSAGE permission name as a string constant.
 */
package com.obmenix.tropicalbeachnight;

public final class Manifest
{
    public static final class permission
    {
        public static final String C2D_MESSAGE = "com.obmenix.tropicalbeachnight.permission.C2D_MESSAGE";
    }
}
