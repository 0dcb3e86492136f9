/*
 * Loads classes from a plugin dex path with the parent of the system class loader as its parent,
 * so app classes are not reached through normal delegation. Any class the plugin does not define
 * is loaded through the loader of PluginClassLoader itself. The resource and package overrides
 * only forward to the superclass.
 */
package com.sy.adsdk.internal

import dalvik.system.DexClassLoader
import java.net.URL
import java.util.Enumeration

class PluginClassLoader(
    dexPath: String,
    optimizedDirectory: String?,
    librarySearchPath: String?,
    hostLoader: ClassLoader
) : DexClassLoader(
    dexPath, optimizedDirectory, librarySearchPath,
    ClassLoader.getSystemClassLoader().parent
) {
    var hostClassLoader: ClassLoader? = PluginClassLoader::class.java.classLoader

    @Throws(ClassNotFoundException::class)
    override fun findClass(name: String?): Class<*> {
        // Any failure in the plugin's own lookup is swallowed, so the fallback loader is tried
        // next, and its exception propagates if it also fails.
        try {
            val cls = super.findClass(name)
            if (cls != null) {
                return cls
            }
        } catch (ignored: Throwable) {
        }
        return hostClassLoader!!.loadClass(name)
    }

    override fun findResource(name: String?): URL? {
        return super.findResource(name)
    }

    override fun findResources(name: String?): Enumeration<URL> {
        return super.findResources(name)
    }

    override fun getPackage(name: String?): Package {
        return super.getPackage(name)
    }
}
