/*
 * Acts as a LayoutInflater.Factory2 that builds views whose tag names contain a dot from the
 * plugin class loader, through each class's public (Context, AttributeSet) constructor cached by
 * class name. Short tag names, and tags whose plugin creation returns null, go to the delegate
 * factory. Any failure yields null.
 */
package com.elvazo.ltadsdk.impl

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import java.lang.reflect.Constructor
import java.util.concurrent.ConcurrentHashMap

class PluginViewInflater(
    private var delegate: LayoutInflater.Factory2?,
    private var pluginClassLoader: ClassLoader
) : LayoutInflater.Factory2 {

    /**
     * Keyed by fully qualified class name; the synchronized getter below looks each name up only
     * once per instance.
     */
    private val viewConstructorCache = ConcurrentHashMap<String, Constructor<out View>>()
    private val constructorSignature = arrayOf(Context::class.java, AttributeSet::class.java)

    private fun createPluginView(name: String, context: Context, attrs: AttributeSet?): View? {
        return try {
            // asSubclass throws ClassCastException for a non-View class, which the Throwable
            // branch turns into null.
            val viewClass = pluginClassLoader.loadClass(name).asSubclass(View::class.java)
            val constructor = getViewConstructor(viewClass)
            constructor.newInstance(context, attrs)
        } catch (ex: ClassNotFoundException) {
            SdkLogger.logException(ex)
            null
        } catch (ex: Throwable) {
            SdkLogger.writeLog("", "Error creating plugin view: $name", ex)
            null
        }
    }

    override fun onCreateView(
        parent: View?,
        name: String,
        context: Context,
        attrs: AttributeSet
    ): View? {
        return try {
            // Names without a dot, such as "TextView", skip the plugin loader entirely.
            if (name.contains(".")) {
                createPluginView(name, context, attrs)?.let {
                    return it
                }
            }
            delegate?.onCreateView(parent, name, context, attrs)
        } catch (ignored: Throwable) {
            null
        }
    }

    override fun onCreateView(
        name: String,
        context: Context,
        attrs: AttributeSet
    ): View? {
        // The parentless Factory call is forwarded with a null parent.
        return onCreateView(null, name, context, attrs)
    }

    @Throws(NoSuchMethodException::class)
    @Synchronized private fun getViewConstructor(viewClass: Class<out View>): Constructor<out View> {
        var constructor = viewConstructorCache[viewClass.name]
        if (constructor == null) {
            // getConstructor finds only public constructors; NoSuchMethodException propagates to
            // createPluginView, which logs it and returns null.
            constructor = viewClass.getConstructor(*constructorSignature)
            constructor.isAccessible = true
            viewConstructorCache[viewClass.name] = constructor
        }
        return constructor
    }
}
