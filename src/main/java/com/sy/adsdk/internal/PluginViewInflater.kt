/*
 * Layout inflater factory that builds views whose names contain a dot by loading the class from
 * the plugin class loader and calling its public (Context, AttributeSet) constructor, cached per
 * class name. Names without a dot, and views the plugin loader cannot create, go to the delegate
 * factory; returning null leaves creation to LayoutInflater's default path.
 */
package com.sy.adsdk.internal

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import java.lang.reflect.Constructor
import java.util.concurrent.ConcurrentHashMap

class PluginViewInflater(
    var delegate: LayoutInflater.Factory2?,
    var pluginClassLoader: ClassLoader
) : LayoutInflater.Factory2 {

    private val constructorSignature =
        arrayOf(Context::class.java, AttributeSet::class.java)
    private val constructorCache = ConcurrentHashMap<String, Constructor<out View>>()

    private fun createPluginView(
        name: String,
        context: Context,
        attrs: AttributeSet
    ): View? {
        try {
            // asSubclass throws ClassCastException when the class is not a View, which the
            // Throwable catch logs before null is returned.
            val clz = pluginClassLoader.loadClass(name).asSubclass(View::class.java)
            val constructor = getViewConstructor(clz)
            return constructor.newInstance(context, attrs)
        } catch (e: ClassNotFoundException) {
            logger.logException(e)
        } catch (t: Throwable) {
            logger.writeLog("Error creating plugin view: $name", t)
        }
        return null
    }

    override fun onCreateView(
        parent: View?,
        name: String,
        context: Context,
        attrs: AttributeSet
    ): View? {
        try {
            // Short names such as TextView are never looked up in the plugin loader.
            if (name.contains(".")) {
                val pluginView = createPluginView(name, context, attrs)
                if (pluginView != null) {
                    return pluginView
                }
            }
            return delegate?.onCreateView(parent, name, context, attrs)
        } catch (t: Throwable) {
            // ignored, falls back to returning null
        }
        return null
    }

    override fun onCreateView(
        name: String,
        context: Context,
        attrs: AttributeSet
    ): View? {
        return onCreateView(null, name, context, attrs)
    }

    /**
     * Synchronized so that threads missing the cache for the same class look it up once;
     * getConstructor finds only public constructors, and NoSuchMethodException is caught in
     * createPluginView.
     */
    @Synchronized
    @Throws(NoSuchMethodException::class)
    private fun getViewConstructor(clz: Class<out View>): Constructor<out View> {
        var c = constructorCache[clz.name]
        if (c != null) {
            return c
        }
        c = clz.getConstructor(*constructorSignature).apply {
            isAccessible = true
        }
        constructorCache[clz.name] = c
        return c
    }

}
