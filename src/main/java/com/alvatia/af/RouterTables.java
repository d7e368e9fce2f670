/*
 * Collects the ARouter$$Group$$ route tables on the classpath, from folders and jar files. It
 * loads each one and adds it to ARouter's LogisticsCenter under the group name taken from its
 * class name. Any failure along the way ends the whole call with one IllegalStateException.
 */
package com.alvatia.af;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.io.File;
import java.net.JarURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.jar.JarEntry;

/**
 * ARouter.init finds the route tables (the ARouter$$Group$$ classes) by scanning the app's dex
 * files. A JVM run has class folders and jars instead: this hands every table found there to
 * ARouter, and must run before ARouter.init, whose interceptor service sits in the "arouter" table.
 */
public class RouterTables {

    /**
     * Packages are written with dots. Resource lookups and jar entry names use the slash form
     * derived from this constant.
     */
    private static final String PACKAGE = "com.alibaba.android.arouter.routes";
    private static final String GROUP_PREFIX = "ARouter$$Group$$";

    /**
     * Tables found in more than one classpath root are each added, one after the other, under the
     * same group name.
     */
    public static void register(ClassLoader classLoader) {
        try {
            for (String className : findGroupClasses(classLoader)) {
                // newInstance needs a public no-argument constructor, which the route tables have.
                IRouteGroup group = (IRouteGroup) Class.forName(className, true, classLoader).newInstance();
                // The group name is the text after the last '$'. For example,
                // "com.alibaba.android.arouter.routes.ARouter$$Group$$space" gives "space".
                LogisticsCenter.addRouteGroupDynamic(className.substring(className.lastIndexOf('$') + 1), group);
            }
        } catch (Exception e) {
            // Wraps checked and unchecked failures alike, so the caller sees one exception type
            // with the cause attached.
            throw new IllegalStateException("ARouter tables", e);
        }
    }

    /**
     * Returns fully qualified class names of the tables found. The list is empty when no root
     * holds the package.
     */
    private static List<String> findGroupClasses(ClassLoader classLoader) throws Exception {
        List<String> classNames = new ArrayList<>();
        // Returns one URL for every classpath root that contains this package directory.
        Enumeration<URL> places = classLoader.getResources(PACKAGE.replace('.', '/'));
        while (places.hasMoreElements()) {
            URL place = places.nextElement();
            if ("file".equals(place.getProtocol())) {
                // list() returns null if the path cannot be read as a directory. The code then
                // treats it as having no files.
                String[] names = new File(place.toURI()).list();
                for (String name : names == null ? new String[0] : names) {
                    if (isGroupTable(name)) {
                        // 6 is the length of ".class". For example, "ARouter$$Group$$my.class"
                        // becomes "com.alibaba.android.arouter.routes.ARouter$$Group$$my".
                        classNames.add(PACKAGE + "." + name.substring(0, name.length() - 6));
                    }
                }
            } else if ("jar".equals(place.getProtocol())) {
                // Reads every entry of the whole jar, not only this package. The prefix test below
                // narrows it down.
                Enumeration<JarEntry> entries = ((JarURLConnection) place.openConnection()).getJarFile().entries();
                while (entries.hasMoreElements()) {
                    String name = entries.nextElement().getName();
                    // The slash form of PACKAGE has the same length as the dotted form, so the
                    // substring leaves just the file name. Entries in sub-packages keep a '/' and
                    // fail the '$' test only if they contain one, so isGroupTable also filters on
                    // the prefix.
                    if (name.startsWith(PACKAGE.replace('.', '/') + "/") && isGroupTable(name.substring(PACKAGE.length() + 1))) {
                        // Turns "com/alibaba/android/arouter/routes/ARouter$$Group$$home.class"
                        // into the dotted class name without ".class".
                        classNames.add(name.substring(0, name.length() - 6).replace('/', '.'));
                    }
                }
            }
        }
        // URLs with a protocol other than file or jar add nothing.
        return classNames;
    }

    /** A table's own class file, not one of its inner classes (ARouter$$Group$$app$1). */
    private static boolean isGroupTable(String fileName) {
        // Searching for '$' only after the prefix rejects "ARouter$$Group$$app$1.class" but
        // accepts "ARouter$$Group$$app.class".
        return fileName.startsWith(GROUP_PREFIX) && fileName.endsWith(".class")
                && fileName.indexOf('$', GROUP_PREFIX.length()) < 0;
    }
}
