/*
 * Stand-in for the plug-in framework JSPF (net.xeoh.plugins.base), which no package registry here
 * serves: only the members that this application calls, written from those calls.
 */
package net.xeoh.plugins.base;

/**
 * The type of every plug-in.
 */
public interface Plugin {
}
