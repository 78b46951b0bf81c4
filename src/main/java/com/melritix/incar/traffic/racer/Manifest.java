/*
 * Holds the app's C2D_MESSAGE permission name as a compile-time string constant, scoped to this
 * package.
 */
package com.melritix.incar.traffic.racer;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.melritix.incar.traffic.racer.permission.C2D_MESSAGE";
    }
}
