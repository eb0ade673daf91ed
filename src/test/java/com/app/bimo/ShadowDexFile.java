/*
 * routeClasses scans every class path entry, directories and jars alike, for class files lying
 * directly in the routes package and turns their paths into class names. getClassNameList returns
 * that set as an array whatever the cookie is, sorted because the set is a TreeSet.
 */
package com.app.bimo;

import dalvik.system.DexFile;
import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Set;
import java.util.TreeSet;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Robolectric has no dex files: DexFile's natives are no-ops, so ARouter's
 * ClassUtils.getFileNameByPackageName() finds nothing. This shadow answers
 * DexFile.getClassNameList(cookie) with the ARouter route classes found on the JVM class path.
 */
@Implements(DexFile.class)
public class ShadowDexFile {
    static final String ROUTES_PACKAGE = "com.alibaba.android.arouter.routes";

    @Implementation
    protected static String[] getClassNameList(Object cookie) {
        return routeClasses().toArray(new String[0]);
    }

    static Set<String> routeClasses() {
        // Paths use slashes in both directory listings and jar entry names, giving
        // com/alibaba/android/arouter/routes/.
        String prefix = ROUTES_PACKAGE.replace('.', '/') + "/";
        Set<String> names = new TreeSet<>();
        for (String entry : System.getProperty("java.class.path", "").split(File.pathSeparator)) {
            File f = new File(entry);
            if (f.isDirectory()) {
                // list() returns null when this entry has no routes directory, so such entries are
                // skipped.
                String[] files = new File(f, prefix).list();
                if (files == null) continue;
                for (String n : files) {
                    // Drops the six characters of ".class", so a file Foo.class becomes
                    // com.alibaba.android.arouter.routes.Foo.
                    if (n.endsWith(".class")) names.add(ROUTES_PACKAGE + "." + n.substring(0, n.length() - 6));
                }
            } else if (f.isFile() && entry.endsWith(".jar")) {
                try (ZipFile zip = new ZipFile(f)) {
                    Enumeration<? extends ZipEntry> e = zip.entries();
                    while (e.hasMoreElements()) {
                        String n = e.nextElement().getName();
                        // The indexOf check keeps only entries directly in the package, leaving
                        // out classes in sub-packages.
                        if (n.startsWith(prefix) && n.endsWith(".class") && n.indexOf('/', prefix.length()) < 0) {
                            names.add(n.substring(0, n.length() - 6).replace('/', '.'));
                        }
                    }
                } catch (IOException ignored) {
                    // not a readable jar
                }
            }
        }
        return names;
    }
}
