/* Stand-in for the Haima cloud-game SDK (com.haima.hmcp, not served by the registries here): no cloud session; only the members the app calls. */
package com.haima.hmcp.beans;

/** One stream quality the game offers; close or defaultChoice "1" marks the chosen one. */
public class ResolutionInfo {
    public String id;
    public String name;
    public String close;
    public String defaultChoice;
}
