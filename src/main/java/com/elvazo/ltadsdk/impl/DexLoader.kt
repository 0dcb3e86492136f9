/*
 * Loads classes from a separate dex file while keeping them apart from the application's class
 * path.
 */
package com.elvazo.ltadsdk.impl

import dalvik.system.DexClassLoader
import java.net.URL
import java.util.Enumeration

// Parent is the boot class loader; classes missing from the dex come from the SDK's own loader
class DexLoader(
    dexPath: String,
    optimizedDirectory: String?,
    librarySearchPath: String?,
    hostLoader: ClassLoader
) : DexClassLoader(
    dexPath,
    optimizedDirectory,
    librarySearchPath,
    ClassLoader.getSystemClassLoader().parent
) {
    /**
     * The fallback is the loader that loaded DexLoader itself.
     */
    private val fallbackLoader: ClassLoader? = DexLoader::class.java.classLoader

    /**
     * Because the parent is the boot loader, loadClass asks it first, then searches the dex here,
     * then uses the fallback, which throws ClassNotFoundException if that also misses.
     */
    public override fun findClass(name: String?): Class<*> {
        try {
            val clazz = super.findClass(name)
            if (clazz != null) return clazz
        } catch (_: Throwable) {
        }
        return fallbackLoader!!.loadClass(name)
    }

    /**
     * These overrides only widen visibility to public and delegate unchanged.
     */
    public override fun findResource(name: String?): URL? {
        return super.findResource(name)
    }

    public override fun findResources(name: String?): Enumeration<URL> {
        return super.findResources(name)
    }

    public override fun getPackage(name: String?): java.lang.Package {
        return super.getPackage(name)
    }
}
