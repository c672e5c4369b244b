/*
 * Holds a mutable static ad unit identifier and a test-mode flag.
 */
package com.WelveVel.GujaratiMulakshar.handler;

public class Constants
{
    public static String  ADS_IDS="ca-app-pub-0000000000000000/0000000000";
    public static boolean ISTESTMODE =true;
}
