/*
 * Holds the package's custom permission name for receiving GCM messages.
 */
package com.priretor.sevenq;

/** Automatically generated file. DO NOT MODIFY */
public final class Manifest {
    public static final class permission {
        /** Permission to retrieve GCM messages
         */
        public static final String C2D_MESSAGE="com.priretor.sevenq.permission.C2D_MESSAGE";
    }
}
