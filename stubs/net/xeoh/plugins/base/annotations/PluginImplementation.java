/*
 * Stand-in for the plug-in framework JSPF (net.xeoh.plugins.base), which no package registry here
 * serves: only the members that this application calls, written from those calls.
 */
package net.xeoh.plugins.base.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a class that the plug-in manager creates when it loads the jar that holds it.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface PluginImplementation {
}
